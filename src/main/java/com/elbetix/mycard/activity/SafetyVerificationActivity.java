/*
 * Opens a screen with a title and three tappable controls. backBtn and id_077e both finish the
 * screen, and id_0858 opens LogoutConditionActivity. Every tap first passes the fast double-click
 * check, and refresh does nothing.
 */
package com.elbetix.mycard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.base.BaseActivity;

public class SafetyVerificationActivity extends BaseActivity implements View.OnClickListener {
   @Override
   public void onClick(View view) {
      // A tap flagged as a quick repeat is dropped, so a double tap cannot open
      // LogoutConditionActivity twice.
      if (!Utils.isFastDoubleClick()) {
         int id = view.getId();
         // Either close control finishes; R.id.id_0858 opens the condition check; other ids are
         // ignored.
         if (id != R.id.backBtn && id != R.id.id_077e) {
            if (id == R.id.id_0858) {
               this.startActivity(new Intent(this, LogoutConditionActivity.class));
            }
         } else {
            this.finish();
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_safety_verification);
      AppUtils.applyTransparentStatusBar(this);
      ImmersiveStatusBar statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
      if (statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
      }

      this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
      // Only these three ids get this activity as their listener, which matches the ids that
      // onClick handles.
      this.findViewById(R.id.backBtn).setOnClickListener(this);
      this.findViewById(R.id.id_0858).setOnClickListener(this);
      this.findViewById(R.id.id_077e).setOnClickListener(this);
      ((TextView)this.findViewById(R.id.title_view_0855)).setText(R.string.string_05e7);
   }

   @Override
   public final void refresh(Object... args) {
   }
}
