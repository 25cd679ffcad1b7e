/*
 * Shows the last confirmation screen before a confirm dialog. It shows the user's showid, a line
 * ending in a tappable label, an agree checkbox, and a confirm button that starts disabled with a
 * 5-second countdown in its text. onCreate sends the first MSG_COUNTDOWN to countdownHandler after
 * one second; the tick handling lives in that dispatcher. Confirm opens a dialog only after the
 * checkbox has been set, and the dialog's answer goes to DispatchCallback(this, 11). onDestroy
 * clears pending messages and drops the handler.
 */
package com.elbetix.mycard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.callback3.DispatchCallback;

import app.live.tasks.MessageDispatcher;

import app.click.LinkSpan;

import app.base.BaseActivity;

public class LogoutReminderActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Starts false and is flipped by each checkbox tap. Confirm does nothing while it is false.
    */
   public boolean agreed;
   /**
    * Seconds shown in the confirm button text. onCreate sets it to 5.
    */
   public int countdown;
   public LoginResultInfo loginInfo;
   public TextView linkText;
   public TextView confirmButton;
   public ImageView checkBox;
   public final int MSG_COUNTDOWN = 1;
   /**
    * Not final, because onDestroy sets it to null after clearing its queue.
    */
   public MessageDispatcher countdownHandler = new MessageDispatcher(this, 6);
   public final LinkSpan linkSpan = new LinkSpan(1, this);
   public static final int DEFAULT_VALUE = 0;

   @Override
   public void onClick(View view) {
      if (!Utils.isFastDoubleClick()) {
         switch(view.getId()) {
         case R.id.backBtn:
         // Both close controls finish and then fall through into default's break, so no other case
         // runs.
         case R.id.id_077e:
            this.finish();
         default:
            break;
         case R.id.check_box:
            boolean wasAgreed = this.agreed;
            // The XOR flips the flag, and the image is chosen from the old value. A true flag
            // becomes false and shows drawable_0395. A false flag becomes true and shows
            // drawable_0394.
            this.agreed = wasAgreed ^ true;
            if (wasAgreed) {
               this.checkBox.setImageResource(R.drawable.drawable_0395);
            } else {
               this.checkBox.setImageResource(R.drawable.drawable_0394);
            }
            break;
         case R.id.confirm_button_0828:
            // Taps with agreed false are ignored. The button is also disabled by onCreate, so it
            // gets no clicks until something enables it again.
            if (this.agreed) {
               String title = Utils.getString(R.string.string_03d1);
               String content = Utils.getString(R.string.string_03d2);
               String cancelText = this.getString(R.string.string_03a3);
               int cancelColor = this.getResources().getColor(R.color.color_005b);
               String confirmText = Utils.getString(R.string.string_052c);
               int confirmColor = this.getResources().getColor(R.color.color_006e);
               Utils.showConfirmDialog(this, title, content, cancelText, cancelColor, confirmText, confirmColor, new DispatchCallback(this, 11), true);
            }
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_logout_reminder);
      AppUtils.applyTransparentStatusBar(this);
      this.loginInfo = AppUtils.getLoginInfo();
      ImmersiveStatusBar statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
      if (statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
      }

      this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
      this.findViewById(R.id.backBtn).setOnClickListener(this);
      this.findViewById(R.id.id_077e).setOnClickListener(this);
      ((TextView)this.findViewById(R.id.title_view_0855)).setText(R.string.string_0535);
      this.linkText = (TextView)this.findViewById(R.id.link_text);
      this.confirmButton = (TextView)this.findViewById(R.id.confirm_button_0828);
      this.confirmButton.setOnClickListener(this);
      this.checkBox = (ImageView)this.findViewById(R.id.check_box);
      this.checkBox.setOnClickListener(this);
      // The confirm button stays disabled while the countdown runs
      this.countdown = 5;
      TextView button = this.confirmButton;
      StringBuilder buttonText = new StringBuilder();
      buttonText.append(this.getString(R.string.string_052c));
      buttonText.append("(");
      // With a label L and countdown 5, the button reads "L(5s)".
      buttonText.append(this.countdown);
      buttonText.append("s");
      buttonText.append(")");
      button.setText(buttonText.toString());
      this.confirmButton.setEnabled(false);
      // The first tick is due 1000 ms after creation.
      this.countdownHandler.sendEmptyMessageDelayed(this.MSG_COUNTDOWN, 1000L);
      TextView idView = (TextView)this.findViewById(R.id.id_view);
      StringBuilder idText = new StringBuilder();
      idText.append(this.getString(R.string.string_05a8));
      // Example: showid 8 gives the resource text followed by "ID8".
      idText.append("ID");
      idText.append(this.loginInfo.getShowid());
      idView.setText(idText.toString());
      String prefix = this.getString(R.string.string_0538);
      String linkLabel = this.getString(R.string.string_0382);
      // idText is reused to build the link line, which is the prefix followed directly by the link
      // label.
      idText = new StringBuilder();
      idText.append(prefix);
      idText.append("");
      idText.append(linkLabel);
      SpannableStringBuilder text = new SpannableStringBuilder(idText.toString());
      text.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.color_0131)), 0, prefix.length(), 33);
      // The tail color is a fixed hex value, unlike the prefix color, which comes from a resource.
      text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9403")), text.length() - linkLabel.length(), text.length(), 33);
      text.setSpan(this.linkSpan, text.length() - linkLabel.length(), text.length(), 33);
      this.linkText.setMovementMethod(LinkMovementMethod.getInstance());
      this.linkText.setText(text);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      Handler handler = this.countdownHandler;
      if (handler != null) {
         // Passing null removes every pending message and callback, so no countdown tick is
         // delivered after destroy.
         handler.removeCallbacksAndMessages((Object)null);
         this.countdownHandler = null;
      }

   }

   @Override
   public final void refresh(Object... args) {
   }
}
