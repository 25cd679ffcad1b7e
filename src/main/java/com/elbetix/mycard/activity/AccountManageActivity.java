/*
 * Shows an account-management screen with a back button, a title and one description line whose
 * tail is a colored, bold and tappable label. onCreate builds all of the views and the styled text
 * in one pass. The tappable part is the LinkSpan held in linkSpan. onClick closes the screen from
 * the back button, but only when Utils.isFastDoubleClick does not flag the tap as a repeat.
 * refresh does nothing.
 */
package com.elbetix.mycard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.click.LinkSpan;

import app.base.BaseActivity;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
   public TextView agreementText;
   /**
    * Created once for each activity and attached in onCreate to the ">"-suffixed label at the end
    * of the description text.
    */
   public final LinkSpan linkSpan = new LinkSpan(0, this);

   @Override
   public void onClick(View view) {
      // A tap that Utils.isFastDoubleClick reports as a quick repeat is dropped entirely, so the
      // screen cannot be finished twice.
      if (!Utils.isFastDoubleClick()) {
         int id = view.getId();
         if (id == R.id.backBtn) {
            this.finish();
            return;
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_account_manage);
      AppUtils.applyTransparentStatusBar(this);
      ImmersiveStatusBar statusBar = (ImmersiveStatusBar)this.findViewById(R.id.status_bar_06b9);
      if (statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
      }

      this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
      this.findViewById(R.id.backBtn).setOnClickListener(this);
      ((TextView)this.findViewById(R.id.title_view_0855)).setText(R.string.string_037c);
      this.agreementText = (TextView)this.findViewById(R.id.desc_view);
      String prefix = this.getString(R.string.string_037b);
      String linkLabel = this.getString(R.string.string_037a);
      StringBuilder labelBuilder = new StringBuilder();
      labelBuilder.append(linkLabel);
      // The ">" is joined to the label before the span ranges are computed, so the colored, bold
      // and clickable ranges all include it.
      labelBuilder.append(">");
      linkLabel = labelBuilder.toString();
      // The empty string adds nothing, so the label always starts at prefix.length(). Example: a
      // 10-char prefix and a 6-char label give spans 0..10 and 10..16.
      SpannableStringBuilder text = new SpannableStringBuilder(prefix + "" + linkLabel);
      // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
      // grow the span. The same holds for the three spans below.
      text.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.color_0131)), 0, prefix.length(), 33);
      text.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.color_0131)), text.length() - linkLabel.length(), text.length(), 33);
      // StyleSpan(1) is Typeface.BOLD and applies only to the label range.
      text.setSpan(new StyleSpan(1), text.length() - linkLabel.length(), text.length(), 33);
      text.setSpan(this.linkSpan, text.length() - linkLabel.length(), text.length(), 33);
      // Without LinkMovementMethod the TextView does not forward taps to the clickable span.
      this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
      this.agreementText.setText(text);
   }

   @Override
   public final void refresh(Object... args) {
   }
}
