/*
 * Opens an account screen that, on creation, posts a multipart request to
 * users/delete/{uid}/check/user/status with the uid and access token of the logged-in user. The
 * reply goes to CallbackDispatcher(this, 13). The status text, detail text and icon views are only
 * looked up here, and nothing in this class writes to them. The logout link opens
 * LogoutReminderActivity, and the back button finishes the screen.
 */
package com.elbetix.mycard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.callback3.CallbackDispatcher;

import app.dialog.TaggedHolder;

import app.api.HolaApiClient;

import app.base.BaseActivity;
import java.util.Locale;

public class LogoutConditionActivity extends BaseActivity implements View.OnClickListener {
   public LoginResultInfo loginInfo;
   public TextView logoutLink;
   public TextView statusText;
   public TextView detailText;
   public ImageView firstIcon;
   public ImageView secondIcon;

   @Override
   public void onClick(View view) {
      // Quick repeat taps are dropped, so one tap starts LogoutReminderActivity only once.
      if (!Utils.isFastDoubleClick()) {
         int id = view.getId();
         if (id == R.id.backBtn) {
            this.finish();
            return;
         }

         if (id == R.id.logout_link) {
            this.startActivity(new Intent(this, LogoutReminderActivity.class));
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_logout_condition);
      AppUtils.applyTransparentStatusBar(this);
      this.loginInfo = AppUtils.getLoginInfo();
      ImmersiveStatusBar statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
      if (statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
      }

      this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
      this.findViewById(R.id.backBtn).setOnClickListener(this);
      this.logoutLink = (TextView)this.findViewById(R.id.logout_link);
      this.logoutLink.setOnClickListener(this);
      ((TextView)this.findViewById(R.id.title_view_0855)).setText(R.string.string_052d);
      this.statusText = (TextView)this.findViewById(R.id.status_text_0868);
      this.detailText = (TextView)this.findViewById(R.id.detail_text);
      this.firstIcon = (ImageView)this.findViewById(R.id.first_icon);
      this.secondIcon = (ImageView)this.findViewById(R.id.second_icon);
      TaggedHolder requestParams = new TaggedHolder(TaggedHolder.KIND_PARAMS);
      ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
      HolaApiClient.getInstance();
      // Locale.ROOT keeps %d in ASCII digits whatever the device locale. Example: uid 1234 gives
      // "users/delete/1234/check/user/status".
      String url = String.format(Locale.ROOT, "users/delete/%d/check/user/status", this.loginInfo.getUserId());
      url = HolaApiClient.buildApiUrl(url);
      // The uid is sent both in the path and as a parameter. loginInfo must be non-null, because
      // its getters are called without checks.
      requestParams.putIntParam(this.loginInfo.getUserId(), "uid");
      requestParams.putStringParam("accessToken", this.loginInfo.getAccessToken());
      (new BaseHttpRequest(url, requestParams, parser, this)).requestMultipartPost(new CallbackDispatcher(this, 13));
   }

   @Override
   public final void refresh(Object... args) {
   }
}
