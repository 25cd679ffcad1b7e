/*
 * Searches users by keyword and shows the results in a paged list. A tap on the search button
 * resets paging and calls searchUsers, which sends one request at a time. refresh takes each
 * reply, appends it and advances startIndex. Together, the loading and searchPending flags keep at
 * most one request in flight while still searching a keyword typed in the meantime.
 */
package com.elbetix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import app.base.BaseActivity;
import app.live.tasks.MessageDispatcher;
import app.net.MapHolder;
import app.show.listener.PagingScrollListener;
import app.telrafen.ui.ItemClickDispatcher;
import app.ui.adapter.SearchUserAdapter2;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.FriendInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Searches users by keyword (request 1007) in pages of 20; scrolling to the end loads the next
 * page and a tap opens the user's profile.
 */
public class SearchUserActivity extends BaseActivity implements View.OnClickListener {
    public static final int CODE_SEARCH_USERS = 1007;
    public static final int PAGE_SIZE = 20;

    public EditText keywordInput;
    public ListView listView;
    public SearchUserAdapter2 adapter;
    public ArrayList<FriendInfo> users = new ArrayList<FriendInfo>();
    /**
     * Whether another page may exist. It is set from the reply's hasNext or, when that is missing,
     * from whether a full page came back.
     */
    public boolean hasMore = true;
    /**
     * True from sending a request until its reply reaches refresh.
     */
    public boolean loading;
    /**
     * Offset of the next page: 0 for a new search, then grown by each page's size.
     */
    public int startIndex;
    public String keyword;
    /**
     * Set when a newer keyword replaces a search still in flight; its reply is dropped and the
     * new search sent.
     */
    private boolean searchPending;
    /**
     * Receives the search results; cleared when the screen goes so late results are dropped.
     */
    public MessageDispatcher taskCallback = new MessageDispatcher(this, 17);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_room);
        this.keywordInput = (EditText) findViewById(R.id.et_search_keyword);
        this.keywordInput.setHint(getString(R.string.search_user));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.action_bar_common).setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.lv_result_list);
        SearchUserAdapter2 userAdapter = new SearchUserAdapter2();
        userAdapter.activity = this;
        userAdapter.imageLoader = ImageLoader.getInstance(this);
        userAdapter.inflater = LayoutInflater.from(this);
        userAdapter.loginInfo = AppUtils.getLoginInfo();
        userAdapter.users = this.users;
        this.adapter = userAdapter;
        this.listView.setAdapter(userAdapter);
        this.listView.setOnItemClickListener(new ItemClickDispatcher(this, 8));
        this.listView.setOnScrollListener(new PagingScrollListener(this, 4));
    }

    @Override
    public void onClick(View v) {
        // Drops taps that follow the previous one too quickly.
        if (Utils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.action_bar_common) {
            // Hides the keyboard before searching so it does not cover the results.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String word = this.keywordInput.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                Utils.showTipById(R.string.warning_search_empty);
                return;
            }
            // The new keyword and paging are set even while a search runs, so the resend from
            // refresh uses them from index 0.
            this.keyword = word;
            this.startIndex = 0;
            this.hasMore = true;
            if (this.loading) {
                this.searchPending = true;
                return;
            }
            searchUsers();
        }
    }

    /**
     * Requests the next page of users for the current keyword.
     */
    public void searchUsers() {
        // Prevents overlapping pages: a call while a page is loading does nothing, and so does a
        // call before any keyword was entered.
        if (this.loading || TextUtils.isEmpty(this.keyword)) {
            return;
        }
        this.loading = true;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", this.keyword);
        map.put("startindex", this.startIndex);
        map.put("recordnum", PAGE_SIZE);
        addTask(new MapHolder(map, CODE_SEARCH_USERS), this, this.taskCallback);
    }

    /**
     * A search reply: what is the request code, obj the result map.
     */
    public void refresh(int what, Object obj, int arg1) {
        // Cleared first so that the pending resend below, and later page requests, are not
        // blocked.
        this.loading = false;
        if (this.searchPending) {
            this.searchPending = false;
            // The reply belongs to the replaced keyword and is dropped unread, whatever its
            // request code.
            searchUsers();
            return;
        }
        if (what != CODE_SEARCH_USERS || !(obj instanceof HashMap)) {
            return;
        }
        HashMap result = (HashMap) obj;
        Integer statusCode = (Integer) result.get("statuscode");
        if (statusCode == null || statusCode != NetConstants.SUCCESS) {
            Utils.showToast((String) result.get("message"));
            return;
        }
        // A first page replaces the old results. The clear happens even when the reply carries no
        // friends, which leaves the list empty.
        if (this.startIndex == 0) {
            this.users.clear();
        }
        ArrayList found = (ArrayList) result.get("friends");
        if (found != null) {
            this.users.addAll(found);
            // For example, 20 users from index 0 move startIndex to 20, which becomes the
            // startindex of the next request.
            this.startIndex += found.size();
        }
        Object next = result.get("hasNext");
        // Without a Boolean hasNext, a full page means more may follow: 20 found gives true, 7
        // found gives false.
        this.hasMore = next instanceof Boolean ? (Boolean) next : (found != null && found.size() >= PAGE_SIZE);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        this.taskCallback = null;
        super.onDestroy();
    }
}
