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

/**
 * Screen with a title, a back button and one agreement line whose trailing label carries linkSpan.
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
   public TextView agreementText;
   public final LinkSpan linkSpan = new LinkSpan(0, this);

   @Override
   public void onClick(View view) {
      if (!Utils.isFastDoubleClick()) {
         int id = view.getId();
         // Only the back control wired in onCreate is handled here; any other id is ignored.
         if (id == 2131296430) {
            this.finish();
            return;
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2131492894);
      AppUtils.applyTransparentStatusBar(this);
      ImmersiveStatusBar statusBar = (ImmersiveStatusBar)this.findViewById(2131297977);
      if (statusBar != null) {
         AppUtils.applyActivityStatusBarColor(this, statusBar, 2131099657);
      }

      this.findViewById(2131296473).setBackgroundColor(Color.WHITE);
      this.findViewById(2131296430).setOnClickListener(this);
      ((TextView)this.findViewById(2131298389)).setText(2131755900);
      this.agreementText = (TextView)this.findViewById(2131298233);
      String prefix = this.getString(2131755899);
      String linkLabel = this.getString(2131755898);
      StringBuilder labelBuilder = new StringBuilder();
      labelBuilder.append(linkLabel);
      // The ">" becomes part of the label, so the arrow is colored, bolded and spanned along with
      // it.
      labelBuilder.append(">");
      linkLabel = labelBuilder.toString();
      SpannableStringBuilder text = new SpannableStringBuilder(prefix + "" + linkLabel);
      text.setSpan(new ForegroundColorSpan(Utils.getColor(2131099953)), 0, prefix.length(), 33);
      // The label spans cover the last linkLabel.length() chars: a 10-char prefix plus "Terms>"
      // gives 10..16. Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE.
      text.setSpan(new ForegroundColorSpan(Utils.getColor(2131099953)), text.length() - linkLabel.length(), text.length(), 33);
      text.setSpan(new StyleSpan(1), text.length() - linkLabel.length(), text.length(), 33);
      text.setSpan(this.linkSpan, text.length() - linkLabel.length(), text.length(), 33);
      // LinkMovementMethod routes taps on the text to its clickable spans; without it they are
      // never clicked.
      this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
      this.agreementText.setText(text);
   }

   @Override
   public final void refresh(Object... args) {
   }
}
