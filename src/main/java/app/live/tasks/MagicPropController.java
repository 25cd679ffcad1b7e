/*
 * Shows and hides a movable prop image over a live room in answer to MagicPropEvent bus messages.
 * Showing loads frame files from a directory and orders them by the number in each file name. It
 * sizes the view from the first frame scaled for screen density, centres it, and starts a 600 ms
 * repeating timer task. With decoration enabled it posts the placement to the server, and for type
 * 1 it also opens a text popup over the prop. Hiding stops the timer and pending handler messages,
 * and can ask the server to cancel the decoration.
 */
package app.live.tasks;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.api.HolaApiClient;
import app.telrafen.ui.DialogHelper;
import app.dialog.TaggedHolder;
import app.telrafen.member.TypedHandler;
import app.priletec.DelayedTask;
import app.priletec.SortComparator;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.MagicPropEvent;
import com.elbetix.show.bean.PropImageBean;
import com.elbetix.view.MoveImageView;
import com.elbetix.view.ResizingTextEditText;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MagicPropController {
    public MoveImageView propView;
    public InputMethodManager inputMethodManager;
    public TelraFenActivity activity;
    public Timer timer;
    /**
     * Absolute frame file paths. After a show where any frame number parses, they are in sorted
     * frame order.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<PropImageBean> propBeans;
    /**
     * Reset to 0 on every show, before the timer task starts.
     */
    public int currentIndex;
    public String inputText;
    public TypedHandler handler;
    public boolean decorationEnabled;
    /**
     * Prop's top-left corner as fractions of layoutWidth and layoutHeight. sendDecoration sends
     * these.
     */
    public float relativeX;
    public float relativeY;
    public boolean animationDone;
    public boolean moved;
    public int propWidth;
    public int propHeight;
    /**
     * layoutWidth and visibleHeight centre the prop; layoutWidth and layoutHeight turn its
     * position into fractions.
     */
    public int layoutWidth;
    public int layoutHeight;
    public int visibleHeight;
    public PopupWindow popupWindow;
    /**
     * Goes into both the add-decoration and cancel-decoration URL paths and their roomId
     * parameter.
     */
    public int roomId;
    public LoginResultInfo loginInfo;

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it may change views and show popups
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicPropEvent(MagicPropEvent event) {
        MoveImageView propView = this.propView;
        TelraFenActivity activity = this.activity;
        switch (event.getType()) {
            case HIDE_MAGIC_PROP: {
                if (propView != null) {
                    propView.setVisibility(View.GONE);
                }
                // magicPropState 0 means no prop is showing; the show branch sets it to 1.
                activity.magicPropState = 0;
                this.inputText = "";
                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.HIDE_MAGIC_PROP));
                // The cancelled Timer cannot schedule again, so the show branch always creates a
                // new one.
                Timer timer = this.timer;
                if (timer != null) {
                    timer.cancel();
                }
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // The server is told to cancel only when the first argument is Boolean true. A
                // null argument array, a null first argument or false skips the request.
                if (event.getArgs() != null && event.getArgs()[0] != null && (Boolean) event.getArgs()[0]) {
                    TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    int roomId = this.roomId;
                    taggedHolder.putIntParam(roomId, "roomId");
                    taggedHolder.putStringParam("accessToken", this.loginInfo.getSessionId());
                    HolaApiClient apiClient = HolaApiClient.getInstance();
                    String format = String.format(Locale.ROOT, "yrooms/%d/cancel/decoration", Integer.valueOf(roomId));
                    apiClient.getClass();
                    String url = HolaApiClient.buildApiUrl(format);
                    ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    new BaseHttpRequest(url, taggedHolder, responseParser, activity).requestMultipartPost(new com.google.firebase.LogOnlyCallback(5));
                }
                break;
            }
            case SHOW_MAGIC_PROP:
                // Does nothing when the activity is closing or destroyed, since its views and
                // dialogs are used below.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Arguments must be, in order, a String directory path, an Integer type and a
                    // String image URL; other types throw ClassCastException.
                    String dirPath = (String) event.getArgs()[0];
                    int type = (Integer) event.getArgs()[1];
                    String imgUrl = (String) event.getArgs()[2];
                    this.timer = new Timer();
                    ArrayList<String> imagePaths = this.imagePaths;
                    imagePaths.clear();
                    ArrayList<PropImageBean> propBeans = this.propBeans;
                    propBeans.clear();
                    this.currentIndex = 0;
                    this.inputText = "";
                    this.animationDone = false;
                    activity.magicPropState = 1;
                    propView.setInputText("");
                    File[] files = new File(dirPath).listFiles();
                    // A missing, unreadable or empty directory stops here, before the view is made
                    // visible or any timer task is scheduled.
                    if (files == null || files.length <= 0) {
                        break;
                    }
                    for (File file : files) {
                        String absolutePath = file.getAbsolutePath();
                        // Every path is collected first. If no file name yields a frame number,
                        // this unsorted list is used as is.
                        imagePaths.add(absolutePath);
                        // For ".../frame_12.png" the parsed text is "12". A name without a "." or
                        // with a non-number part throws, and that file gets no bean.
                        try {
                            // The frame index is the number between the last "_" and the file extension
                            int frameIndex = Integer.parseInt(absolutePath.substring(absolutePath.lastIndexOf("_") + 1,
                                    absolutePath.lastIndexOf(".")));
                            propBeans.add(new PropImageBean(frameIndex, file.getAbsolutePath()));
                        } catch (Exception e) {
                            e.getMessage();
                            Toast toast = Utils.toast;
                        }
                    }
                    if (propBeans.size() > 0) {
                        // Sorted with SortComparator(17). imagePaths is then rebuilt from the
                        // beans so it follows that order.
                        Collections.sort(propBeans, new SortComparator(17));
                        imagePaths.clear();
                        int size = propBeans.size();
                        int index = 0;
                        while (index < size) {
                            PropImageBean bean = propBeans.get(index);
                            index++;
                            imagePaths.add(bean.getPicUrl());
                        }
                    }
                    // At least one file was listed, so index 0 exists here.
                    String firstPath = imagePaths.get(0);
                    propView.setVisibility(View.VISIBLE);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the image's width and height without decoding
                    // its pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(firstPath, options);
                    // Prop images are scaled relative to a 280 dpi reference density
                    double scale = Resources.getSystem().getDisplayMetrics().densityDpi * 1.0F / 280.0F;
                    // At 420 dpi the scale is 1.5, so a 200x100 frame becomes 300x150 pixels.
                    this.propWidth = (int) (options.outWidth * scale);
                    this.propHeight = (int) (options.outHeight * scale);
                    propView.getLayoutParams().height = this.propHeight;
                    propView.getLayoutParams().width = this.propWidth;
                    propView.setViewSize(this.propWidth, this.propHeight);
                    Bitmap bitmap = BitmapFactory.decodeFile(firstPath);
                    propView.setImageBitmap(bitmap);
                    // Centred horizontally in layoutWidth and vertically in visibleHeight. With
                    // layoutWidth 1080 and propWidth 300, left is 390.
                    int left = (this.layoutWidth - this.propWidth) / 2;
                    int top = (this.visibleHeight - this.propHeight) / 2;
                    float leftF = left;
                    float topF = top;
                    // The view keeps the same start point in lastX/lastY and in the margins of its
                    // layout params.
                    propView.lastX = leftF;
                    propView.lastY = topF;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) propView.getLayoutParams();
                    propView.marginParams = layoutParams;
                    layoutParams.leftMargin = (int) leftF;
                    layoutParams.topMargin = (int) topF;
                    // Fractions of the layout size. A left of 390 in a width of 1080 gives about
                    // 0.361.
                    this.relativeX = leftF / this.layoutWidth;
                    this.relativeY = topF / this.layoutHeight;
                    if (this.decorationEnabled) {
                        // Sent with the empty inputText reset above.
                        sendDecoration(type, imgUrl, this.inputText);
                        if (type == 1) {
                            // Type 1 keeps the prop fully transparent while the input popup, drawn
                            // with the same bitmap, sits on top. Any open activity dialog is
                            // closed first.
                            propView.setAlpha(0.0F);
                            DialogHelper dialog = activity.activeDialog;
                            if (dialog != null && dialog.isShowing()) {
                                activity.activeDialog.dismiss();
                            }
                            showInputPopup(imgUrl, type, bitmap);
                        } else {
                            propView.setAlpha(1.0F);
                        }
                        propView.setTouchEvent(new PropTouchListener(this, imgUrl, type, bitmap));
                    } else {
                        // Without decoration the view gets no touch handler.
                        propView.setTouchEvent(null);
                    }
                    // DelayedTask(this, 4) runs at once and then every 600 ms until a hide event
                    // cancels the timer.
                    this.timer.schedule(new DelayedTask(this, 4), 0L, 600L);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a popup the size of the prop, with the frame bitmap behind its edit field. Padding is
     * 11/170 of the width on the left and 50/170 on the right; at width 340 that is 22 and 100
     * pixels.
     */
    public final void showInputPopup(String confirmInitialStr, int type, Bitmap bitmap) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.layout_magic_prop_controller_show_input_popup, (ViewGroup) null);
        ResizingTextEditText resizingTextEditText = (ResizingTextEditText) inflate.findViewById(R.id.resizing_text_edit_text);
        resizingTextEditText.getLayoutParams().width = this.propWidth;
        resizingTextEditText.getLayoutParams().height = this.propHeight;
        resizingTextEditText.setImagePath(this.propWidth);
        resizingTextEditText.setBackground(new BitmapDrawable(bitmap));
        resizingTextEditText.setPadding((this.propWidth * 11) / 170, 0, (this.propWidth * 50) / 170, 0);
        resizingTextEditText.setText(this.inputText);
        // The cursor goes after the existing text.
        resizingTextEditText.setSelection(this.inputText.length());
        resizingTextEditText.setOnEditorActionListener(new EditorActionListener(this, resizingTextEditText));
        // Focusable so the edit field can take keyboard input. Outside touches are enabled and a
        // background drawable is set on the popup.
        this.popupWindow = new PopupWindow(inflate, this.propWidth, this.propHeight);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.PopupAnim_02f6);
        // A y offset of minus propHeight places the popup over the prop view rather than below it.
        this.popupWindow.showAsDropDown(this.propView, 0, -this.propHeight);
        // DispatchTask(this, field, 1) is posted 100 ms later, after the popup is shown.
        resizingTextEditText.postDelayed(new DispatchTask(this, resizingTextEditText, 1), 100L);
        // On dismiss, the edit field, the original image URL and the type go to
        // PropTextInputDismissListener.
        this.popupWindow.setOnDismissListener(new PropTextInputDismissListener(this, resizingTextEditText, confirmInitialStr, type));
    }

    /**
     * Posts the prop's image URL, type, relative position and text for this room. The sent type is
     * one more than the local type, so local 1 goes out as 2.
     */
    public final void sendDecoration(int type, String imgUrl, String text) {
        float x = this.relativeX;
        float y = this.relativeY;
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        taggedHolder.putStringParam("imgUrl", imgUrl);
        taggedHolder.putIntParam(type + 1, "type");
        ((HashMap) taggedHolder.primary).put("x", (double) x);
        ((HashMap) taggedHolder.primary).put("y", (double) y);
        taggedHolder.putStringParam("text", text);
        int roomId = this.roomId;
        taggedHolder.putIntParam(roomId, "roomId");
        taggedHolder.putStringParam("accessToken", this.loginInfo.getSessionId());
        HolaApiClient apiClient = HolaApiClient.getInstance();
        String format = String.format(Locale.ROOT, "yrooms/%d/add/decoration", Integer.valueOf(roomId));
        apiClient.getClass();
        String url = HolaApiClient.buildApiUrl(format);
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        new BaseHttpRequest(url, taggedHolder, responseParser, this.activity).requestMultipartPost(new com.google.firebase.LogOnlyCallback(6));
    }
}
