/*
 * Text watcher shared by three screens, with mode choosing the owner type it casts to. Mode 0
 * keeps an upload description within MAX_PICTURE_DISCRIBLE characters, shows the remaining count
 * and deletes input past the limit. Mode 1 shows remaining-of-maximum on an EditActivity counter.
 * Other modes use count as a selector and update a MyPhoneRegActivity's button state, send-code
 * view or code submission. count serves as a budget or selector by mode, and in mode 0 it is
 * overwritten with the cursor position.
 */
package app.runner;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.base.BaseActivity;
import com.elbetix.R;
import com.elbetix.ui.activity.EditActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.takepicture.PictrueUploadActivity;

public final class TextInputWatcher implements TextWatcher {
    public final int mode;
    public final BaseActivity owner;
    public int count;

    // Mode 0: Text change in PictrueUploadActivity
    public TextInputWatcher(PictrueUploadActivity activity) {
        this.mode = 0;
        this.owner = activity;
    }

    // Mode 1 watches an EditActivity, modes other than 0 and 1 a MyPhoneRegActivity
    public TextInputWatcher(BaseActivity activity, int count, int mode) {
        this.mode = mode;
        this.owner = activity;
        this.count = count;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            default:
                // Nothing
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // Case 0: handled in afterTextChanged
                return;
            case 1:
                // Case 1: Text change in EditActivity
                EditActivity activity = (EditActivity) owner;
                // Here count is the character budget given to the constructor. With a budget of
                // 100 and 30 characters typed, 70 is shown as "70/" plus the activity's maxLength.
                // A negative result leaves the previous counter text unchanged.
                int available = this.count - s.length();
                if (available >= 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(available);
                    builder.append("/");
                    builder.append(activity.maxLength);
                    activity.countText.setText(builder.toString());
                }
                return;
            default:
                // Nothing
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Various logic for sub-modes
        switch (mode) {
            case 0:
                PictrueUploadActivity pictrueActivity = (PictrueUploadActivity) owner;
                int maxLength = pictrueActivity.MAX_PICTURE_DISCRIBLE;
                int availableLength = maxLength - s.length();
                pictrueActivity.tvTitle.setText("" + availableLength);
                // In mode 0, count is reused to hold the cursor start, and the deletion below
                // depends on that value.
                count = pictrueActivity.tvPictureDiscrible.getSelectionStart();
                int selectionEnd = pictrueActivity.tvPictureDiscrible.getSelectionEnd();
                // Past the limit, the character before the cursor is removed up to the selection
                // end. The text is then set again and the cursor moved to maxLength. With a limit
                // of 100, typing a 101st character at the end gives -1 available, cursor 101 and
                // delete(100,101), which leaves 100 characters. Setting the text fires this
                // watcher again, but with 0 available it returns without deleting.
                if (availableLength < 0) {
                    s.delete(count - 1, selectionEnd);
                    pictrueActivity.tvPictureDiscrible.setText(s);
                    pictrueActivity.tvPictureDiscrible.setSelection(maxLength);
                    return;
                }
                return;
            case 1:
                return;
            default:
                MyPhoneRegActivity regActivity = (MyPhoneRegActivity) owner;
                // count selects the rule. 6 checks the phone and code inputs, 5 checks the phone
                // and password inputs, and 11 looks at the watched text itself; any other value
                // does nothing.
                int limit = count;
                if (limit == 6) {
                    if (!TextUtils.isEmpty(regActivity.phoneInput.getText()) && !TextUtils.isEmpty(regActivity.codeInput.getText())) {
                        regActivity.updateButtonState(true);
                        // Submission happens on each change that leaves the code input at exactly
                        // six characters, with no button press needed.
                        if (regActivity.codeInput.getText().length() == 6) {
                            regActivity.submit();
                        }
                    } else {
                        regActivity.updateButtonState(false);
                    }
                } else if (limit == 5) {
                    if (!TextUtils.isEmpty(regActivity.phoneInput.getText()) && !TextUtils.isEmpty(regActivity.passwordInput.getText())) {
                        regActivity.updateButtonState(true);
                    } else {
                        regActivity.updateButtonState(false);
                    }
                } else if (limit == 11 && !regActivity.countingDown) {
                    if (s.length() > 0) {
                        regActivity.sendCodeView.setTextColor(regActivity.getResources().getColor(R.color.basic_red));
                        regActivity.sendCodeView.setEnabled(true);
                    } else {
                        regActivity.sendCodeView.setTextColor(regActivity.getResources().getColor(R.color.gray_bd));
                        regActivity.sendCodeView.setEnabled(false);
                    }
                }
                return;
        }
    }
}
