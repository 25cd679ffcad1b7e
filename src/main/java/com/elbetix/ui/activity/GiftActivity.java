/*
 * Shows a three-tab list screen fed by one list request, and lets the user send items to another
 * user. onCreate wires the views and adapters, opens on the first tab and starts a header refresh.
 * onFinish sends task 10053 for the first pageSize records, and sendGift sends task 10057. refresh
 * handles both replies: for 10053 it stores the gifts, vip and props lists and the money balance,
 * then posts message 10 to handler; for 10057 it either finishes with a result or reloads.
 * switchTab hands those shared list fields to the two adapters, so a tab only shows whatever list
 * the field held when it was switched to.
 */
package com.elbetix.ui.activity;

import android.app.Activity;
import app.telrafen.ui.FinishListener;
import app.base.BaseActivity;
import app.callback2.ResponseDispatcher;
import app.callback3.DispatchCallback;
import app.click.ClickHandler;
import app.config.FoxDatabase;
import app.live.tasks.MessageDispatcher;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.ui.adapter.GiftGridAdapter;
import app.ui.adapter.GiftPropAdapter;
import app.params.RequestParamPairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.view.EnCustomTabView;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftActivity extends BaseActivity implements FinishListener {
    public static final int NONE = 0;
    public com.elbetix.view.PullToRefreshView refreshView;
    public GiftGridAdapter giftAdapter;
    public GiftPropAdapter propsAdapter;
    public TextView tipView;
    /**
     * Launch extra. When it is 1, a successful send keeps this screen open and reloads instead of
     * finishing.
     */
    public int from;
    public String giftName;
    public String giftImage;
    public int giftId;
    /**
     * Zero-based tab index (0 gift, 1 vip, 2 props), while switchTab takes a one-based number.
     */
    public int currentTab = 0;
    public final int pageSize = 20;
    /**
     * Both lists are replaced wholesale by a 10053 reply, and onDestroy clears and nulls them.
     */
    public List gifts = new ArrayList();
    public List vip = new ArrayList();
    public List props;
    public int fuid = 0;
    public final int defaultTab = 1;
    public ListView listView;
    /**
     * Launch extra. When it is 1 and from is not 1, a successful send returns the giftid, giftName
     * and giftImage fields to the caller.
     */
    public int gift;
    public int money = 0;
    public ImageLoader imageLoader;
    /**
     * Receives message what=10 from refresh after each successful list load.
     */
    public final MessageDispatcher handler;

    public GiftActivity() {
        this.handler = new MessageDispatcher(this, 10);
    }

    /**
     * Builds the send request from fuid and type under their keys, the gids string as given and an
     * empty note. Task id 10057 matches the send-reply branch in refresh.
     */
    public static void sendGift(GiftActivity activity, int fuid, String gids, int type) {
        HashMap params = new HashMap();
        RequestParamPairs.putInts(fuid, params, "fuid", type, "type");
        params.put("gids", gids);
        params.put("note", "");
        activity.addTask(new MapHolder(params, 10057), activity.getApplicationContext());
    }

    @Override
    public final void onFinish() {
        // Always restarts from the first record: startindex 0 with recordnum pageSize, which is
        // 20.
        HashMap params = new HashMap();
        params.put("startindex", 0);
        params.put("recordnum", pageSize);
        this.addTask(new MapHolder(params, 10053), getApplicationContext());
    }

    /**
     * Maps the one-based number to a tag, then branches on the tag. An unknown number leaves the
     * tag empty, so none of the endsWith checks match and nothing changes. For example, tabNumber
     * 2 gives "vip", which sets currentTab to 1 and points giftAdapter at the vip list.
     */
    public final void switchTab(int tabNumber) {
        String tag = "";
        if (tabNumber == 1) {
            tag = "gift";
        } else if (tabNumber == 2) {
            tag = "vip";
        } else if (tabNumber == 3) {
            tag = "packsack";
        }

        if (tag.endsWith("gift")) {
            this.currentTab = 0;
            this.listView.setAdapter(this.giftAdapter);
            this.giftAdapter.listType = this.currentTab;
            // The adapter keeps the list reference given here. A later replacement of this.gifts
            // does not reach the adapter until items is assigned again.
            this.giftAdapter.items = this.gifts;
            this.giftAdapter.notifyDataSetChanged();
        } else if (tag.endsWith("vip")) {
            this.currentTab = 1;
            this.listView.setAdapter(this.giftAdapter);
            this.giftAdapter.listType = this.currentTab;
            this.giftAdapter.items = this.vip;
            this.giftAdapter.notifyDataSetChanged();
        } else if (tag.endsWith("packsack")) {
            this.currentTab = 2;
            // The props tab swaps in the second adapter and sets no list type.
            this.listView.setAdapter(this.propsAdapter);
            this.propsAdapter.mData = this.props;
            this.propsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gift);
        TextView titleView = (TextView) this.findViewById(R.id.title_view_0855);
        titleView.setText(R.string.string_00a7);
        Button backButton = (Button) this.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new ClickHandler(this, 6));
        this.listView = (ListView) this.findViewById(R.id.list_view_047f);
        this.refreshView = (com.elbetix.view.PullToRefreshView) this.findViewById(R.id.refresh_view_057d);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.tipView = (TextView) this.findViewById(R.id.tip_view_07e2);
        // gifts starts as an empty list, so the grid adapter has data before the first load. props
        // is still null when propsAdapter is built.
        this.giftAdapter = new GiftGridAdapter(this.gifts, 0, this, this, FoxDatabase.settings);
        this.listView.setAdapter(this.giftAdapter);
        this.giftAdapter.notifyDataSetChanged();
        this.propsAdapter = new GiftPropAdapter(this.props, this, this, this, FoxDatabase.settings);
        String[] tabTitles = new String[]{this.getString(R.string.string_0164), this.getString(R.string.string_0217), this.getString(R.string.string_02cc)};
        com.elbetix.view.EnCustomTabView customTabView = (com.elbetix.view.EnCustomTabView) this.findViewById(R.id.custom_tab_view);
        // The tab view takes a zero-based index, so defaultTab 1 selects index 0, matching
        // switchTab(1) below.
        customTabView.setTabData(tabTitles, this.defaultTab - 1);
        customTabView.setTabListener(new ResponseDispatcher(this, 17));
        this.switchTab(this.defaultTab);
        // Starts the header refresh on open. fuid is read only afterwards, and the list request
        // does not use it.
        this.refreshView.onHeaderRefreshing();
        Bundle extras = this.getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the launcher must supply
        // some. A missing fuid reads as 0.
        this.fuid = extras.getInt("fuid");
        if (extras.containsKey("from")) {
            this.from = extras.getInt("from");
        }

        if (extras.containsKey("gift")) {
            this.gift = extras.getInt("gift");
        }

        this.imageLoader = ImageLoader.getInstance(this);
    }

    @Override
    public final void onDestroy() {
        // Only gifts and vip are released here; props and the adapters keep their references.
        if (this.gifts != null) {
            this.gifts.clear();
            this.gifts = null;
        }

        if (this.vip != null) {
            this.vip.clear();
            this.vip = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Reloads every time the activity comes back from being stopped.
        this.refreshView.onHeaderRefreshing();
    }

    @Override
    public final void refresh(Object... args) {
        // Pending-request cleanup and the header reset run for every reply, including a null
        // result.
        RequestQueues.removePending(this);
        this.refreshView.resetHeader();
        int taskId = (Integer) args[0];
        HashMap result = (HashMap) args[1];
        if (result != null) {
            int statusCode = (Integer) result.get("statuscode");
            String message = (String) result.get("message");
            switch (taskId) {
                case 10053:
                    if (statusCode == 0) {
                        this.gifts = (List) result.get("gifts");
                        this.vip = (List) result.get("vip");
                        this.props = (List) result.get("props");
                        // money keeps its previous value when the key is missing or empty.
                        // Otherwise it is parsed as a decimal int, so "350" becomes 350.
                        if (result.get("money") != null && !TextUtils.isEmpty(result.get("money").toString())) {
                            this.money = Integer.parseInt((String) result.get("money"));
                        }

                        Message handlerMessage = new Message();
                        handlerMessage.what = 10;
                        this.handler.sendMessage(handlerMessage);
                        return;
                    }

                    Utils.showErrorTip(message);
                    return;
                case 10057:
                    if (statusCode == 0) {
                        Utils.showToast(message);
                        // When from is 1, the screen stays open and refreshes after a send. Any
                        // other value closes it.
                        if (this.from != 1) {
                            if (this.gift == 1) {
                                Intent intent = this.getIntent();
                                intent.putExtra("giftid", this.giftId);
                                intent.putExtra("giftName", this.giftName);
                                intent.putExtra("giftImage", this.giftImage);
                                this.setResult(Activity.RESULT_OK, intent);
                            }

                            this.finish();
                        } else {
                            this.refreshView.onHeaderRefreshing();
                        }
                    } else if (statusCode != -300 && statusCode != -310) {
                        Utils.showErrorTip(message);
                    } else {
                        Utils.showConfirmDialog(this, this.getString(R.string.string_0338), message, this.getString(R.string.string_0260), this.getResources().getColor(R.color.color_0089), this.getString(R.string.string_02bf), this.getResources().getColor(R.color.color_008a), new DispatchCallback(this, 15), true);
                    }
            }
        }

    }
}
