/*
 * Shows the avatar frames of the user given by the "id" extra. The screen first uses a list passed
 * in as the "list" extra, then posts a request to users/{id}/avatar/frames whose reply goes to
 * ResponseDispatcher(this, 13). onTagsLoaded applies a parsed result map: it swaps in the "tag"
 * list, refreshes the adapter, reports the server message, and shows an empty state when no tags
 * remain. selfMode tells the adapter whether the frames are the viewer's own.
 */
package com.elbetix.mycard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetCardFramesParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.callback2.ResponseDispatcher;

import app.dialog.TaggedHolder;

import app.click.ClickHandler;

import ui.adapters.PropListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;

public class FramesActivity extends BaseActivity {
   /**
    * Always the same object as adapter.items. Each place that replaces it also reassigns
    * adapter.items.
    */
   public ArrayList tags;
   /**
    * Stays 0 unless userId equals the logged-in user's id, in which case onCreate sets it to 1
    * before building the adapter.
    */
   public int selfMode;
   public Button backButton;
   public TextView TextViewTitle;
   public ClickHandler clickListener;
   public LoginResultInfo loginInfo;
   public ListView listView;
   public PropListAdapter adapter;
   public ImmersiveStatusBar statusBar;
   public int userId;
   public static final int DEFAULT_VALUE = 0;

   public FramesActivity() {
      this.tags = new ArrayList();
      this.selfMode = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_frames);
      AppUtils.applyTransparentStatusBar(this);
      Intent intent = this.getIntent();
      // This is null when the extra is absent; onTagsLoaded checks for null before using it.
      this.tags = (ArrayList)intent.getSerializableExtra("list");
      // A missing "id" gives 0, which is then used both in the request path and in the uid
      // parameter.
      this.userId = intent.getIntExtra("id", 0);
      this.loginInfo = AppUtils.getLoginInfo();
      this.clickListener = new ClickHandler(this, 1);
      this.statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
      this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
      if (this.statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
      }

      this.backButton = (Button)this.findViewById(R.id.backBtn);
      this.TextViewTitle = (TextView)this.findViewById(R.id.title_view_0855);
      this.TextViewTitle.setText(R.string.string_0558);
      this.TextViewTitle.setSelected(true);
      this.backButton.setOnClickListener(this.clickListener);
      this.listView = (ListView)this.findViewById(R.id.list_view_0481);
      if (this.userId == this.loginInfo.getUserId()) {
         this.selfMode = 1;
      }

      int mode = this.selfMode;
      ClickHandler listener = this.clickListener;
      PropListAdapter listAdapter = new PropListAdapter();
      listAdapter.clickListener = listener;
      listAdapter.activity = this;
      listAdapter.mode = mode;
      listAdapter.imageLoader = ImageLoader.getInstance(this.getApplicationContext());
      this.adapter = listAdapter;
      this.listView.setAdapter(this.adapter);
      // items is assigned after setAdapter, so the notifyDataSetChanged call that follows is what
      // makes the list redraw.
      this.adapter.items = this.tags;
      this.adapter.notifyDataSetChanged();
      TaggedHolder requestParams = new TaggedHolder(TaggedHolder.KIND_PARAMS);
      requestParams.putIntParam(this.userId, "uid");
      StringBuilder path = new StringBuilder();
      path.append("users/");
      path.append(this.userId);
      path.append("/avatar/frames");
      // Example: userId 42 gives the path "users/42/avatar/frames" before getApiUrl builds the
      // full URL.
      String url = BaseHttpRequest.getApiUrl(1, path.toString());
      GetCardFramesParser parser = new GetCardFramesParser();
      (new BaseHttpRequest(url, requestParams, parser, this)).requestPost(new ResponseDispatcher(this, 13));
   }

   @Override
   public final void refresh(Object... args) {
   }

   /**
    * A null result is ignored, including its empty-state handling. showMessage is unboxed, so it
    * must not be null.
    */
   public static void onTagsLoaded(FramesActivity activity, HashMap result, Boolean showMessage) {
      if (result != null) {
         int statusCode = (Integer)result.get("statuscode");
         String message = (String)result.get("message");
         if (statusCode == NetConstants.SUCCESS) {
            if (activity.tags != null) {
               // The previous list is emptied before being replaced by the "tag" entry, which may
               // itself be null.
               activity.tags.clear();
            }

            activity.tags = (ArrayList)result.get("tag");
            activity.adapter.items = activity.tags;
            activity.adapter.notifyDataSetChanged();
            // A success message is shown only when showMessage is true, but a failure message is
            // always shown.
            if (showMessage) {
               Utils.showToast(message);
            }
         } else {
            Utils.showToast(message);
         }

         // Runs after both success and failure. It hides the list and shows the empty view with
         // its own text and image whenever tags is null or empty.
         if (activity.tags == null || activity.tags.size() == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.findViewById(R.id.empty_view_0996).setVisibility(View.VISIBLE);
            TextView emptyView = (TextView)activity.findViewById(R.id.empty_view_085c);
            emptyView.setText(Utils.getString(R.string.string_056b));
            ((ImageView)activity.findViewById(R.id.id_02fe)).setImageResource(R.drawable.drawable_03cc);
         }
      }

   }
}
