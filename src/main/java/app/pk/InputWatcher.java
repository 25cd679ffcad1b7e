/*
 * Reacts to text edits on several screens with one TextWatcher, whose mode picks both the type
 * that target is cast to and the reaction. Mode 0 keeps the backdrop day count between 1 and 30
 * and updates the total price. Modes 4, 5, 7 and 9 enable or disable a submit button after each
 * change. Modes 2, 3, 6, 10 and any unlisted value swap a button's background as text is typed.
 * Mode 1 removes line breaks and mode 8 shows a word count. A target not of the type its mode
 * expects fails with ClassCastException on the first handled event.
 */
package app.pk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.bind.BindActivity;
import com.elbetix.ui.activity.BindPhoneActivity;
import com.elbetix.ui.activity.ReportActivity;
import com.elbetix.ui.login.FindPassEnterNewPasswordActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.TelraFenClickHandler;

import app.chat.ChatInputView;

import app.chat.ChatView;

import app.show.listener.GiftPanel;

public final class InputWatcher implements TextWatcher {
    public final int mode;
    /**
     * Cast in each handler to the type its mode expects, for example BackdropPicker for mode 0 and
     * TelraFenClickHandler for mode 1.
     */
    public final Object target;

    public InputWatcher(Object target, int modeIndex) {
        this.mode = modeIndex;
        this.target = target;
    }

    private final void afterAudioInputTextChanged(Editable editable) {

    }

    private final void afterChatViewTextChanged(Editable editable) {

    }

    private final void beforeCountTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforeAudioInputTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforeChatViewTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforeChatInputTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforeBindTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void afterChatInputTextChanged(Editable editable) {

    }

    private final void beforeButtonTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void afterGiftPanelTextChanged(Editable editable) {

    }

    private final void beforeGiftPanelTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void afterReportTextChanged(Editable editable) {

    }

    private final void beforeBindPhoneTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void afterChatTextChanged(Editable editable) {

    }

    private final void beforeReportTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforePasswordTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforeChatTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void beforeServiceCenterTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onCountTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onBindTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onButtonTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onBindPhoneTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onPasswordTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private final void afterServiceCenterTextChanged(Editable editable) {

    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                BackdropPicker BackdropPicker = (BackdropPicker) this.target;

                try {
                    if (editable != null) {
                        if (editable.length() > 0) {

                            // Text that is not an integer throws here, and the catch below
                            // swallows it, so the total and the colors stay as they were.
                            int input = Integer.parseInt(editable.toString());
                            //limit 30 day;
                            if (input > 30) {
                                input = 30;
                                BackdropPicker.countInput.setText(""+input);
                                return;
                            }

                            // Zero or a negative number is raised to 1 the same way.
                            if (input < 1) {
                                input = 1;
                                BackdropPicker.countInput.setText(""+input);
                                return;
                            }
                            // For example, a price of 20 and 5 days shows the prefix followed by
                            // 100.
                            int total_price = BackdropPicker.selectedItem.price * input;
                            BackdropPicker.totalText.setText(Utils.getString(R.string.string_063c) + total_price);
                            // Moves the cursor to the end so typing continues after the digits
                            // just written.
                            BackdropPicker.countInput.setSelection(BackdropPicker.countInput.getText().length());
                            // At 30 the plus button takes the second color, and at 1 the minus
                            // button does, marking which step has reached its limit.
                            if (input == 30) {
                                BackdropPicker.minusButton.setTextColor(Color.parseColor("#333333"));
                                BackdropPicker.plusButton.setTextColor(Color.parseColor("#cccccc"));
                            } else if (input == 1) {
                                BackdropPicker.minusButton.setTextColor(Color.parseColor("#cccccc"));
                                BackdropPicker.plusButton.setTextColor(Color.parseColor("#333333"));
                            } else {
                                BackdropPicker.minusButton.setTextColor(Color.parseColor("#333333"));
                                BackdropPicker.plusButton.setTextColor(Color.parseColor("#333333"));
                            }

                        }
                    }
                } catch (Exception e) {

                }

                return;
            }
            // These modes do nothing after a change; modes 1, 2, 3 and 6 do their work in
            // onTextChanged.
            case 1:
            case 2:
            case 3:
            case 6:
                return;
            case 4: {
                BindActivity bindActivity = (BindActivity) this.target;
                // Any non-empty text makes the verify button clickable with one background and
                // color, while empty text restores the other look and blocks clicks.
                if (editable.length() > 0) {
                    bindActivity.verifyButton.setBackgroundResource(R.drawable.drawable_019a);
                    bindActivity.verifyButton.setTextColor(Utils.getColor(R.color.color_0187));
                    bindActivity.verifyButton.setClickable(true);
                    return;
                }
                bindActivity.verifyButton.setBackgroundResource(R.drawable.drawable_017d);
                bindActivity.verifyButton.setTextColor(Utils.getColor(R.color.color_005c));
                bindActivity.verifyButton.setClickable(false);
                return;
            }
            case 5: {
                // Here the target is the button itself, which is enabled only while the field has
                // text.
                TextView button = (TextView) this.target;
                if (editable.length() > 0) {
                    button.setEnabled(true);
                    button.setBackgroundResource(R.drawable.drawable_0198);
                    button.setTextColor(Color.WHITE);
                    return;
                }
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.drawable_017d);
                button.setTextColor(Utils.getColor(R.color.color_005c));
                return;
            }
            case 7: {
                BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) this.target;
                // Unlike modes 4 and 5, this mode treats a null editable as empty.
                if (editable != null && editable.length() > 0) {
                    bindPhoneActivity.submitButton.setBackgroundResource(R.drawable.drawable_01da);
                    bindPhoneActivity.submitButton.setClickable(true);
                    return;
                }
                bindPhoneActivity.submitButton.setClickable(false);
                bindPhoneActivity.submitButton.setBackgroundResource(R.drawable.drawable_049a);
                return;
            }
            // Mode 8's word count is handled in onTextChanged.
            case 8:
                return;
            case 9:
                // The password screen applies the button's state through setButtonEnabled.
                if (editable.length() > 0) {
                    ((FindPassEnterNewPasswordActivity) this.target).setButtonEnabled(true);
                    return;
                } else {
                    ((FindPassEnterNewPasswordActivity) this.target).setButtonEnabled(false);
                    return;
                }
            default:
                return;
        }
    }



    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Every mode falls to the default, so nothing happens before a change.
        switch (this.mode) {
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            // Mode 0 does its work in afterTextChanged.
            case 0:
                return;
            case 1: {
                // strips line breaks from the input
                TelraFenClickHandler handler = (TelraFenClickHandler) this.target;
                // Setting the stripped text fires this method again, but that text has no line
                // break, so the second pass changes nothing; the cursor is then moved to the end.
                if (charSequence.toString().contains("\n")) {
                    String text = charSequence.toString().replace("\n", "");
                    handler.inputEdit.setText(text);
                    handler.inputEdit.setSelection(text.length());
                }
                return;
            }
            case 2:
                // Non-empty text shows one background and empty text the other; modes 3, 6, 10 and
                // the default use the same pair of drawables.
                if (charSequence.length() > 0) {
                    ((ChatView) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03b0);
                } else {
                    ((ChatView) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03af);
                }
                return;
            case 3:
                if (charSequence.length() > 0) {
                    ((ChatInputView) this.target).giftButton.setBackgroundResource(R.drawable.drawable_03b0);
                } else {
                    ((ChatInputView) this.target).giftButton.setBackgroundResource(R.drawable.drawable_03af);
                }
                return;
            // Modes 4, 5, 7 and 9 act in afterTextChanged instead.
            case 4:
                return;
            case 5:
                return;
            case 6:
                if (charSequence.length() > 0) {
                    ((GiftPanel) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03b0);
                    return;
                } else {
                    ((GiftPanel) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03af);
                    return;
                }
            case 7:
                return;
            case 8: {
                int length = charSequence.toString().length();
                int maxLength = ((ReportActivity) this.target).maxLength;
                // The counter updates only while the length is within maxLength; past it the last
                // shown count stays, for example 200/200 when maxLength is 200.
                if (length <= maxLength) {
                    ((ReportActivity) this.target).wordCountView.setText(charSequence.toString().length() + "/" + maxLength);
                    return;
                }
                return;
            }
            case 9:
                return;
            case 10:
                if (charSequence.length() > 0) {
                    ((ChatActivity) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03b0);
                    return;
                } else {
                    ((ChatActivity) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03af);
                    return;
                }
            // Any mode without its own case, such as 11, casts target to
            // ChatServiceCenterActivity.
            default:
                if (charSequence.length() > 0) {
                    ((ChatServiceCenterActivity) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03b0);
                    return;
                } else {
                    ((ChatServiceCenterActivity) this.target).sendButton.setBackgroundResource(R.drawable.drawable_03af);
                    return;
                }
        }
    }
}
