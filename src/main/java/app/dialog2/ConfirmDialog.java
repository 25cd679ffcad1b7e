/*
 * Builds a centered two-button confirmation dialog from a layout and shows it, and on a button
 * click dismisses it and may copy text to the clipboard. show2 needs context and dialogHolder set
 * beforehand, and it stores the inflated view and the new Dialog in dialogHolder, which onClick
 * later reads, so onClick can only follow show2. This object is itself the click listener for
 * whichever buttons are shown, and the back key cannot cancel the dialog.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetix.R;

import app.dispatch3.MultiModeHandler;
import app.state.RequestHandler;

public final class ConfirmDialog implements View.OnClickListener {
    public Context context;
    public MultiModeHandler pendingCopy;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public View divider;
    public RequestHandler dialogHolder;

    public final void show2(int positiveColor, int negativeColor, String title, String negativeText) {
        View dialogView = View.inflate(context, R.layout.dialog_with_two_button, null);
        titleView = (TextView)dialogView.findViewById(R.id.confirm_dialog_title);
        messageView = (TextView)dialogView.findViewById(R.id.confirm_dialog_message);
        positiveButton = (Button)dialogView.findViewById(R.id.confirm_dialog_btn_left);
        negativeButton = (Button)dialogView.findViewById(R.id.confirm_dialog_btn_right);
        divider = dialogView.findViewById(R.id.divider_left);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        // TextUtils.isEmpty(null) is true, so the message view is hidden and the title takes the
        // message-less styling below.
        if(TextUtils.isEmpty(null)) {
            this.messageView.setVisibility(View.GONE);
            // Converts 23dp to pixels with rounding: density 3.0 gives 69.5, which the int cast
            // truncates to 69.
            titleParams.topMargin = (int)(context.getResources().getDisplayMetrics().density * 23.0f + 0.5);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        }
        else {
            this.messageView.setText((CharSequence)null);
        }

        this.titleView.setText(title);
        // Also true for null, so the left button and its divider are hidden and only the right
        // button takes clicks.
        if(TextUtils.isEmpty(null)) {
            this.positiveButton.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
        }
        else {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            this.positiveButton.setText((CharSequence)null);
            this.positiveButton.setTextColor(positiveColor);
            this.positiveButton.setOnClickListener(this);
        }

        this.negativeButton.setText(negativeText);
        this.negativeButton.setTextColor(negativeColor);
        this.negativeButton.setOnClickListener(this);
        RequestHandler handler = this.dialogHolder;
        // queue keeps the content view and store keeps the Dialog, which onClick casts back to
        // Dialog.
        handler.queue = dialogView;
        handler.store = new Dialog(this.context, R.style.ConfirmDialog);
        ((Dialog)handler.store).setCancelable(false);
        // The minimum width equals the current display width in pixels, since the factor is 1.0.
        dialogView.setMinimumWidth((int)(1.0f*((float)((Dialog)handler.store).getWindow().getWindowManager().getDefaultDisplay().getWidth())));
        ((Dialog)handler.store).setContentView(dialogView);
        ((Dialog)handler.store).getWindow().setGravity(Gravity.CENTER);
        ((Dialog)handler.store).getWindow().setWindowAnimations(R.style.ConfirmDialogAnimation);
        ((Dialog)handler.store).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Dialog)handler.store).setCanceledOnTouchOutside(handler.paused);
        ((Dialog)handler.store).show();
    }

    @Override
    public final void onClick(View v) {
        v.getId();
        // A click on either button dismisses the dialog only while it is still showing.
        if(((Dialog)this.dialogHolder.store).isShowing()) {
            ((Dialog)this.dialogHolder.store).dismiss();
        }

        MultiModeHandler handler1 = this.pendingCopy;
        // When pendingCopy is set, its primary must be an Activity for the clipboard lookup, and
        // its secondary string becomes a plain-text clip labelled text.
        if(handler1!=null) {
            ClipboardManager clipManager = (ClipboardManager)((Activity)handler1.primary).getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("text", (String)handler1.secondary);
            clipManager.setPrimaryClip(clip);
        }
    }
}
