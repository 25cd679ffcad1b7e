/*
 * Builds the withdrawal screen. It binds the text views and fills three labels with constant
 * strings from ResourceManager. It wires four views to WithdrawClickListener, each with its own
 * integer code, and shows a loading indicator. It then sends two POST requests: the money detail
 * reply goes to ActionCallback (code 29) and the config reply to CallbackDispatcher (code 0). It
 * also starts a background thread running WithdrawUpdateTask. Each of these callback objects and
 * the task gets this activity, so its public fields (views, balance, rates, config, lists, latch)
 * are the state they share. withdrawMessages is filled from the result of another screen.
 */
package com.elbetix.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.WithdrawConfig;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.callback3.WithdrawClickListener;
import app.callback3.CallbackDispatcher;
import app.callback3.WithdrawUpdateTask;
import app.dialog.TaggedHolder;
import app.view.ActionCallback;
import app.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class WithdrawActivity extends BaseActivity {
    public static final int unsetValue = 0;
    /**
     * Starts at a count of two. await() on it returns only after countDown() has been called
     * twice.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(2);
    public ArrayList withdrawMessages;
    public TextView coinsView, upRateView, hintView, belowRateView, balanceView;
    public boolean firstLoad = true;
    /**
     * US symbols keep '.' as the decimal separator. "#.##" keeps at most two decimals and drops
     * trailing zeros: 3.456 prints "3.46", 12.50 prints "12.5" and 7.0 prints "7".
     */
    public final DecimalFormat moneyFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    public List detailList;
    public WithdrawConfig withdrawConfig;

    public double balance;
    public double upRate;
    public double belowRate;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the list; a cancelled return keeps the earlier one. The key
        // matches the one WithdrawMessageActivity sets on back.
        if (resultCode == Activity.RESULT_OK) {
            withdrawMessages = data.getParcelableArrayListExtra("withdraw_message");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_withdraw);
        coinsView = findViewById(R.id.coins_view);
        upRateView = findViewById(R.id.up_rate_view);
        belowRateView = findViewById(R.id.below_rate_view);
        balanceView = findViewById(R.id.balance_view);
        hintView = findViewById(R.id.hint_view);
        // Each constant string is substituted into the matching string resource's format argument.
        String incomeCoins = ResourceManager.getConstantsString("withdraw.income.coins");
        String upRate = ResourceManager.getConstantsString("withdraw.up.standard.rate");
        String belowRate = ResourceManager.getConstantsString("withdraw.below.standard.rate");
        ((TextView) findViewById(R.id.id_0727)).setText(getString(R.string.string_06cd, incomeCoins));
        ((TextView) findViewById(R.id.id_0728)).setText(getString(R.string.string_06ce, upRate));
        ((TextView) findViewById(R.id.id_0729)).setText(getString(R.string.string_06cf, belowRate));
        // The integer tells the shared listener class which action this view triggers.
        findViewById(R.id.backBtn).setOnClickListener(new WithdrawClickListener(this, 0));
        findViewById(R.id.id_03fc).setOnClickListener(new WithdrawClickListener(this, 1));
        findViewById(R.id.id_03fd).setOnClickListener(new WithdrawClickListener(this, 2));
        findViewById(R.id.id_0738).setOnClickListener(new WithdrawClickListener(this, 3));
        Utils.showLoading(this);

        String url = BaseHttpRequest.getApiUrl(1, "users/withdraw/money/detail");
        new BaseHttpRequest(url, new TaggedHolder(TaggedHolder.KIND_PARAMS), new com.elbetix.basehttp.ResponseParser(1), this).requestPost(new ActionCallback(this, 29));

        url = BaseHttpRequest.getApiUrl(1, "users/withdraw/config");
        new BaseHttpRequest(url, new TaggedHolder(TaggedHolder.KIND_PARAMS), new com.elbetix.basehttp.ResponseParser(1), this).requestPost(new CallbackDispatcher(this, 0));

        // The task runs off the main thread, at the same time as the two requests above.
        new Thread(new WithdrawUpdateTask(this, 0)).start();
    }
}
