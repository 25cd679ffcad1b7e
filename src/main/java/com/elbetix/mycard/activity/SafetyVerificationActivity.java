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

/**
 * Start of the logout flow: leads to LogoutConditionActivity, which in turn opens
 * LogoutReminderActivity.
 */
public class SafetyVerificationActivity extends BaseActivity implements View.OnClickListener {
   @Override
   public void onClick(View view) {
      if (!Utils.isFastDoubleClick()) {
         int id = view.getId();
         // Either close control finishes; 2131298392 opens the condition check; other ids are
         // ignored.
         if (id != 2131296430 && id != 2131298174) {
            if (id == 2131298392) {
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
      this.setContentView(2131492923);
      AppUtils.applyTransparentStatusBar(this);
      ImmersiveStatusBar statusBar = (ImmersiveStatusBar)this.findViewById(2131297977);
      if (statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, statusBar, 2131099657);
      }

      this.findViewById(2131296473).setBackgroundColor(Color.WHITE);
      this.findViewById(2131296430).setOnClickListener(this);
      this.findViewById(2131298392).setOnClickListener(this);
      this.findViewById(2131298174).setOnClickListener(this);
      ((TextView)this.findViewById(2131298389)).setText(2131756519);
   }

   @Override
   public final void refresh(Object... args) {
   }
}
