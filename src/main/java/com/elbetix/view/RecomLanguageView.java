/*
 * A RelativeLayout that inflates a single-checkbox layout into itself and forwards its check
 * state, change listener, text and text styling calls to that CheckBox.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.elbetix.ui.R;

public class RecomLanguageView extends RelativeLayout {

    public final CheckBox checkBox;

    public RecomLanguageView(Context context, AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setText(String text) {
        this.checkBox.setText(text);
    }

    public void setTextColor(int color) {
        this.checkBox.setTextColor(color);
    }

    public void setTextSize(int size) {
        // TextView.setTextSize with a single number interprets it in scaled sp units, not pixels.
        this.checkBox.setTextSize(size);
    }

    public RecomLanguageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children, so findViewById can
        // find the checkbox next. If the layout lacks cb_lang, checkBox is null and the forwarding
        // methods throw.
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_checkbox, this);
        this.checkBox = (CheckBox) findViewById(R.id.cb_lang);
        // The layout direction follows the locale, so the box and label swap sides for
        // right-to-left languages.
        this.checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }
}
