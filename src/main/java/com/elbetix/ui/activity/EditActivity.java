/*
 * A single-field text editor whose title, initial text, hint and maximum length come from intent
 * extras. Initial content is passed through emoji tag replacement. A LengthFilter caps input, and
 * a counter shows remaining/max, kept current by a TextInputWatcher given the same maximum. Submit
 * goes to an ActionClickListener with the title and maximum, and a SwitchRunnable is posted to the
 * field 100 ms after setup.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.click.ClickHandler;
import app.dialog.TaggedHolder;
import app.hall.SwitchRunnable;
import app.runner.TextInputWatcher;
import app.ui.adapter.ActionClickListener;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;

public class EditActivity extends BaseActivity {
    public Button submitButton;
    public EditText editText;
    public TextView countText;

    /**
     * The default of 30 is overwritten in onCreate by the "editnum" extra; Bundle.getInt returns 0
     * when that key is missing, which gives a maximum of 0.
     */
    public int maxLength;

    public EditActivity() {
        this.maxLength = 30;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        AppUtils.applyTransparentStatusBar(this);
        // The intent must carry extras, because getExtras is dereferenced straight away.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        String content = extras.getString("context");
        String hint = extras.getString("hint");
        this.maxLength = extras.getInt("editnum");
        ((Button) findViewById(R.id.backBtn)).setOnClickListener(new ClickHandler(this, 5));
        ImmersiveStatusBar immersiveStatusBar = (ImmersiveStatusBar) findViewById(R.id.status_bar_06b9);
        if (immersiveStatusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, immersiveStatusBar, R.color.color_0009);
        }
        findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        this.submitButton = (Button) findViewById(R.id.submit_button_00af);
        this.submitButton.setBackgroundDrawable(null);
        this.submitButton.setVisibility(View.VISIBLE);
        this.submitButton.setText(R.string.string_05e8);
        this.submitButton.setTextColor(Color.parseColor("#FF444444"));
        // Receives maxLength after it was read from the extras, so the listener and the filter
        // share the same limit.
        this.submitButton.setOnClickListener(new ActionClickListener(this, title, maxLength, 3));
        ((TextView) findViewById(R.id.title_view_0855)).setText(title);
        this.editText = (EditText) findViewById(R.id.edit_text);
        // Empty content falls back to the hint if there is one, otherwise to empty text.
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(hint)) {
                this.editText.setText("");
            } else {
                this.editText.setHint(hint);
            }
        } else {
            this.editText.setText(TaggedHolder.getInstance().replaceEmojiTags(content));
        }
        this.countText = (TextView) findViewById(R.id.count_text_07c8);
        // The counter uses the raw content length before emoji tag replacement. For example, with
        // a maximum of 30 and content "hello" it shows "25/30".
        if (content == null || content.equals("")) {
            this.countText.setText(maxLength + "/" + maxLength);
        } else {
            this.countText.setText((maxLength - content.length()) + "/" + maxLength);
        }
        // The filter caps input at maxLength UTF-16 chars, matching the counter's arithmetic.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.editText.addTextChangedListener(new TextInputWatcher(this, maxLength, 1));
        // The 100 ms delay lets the field be laid out before the runnable runs.
        this.editText.postDelayed(new SwitchRunnable(this, 14), 100);
    }

    public final void refresh(Object... obj) {
    }
}
