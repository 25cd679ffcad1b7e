/*
 * Shows the VIP page as a pull-to-refresh list. The header lists the VIP levels the user owns,
 * each with an optional renew button, and the list rows show the VIP options through a grid
 * adapter. onFinish queues request 10078 with the user's gender, and isLoading guards it so only
 * one such request is active at a time. refresh sorts results by request id. 10078 fills the
 * header and the list. 10079 reports a message and reloads on success. 10080 either stores the new
 * VIP level and reloads, or asks for confirmation. onCreate and onRestart both start a reload
 * through the refresh header.
 */
package com.elbetix.ui.activity;

import app.account.AppSession;

import app.dialog.MultiTaskHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MineVIP;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.ui.adapter.ActionClickListener;
import app.ui.adapter.VipGridAdapter;

import app.telrafen.ui.FinishListener;

import app.callback3.DispatchCallback;

import app.click.ClickHandler;

import app.config.FoxDatabase;

import app.net.MapHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.live.tasks.MessageDispatcher;

import app.base.BaseActivity;

public class VIPActivity extends BaseActivity implements FinishListener {
    /**
     * The same id is used to queue the task in onFinish and to pick its branch in refresh.
     */
    private static final int GET_VIP_WITH_PROP = 10078; // 获取VIP信息
    private PullToRefreshView refreshView;
    private ListView listView;
    private LinearLayout headerView;
    /**
     * The adapter's items refer to this same list, so the clear and addAll calls in refresh change
     * what the adapter shows.
     */
    private ArrayList vipList = new ArrayList();
    private VipGridAdapter adapter;

    /**
     * Set when onFinish queues a request and cleared at the top of refresh for every result, so an
     * onFinish call made while loading does nothing.
     */
    private boolean isLoading;
    MultiTaskHelper urlBuilder;
    private TextView currentDescText, infoText;//当前等级说明，温馨提示
    private LinearLayout vipContainer;
    private LoginResultInfo loginInfo;
    private ImageLoader imageLoader;

    private final MessageDispatcher dispatcher = new MessageDispatcher(this, 18);

    @Override
    public void onFinish() {
        if (!this.isLoading) {
            this.isLoading = true;
            HashMap params = new HashMap();
            // loginInfo must already be set; onCreate assigns it before it starts the first
            // refresh.
            params.put("gender", this.loginInfo.getGender());
            this.addTask(new MapHolder(params, GET_VIP_WITH_PROP), this);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip);
        this.imageLoader = ImageLoader.getInstance(this.getApplicationContext());
        this.urlBuilder = FoxDatabase.settings;
        ((TextView) this.findViewById(R.id.titleTv)).setText(this.getString(R.string.vip));
        ((Button) this.findViewById(R.id.backBtn)).setOnClickListener(new ClickHandler(this, 15));
        this.refreshView = (PullToRefreshView) this.findViewById(R.id.refresh_root);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.listView = (ListView) this.findViewById(R.id.listview);
        // Inflated without a parent and kept hidden until the first successful VIP response makes
        // it visible.
        this.headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.vip_header_layout, (ViewGroup) null);
        this.headerView.setVisibility(View.GONE);
        // The header is added before setAdapter, because older ListView versions do not accept
        // headers after an adapter is set.
        this.listView.addHeaderView(this.headerView);
        VipGridAdapter gridAdapter = new VipGridAdapter();
        // The adapter is set up field by field; items shares vipList and presenter shares the
        // settings object used for icon URLs.
        gridAdapter.cachedViews = new ArrayList();
        gridAdapter.activity = this;
        gridAdapter.items = this.vipList;
        gridAdapter.imageLoader = ImageLoader.getInstance(this);
        gridAdapter.presenter = this.urlBuilder;
        this.adapter = gridAdapter;
        this.listView.setAdapter(gridAdapter);
        this.currentDescText = (TextView) this.headerView.findViewById(R.id.current_status);
        this.infoText = (TextView) this.headerView.findViewById(R.id.info);
        this.vipContainer = (LinearLayout) this.headerView.findViewById(R.id.vip_container);
        // This must come before onHeaderRefreshing below, because the refresh reaches onFinish,
        // which reads the gender from loginInfo.
        this.loginInfo = AppUtils.getLoginInfo();
        this.refreshView.onHeaderRefreshing();
    }

    public void onDestroy() {
        // The list and the adapter's view cache are emptied and their references dropped before
        // super.onDestroy.
        if (this.vipList != null) {
            this.vipList.clear();
            this.vipList = null;
        }

        if (this.adapter != null) {
            this.adapter.items = null;
            if (this.adapter.cachedViews != null) {
                this.adapter.cachedViews.clear();
                this.adapter.cachedViews = null;
            }
        }

        super.onDestroy();
    }

    protected void onRestart() {
        super.onRestart();
        this.refreshView.onHeaderRefreshing();
    }

    public void refresh(Object... params) {
        // The loading flag, the refresh header and the loading dialog are reset before the null
        // check, so the UI is released even when no result map arrives.
        this.isLoading = false;
        this.refreshView.resetHeader();
        Utils.dismissLoading();
        // params[0] holds the request id and params[1] holds the parsed result map.
        int requestId = ((Integer) params[0]).intValue();
        HashMap resultMap = (HashMap) params[1];
        if (resultMap == null) {
            return;
        }
        Integer statusCode = (Integer) resultMap.get("statuscode");
        String message = (String) resultMap.get("message");
        switch (requestId) {
            case GET_VIP_WITH_PROP:
                if (statusCode.intValue() == 0) {
                    this.currentDescText.setText((String) resultMap.get("curr_desc"));
                    this.infoText.setText((String) resultMap.get("info"));
                    List owns = (List) resultMap.get("owns");
                    // When btn_show is 1 each owned row shows a renew button, and when it is 2 the
                    // button is hidden; any other value leaves the button as the layout defines
                    // it.
                    int buttonShow = ((Integer) resultMap.get("btn_show")).intValue();
                    if (owns != null && owns.size() > 0) {
                        // Old owned rows are removed only when a non-empty list arrives, so an
                        // empty or missing "owns" keeps the rows already shown.
                        this.vipContainer.removeAllViews();
                        int size = owns.size();

                        for (int i = 0; i < size; ++i) {
                            View itemView = View.inflate(this, R.layout.vip_buy_layout, (ViewGroup) null);
                            ImageView iconView = (ImageView) itemView.findViewById(R.id.owns_items_icon);
                            TextView descView = (TextView) itemView.findViewById(R.id.owns_items_desc);
                            TextView renewButton = (TextView) itemView.findViewById(R.id.renew_button);
                            int vip = ((MineVIP) owns.get(i)).getVip();
                            // The icon URL is built from the VIP level, with 0 as the second
                            // argument.
                            this.imageLoader.displayImage(this.urlBuilder.getVipIconUrl(vip, 0), iconView);
                            descView.setText(((MineVIP) owns.get(i)).getVdes());
                            String alertDesc = ((MineVIP) owns.get(i)).getAlert_des();
                            if (buttonShow == 1) {
                                renewButton.setVisibility(View.VISIBLE);
                                renewButton.setText(((MineVIP) owns.get(i)).getBtn_des());
                                // The click listener receives the row's alert text and VIP level,
                                // which it needs to act on that row.
                                renewButton.setOnClickListener(new ActionClickListener(this, alertDesc, vip, 4));
                            } else if (buttonShow == 2) {
                                renewButton.setVisibility(View.GONE);
                            }

                            this.vipContainer.addView(itemView);
                        }
                    }

                    List vips = (List) resultMap.get("vips");
                    if (vips != null) {
                        // The cached views are cleared along with the list so that no row view
                        // built for an old item is reused; a null "vips" keeps the current list.
                        this.vipList.clear();
                        this.adapter.cachedViews.clear();
                        this.vipList.addAll(vips);
                    }
                    this.headerView.setVisibility(View.VISIBLE);
                    this.adapter.notifyDataSetChanged();
                } else {
                    Utils.showToast(message);
                }
                break;
            case 10079:
                Utils.showToast(message);
                // The message is shown whatever the status, and the page reloads only on status 0.
                if (statusCode == 0) {
                    this.refreshView.onHeaderRefreshing();
                }
                break;
            case 10080:
                if (statusCode == 0) {
                    int type = ((Integer) resultMap.get("type")).intValue();
                    String retmsg = (String) resultMap.get("retmsg");
                    int vip = ((Integer) resultMap.get("vip")).intValue();
                    // Type 1 means the purchase went through: the page reloads, the session gets
                    // the new VIP level and a success toast is shown. Any other type shows the
                    // server's retmsg in a confirm dialog. A non-zero status shows nothing at all.
                    if (type == 1) {
                        this.refreshView.onHeaderRefreshing();
                        AppSession.getDefaultInstance().setUserVip(this, vip);
                        Utils.showToast(this.getString(R.string.vip_buy_success));
                    } else {
                        String confirmText = this.getString(R.string.confirm);
                        String cancelText = this.getString(R.string.cancel);
                        Utils.showConfirmDialog(
                                this,
                                this.getString(R.string.vip_buy_confirm),
                                retmsg,
                                cancelText,
                                this.getResources().getColor(R.color.text_cancel_blue),
                                confirmText,
                                this.getResources().getColor(R.color.text_confirm_yellow),
                                new DispatchCallback(this, 26), true);
                    }
                }
        }

    }
}
