package app.pk3;

import android.view.View;

import app.valdania.ValdaNiaPanel;
import app.range.RoomNavigator;
import com.showself.ui.show.TelraFenActivity;

/**
 * One listener class serves two click sources, chosen by kind. With kind 0, target is a
 * PkStepDialog and value is an option index. With kind 1, target is a ValdaNiaPanel and value goes
 * to RoomNavigator.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    public ClickActionListener(int i, PkStepDialog pkStepDialog) {
        this.kind = 0;
        this.value = i;
        this.target = pkStepDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            TelraFenActivity telraFenActivity = ((ValdaNiaPanel) this.target).activity;
            // While the activity is pushing a stream, invite clicks do nothing. A value of 0 also
            // does nothing.
            if (telraFenActivity.isPushStream) {
                return;
            }
            int roomId = this.value;
            if (roomId != 0) {
                RoomNavigator.navigate(telraFenActivity, roomId, 14, "", 0);
                return;
            }
            return;
        }
        PkStepDialog this$0 = (PkStepDialog) this.target;
        int index = this.value;
        // Clicking the option that is already selected skips the rebind.
        if (index != this$0.selectedIndex) {
            this$0.selectedIndex = index;
            this$0.bindStepTags();
        }
    }

    public ClickActionListener(ValdaNiaPanel valdaNiaPanel, int i) {
        this.kind = 1;
        this.target = valdaNiaPanel;
        this.value = i;
    }
}
