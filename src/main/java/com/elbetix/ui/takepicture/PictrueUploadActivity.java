/*
 * Builds a tag list and shows a downsized copy of the picture at picPath, then on submit either
 * broadcasts the picture details or hands them to UploadService. onCreate reads the extras, picks
 * the broadcast action and the settings key for tags from isPutvideo, builds tagList with the
 * first tag preselected, and decodes and scales the bitmap. onClick then reads that state: the
 * selected tag, the description text and picPath. The static actionName set in onCreate is read
 * back when broadcasting. The bitmap is recycled in onDestroy, and shareType 1 skips the exit
 * confirmation on both back paths.
 */
package com.elbetix.ui.takepicture;

import app.runner.DialogActionListener;
import app.runner.DialogClickHandler;
import app.runner.TextInputWatcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.TagInfo;
import com.elbetix.service.UploadService;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;

import app.config.FoxDatabase;

import app.net.RequestQueues;

public class PictrueUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so a value set by one instance stays for the next; onCreate only overwrites it when
     * isPutvideo is 2 or 3.
     */
    public static String actionName = "movableAction";
    public String[] mNamefree;
    public Button btnBack;
    public ImageView ivUploadPicture;
    public TextView tvTitle;
    public EditText tvPictureDiscrible;
    public Button btnSubmmit;
    public ArrayList<TagInfo> tagList;
    public String mTag;
    public int shareType;
    public Bitmap bitmap;
    public String picPath;
    /**
     * Character limit applied to the note sent to UploadService, but not to the broadcast text.
     */
    public final int MAX_PICTURE_DISCRIBLE = 50;
    public int aid;
    /**
     * Values 2 and 3 choose the broadcast path and the "act_photo_tag" settings key; any other
     * value uses "photo_tag" and the upload service.
     */
    public int isPutvideo;

    /**
     * 显示退出确认对话框
     */
    public final void exitAlert() {
        new AlertDialog.Builder(this).setTitle(R.string.string_02ca).setMessage(R.string.string_01c8).setPositiveButton(R.string.string_0309, new DialogActionListener(this, 0)).setNegativeButton(R.string.string_0277, new DialogClickHandler(0)).create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pictrue_upload);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Keys that are absent leave the fields at their defaults: null for picPath and 0 for the
        // ints.
        if (bundle.containsKey("picPath")) {
            picPath = bundle.getString("picPath");
        }
        if (bundle.containsKey("shareType")) {
            shareType = bundle.getInt("shareType");
        }
        if (bundle.containsKey("isPutvideo")) {
            isPutvideo = bundle.getInt("isPutvideo");
        }
        if (isPutvideo==3){
            actionName = "applyAction";
        }else if (isPutvideo == 2){
            actionName = "movableAction";
        }
        aid = intent.getIntExtra("aid", 0);
        String mchat;
        if (isPutvideo == 3 || isPutvideo == 2){
            mchat = FoxDatabase.settings.findChatReplyContent(131,0,0,"act_photo_tag");
        }else {
            mchat = FoxDatabase.settings.findChatReplyContent(131,0,0,"photo_tag");    //查找数据库
        }
        // A non-empty setting is split on commas, so "a,b" gives two tags; a null or empty result
        // falls back to the bundled array.
        if (!TextUtils.isEmpty(mchat)) {
            mNamefree = mchat.split(",");
        }else {
            mNamefree = getResources().getStringArray(R.array.array_0006);   //默认
        }
        ivUploadPicture = (ImageView) findViewById(R.id.iv_upload_picture);
        tvPictureDiscrible = (EditText) findViewById(R.id.tv_picture_discrible);
        tvTitle = (TextView) findViewById(R.id.tv_title_0832);
        TextView tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setVisibility(View.GONE);
        btnBack = (Button) findViewById(R.id.backBtn);
        TextView tvHeaderTitle = (TextView) findViewById(R.id.title_view_0855);
        tvHeaderTitle.setText(R.string.string_02b3);
        btnSubmmit = (Button) findViewById(R.id.submit_button_00af);
        btnSubmmit.setVisibility(View.VISIBLE);
        btnSubmmit.setText(R.string.string_02cf);
        tvPictureDiscrible.setHint(R.string.string_06d6);
        tvPictureDiscrible.addTextChangedListener(new TextInputWatcher(this));
        // The tag list, the bitmap decoding and both click listeners are set up only inside this
        // block, so with no tag names the buttons get no listener.
        if (mNamefree != null && mNamefree.length != 0) {
            tagList = new ArrayList<>();
            for (int i = 0; i < mNamefree.length; i++) {
                TagInfo info = new TagInfo();
                info.setName(mNamefree[i]);
                info.setSelected(false);
                // Only index 0 starts selected, and each tag's id is its position in the list.
                if (i == 0) {
                    info.setSelected(true);
                }
                info.setId(i);
                tagList.add(info);
            }
            if (picPath != null) {
                Bitmap b = BitmapFactory.decodeFile(picPath);
                if (b != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] bytes = baos.toByteArray();

                    // Size in KB of the picture re-encoded as JPEG at quality 100.
                    double length = bytes.length / 1024.0;
                    if (length > 10.0) {
                        // Dividing both sides by sqrt(length/10) shrinks the pixel area by
                        // length/10, aiming near 10 KB; e.g. 250 KB gives p=25 and scale=5, so
                        // 1000x800 becomes 200x160.
                        double p = length / 10.0;
                        double scale = Math.sqrt(p);
                        b = AppUtils.scaleBitmap(b, (double) b.getWidth() / scale, (double) b.getHeight() / scale);
                    }

                    baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    bitmap = b;
                }
            }

            // bitmap stays null when the path is missing or cannot be decoded, so nothing is
            // shown.
            if (bitmap != null) {
                ivUploadPicture.setImageBitmap(bitmap);
            }

            btnBack.setOnClickListener(this);
            btnSubmmit.setOnClickListener(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void refresh(Object... params) {
        // Hides the progress indicator and drops this activity's pending requests.
        Utils.dismissProgress();
        RequestQueues.removePending(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here, and it is consumed either way; repeats go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (shareType == 1) {
                finish();
            } else {
                exitAlert();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // 回收bitmap空间
        if (bitmap != null) {
            // Frees the pixel memory at once, and clearing the field stops later use of a recycled
            // bitmap.
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                //back btn
                if (shareType == 1) {
                    finish();
                } else {
                    exitAlert();
                }
                break;
            case R.id.submit_button_00af:
                ArrayList<HashMap<String, Object>> send = new ArrayList<HashMap<String, Object>>();

                if (picPath != null) {
                    //用图片地址 实现发送 或作直接保存
                    for (TagInfo i : tagList) {
                        if (i.isSelected()) {
                            mTag = i.getName();
                        }
                    }

                    // The broadcast carries the tag, the raw description, an empty "share" list
                    // and the picture path to receivers of actionName.
                    if (isPutvideo == 2 || isPutvideo ==3) {
                        //发送广播
                        Intent intent = new Intent();
                        intent.setAction(PictrueUploadActivity.actionName);
                        intent.putExtra("mTag", mTag);
                        intent.putExtra("et_picture_discrible", tvPictureDiscrible.getText().toString());
                        intent.putExtra("share", send);
                        intent.putExtra("picPath", picPath);
                        sendBroadcast(intent);
                    } else {
                        String titles = tvPictureDiscrible.getText().toString();
                        String pathes = picPath;
                        // Text over 50 characters is cut to substring(0, 50), which is 50
                        // characters. A 60-character note is sent as its first 50.
                        titles = titles.length() > MAX_PICTURE_DISCRIBLE ? titles.substring(0, MAX_PICTURE_DISCRIBLE) : titles;
                        // The note and the path go under the keys "note" and "phontPath" to
                        // UploadService. The button is disabled before finish so a second tap
                        // cannot start another upload.
                        Intent intent = new Intent(PictrueUploadActivity.this, UploadService.class);
                        intent.setAction("com.showself.upload.AUDIO");
                        Bundle bundle = new Bundle();
                        bundle.putString("note", titles);
                        bundle.putString("phontPath", pathes);
                        intent.putExtras(bundle);
                        startService(intent);
                        btnSubmmit.setEnabled(false);
                        if (aid == 0) {
                            Utils.showToast(R.string.string_02b1);
                        }
                    }


                    // 退出当前Activity
                    finish();
                } else {
                    // Without a picture path nothing is sent; the toast shows only when aid is 0,
                    // and the screen closes either way.
                    if (aid == 0) {
                        Utils.showToast(R.string.string_02b0);
                    }
                    finish();
                }
                break;
        }

    }
}
