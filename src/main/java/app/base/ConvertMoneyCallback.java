/*
 * Answer handler for confirmation dialogs on the money conversion screen, with the mode fixed at
 * construction. Mode 0 opens the service center on confirm and closes the screen on cancel. Any
 * other mode acts only on confirm: it opens MyRechangePswdActivity with the activity's
 * exchangePassFlag, and does nothing on cancel.
 */
package app.base;

import android.content.Intent;

import com.elbetix.ui.activity.ConvertMoneyActivity;
import com.elbetix.ui.activity.MyRechangePswdActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.UserActionListener;

public final class ConvertMoneyCallback implements UserActionListener {
    public final int mode;
    public final ConvertMoneyActivity activity;

    public ConvertMoneyCallback(ConvertMoneyActivity convertMoneyActivity, int i) {
        this.mode = i;
        this.activity = convertMoneyActivity;
    }

    @Override
    public final void userAction(boolean confirmed) {
        int j = this.mode;
        ConvertMoneyActivity convertMoneyActivity = this.activity;
        switch (j) {
            default:
                int flag = ConvertMoneyActivity.DEFAULT_FLAG;
                if (confirmed) {
                    Class<MyRechangePswdActivity> contactActivity = MyRechangePswdActivity.class;
                    Intent intent = new Intent(convertMoneyActivity, contactActivity);
                    intent.putExtra("exchangePassFlag", convertMoneyActivity.exchangePassFlag);
                    // The result returns to ConvertMoneyActivity under its own requestCode, so
                    // that activity decides how to handle the outcome.
                    convertMoneyActivity.startActivityForResult(intent, convertMoneyActivity.requestCode);
                }
                return;
            case 0:
                break;
        }

        int i = ConvertMoneyActivity.DEFAULT_FLAG;
        if (confirmed) {
            MultiTaskHandler.getInstance().openServiceCenter(this.activity);
        } else {
            this.activity.finish();
        }
    }
}
