package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.dialog.TaggedHolder;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.WithdrawMessage;
import com.elbetix.withdraw.WithdrawMessageActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import withdraw.WithdrawValidator;

/**
 * Buttons of the withdraw form: action 0 goes back (handing the form back as it is), 1 confirms:
 * required fields not touched yet are marked, and only when every filled or required field fits
 * its rule is the withdrawal asked for, with the form handed back.
 */
public final class WithdrawFormClickListener implements View.OnClickListener {
    public final WithdrawMessageActivity activity;
    public final int action;

    public WithdrawFormClickListener(WithdrawMessageActivity activity, int action) {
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
        // the filled form asks for the withdrawal; once it is made WithdrawRequestCallback closes
        // this form and the withdraw screen
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putParam(activity.countryId, "country");
        params.putParam(activity.withdrawId, "withdraw");
        for (Object message : data) {
            params.putParam(((WithdrawMessage) message).getKey(), ((WithdrawMessage) message).getValue());
        }
        Utils.showLoading(activity);
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "users/withdraw/apply"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), activity)
                .requestMultipartPost(new WithdrawRequestCallback(activity));
    }
}
