package com.elbetix.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.base.ImageLoadListener;
import app.hall.SwitchRunnable;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.view.DragImageView;

/**
 * Shows the picture named by the "url" extra full screen, to drag and zoom. A tap closes it; a
 * long press (DragImageView) opens the save dialog, whose save button stores the picture in the
 * gallery on a worker thread (SwitchRunnable 17).
 */
public class ImageDragActivity extends BaseActivity implements View.OnClickListener {
    public DragImageView dragImageView;
    public Dialog dialog;
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        this.dragImageView = new DragImageView(this, null);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.dragImageView.setScreen_W(metrics.widthPixels);
        this.dragImageView.setScreen_H(metrics.heightPixels);
        this.dragImageView.setmActivity(this);
        root.addView(this.dragImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        this.imageUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(this.imageUrl)) {
            finish();
            return;
        }
        ImageLoader.getInstance(this).get(this.imageUrl, new ImageLoadListener(this));
    }

    /**
     * The save dialog's buttons: save (R.id.id_00a6) and close (R.id.id_02b6).
     */
    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (v.getId() == R.id.id_00a6) {
            new Thread(new SwitchRunnable(this, 17)).start();
        }
    }

    @Override
    public void onDestroy() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }
}
