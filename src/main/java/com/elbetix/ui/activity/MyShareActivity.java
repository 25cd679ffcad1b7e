/*
 * Shows the user's referral dashboard: a share link, invited-user counts, accumulated rewards, and
 * remaining diamond and money balances that can be collected. onCreate builds the views, leaves
 * both collect buttons disabled and posts a request for the base info. populateInfo takes the
 * parsed JSON object, fills the views and stores diamond and money on the activity. collectReward
 * reads those two stored fields to build its request, so a collect sends whatever balance the last
 * populateInfo recorded. onClick routes every tap, including opening the help, income-record and
 * collection-record screens.
 */
package com.elbetix.ui.activity;

import app.dialog.TaggedHolder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher2;
import app.base.BaseActivity;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import org.json.JSONObject;

/**
 * 分享管理中心
 */
public class MyShareActivity extends BaseActivity implements View.OnClickListener {

    public ImmersiveStatusBar statusBar; //状态栏着色
    /**
     * Remaining balances from the last base-info response. Both stay 0 until populateInfo runs,
     * and they are the amounts collectReward sends.
     */
    public int diamond, money;
    public TextView urlView, registerUserNumView, rechargeUserNumView, diamondView, moneyView, registerRewardView, rechargeRewardView;
    public Button questionButton, collectDiamondButton, collectMoneyButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);

        AppUtils.applyTransparentStatusBar(this);

        //兼容沉浸式状态栏布局
        statusBar = findViewById(R.id.immersive_status_bar);
        // The tinted status bar view is optional in the layout; only when it exists is the header
        // forced to white and the bar colored.
        if (statusBar != null) {
            //着色
            findViewById(R.id.relativeLayout).setBackgroundColor(Color.WHITE);
            //着色
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_default);
        }

        //标题栏
        findViewById(R.id.btn_back).setOnClickListener(this);
        //复制链接
        findViewById(R.id.img_copy).setOnClickListener(this);

        ((TextView) findViewById(R.id.txt_title)).setText(R.string.invite_to_share);
        // The shared title-bar settings button is reused as a help button. Its layout params are
        // cast to RelativeLayout.LayoutParams, so the layout must keep it inside a RelativeLayout
        // or the cast throws.
        questionButton = findViewById(R.id.btn_setting);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) questionButton.getLayoutParams();
        // Sized to a 17.75dp square with a 20dp end margin, each converted to pixels for the
        // current screen density.
        params.width = AppUtils.dpToPxDefault(17.75f);
        params.height = AppUtils.dpToPxDefault(17.75f);
        params.setMarginEnd(AppUtils.dpToPxDefault(20));
        questionButton.setLayoutParams(params);

        questionButton.setOnClickListener(this);
        questionButton.setVisibility(View.VISIBLE);
        questionButton.setBackgroundResource(R.drawable.btn_question);

        registerRewardView = findViewById(R.id.register_reward);
        rechargeRewardView = findViewById(R.id.recharge_reward);
        collectDiamondButton = findViewById(R.id.btn_collect_diamond);
        collectDiamondButton.setOnClickListener(this);
        // Both collect buttons start disabled, so no collect request can go out before balances
        // are known; populateInfo enables each one only for a positive balance.
        collectDiamondButton.setEnabled(false);
        collectMoneyButton = findViewById(R.id.btn_collect_money);
        collectMoneyButton.setOnClickListener(this);
        collectMoneyButton.setEnabled(false);

        registerUserNumView = findViewById(R.id.register_user_num);
        rechargeUserNumView = findViewById(R.id.recharge_user_num);
        diamondView = findViewById(R.id.txt_remain_diamond);
        moneyView = findViewById(R.id.txt_remain_money);
        //收益明细
        findViewById(R.id.my_income_record).setOnClickListener(this);
        //领取明细
        findViewById(R.id.my_collection_record).setOnClickListener(this);
        urlView = findViewById(R.id.txt_copy_link);

        TaggedHolder helper = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        // The base-info request adds no parameters to its holder and is posted with dispatcher id
        // 23.
        String methodUrl = BaseHttpRequest.getApiUrl(1, "user/promotion/baseinfo");
        ResponseParser ah = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        BaseHttpRequest httpRequest = new BaseHttpRequest(methodUrl, helper, ah, this);
        httpRequest.requestPost(new ResponseDispatcher(this, 23));
    }

    //根据服务器返回的数据填充页面
    public static void populateInfo(final MyShareActivity activity, final JSONObject response) {
        //服务器错误
        if (response == null) {
            // A null response leaves the page as onCreate built it: zero balances and disabled
            // collect buttons.
            return;
        }
        // statuscode 0 means success. optInt yields 0 when the key is missing, so a response
        // without statuscode also takes this branch.
        if (response.optInt("statuscode") == 0) {
            JSONObject data = response.optJSONObject("data");
            // A success without a data object changes nothing on screen.
            if (data != null) {
                String url = data.optString("url");
                activity.urlView.setText(url);

                // optInt returns 0 for missing or non-numeric fields, so an absent count is shown
                // as 0.
                int registerUserNum = data.optInt("registerUserNum"); //累计邀请注册人数
                int registerRewardNum = data.optInt("registerRewardNum"); //已累计获得注册奖励积分
                int rechargeUserNum = data.optInt("rechargeUserNum"); //累计邀请充值人数
                int rechargeRewardNum = data.optInt("rechargeRewardNum"); //已累计获得充值奖励积分
                activity.diamond = data.optInt("diamond"); //剩余积分
                activity.money = data.optInt("money"); //剩余金额

                activity.registerUserNumView.setText(registerUserNum + activity.getString(R.string.people));
                activity.rechargeUserNumView.setText(rechargeUserNum + activity.getString(R.string.people));
                activity.diamondView.setText(activity.diamond + activity.getString(R.string.diamond));
                activity.moneyView.setText(activity.money + activity.getString(R.string.money_unit));

                String field1 = activity.getString(R.string.total_accumulate_reward);
                String field2 = Utils.getResString(R.string.share_diamond);
                // share_diamond is a format string filled with the reward count. For example,
                // registerRewardNum 120 is formatted into it and appended after the
                // total_accumulate_reward label.
                String field3 = String.format(field2, registerRewardNum);
                activity.registerRewardView.setText(field1 + field3);

                field1 = activity.getString(R.string.total_accumulate_import_reward);
                field2 = Utils.getResString(R.string.share_diamond);
                field3 = String.format(field2, rechargeRewardNum);
                activity.rechargeRewardView.setText(field1 + field3);

                // A zero balance gives a disabled grey button and a positive one an enabled
                // button; for example, diamond 0 disables diamond collection while money 5 enables
                // money collection.
                activity.setButtonState(activity.collectDiamondButton, activity.diamond > 0);
                activity.setButtonState(activity.collectMoneyButton, activity.money > 0);
            }
        } else {
            // On a failure status the server's message is shown as a toast, and the views keep
            // their previous values.
            String msg = response.optString("message");
            Utils.showToast(msg);
        }
    }


    /**
     * Keeps the enabled state, background and text color in step, so a disabled button also looks
     * disabled.
     */
    public final void setButtonState(Button button, boolean enabled) {
        if (!enabled) {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.btn_goldsindcollect_unclickable);
            button.setTextColor(getResources().getColor(R.color.color_ff999999));
        } else {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.btn_goldsindcollect);
            button.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    @Override
    public void onClick(View v) {
        // When isFastDoubleClick reports a rapid repeat, the tap is dropped before any action
        // runs.
        if (Utils.isFastDoubleClick())
            return;

        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
            }
            break;
            case R.id.btn_setting: {
                Intent intent = new Intent(MyShareActivity.this, MyShareQuestionActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.img_copy: { //复制链接
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the link view currently shows: the url from the last
                // populateInfo, or the layout's initial text before any response.
                String ss = urlView.getText().toString();
                ClipData clipData = ClipData.newPlainText("text", ss);
                cmb.setPrimaryClip(clipData);
                Utils.showToastRes(R.string.copied);
            }
            break;
            case R.id.btn_collect_diamond: { //领取钻石
                // Type 0 collects diamonds and type 1 collects money; collectReward builds the
                // matching parameters.
                collectReward(0);
            }
            break;
            case R.id.btn_collect_money: { //领取金额
                collectReward(1);
            }
            break;
            case R.id.my_collection_record: {
                Intent intent = new Intent(this, MyShareCollectionRecordActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.my_income_record: {
                Intent intent = new Intent(this, MyShareInComeRecordActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends one balance at a time. Type 1 posts diamond 0 with the stored money, and any other
     * type posts the stored diamond with money 0. With diamond 50 and money 12, type 0 sends
     * diamond=50 and money=0. Unlike the base-info post, this request goes out as a multipart
     * POST.
     */
    public final void collectReward(int type) {
        TaggedHolder helper = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        if (type == 1) {
            helper.putIntParam(0, "diamond");
            helper.putIntParam(money, "money");
        } else {
            helper.putIntParam(diamond, "diamond");
            helper.putIntParam(0, "money");
        }
        String methodUrl = BaseHttpRequest.getApiUrl(1, "user/promotion/earning/collect");
        ResponseParser ah = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        BaseHttpRequest httpRequest = new BaseHttpRequest(methodUrl, helper, ah, this);
        httpRequest.requestMultipartPost(new CallbackDispatcher2(this, 23));
    }

    /**
     * Left empty; nothing on this screen reacts to refresh.
     */
    @Override
    public final void refresh(Object... params) {

    }
}
