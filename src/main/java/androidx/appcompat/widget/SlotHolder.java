package androidx.appcompat.widget;

import app.telrafen.ui.DialogHelper;

/**
 * The app's holder merged by R8 into one class in this package (not AppCompat code). As the box
 * game presenter of a live room: first = the activity, second = all box items, third = the ids the room
 * enables, fourth = the interaction panel dialog, fifth = the game panel dialog, sixth = the room's request
 * handler. Other users keep views or animators in the same slots.
 */
public final class SlotHolder {

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    public SlotHolder() {
    }

    /** Closes the game panel after one of its items was handled. */
    public final void closeGamePanel() {
        dismiss(this.fifth);
    }

    /** Closes the game panel and, when all is set, the interaction panel too. */
    public final void closePanels(boolean all) {
        dismiss(this.fifth);
        if (all) {
            dismiss(this.fourth);
        }
    }

    /** Same as closePanels: called after a box item action was carried out. */
    public final void refresh(boolean all) {
        closePanels(all);
    }

    private static void dismiss(Object dialog) {
        if (dialog instanceof DialogHelper && ((DialogHelper) dialog).isShowing()) {
            ((DialogHelper) dialog).dismiss();
        }
    }
}
