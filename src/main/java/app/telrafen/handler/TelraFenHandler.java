/*
 * Message handler for the activity with two modes set by the constructor: the plain constructor
 * sets type 0 and the Looper constructor sets type 1. In type 0, messages arriving after the
 * activity has exited are dropped. A message with what 10 carrying an image path closes any
 * progress dialog, builds or reuses a share popup, fills it from the anchor info and the
 * fragment's share data, and shows it with a processed copy of the image. In type 1 the base
 * handling runs, and while the app is uploading logs a task is posted to the GL thread.
 */
package app.telrafen.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.chat.task.MultiTaskRunnable;
import com.elbetix.R;
import com.elbetix.domain.ShareData;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

public final class TelraFenHandler extends Handler {


    public final TelraFenActivity activity;

    public final int type;

    public TelraFenHandler(TelraFenActivity activity){
        this.type = 0;
        this.activity = activity;
    }

    public TelraFenHandler(TelraFenActivity activity,Looper looper){
        super(looper);
        this.type = 1;
        this.activity = activity;
    }

    @SuppressLint({"InflateParams"})
    @Override
    public final void handleMessage(Message msg) {
        switch(type){
            case 0: {
                if(activity.isExited) {
                    return;
                }

                if(msg.what == 10) {
                    if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }

                    // msg.obj must be a String or null. Without a non-empty path, anchorInfo and
                    // liveShowFragment, nothing happens beyond closing the progress dialog.
                    String imagePath =(String)msg.obj;
                    if(!TextUtils.isEmpty(imagePath) && activity.anchorInfo != null && activity.liveShowFragment != null) {
                        // Keeping the path on the activity lets the header click, wired below to a
                        // type-9 TelraFenClickListener, upload this same image later.
                        activity.imagePath = imagePath;
                        // A new popup and new view fields are created when there is no popup or
                        // the current one is not showing; a popup that is showing keeps its views,
                        // which are refilled below.
                        if(activity.popupWindow == null || !activity.popupWindow.isShowing()) {
                            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View contentView = inflater.inflate(R.layout.layout_telra_fen_handler_handle_message, null);
                            activity.bottomIcon = (ImageView)contentView.findViewById(R.id.bottom_icon);
                            activity.headerText = (TextView)contentView.findViewById(R.id.header_text);
                            activity.footerText = (TextView)contentView.findViewById(R.id.id_view);
                            activity.hintText = (TextView)contentView.findViewById(R.id.name_text_0859);
                            activity.tipText = (TextView)contentView.findViewById(R.id.tip_text_093b);
                            contentView.findViewById(R.id.tv_share2).setOnClickListener(activity.liveShowFragment.shareClickListener);
                            contentView.findViewById(R.id.tv_share3).setOnClickListener(activity.liveShowFragment.shareClickListener);
                            contentView.findViewById(R.id.tv_report).setOnClickListener(activity.liveShowFragment.shareClickListener);
                            contentView.findViewById(R.id.tv_share4).setOnClickListener(activity.liveShowFragment.shareClickListener);
                            // The preview icon is sized to 95 by 169 dp, close to a 9:16 shape.
                            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams)activity.bottomIcon.getLayoutParams();
                            iconParams.width = AppUtils.dpToPxDefault(95.0F);
                            iconParams.height = AppUtils.dpToPxDefault(169.0F);
                            activity.bottomIcon.setLayoutParams(iconParams);
                            // The popup spans the full screen width and is 360 dp tall; it takes
                            // focus and accepts touches outside its bounds.
                            activity.popupWindow = new PopupWindow(contentView, AppUtils.getScreenWidth(), AppUtils.dpToPxDefault(360.0F));
                            activity.popupWindow.setFocusable(true);
                            activity.popupWindow.setOutsideTouchable(true);
                            activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        }

                        ShareData shareData = activity.liveShowFragment.getShareData(true);
                        // When there is no share data, the url and title are empty, so the text
                        // becomes the nickname followed by two spaces.
                        String url = shareData == null ? "" : shareData.getUrl();
                        String nickName = activity.anchorInfo.getAnchor_nickname();
                        String title = shareData == null ? "" : shareData.getTitle();
                        SpannableStringBuilder builder = new SpannableStringBuilder(nickName + "  " + title);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E7805D"));
                        // The first span colors the nickname and the second colors the last
                        // title.length() characters; for nickname "Ann" and title "Live", the text
                        // "Ann  Live" gets spans 0 to 3 and 5 to 9.
                        builder.setSpan(span, 0, nickName.length(), 33);
                        ForegroundColorSpan span2 = new ForegroundColorSpan(Utils.getColor(R.color.color_0131));
                        builder.setSpan(span2, builder.length() - title.length(), builder.length(), 33);
                        activity.hintText.setText(builder);
                        activity.footerText.setText("ID:" + activity.anchorInfo.getShowId());
                        activity.tipText.setText(url);
                        // Type 9 sends the header click to the upload branch of
                        // TelraFenClickListener.
                        activity.headerText.setOnClickListener(new TelraFenClickListener(activity,9));
                        // The image is decoded again from imagePath and passed to processBitmap
                        // with 25.0. If decoding fails, an error toast appears and the popup is
                        // not shown.
                        Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath);
                        if(bitmap != null) {
                            bitmap = Utils.processBitmap(bitmap, 25.0F);
                            activity.bottomIcon.setImageBitmap(bitmap);
                            // The popup is anchored at the bottom of cocosContainer only while the
                            // activity is not gone.
                            if(!activity.isActivityGone())
                                activity.popupWindow.showAtLocation(activity.cocosContainer, Gravity.BOTTOM, 0, 0);
                        } else {
                            String errorMessage=activity.getString(R.string.string_05c2);
                            Utils.showToast(errorMessage);
                        }
                    }
                }

            }
            break;
            case 1:{
                // The base Handler processes the message first; only while ShowSelfApp reports
                // logUploading is a MultiTaskRunnable, built from this handler and 8, handed to
                // runOnGLThread.
                super.handleMessage(msg);
                if(ShowSelfApp.getInstance().logUploading){
                    Runnable age = new MultiTaskRunnable(this,8);
                    activity.runOnGLThread(age);
                }
            }
        }
    }
}
