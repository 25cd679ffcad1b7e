/*
 * Builds and shows a confirmation dialog from a layout, then reports which button closed it to a
 * UserActionListener. The constructor only sets the cancel flags on the DialogHelper. show
 * inflates the view, fills texts and colours, hides optional parts whose text is empty, and
 * registers this object as click handler. onClick dismisses the dialog and calls the listener.
 */
package com.elbetix.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import app.dialog.CountDownTickTimer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.ui.DialogHelper;
import com.elbetix.R;

public final class ConfirmDialog implements View.OnClickListener {
    public final UserActionListener listener;
    public final Context context;
    public TextView titleView;
    public TextView contentView;
    public Button confirmButton;
    public View divider;
    public Button cancelButton;
    public final DialogHelper dialog;
    public CountDownTickTimer helper;

    public ConfirmDialog(Context context, UserActionListener listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.dialog = new DialogHelper();
        this.dialog.cancelable = cancelable;
        // Both cancel flags take the same value.
        this.dialog.cancelOnTouchOutside = cancelable;
    }

    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    /**
     * Each call inflates a fresh view and overwrites the view fields, so they refer to the most
     * recently shown dialog.
     */
    public final void show(int confirmColor, int cancelColor, String content, String title, String confirmText, String cancelText) {
        Context context = this.context;
        View view = View.inflate(context, R.layout.layout_confirm_dialog_show, null);
        this.titleView = (TextView) view.findViewById(R.id.title_view_07b0);
        this.contentView = (TextView) view.findViewById(R.id.tip_view);
        // confirmButton holds the dismiss_btn view and cancelButton the confirm_btn view; onClick
        // branches on these ids, not on the field names.
        this.confirmButton = (Button) view.findViewById(R.id.dismiss_btn);
        this.cancelButton = (Button) view.findViewById(R.id.confirm_btn);
        this.divider = view.findViewById(R.id.divider);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
        // Without content the tip text is hidden, and the title gets a 23dp top margin and 17dp
        // text to fill the space.
        if (TextUtils.isEmpty(content)) {
            this.contentView.setVisibility(View.GONE);
            titleParams.topMargin = AppUtils.dpToPx(context, 23.0F);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        } else {
            this.contentView.setText(content);
        }

        this.titleView.setText(title);
        // An empty confirm text drops both the button and its divider, leaving a single-button
        // dialog.
        if (TextUtils.isEmpty(confirmText)) {
            this.confirmButton.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
        } else {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            this.confirmButton.setText(confirmText);
            this.confirmButton.setTextColor(confirmColor);
            this.confirmButton.setOnClickListener(this);
        }

        // This button is always shown and wired, even when cancelText is null or empty.
        this.cancelButton.setText(cancelText);
        this.cancelButton.setTextColor(cancelColor);
        this.cancelButton.setOnClickListener(this);
        this.dialog.showDialogWithAnimation(this.context, view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.WindowAnim_02e9);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        boolean cancelClicked = false;
        // cancelClicked is true only for the confirm_btn view, the one held in cancelButton;
        // dismiss_btn and any other id give false.
        if (id != R.id.dismiss_btn) {
            if (id == R.id.confirm_btn) {
                cancelClicked = true;
            }
        }

        // Dismisses before notifying, so the listener runs with the dialog already closing.
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.userAction(cancelClicked);
        }

    }
}
