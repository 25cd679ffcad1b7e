/*
 * An image view that pans with one finger, zooms with two, and reacts to taps and long presses.
 * onTouchEvent tracks touchMode. In drag mode the view moves with layout() only along an axis
 * where the image is larger than the screen. In zoom mode setScale resizes the frame around its
 * center within the limits set by setImageBitmap and updates the overflow flags. A quick tap
 * finishes dragActivity and a held press opens its dialog, so setScreen_W, setScreen_H and
 * setmActivity are needed before touches arrive.
 */
package com.elbetix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.elbetix.R;
import com.elbetix.ui.activity.ImageDragActivity;

import app.telrafen.ui.ImageRestoreTask;

public class DragImageView extends ImageView {
    public ImageDragActivity dragActivity;
    /**
     * Raw screen coordinates of the last processed touch.
     */
    public int lastX;
    public int lastY;
    /**
     * Grab point inside the view at touch down: x is relative to the view, and y is raw y minus
     * the view's top; drag subtracts them to get the new left and top.
     */
    public int lastX_offset;
    public int lasty_offset;
    /**
     * Raw position at touch down, used to tell a tap or long press (under 5 px of movement) from a
     * drag.
     */
    public float x;
    public float y;
    public int screenWidth;
    public int screenHeight;
    /**
     * Bounds computed by the latest setScale step.
     */
    public int frameTop;
    public int frameLeft;
    public int frameRight;
    public int frameBottom;
    /**
     * Bounds from the first layout pass; -1 means none have been recorded yet.
     */
    public int originalTop = -1;
    public int originalBottom = -1;
    public int originalLeft = -1;
    public int originalRight = -1;
    public int touchMode = 1; // 触摸模式 空闲 1 拖动模式 2 缩放模式 3
    /**
     * Finger spacing at the last applied zoom step; currentLen divided by it gives the scale
     * ratio.
     */
    public float lastLen;
    public float currentLen;
    /**
     * Each flag is true only while the image covers the screen along that axis, and drag moves the
     * image only along such an axis.
     */
    public boolean isvertical_flag = false;// 图片垂直方向是否超过了屏幕
    public boolean ishorizontal_flag = false;// 图片水平方向是否超过了屏幕
    public ImageRestoreTask backa_Task;// 异步线程
    /**
     * Set by setScale when a shrink leaves the image inside the screen on both axes, and consumed
     * by the next ACTION_POINTER_UP.
     */
    public boolean need_back = false;//判断是否需要异步线程
    public void setScreen_H(int screenHeight) {
        this.screenHeight = screenHeight;
    }
    public void setScreen_W(int screenWidth) {
        this.screenWidth = screenWidth;
    }
    public void setmActivity(ImageDragActivity dragActivity) {
        this.dragActivity = dragActivity;
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (originalTop == -1) {
            originalTop = t;
            originalLeft = l;
            originalBottom = b;
            originalRight = r;
        }
    }

    /**
     * 设置图片的位置
     */
    public static void setFrame(DragImageView view, int l,
                                int t, int r, int b){
        view.setFrame(l, t, r, b);
    }

    public int bitmapWidth;
    public int maxScaleWidth;
    public int minScaleWidth;
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmapWidth = bm.getWidth();
        int h = bm.getHeight();
        maxScaleWidth = bitmapWidth * 3;
        minScaleWidth = bitmapWidth/2;

    }

    /**
     * Cleared once a second finger lands or the long-press dialog opens, so the same gesture
     * cannot also count as a tap.
     */
    public boolean isClick = true;//判断用户是事件为点击事件

    public long downTime;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        //按下判断
        int action = event.getAction() & (MotionEvent.ACTION_MASK); // 解决2点触摸
        switch (action) {
            case MotionEvent.ACTION_DOWN:// 主点按下
                // Every gesture starts in drag mode and as a possible tap, timed from this moment.
                touchMode = 2;// 拖动模式
                lastX = (int) event.getRawX();// / 获取触摸事件触摸位置的原始X坐标
                lastY = (int) event.getRawY();
                lastX_offset = (int) event.getX();
                lasty_offset = lastY - getTop();
                x = event.getRawX();
                y = event.getRawY();
                isClick = true;
                downTime = System.currentTimeMillis();//按下的时间
                break;
           //副点
            case MotionEvent.ACTION_POINTER_DOWN:
                isClick = false;
                // Zoom starts only when exactly two fingers are down, and the starting spacing
                // becomes the reference for ratios.
                if (event.getPointerCount() == 2) {// 第二个手指按下
                    touchMode = 3;// 缩放模式
                    lastLen = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2) {// 拖动模式
                    // Candidate bounds place the view so the grab point sits under the last
                    // recorded finger position.
                    int left = lastX - lastX_offset;
                    int right = lastX + getWidth() - lastX_offset;
                    int top = lastY - lasty_offset;
                    int bottom = getHeight() + lastY - lasty_offset;
                    // The horizontal clamp keeps the screen covered. For example, with screen 1080
                    // and width 1500, a left of 50 becomes 0, and a left of -600 (right 900)
                    // becomes -420 with right 1080. A narrower image keeps its horizontal place.
                    if (ishorizontal_flag) {
                        if (left >= 0) {
                            left = 0;
                            right = getWidth();
                        }
                        if (right <= screenWidth) {
                            right = screenWidth;
                            left = screenWidth - getWidth();
                        }
                    } else {
                        left = getLeft();
                        right = getRight();
                    }
                    if (isvertical_flag) {
                        if (top >= 0) {
                            top = 0;
                            bottom = getHeight();
                        }
                        if (bottom <= screenHeight) {
                            bottom = screenHeight;
                            top = screenHeight - getHeight();
                        }
                    } else {
                        top = getTop();
                        bottom = getBottom();
                    }
                    // Nothing moves unless the image overflows the screen on at least one axis.
                    if (ishorizontal_flag || isvertical_flag) {
                        layout(left, top, right, bottom);
                    }
                    lastX = (int) event.getRawX();//重新设置触摸的坐标
                    lastY = (int) event.getRawY();
                } else if (touchMode == 3) {// 缩放模式
                    currentLen = spacing(event);
                    // Steps under 5 px are ignored, and lastLen updates only when a step is
                    // applied, so slow pinches still add up; for example, spacing going from 300
                    // to 330 applies a ratio of 1.1.
                    if (Math.abs(currentLen - lastLen) > 5) {
                        setScale(currentLen / lastLen);
                        lastLen = currentLen;
                    }
                }
                float diffX = event.getRawX() - x;
                float diffY = event.getRawY() - y;
                //点击屏幕时间超过1秒，并且移动范围不大所触发的事件

                if (isClick && Math.abs(diffX) < 5 && Math.abs(diffY) < 5) {
                    long upTime = System.currentTimeMillis();
                    long time = (upTime - downTime)/1000;
                    if (time>=1){
                        //弹窗
                        ImageDragActivity activity = dragActivity;
                        activity.dialog = new Dialog(activity, R.style.DialogTheme_02f7);
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_drag_image_view_on_touch_event, null);
                        ((Button) view.findViewById(R.id.id_00a6)).setOnClickListener(activity);
                        ((ImageView) view.findViewById(R.id.id_02b6)).setOnClickListener(activity);
                        activity.dialog.setContentView(view);
                        activity.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        activity.dialog.getWindow().setGravity(Gravity.BOTTOM);
                        activity.dialog.getWindow().setWindowAnimations(R.style.WindowAnim_02eb);
                        activity.dialog.setCanceledOnTouchOutside(true);
                        activity.dialog.show();
                        isClick = false;
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
                // A release within 5 px and under one second finishes the activity; for example,
                // 800 ms gives 0.
                touchMode = 1;
                float upDiffX = event.getRawX() - x;
                float upDiffY = event.getRawY() - y;

                Log.i("tag","last_x = "+x+",last_y="+y+",event.getRawX()="+event.getRawX()+",event.getRawY()="+event.getRawY());

                if (isClick && Math.abs(upDiffX) < 5 && Math.abs(upDiffY) < 5) {
                    long upTime = System.currentTimeMillis();
                    long time = (upTime - downTime)/1000;
                 if (time<1){
                    dragActivity.finish();
                 }
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends zoom, and the remaining finger does not drag
                // until a new down event because the mode is now idle.
                touchMode = 1;
                // A pending restore runs once with the current bounds, and the flag is cleared.
                if (need_back) {
                    ImageRestoreTask task = new ImageRestoreTask(this, screenWidth, getWidth(), getHeight());
                    backa_Task = task;
                    task.left = getLeft();
                    task.top = getTop();
                    task.right = getRight();
                    task.bottom = getBottom();
                    backa_Task.execute(new Void[0]);
                    need_back = false;
                }
                break;
        }
        return true;
    }

    /**
     * 缩放处理
     */
    public void setScale(float temp) {
        // Each side moves a quarter of the size change, so ratio r changes the width by half of (r
        // - 1); for example, ratio 1.2 on width 1000 gives disX 50 and a new width of 1100.
        int disX = (int) (Math.abs(temp - 1) * getWidth()) / 4; // 原图放大的话，X轴要左移；图缩小的话X轴要右移
        int disY = (int) (Math.abs(temp - 1) * getHeight()) / 4; // 原图放大的话，Y轴要上移；图缩小的话y轴要下移

        // 放大
        if (temp > 1 && getWidth() <= maxScaleWidth) {
            frameLeft = getLeft() - disX;
            frameTop = getTop() - disY;
            frameRight = getRight() + disX;
            frameBottom = getBottom() + disY;
            setFrame(this, frameLeft, frameTop, frameRight,
                    frameBottom);
            if (frameTop <= 0 && frameBottom >= screenHeight) {
                isvertical_flag = true;
            } else {
                isvertical_flag = false;
            }
            if (frameLeft <= 0 && frameRight >= screenWidth) {
                ishorizontal_flag = true;
            } else {
                ishorizontal_flag = false;
            }
        }

        // 缩小
        else if (temp < 1 && getWidth() >= minScaleWidth) {
            frameLeft = getLeft() + disX;
            frameTop = getTop() + disY;
            frameRight = getRight() - disX;
            frameBottom = getBottom() - disY;

            // If the image still covers the screen vertically and a shrink would open a gap at the
            // top, top stays at 0 and the whole change is taken from the bottom. If that uncovers
            // the bottom, bottom is pinned to the screen and vertical overflow ends. The next
            // block handles a gap at the bottom the same way, and the two after it handle left and
            // right.
            if (isvertical_flag) {
                if (frameTop > 0) {
                    frameTop = 0;
                    frameBottom = getBottom() - disY * 2;
                    if (frameBottom < screenHeight) {
                        frameBottom = screenHeight;
                        isvertical_flag = false;
                    }
                }
            }
            if (isvertical_flag) {
                if (frameBottom < screenHeight) {
                    frameBottom = screenHeight;
                    frameTop = getTop() + disY * 2;
                    if (frameTop > 0) {
                        frameTop = 0;
                        isvertical_flag = false;
                    }
                }
            }
            if (ishorizontal_flag) {
                if (frameLeft >= 0) {
                    frameLeft = 0;
                    frameRight = getRight() - disX * 2;
                    if (frameRight <= screenWidth) {
                        frameRight = screenWidth;
                        ishorizontal_flag = false;
                    }
                }
            }
            if (ishorizontal_flag) {
                if (frameRight <= screenWidth) {
                    frameRight = screenWidth;
                    frameLeft = getLeft() + disX * 2;
                    if (frameLeft >= 0) {
                        frameLeft = 0;
                        ishorizontal_flag = false;
                    }
                }
            }

            // Once neither axis overflows, need_back requests a restore on the next finger lift.
            if (!isvertical_flag && !ishorizontal_flag){
                setFrame(this, frameLeft, frameTop, frameRight,
                        frameBottom);
                need_back = true;
            }else{
                setFrame(this, frameLeft, frameTop, frameRight,
                        frameBottom);
            }


        }



    }

    /**
     * 两触点距离
     */
    public static float spacing(MotionEvent event) {
        // Distance between the first two pointers, for example 5 for (0,0) and (3,4); the event
        // must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

}
