/*
 * Paged list of a photo's comments. onCreate wires the list, the footer loader and a shared
 * adapter, then opens the pull-to-refresh header; onRestart does the same. onFinish restarts from
 * index 0, and loadComments asks for a page of 20 comments with action 10050. refresh appends each
 * page, advances startIndex, decides hasMore, updates the footer and adapter, and reloads the list
 * after a successful action 10065. The loading flag prevents overlapping requests, and
 * reloadPending holds a reload that was asked for while a page was in flight. A back press returns
 * the loaded comment count as result 202.
 */
package com.elbetix.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.ui.adapter.PhotoCommentsAdapter;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import app.net.RequestQueues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;

import app.telrafen.member.ScrollDispatcher;

import app.chat.task.ViewClickListener;

public class PhotoCommentsActivity extends BaseActivity implements FinishListener {
    /**
     * The adapter is given this same list as itemList, so the clear and addAll calls in refresh
     * show up once notifyDataSetChanged runs.
     */
    public final ArrayList comments = new ArrayList();
    public ListView listView;
    public PullToRefreshView refreshView;
    public Button sendButton;
    public PhotoCommentsAdapter adapter;
    /**
     * Set from the size of each page reply: a full page keeps it true, and a short or missing page
     * makes it false.
     */
    public boolean hasMore = true;
    public boolean loading = false;
    public int startIndex = 0;
    /**
     * Set by onFinish when a reload is asked for during a load, and handled at the end of refresh
     * once that load has finished.
     */
    private boolean reloadPending = false;
    public final int pageSize = 20;
    public final ViewClickListener clickListener;
    public StatusViewController footerLoader;
    public View footerView;
    public int type = 0;
    public int photoId = 0;
    public int fuid = 0;
    public int pageStart;
    public String nickname = "";
    public static final int DEFAULT_INDEX = 0;

    public PhotoCommentsActivity() {
        clickListener = new ViewClickListener(this, 2);
    }

    @Override
    public final void onFinish() {
        // A restart during a load is not dropped. It is deferred, because loadComments would
        // ignore it while loading is true.
        if (loading) {
            reloadPending = true;
            return;
        }
        startIndex = 0;
        loadComments();
    }

    /**
     * Does nothing while a request is in flight. The footer gets state 0 for the first page and
     * state 1 for later pages. The map holds pid, type and startindex, and
     * IdiomHelper.putIntAndWrap adds pageSize under "recordnum" for action 10050.
     */
    public final void loadComments() {
        int flag;
        if (!loading) {
            loading = true;
            if (startIndex == 0) {
                flag = 0;
                footerLoader.setState(flag);
            } else {
                flag = 1;
                footerLoader.setState(flag);
            }
            HashMap map = new HashMap();
            map.put("pid", photoId);
            map.put("type", type);
            map.put("startindex", startIndex);
            String recordnum = "recordnum";
            super.addTask(IdiomHelper.putIntAndWrap(pageSize, map, recordnum, 10050, map), this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_comments);
        Bundle extras = getIntent().getExtras();
        // Every extra is optional; absent keys keep the field defaults of 0 and an empty nickname,
        // and "imageurl" and "currentType" are read but not stored.
        if (extras != null) {
            if (extras.containsKey("pid")) {
                photoId = extras.getInt("pid");
            }
            if (extras.containsKey("fuid")) {
                fuid = extras.getInt("fuid");
            }
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }
            if (extras.containsKey("fnickname")) {
                nickname = extras.getString("fnickname");
            }
            if (extras.containsKey("imageurl")) {
                extras.getString("imageurl");
            }
            if (extras.containsKey("currentType")) {
                extras.getInt("currentType");
            }
        }
        ((TextView) findViewById(R.id.title_view_0855)).setText(R.string.string_027f);
        Button btnBack = (Button) findViewById(R.id.backBtn);
        btnBack.setOnClickListener(clickListener);
        sendButton = (Button) findViewById(R.id.submit_button_00af);
        sendButton.setText(R.string.string_0021);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(clickListener);
        footerLoader = new StatusViewController(this);
        // The footer view must be added to the list before setAdapter is called, and here it is.
        footerView = footerLoader.inflate2();
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view_057f);
        refreshView.setOnHeaderRefreshListener(this);
        listView = (ListView) findViewById(R.id.list_view_049a);
        listView.addFooterView(footerView);
        int photoId = this.photoId;
        int fuid = this.fuid;
        int type = this.type;
        // The adapter receives fuid in pageIndex, photoId in commentTotal and type in
        // selectedPosition, plus the current user's id as myUid.
        PhotoCommentsAdapter adapter = new PhotoCommentsAdapter();
        adapter.activity = this;
        adapter.itemList = comments;
        adapter.pageIndex = fuid;
        adapter.commentTotal = photoId;
        adapter.selectedPosition = type;
        ImageLoader singleton = ImageLoader.getInstance(this);
        adapter.imageLoader = singleton;
        adapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
        int userId = AppUtils.getLoginInfo().getUserId();
        adapter.myUid = userId;
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollDispatcher(this, 16));
        // The list opens with the refresh header in its refreshing state.
        refreshView.onHeaderRefreshing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The comment count is set as result 202 before
        // the default back handling closes the screen.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("commentNum", comments.size());
            setResult(202, intent);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshView.onHeaderRefreshing();
    }

    @Override
    public void refresh(Object... vals) {
        RequestQueues.removePending(this);
        // loading is cleared before anything else, so the load started at the end of this method,
        // or a later scroll, can go ahead.
        loading = false;
        final int action = (int) vals[0];
        final HashMap<String, Object> resultData = (HashMap<String, Object>) vals[1];
        if (resultData != null) {
            int code = (int) resultData.get("statuscode");
            String message = (String) resultData.get("message");
            if (action == 10050) {
                if (code == 0) {
                    List listData;
                    // With startIndex 0 the list is replaced. A full reply of 20 sets hasMore true
                    // and moves startIndex to 20; a next reply of 7 is appended, sets hasMore
                    // false and moves it to 27.
                    if (startIndex == 0) {
                        comments.clear();
                    }
                    listData = (List) resultData.get("messages");
                    if (listData != null) {
                        comments.addAll(listData);
                        if (listData.size() < pageSize) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        startIndex += listData.size();
                    } else {
                        hasMore = false;
                    }
                } else {
                    Utils.showToast(message);
                }
            } else if (action == 10065) {
                // A successful 10065 reply reopens the refresh header so the list is reloaded.
                if (code == 0) {
                    refreshView.onHeaderRefreshing();
                } else {
                    Utils.showToast(message);
                }
            }
        }
        // These steps run for every reply, including a null map and error codes. The header is
        // reset, and the footer shows state 0 while more pages exist and state 2 otherwise.
        refreshView.resetHeader();
        if (hasMore) {
            footerLoader.setState(DEFAULT_INDEX);
        } else {
            footerLoader.setState(2);
        }
        adapter.notifyDataSetChanged();
        // A reload deferred by onFinish starts now from index 0, after loading has been cleared.
        if (reloadPending) {
            reloadPending = false;
            startIndex = 0;
            loadComments();
        }
    }
}
