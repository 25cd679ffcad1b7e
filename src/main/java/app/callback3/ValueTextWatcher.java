/*
 * Keeps a WithdrawMessage in step with its EditText. After each edit it checks the whole text
 * against the rule and stores both the validity and the text. It acts only while the field holds
 * this row's position tag and has focus, so text set by code while the field is unfocused is not
 * copied.
 */
package app.callback3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.elbetix.domain.WithdrawMessage;

import java.util.regex.Pattern;

public final class ValueTextWatcher implements TextWatcher {

    public final EditText editText;
    public final int position;
    public final WithdrawMessage withdrawMessage;
    public final Pattern rulePattern;

    public ValueTextWatcher(EditText editText, int i, WithdrawMessage withdrawMessage, Pattern pattern) {
        this.editText = editText;
        this.position = i;
        this.withdrawMessage = withdrawMessage;
        this.rulePattern = pattern;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean matches;
        EditText editText = this.editText;
        if (((Integer) editText.getTag()).intValue() == this.position && editText.hasFocus()) {
            // The emptiness check reads the message's rule string, but matching uses the Pattern
            // given at construction. That Pattern must therefore be non-null whenever the rule is
            // non-empty. With no rule, any text counts as correct, empty text included.
            boolean isEmpty = TextUtils.isEmpty(this.withdrawMessage.getRulePattern());
            WithdrawMessage withdrawMessage = this.withdrawMessage;
            if (isEmpty) {
                matches = true;
            } else {
                // matches() requires the whole text to fit the pattern, not just part of it.
                matches = this.rulePattern.matcher(editable).matches();
            }
            withdrawMessage.setValueCorrect(matches);
            withdrawMessage.setValue(editable.toString());
            StringBuilder sb = new StringBuilder();
            sb.append("afterTextChanged: tag:");
            sb.append(editText.getTag());
            sb.append(";position:");
            sb.append(this.position);
            sb.append(";text:");
            sb.append(editable);
            Log.d("c", sb.toString());
            Log.d("c", "afterTextChanged:" + withdrawMessage);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
