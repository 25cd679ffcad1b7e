package app.live.tasks;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches on the anchor's magic prop once the prop has moved with the finger: when the finger
 * lifts, the prop's place (as a fraction of the screen area) is sent with its picture and text;
 * a tap without moving on a text prop (type 1) opens its text editor instead.
 */
public final class PropTouchListener implements View.OnTouchListener {
    public final MagicPropController controller;
    public final String imgUrl;
    public final int type;
    public final Bitmap bitmap;
    private float downX;
    private float downY;

    public PropTouchListener(MagicPropController controller, String imgUrl, int type, Bitmap bitmap) {
        this.controller = controller;
        this.imgUrl = imgUrl;
        this.type = type;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP: {
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                boolean tapped = Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop;
                if (tapped && type == 1) {
                    controller.showInputPopup(imgUrl, type, bitmap);
                    return true;
                }
                View parent = (View) v.getParent();
                if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
                    controller.relativeX = (float) v.getLeft() / parent.getWidth();
                    controller.relativeY = (float) v.getTop() / parent.getHeight();
                }
                controller.sendDecoration(type, imgUrl, controller.inputText);
                return true;
            }
            default:
                return true;
        }
    }
}
