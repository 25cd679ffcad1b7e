package input;

import app.telrafen.ui.StringCallback;

import app.live.tasks.RoomSettingClickListener;

/**
 * Text listener of the room password field (four digits): the confirm button of the password page
 * is enabled only while all four digits are entered. kind tells which field it serves.
 */
public final class TextChangeDelegate implements StringCallback {

    private static final int PASSWORD_LENGTH = 4;

    public final RoomSettingClickListener panel;
    public final int kind;

    public TextChangeDelegate(RoomSettingClickListener panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onResult2(String text) {
        if (panel.confirmButton != null) {
            panel.confirmButton.setEnabled(text != null && text.length() == PASSWORD_LENGTH);
        }
    }
}
