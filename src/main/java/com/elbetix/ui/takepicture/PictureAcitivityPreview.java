/*
 * Previews a picture file and lets the user pass it on to the upload screen or leave. onCreate has
 * Glide decode picPath into a bitmap sized for 540x960 and delivers it, with the incoming extras,
 * to ImageTaskCallback. Tapping preview_title starts PictrueUploadActivity with the path,
 * isPutvideo and isFinish, then finishes this screen. preview_tip and the first back press show an
 * exit confirmation, unless isFinish is true, in which case back uses the default handling.
 */
package com.elbetix.ui.takepicture;

import app.runner.DialogActionListener;
import app.runner.DialogClickHandler;
import app.runner.ImageTaskCallback;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elbetix.R;

public class PictureAcitivityPreview extends BaseActivity implements View.OnClickListener {
    public ImageView ivPicture;
    public String picPath;
    public TextView tvTitle;
    public TextView tvDelete;
    public int isPutvideo;
    /**
     * While true, the back key is not intercepted and the activity's default back handling runs.
     */
    public boolean isFinish = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.layout_picture_acitivity_preview);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("picPath")) {
            picPath = bundle.getString("picPath");

            // override asks Glide for a bitmap sized to a 540x960 target rather than the view
            // size; nothing loads when the extras lack picPath.
            RequestBuilder builder = Glide.with(this).asBitmap().load(picPath);
            ((RequestBuilder) builder.override(540, 960)).into(new ImageTaskCallback(this, bundle));
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed only on the first press and while isFinish is false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && !isFinish) {
            exitAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void refresh(Object... params) {
    }


    /**
     * 显示退出确认对话框
     */
    public final void exitAlert() {
        // Same texts as the upload screen's exit dialog, but both listeners are given 1 instead of
        // 0.
        new AlertDialog.Builder(this).setTitle(R.string.string_02ca).setMessage(R.string.string_01c8).setPositiveButton(R.string.string_0309, new DialogActionListener(this, 1)).setNegativeButton(R.string.string_0277, new DialogClickHandler(1)).create().show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_tip:
                //back btn
                exitAlert();
                break;
            case R.id.preview_title:
                Intent intent = new Intent(PictureAcitivityPreview.this, PictrueUploadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("picPath", picPath);
                bundle.putInt("isPutvideo", isPutvideo);
                bundle.putBoolean("isfinish", isFinish);
                intent.putExtras(bundle);
                // This screen is finished right after the start, so going back from the upload
                // screen does not return here.
                startActivity(intent);


                finish();
                break;
        }

    }
}
