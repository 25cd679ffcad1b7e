/*
 * Reacts when a withdraw form field loses focus. If the EditText still belongs to this listener's
 * row and the message has been edited, it posts a task to the activity's RecyclerView and
 * unregisters itself, so it fires at most once.
 */
package app.callback3;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.elbetix.domain.WithdrawMessage;
import com.elbetix.withdraw.WithdrawMessageActivity;

import app.hall.SwitchRunnable;

public final class ValueFocusListener implements View.OnFocusChangeListener {

    public final WithdrawAdapter holder;
    public final int position;
    public final EditText textView;
    public final WithdrawMessage withdrawMessage;

    public ValueFocusListener(WithdrawAdapter withdrawAdapter, int i, EditText editText, WithdrawMessage withdrawMessage) {
        this.holder = withdrawAdapter;
        this.position = i;
        this.textView = editText;
        this.withdrawMessage = withdrawMessage;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Log.d("c", "onFocusChange: tag:" + view.getTag() + ";position:" + this.position + ";hasFocos:" + hasFocus);
        EditText editText = this.textView;
        // The tag must be an Integer row position. A recycled view tagged for another row is
        // ignored.
        if (((Integer) editText.getTag()).intValue() == this.position && !hasFocus && this.withdrawMessage.isValueEdited()) {
            ((WithdrawMessageActivity) this.holder.context).recyclerView.post(new SwitchRunnable(this, 10));
            editText.setOnFocusChangeListener(null);
        }
    }
}
