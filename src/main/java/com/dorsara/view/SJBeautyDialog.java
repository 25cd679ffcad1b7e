/*
 * Builds, shows and controls one Android Dialog whose content is a view supplied by the caller.
 * The cancel flags and the cancel listener are held in fields and applied only when a
 * showCustomDialog overload constructs a new Dialog, so those setters must run before showing. The
 * shorter overloads fill in defaults and reach one of the two full builders. The full builders
 * size, place and animate the window, then show it only if the context is still usable. The
 * remaining methods act on whichever Dialog the latest build stored.
 */
package com.dorsara.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.View;

import com.dorsara.R;
import com.dorsara.utils.SJBeautyUtils;

public class SJBeautyDialog {

    /**
     * Replaced by every showCustomDialog call and null until the first one; cancel, dismiss and
     * setOnDismissListener dereference it without a null check.
     */
    private Dialog mDialog;
    private View mContentView;
    /**
     * By default a touch outside cancels, while the back key does not cancel until
     * setCancelable(true) is called before building.
     */
    private boolean isOutsideCanceled = true;
    private boolean isCancelable = false;

    private OnCancelListener listener;

    public void cancel() {
        if (mDialog.isShowing())
            mDialog.cancel();
    }

    public void dismiss() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setCancelable(boolean flag) {
        this.isCancelable = flag;
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        this.isOutsideCanceled = flag;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mDialog.setOnDismissListener(listener);
    }

    public void showDialog() {
        if (mDialog != null)
            mDialog.show();
    }

    public Dialog showCustomDialog(Context context, View contentView) {
        return showCustomDialog(context, contentView, .8f, Gravity.CENTER);
    }

    public Dialog showCustomDialog(Context context, View contentView, float screenRatio, int gravity) {
        // A width and height of -100 mark that the window keeps its default layout, and an
        // animation id of 0 means no window animation.
        return showCustomDialog(context, contentView, screenRatio, gravity, -100, -100, 0);
    }

    public Dialog showCustomDialog(Context context, View contentView, float screenWidthRatio, int gravity, int animResourceId) {
        return showCustomDialog(context, contentView, screenWidthRatio, gravity, -100, -100, animResourceId);
    }

    public Dialog showCustomDialog(Context context, View contentView, float screenWidthRatio, int gravity, int width, int height, int animResourceId, int themeResId) {
        mContentView = contentView;
        mDialog = new Dialog(context, themeResId);
        mDialog.setCancelable(isCancelable);// 使用Dialog的返回键来控制返回
        if (listener != null)
            mDialog.setOnCancelListener(listener);
        // The minimum content width is the display width times the ratio, truncated by the cast: a
        // 1080 px display with 0.8 gives 864 px.
        int widthDialog = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * screenWidthRatio);
        contentView.setMinimumWidth(widthDialog);
        mDialog.setContentView(contentView);
        mDialog.getWindow().setGravity(gravity);
        if (animResourceId != 0) {
            mDialog.getWindow().setWindowAnimations(animResourceId);
        }
        // An explicit layout is set only when both sizes differ from -100; passing only one of
        // them leaves the default.
        if (width != -100 && height != -100) {
            mDialog.getWindow().setLayout(width, height);
        }
        mDialog.setCanceledOnTouchOutside(isOutsideCanceled);
        // If the context is judged not alive, the Dialog is still built and returned but not
        // shown, and showDialog can show it later.
        if (SJBeautyUtils.isContextAlive(context))
            mDialog.show();
        return mDialog;
    }

    public Dialog showCustomDialog(Context context, View contentView, float screenWidthRatio, int gravity, int width, int height, int animResourceId) {
        mContentView = contentView;
        // Follows the same steps as the overload above, but uses a fixed translucent theme and a
        // narrower check before showing.
        mDialog = new Dialog(context, R.style.dialog_no_background_translucent);
        mDialog.setCancelable(isCancelable);// 使用Dialog的返回键来控制返回
        if (listener != null)
            mDialog.setOnCancelListener(listener);
        int widthDialog = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * screenWidthRatio);
        contentView.setMinimumWidth(widthDialog);
        mDialog.setContentView(contentView);
        mDialog.getWindow().setGravity(gravity);
        if (animResourceId != 0) {
            mDialog.getWindow().setWindowAnimations(animResourceId);
        }
        if (width != -100 && height != -100) {
            mDialog.getWindow().setLayout(width, height);
        }
        mDialog.setCanceledOnTouchOutside(isOutsideCanceled);
        // The dialog is shown only for an Activity that is not finishing; any other Context, such
        // as an application context, leaves it built but hidden.
        if (context instanceof Activity && !((Activity) context).isFinishing())
            mDialog.show();
        return mDialog;
    }

}
