/*
 * Shows a paged list of members, ten rows per request, together with a push on/off switch.
 * Pull-to-refresh (onFinish) and list scrolling both lead to loadMembers, which queues a MapHolder
 * task with code 200037. Replies come back to refresh, which appends rows, advances offset, and
 * sets hasMore and the footer state. The loading flag keeps one task in flight at a time: each
 * request method sets it and refresh clears it. A 200038 reply (push setting) reloads the list
 * from row 0, and a successful 200039 reply starts a header refresh.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.MessageManageAdapter;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import app.callback3.CallbackDispatcher;

import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;
import com.elbetix.view.SlipButton;
import com.showself.utils.Utils;

import app.telrafen.member.ScrollDispatcher;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.MapHolder;

public class MessageManageActivity extends BaseActivity implements FinishListener, View.OnClickListener {
    public MessageManageAdapter adapter;
    public ListView listView;
    public ArrayList members;
    public PullToRefreshView refreshView;
    /**
     * Number of rows already loaded, sent as "start" in the next page request.
     */
    public int offset = 0;
    public final int pageSize = 10;
    public boolean hasMore = true;
    /**
     * Shared by loadMembers and updatePushSetting, so a call made while either task is pending is
     * dropped rather than queued.
     */
    public boolean loading = false;
    public LoginResultInfo loginInfo;
    public StatusViewController footerHelper;
    public View footerView;
    public SlipButton pushSwitch;
    public int selectedIndex;

    @Override
    public final void onFinish() {
        // Pull-to-refresh restarts from row 0. hasMore is reset so loadMembers is not skipped
        // after the last page. While a request is in flight, its reply resets the header.
        if (loading) {
            return;
        }
        offset = 0;
        hasMore = true;
        loadMembers();
    }

    /**
     * Sends nothing when the last page has been reached or a request is pending. For example, the
     * first page asks for start 0 and count 10, and after a full page of 10 rows the next request
     * asks for start 10.
     */
    public final void loadMembers() {
        if (hasMore && !loading) {
            loading = true;
            HashMap<String, Integer> params = new HashMap<>();
            params.put("start", offset);
            params.put("count", pageSize);
            params.put("fuid", loginInfo.getUserId());
            // Code 200037 selects the member-list branch in refresh.
            MapHolder mapHolder = new MapHolder(params, 200037);
            addTask(mapHolder, this);
        }
    }

    /**
     * Called while a request is pending, this does nothing and the caller gets no signal. Its
     * 200038 reply makes refresh reload the list from the start.
     */
    public final void updatePushSetting(int roomId, int push) {
        if (!loading) {
            loading = true;
            HashMap<String, Integer> params = new HashMap<>();
            params.put("roomId", roomId);
            params.put("push", push);
            MapHolder mapHolder = new MapHolder(params, 200038);
            addTask(mapHolder, this);
        }
    }

    @Override
    public void onClick(View view) {
        // pushSwitch also uses this listener, but its clicks do nothing here; switch changes
        // arrive through the OnChangedListener set in onCreate.
        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_manage);
        loginInfo = AppUtils.getLoginInfo();
        TextView textView = findViewById(R.id.title_view_0855);

        Button back = (Button) findViewById(R.id.backBtn);
        back.setOnClickListener(this);
        textView.setText(getString(R.string.string_02d7));
        listView = findViewById(R.id.list_view_048f);
        refreshView = findViewById(R.id.pull_to_refresh_view);
        pushSwitch = findViewById(R.id.push_switch);

        footerHelper = new StatusViewController(this);
        footerView = footerHelper.inflate2();
        // The footer is added before setAdapter, an order older ListView versions require.
        listView.addFooterView(footerView);
        pushSwitch.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        members = new ArrayList();
        adapter = new MessageManageAdapter(this, members);
        listView.setAdapter(adapter);

        // Scroll events go to ScrollDispatcher with code 8.
        listView.setOnScrollListener(new ScrollDispatcher(this , 8));

        // Switch state changes are dispatched with code 19.
        pushSwitch.setOnChangedListener(new CallbackDispatcher(this, 19));

        refreshView.onHeaderRefreshing();
    }

    @Override
    public final void refresh(Object ... vals) {
        // Cleared for every reply code, including when the map is null, so the next request is not
        // blocked.
        loading = false;
        // vals[0] is the request code and vals[1] the parsed reply map.
        int num = (Integer) vals[0];
        HashMap<String, Object> map = (HashMap<String, Object>) vals[1];
        if (map != null) {
            int status = (Integer) map.get("statuscode");
            String err = (String) map.get("message");
            switch (num) {
                case 200037:
                    if (status == 0) {
                        ArrayList list;
                        int switchState;
                        // A missing "push_switch" value counts as 0, which turns the switch off.
                        Object switchValue = map.get("push_switch");
                        if (switchValue != null) {
                            switchState = (Integer) switchValue;
                        } else {
                            switchState = 0;
                        }

                        list = (ArrayList) map.get("members");
                        if (switchState == 0) {
                            pushSwitch.setState(false);
                        } else {
                            pushSwitch.setState(true);
                        }
                        // With the switch off, both the stored rows and this page's rows are
                        // dropped, so hasMore becomes false and the empty footer is shown.
                        if (!pushSwitch.getState()) {
                            ArrayList arrayList = members;
                            if (arrayList != null) {
                                arrayList.clear();
                            }

                            list = null;
                        }
                        if (list != null) {
                            if (members == null) {
                                members = new ArrayList<>();
                            }
                            // An offset of 0 marks a first page or refresh, so earlier rows are
                            // replaced instead of appended to.
                            if (offset == 0) {
                                members.clear();
                            }
                            members.addAll(list);
                            // For example, a page of 10 rows keeps hasMore true and moves offset
                            // from 0 to 10; a following page of 7 rows sets hasMore false and
                            // moves offset to 17.
                            if (list.size() < pageSize) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            offset += list.size();
                        } else {
                            hasMore = false;
                        }
                    } else {
                        Utils.toastMessage(err);
                    }
                    // The header is reset on both success and error, so the refresh spinner stops
                    // either way.
                    refreshView.resetHeader();
                    // Footer shows the empty icon with no rows, state 0 while more pages remain,
                    // and state 2 after the last page.
                    if (members.size() == 0) {
                        footerHelper.showIcon(R.drawable.drawable_020b, 120, getString(R.string.string_0174));
                    } else if (hasMore) {
                        footerHelper.setState(0);
                    } else {
                        footerHelper.setState(2);
                    }
                    if (adapter == null) {
                        adapter = new MessageManageAdapter(this, members);
                        listView.setAdapter(adapter);
                    } else {
                        // The adapter is given the current members reference, because members may
                        // have been replaced by a new list above.
                        adapter.messages = members;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 200038:
                    // The status of the push-setting reply is not checked; the list is reloaded
                    // from row 0 in every case.
                    offset = 0;
                    hasMore = true;
                    loadMembers();
                    break;
                case 200039:
                    if (status == 0) {
                        // On success this restarts the pull-to-refresh flow; on failure the server
                        // message is shown instead.
                        refreshView.onHeaderRefreshing();
                    } else {
                        Utils.toastMessage(err);
                        return;
                    }
            }
            return;
        }
    }
}
