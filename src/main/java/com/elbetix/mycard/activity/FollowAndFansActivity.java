/*
 * Shows a paged list of the follows or the fans of the user id taken from the "id" extra. The
 * "isFollow" extra chooses which list. The activity registers itself as the pull-to-refresh header
 * listener. onFinish resets paging and calls requestList. requestList posts task 10016 or 10015,
 * but only while hasMore is true and loading is false. Replies arrive in refresh, which clears
 * loading, fills the friends list that it shares with the adapter, advances startIndex, and sets
 * the footer state and hasMore. If a reload is asked for while a page is in flight, refreshPending
 * defers it until that page's reply comes back.
 */
package com.elbetix.mycard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.telrafen.ui.FinishListener;
import app.telrafen.ui.StatusViewController;

import app.net.MapHolder;
import app.net.RequestQueues;

import app.telrafen.member.ScrollDispatcher;

import app.live.tasks.MessageDispatcher;

import app.click.ClickHandler;

import app.elbedor.holder.ManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.adapters.FriendListAdapter;

import app.base.BaseActivity;

public class FollowAndFansActivity extends BaseActivity implements FinishListener {
   public FriendListAdapter adapter;
   /**
    * This same list instance is handed to the adapter in onCreate. It is only ever cleared and
    * appended to, never replaced, so the adapter always sees the current rows.
    */
   public final ArrayList friends = new ArrayList();
   public View footerView;
   public StatusViewController footerHelper;
   public Bundle extras;
   public LoginResultInfo loginInfo;
   public ImmersiveStatusBar statusBar;
   public boolean isFollowList;
   public TextView titleView;
   public PullToRefreshView refreshView;
   public int userId;
   public int pageMode;
   /**
    * Offset of the next page to request. It equals the number of rows received since the last
    * reset.
    */
   public int startIndex = 0;
   public final int pageSize = 20;
   public ListView listView;
   /**
    * Becomes false once a page comes back short or without a list. After that requestList sends
    * nothing until onFinish sets it true again.
    */
   public boolean hasMore = true;
   /**
    * True from the moment a request is sent until refresh runs. It blocks both new page requests
    * and immediate reloads.
    */
   public boolean loading = false;
   public boolean isSelfPage = false;
   /**
    * Set by onFinish when a request is already in flight. refresh checks it before reading its
    * args.
    */
   private boolean refreshPending = false;
   public final MessageDispatcher handler = new MessageDispatcher(this, 5);

   @Override
   public final void onFinish() {
      if (this.loading) {
         // A page request is outstanding; its reply is discarded and the reload starts then.
         this.refreshPending = true;
         return;
      }

      // Resetting to 0 makes the next successful reply clear the list before appending. Setting
      // hasMore back to true keeps requestList from skipping the request.
      this.startIndex = 0;
      this.hasMore = true;
      this.requestList(this.userId, 0, this.pageSize);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_follow_and_fans);
      AppUtils.applyTransparentStatusBar(this);
      this.extras = this.getIntent().getExtras();
      // getExtras() is dereferenced without a null check, so this activity expects to be started
      // with extras. A missing "id" gives 0.
      this.userId = this.extras.getInt("id");
      if (this.extras.containsKey("userId")) {
         this.extras.getInt("userId");
      }

      this.loginInfo = AppUtils.getLoginInfo();
      this.isFollowList = this.getIntent().getBooleanExtra("isFollow", false);
      this.statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
      this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
      if (this.statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
      }

      ((Button)this.findViewById(R.id.backBtn)).setOnClickListener(new ClickHandler(this, 0));
      this.titleView = (TextView)this.findViewById(R.id.title_view_0855);
      int titleRes;
      // There are four titles, one for each pair of list type (follow or fans) and viewer (self or
      // other). Self means userId equals the logged-in user's id, and that also sets isSelfPage
      // for the adapter and for the empty-state text.
      if (this.isFollowList) {
         if (this.userId == this.loginInfo.getUserId()) {
            this.isSelfPage = true;
            titleRes = R.string.string_008c;
         } else {
            this.isSelfPage = false;
            titleRes = R.string.string_062a;
         }
      } else if (this.userId == this.loginInfo.getUserId()) {
         this.isSelfPage = true;
         titleRes = R.string.string_0557;
      } else {
         this.isSelfPage = false;
         titleRes = R.string.string_0370;
      }

      this.titleView.setText(titleRes);
      this.footerHelper = new StatusViewController(this);
      this.footerView = this.footerHelper.inflate2();
      this.refreshView = (PullToRefreshView)this.findViewById(R.id.refresh_view_0581);
      this.listView = (ListView)this.findViewById(R.id.list_view_04a6);
      // The footer is added before setAdapter, which older ListView versions require for footers
      // to be shown.
      this.listView.addFooterView(this.footerView);
      this.refreshView.setOnHeaderRefreshListener(this);
      boolean followList = this.isFollowList;
      boolean selfPage = this.isSelfPage;
      FriendListAdapter listAdapter = new FriendListAdapter();
      listAdapter.clickListener = new ClickHandler(listAdapter, 20);
      listAdapter.pending = false;
      listAdapter.activity = this;
      listAdapter.friends = this.friends;
      // Both flags come from the values computed above, so they must be set before the adapter is
      // created.
      listAdapter.manageMode = selfPage;
      listAdapter.removeOnChange = followList;
      listAdapter.imageLoader = ManagerHolder.manager.getOrCreateInstance();
      this.adapter = listAdapter;
      this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
      this.listView.setOnScrollListener(new ScrollDispatcher(this, 6));
      // onCreate never calls requestList itself; it only puts the header into its refreshing
      // state.
      this.refreshView.onHeaderRefreshing();
   }

   @Override
   public final void refresh(Object... args) {
      // These steps run first on every reply, including null or unknown ones, so the next request
      // is never blocked by a stale loading flag.
      this.loading = false;
      this.refreshView.resetHeader();
      RequestQueues.removePending(this);
      // The reply that just arrived is discarded without being read, and the reload starts now
      // that loading is false.
      if (this.refreshPending) {
         this.refreshPending = false;
         this.onFinish();
         return;
      }

      // args[0] is the task type and args[1] is the result map. Only tasks 10015 and 10016 are
      // handled, and any other type falls through with no effect.
      int taskType = (Integer)args[0];
      HashMap result = (HashMap)args[1];
      if (result != null) {
         int statusCode = (Integer)result.get("statuscode");
         String message = (String)result.get("message");
         String emptyText;
         if (taskType == 10015 || taskType == 10016) {
            ArrayList list = this.friends;
            if (statusCode == NetConstants.SUCCESS) {
               // An offset of 0 means this is the first page after a reset, so the old rows are
               // replaced instead of appended to.
               if (this.startIndex == 0) {
                  list.clear();
               }

               List received = (List)result.get("friends");
               if (received != null) {
                  list.addAll(received);
                  // A short page marks the end of the list. With pageSize 20, a page of 13 sets
                  // footer state 2 and hasMore false. A full page of 20 sets footer state 0 and
                  // keeps paging open.
                  if (received.size() < this.pageSize) {
                     this.footerHelper.setState(2);
                     this.hasMore = false;
                  } else {
                     this.footerHelper.setState(0);
                     this.hasMore = true;
                  }

                  int start = this.startIndex;
                  // Example: offset 20 plus a received page of 20 gives 40 for the next request.
                  this.startIndex = received.size() + start;
                  Message msg = new Message();
                  msg.what = 1;
                  this.handler.sendMessage(msg);
               } else {
                  this.footerHelper.setState(2);
                  this.hasMore = false;
               }
            } else {
               // On failure, friends, startIndex and hasMore are left unchanged, so the same page
               // can be requested again.
               Utils.showToast(message);
            }

            // Checked after both success and failure. An empty list hides the refresh view and
            // shows one of four empty-state texts, picked by list type and by whether the page is
            // the user's own.
            if (list.size() == 0) {
               this.findViewById(R.id.empty_view_0996).setVisibility(View.VISIBLE);
               this.refreshView.setVisibility(View.GONE);
               TextView emptyView = (TextView)this.findViewById(R.id.empty_view_085c);
               if (this.isFollowList) {
                  if (this.isSelfPage) {
                     emptyText = Utils.getString(R.string.string_0570);
                  } else {
                     emptyText = Utils.getString(R.string.string_062b);
                  }

                  emptyView.setText(emptyText);
               } else {
                  if (this.isSelfPage) {
                     emptyText = Utils.getString(R.string.string_0572);
                  } else {
                     emptyText = Utils.getString(R.string.string_062c);
                  }

                  emptyView.setText(emptyText);
               }
            }
         }
      }

   }

   public final void requestList(int friendId, int start, int count) {
      // A call made while a request is in flight, or after the end was reached, is silently
      // dropped.
      if (this.hasMore && !this.loading) {
         this.loading = true;
         // Footer state 0 is used for a first-page load and state 1 for a later page.
         if (start == 0) {
            this.footerHelper.setState(0);
         } else {
            this.footerHelper.setState(1);
         }

         HashMap requestParams = new HashMap();
         requestParams.put("fuid", friendId);
         requestParams.put("type", 2);
         requestParams.put("startindex", start);
         requestParams.put("recordnum", count);
         if (this.isFollowList) {
            // Follow requests go out as task 10016 with type 2. The return keeps the fans branch
            // below from running.
            this.addTask(new MapHolder(requestParams, 10016), this);
            return;
         }

         // The fans list is requested with type 1
         requestParams.put("type", 1);
         this.addTask(new MapHolder(requestParams, 10015), this);
      }

   }
}
