/*
 * Touch handling for two fragments, chosen by mode. Mode 0 tracks a press on the live-show
 * fragment: a hold of more than a second without moving opens a VIP bubble sector menu, and a
 * short tap starts a timed task. Mode 1 records the vertical swipe direction on the live-show
 * fragment, and other modes pause and resume the hall room list's poster scroll. Timing and
 * position state live on the fragment, so the DOWN, MOVE and UP events of one gesture must all
 * reach the same fragment.
 */
package app.show.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.liveshow.fragment.BaseViewFragment;
import app.ralrolix.MenuIconLoader;

import app.volley.ImageLoader;
import com.elbetix.domain.VipPaoPaoInfo;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.rancemenuview.RalroLixButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mode 0、1：YJLiveShowFragment 的触摸处理；其余：HallFragment 的触摸处理。
 */
public final class ShowTouchListener implements View.OnTouchListener {

    /**
     * Modes 0 and 1 require the target to be a YJLiveShowFragment, and other values a
     * HallFragment; a mismatch throws ClassCastException on the first touch.
     */
    public final int mode;

    public final BaseViewFragment target;

    public ShowTouchListener(BaseViewFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * 长按弹出 VIP 气泡扇形菜单，短按抬起时触发计时任务。
     */
    private boolean onYJLiveShowFragmentTouch(View v, MotionEvent event) {
        YJLiveShowFragment fv = (YJLiveShowFragment) this.target;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN stores the time and position that MOVE measures against, and moves the menu
                // so its top-left corner sits 20 dp left of and above the finger.
                fv.lastTickMillis = System.currentTimeMillis();
                fv.downX = event.getX();
                fv.downY = event.getY();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fv.ralroLix
                        .getLayoutParams();
                params.leftMargin = (int) (fv.downX - AppUtils.dpToPx(fv.hostActivity, 20.0F));
                params.topMargin = (int) (fv.downY - AppUtils.dpToPx(fv.hostActivity, 20.0F));
                fv.ralroLix.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
                fv.isPkDialogShowing = false;
                // A release counts as a tap when the measured hold is at most 1000 ms and the menu
                // layout is visible; baseMillis is only set during MOVE, so a press with no MOVE
                // counts as 0 ms.
                if (fv.baseMillis <= 1000 && fv.menuLayout.isShown()) {
                    fv.liveActivity.joinCount++;
                    // With a nonzero PK seat count the task gets -1 and the current tag; otherwise
                    // it gets the activity's bubble index and an empty label.
                    if (fv.pkSeatCount != 0) {
                        fv.startTimedTask(1, -1, fv.currentTag);
                    } else {
                        fv.startTimedTask(1, fv.liveActivity.bubbleIndex, "");
                    }
                }

                // Reset so the next gesture starts from 0 ms.
                fv.baseMillis = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets from the DOWN point in pixels; the menu opens only while both stay under
                // 10, so a 12 px drift in x keeps it closed.
                fv.moveDeltaX = Math.abs(event.getX() - fv.downX);
                fv.moveDeltaY = Math.abs(event.getY() - fv.downY);
                fv.baseMillis = System.currentTimeMillis() - fv.lastTickMillis;
                String memberSp = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("VipPaopaoInfo", Context.MODE_PRIVATE).getString("VipPaopaoInfo", null);
                // Every MOVE re-reads the stored bubble config. The menu opens only in
                // systemUiMode 1, for a VIP level above 0, after more than 1000 ms held, and once
                // per gesture, because isPkDialogShowing is set before opening and cleared only on
                // UP.
                if (fv.liveActivity.systemUiMode == 1 && fv.moveDeltaX < 10 && fv.moveDeltaY < 10 && fv.baseMillis > 1000 && !fv.isPkDialogShowing && fv.liveActivity.vipLevel > 0) {
                    // With no stored config, loading is requested and this move returns without
                    // opening the menu.
                    if (TextUtils.isEmpty(memberSp)) {
                        fv.liveActivity.loadBubbleConfig();
                        return true;
                    }
                    // The parsed list is cached on the fragment the first time and reused
                    // afterward, so later changes to the stored JSON are not read again; a parse
                    // error keeps the entries added before it.
                    if (fv.memberList == null) {
                        fv.memberList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(memberSp);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entry = (JSONObject) jsonArray.get(i);
                                if (entry != null) {
                                    VipPaoPaoInfo info = new VipPaoPaoInfo();
                                    info.setId(entry.optInt("id"));
                                    info.setUncheckedUrl(entry.optString("uncheckedUrl"));
                                    info.setCheckedUrl(entry.optString("checkedUrl"));
                                    info.setBubbleUrl(entry.optString("bubbleUrl"));
                                    fv.memberList.add(info);
                                }
                            }
                        } catch (JSONException e) {
                            e.getMessage();
                        }
                    }
                    fv.isPkDialogShowing = true;
                    // 根据点击位置重新设置sectorMenu的角度范围
                    int touchX = (int) event.getRawX();
                    int touchY = (int) event.getRawY();
                    int width = fv.liveActivity.screenWidth;
                    int height = fv.liveActivity.screenHeight;
                    if (touchX < width / 3 && touchY < height / 2) {
                        // 左上角：270 - 359度
                        fv.ralroLix.startAngle = 270;
                        fv.ralroLix.endAngle = 359;
                    } else if (touchX < width / 3 && touchY >= height / 2) {
                        // 左下角：0 - 90度
                        fv.ralroLix.startAngle = 0;
                        fv.ralroLix.endAngle = 90;
                    } else if (touchX >= width / 3 && touchX <= width * 2 / 3 && touchY < height / 2) {
                        // 中上：210 - 329度
                        fv.ralroLix.startAngle = 210;
                        fv.ralroLix.endAngle = 329;
                    } else if (touchX >= width / 3 && touchX <= width * 2 / 3 && touchY >= height / 2) {
                        // 中下：30 - 150度
                        fv.ralroLix.startAngle = 30;
                        fv.ralroLix.endAngle = 150;
                    } else if (touchX > width * 2 / 3 && touchY < height / 2) {
                        // 右上角：180 - 270度
                        fv.ralroLix.startAngle = 180;
                        fv.ralroLix.endAngle = 270;
                    } else {
                        // 右下角：90 - 180度
                        fv.ralroLix.startAngle = 90;
                        fv.ralroLix.endAngle = 180;
                    }
                    fv.initRalroLix();
                    RalroLixButton menu = fv.ralroLix;
                    List<VipPaoPaoInfo> imgList = fv.memberList; //布局要展示的图片list集合
                    // The entry whose id equals pkSeatCount uses its checked image and every other
                    // entry uses its unchecked one.
                    int vipLevel = fv.pkSeatCount;
                    menu.loadedIconTags.clear();
                    for (int i = 0; i < imgList.size(); i++) {
                        VipPaoPaoInfo info = imgList.get(i);
                        String url = vipLevel != info.getId() ? info.getUncheckedUrl() : info.getCheckedUrl();
                        ImageView iconView = new ImageView(menu.getContext());
                        // Each icon view is tagged with its list position and loaded
                        // asynchronously through MenuIconLoader, after loadedIconTags has been
                        // cleared.
                        iconView.setTag(Integer.valueOf(i));
                        ImageLoader.getInstance(menu.getContext())
                                .displayImage(url, iconView, new MenuIconLoader(menu, iconView));
                    }
                    fv.ralroLix.open();
                }
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 记录按下位置，按纵向滑动方向设置标记。
     */
    private boolean onYJLiveShowFragmentTouch1(View v, MotionEvent event) {
        YJLiveShowFragment fv = (YJLiveShowFragment) this.target;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastTouchX stores the DOWN y coordinate, and lastTouchY stores a direction flag.
                fv.lastTouchX = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving down past touchSlop sets the flag to 0 and moving up past it sets 1;
                // smaller movement keeps the previous flag, which DOWN does not reset. With
                // touchSlop 8, moving from y 100 to 110 sets 0.
                if (event.getY() - fv.lastTouchX > fv.touchSlop) {
                    fv.lastTouchY = 0;
                } else if (fv.lastTouchX - event.getY() > fv.touchSlop) {
                    fv.lastTouchY = 1;
                }
                // isPkActive is set whenever the flag is 0, including a 0 left from an earlier
                // gesture, and nothing here clears it.
                if (fv.lastTouchY == 0) {
                    fv.isPkActive = true;
                }
        }
        // Returning false leaves the event to the view's normal handling.
        return false;
    }

    /**
     * 按下或移动时暂停自动滚动，抬起或取消时恢复。
     */
    private boolean onHallFragmentTouch(View v, MotionEvent event) {
        HallFragment hf = (HallFragment) this.target;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN and MOVE pause the poster scroll, and every branch returns false, so the
                // list still scrolls normally.
                hf.roomListView.pausePosterScroll();
                return false;
            case MotionEvent.ACTION_MOVE:
                hf.roomListView.pausePosterScroll();
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A hidden header keeps auto-scroll stopped after release or cancel.
                if (!hf.roomListView.headerHidden) {
                    hf.roomListView.resumePosterScroll();
                }
                return false;
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                return onYJLiveShowFragmentTouch(v, event);
            case 1:
                return onYJLiveShowFragmentTouch1(v, event);
            default:
                return onHallFragmentTouch(v, event);
        }
    }
}
