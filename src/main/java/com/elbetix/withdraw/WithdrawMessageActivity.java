/*
 * Shows and edits the required withdrawal fields for one country and withdraw method. It reads
 * both ids and any earlier message list from the launching intent. A passed list goes straight
 * into a RecyclerView through WithdrawAdapter. Otherwise it POSTs to the required-fields endpoint,
 * with ResponseDispatcher (code 1) taking the reply. Pressing back returns the adapter's current
 * data as RESULT_OK under "withdraw_message", so the caller can pass it back in when it reopens
 * this screen.
 */
package com.elbetix.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.callback2.ResponseDispatcher;

import app.callback3.WithdrawFormClickListener;
import app.callback3.DispatchCallback;
import app.callback3.WithdrawAdapter;

import app.dialog.TaggedHolder;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;

import app.api.HolaApiClient;

public class WithdrawMessageActivity extends BaseActivity {
    public static final int unsetValue = 0;
    public int countryId, withdrawId;
    public ArrayList messages;
    public RecyclerView recyclerView;
    public WithdrawAdapter messageAdapter;

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        // Copied into an ArrayList because putParcelableArrayListExtra takes one. The result is
        // set before super.onBackPressed(), which finishes the activity, so the caller receives
        // it.
        intent.putParcelableArrayListExtra("withdraw_message", new ArrayList<>(messageAdapter.data));
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_withdraw_message);
        Intent intent = getIntent();
        // -1 is the default that marks a missing extra.
        countryId = intent.getIntExtra("country", -1);
        withdrawId = intent.getIntExtra("withdraw", -1);
        messages = intent.getParcelableArrayListExtra("withdraw_message");
        if (countryId == -1 || withdrawId == -1) {
            // finish() only schedules closing, so the setup below still runs.
            finish();
        }
        recyclerView = findViewById(R.id.recycler_view_064c);
        messageAdapter = new WithdrawAdapter(this);
        // Clicks on views inside list items are routed to DispatchCallback with code 0.
        messageAdapter.childClickListener = new DispatchCallback(this, 0);
        recyclerView.setAdapter(messageAdapter);
        // A list passed in is shown as is, and no request is sent.
        if (messages != null) {
            messageAdapter.setData(messages);
        } else {
            Utils.showLoading(this);
            HashMap<String, Integer> params = new HashMap<>();
            params.put("country", countryId);
            params.put("withdraw", withdrawId);
            String url = HolaApiClient.getInstance().buildUrl("users/withdraw/required/fields", params);
            new BaseHttpRequest(url, new TaggedHolder(TaggedHolder.KIND_PARAMS), new com.elbetix.basehttp.ResponseParser(1), this).requestPost(new ResponseDispatcher(this, 1));
        }
        findViewById(R.id.backBtn).setOnClickListener(new WithdrawFormClickListener(this, 0));
        findViewById(R.id.submit_button_00af).setOnClickListener(new WithdrawFormClickListener(this, 1));
    }
}
