package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elbetix.withdraw.WithdrawMessageActivity;

import java.util.ArrayList;
import java.util.List;

import withdraw.WithdrawValidator;

/**
 * Buttons of the withdraw form: action 0 goes back (handing the form back as it is), 1 confirms:
 * required fields not touched yet are marked, and only when every filled or required field fits
 * its rule does the form go back to the withdraw screen.
 */
public final class WithdrawClickListener2 implements View.OnClickListener {
    public final WithdrawMessageActivity activity;
    public final int action;

    public WithdrawClickListener2(WithdrawMessageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
            return;
        }
        WithdrawAdapter adapter = activity.messageAdapter;
        List data = adapter.data;
        RequiredValueFilter markRequired = new RequiredValueFilter();
        WithdrawValidator isNull = new WithdrawValidator(0);
        WithdrawValidator counts = new WithdrawValidator(1);
        WithdrawValidator isCorrect = new WithdrawValidator(2);
        boolean valid = true;
        for (Object message : data) {
            if ((Boolean) isNull.invoke(message)) {
                continue;
            }
            markRequired.invoke(message);
            if ((Boolean) counts.invoke(message) && !(Boolean) isCorrect.invoke(message)) {
                valid = false;
            }
        }
        // The marks show the fields still to fix.
        adapter.notifyDataSetChanged();
        if (!valid) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("withdraw_message", new ArrayList<>(data));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
