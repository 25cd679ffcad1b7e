package com.elbetix.view.rancemenuview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ralrolix.FloatHolder;
import app.ralrolix.FloatOffset;
import app.ralrolix.MenuAnimationListener;
import app.ralrolix.MenuOverlayView;
import app.ralrolix.OnMenuItemClickListener;
import app.ralrolix.RemoveViewListener;
import app.ralrolix.SectorItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sector menu of the live room (chat bubble choice). The button sits under the finger; open()
 * lays a full-window MenuOverlayView over the screen and fans the items out from the main item
 * along the arc from startAngle to endAngle (degrees, counter-clockwise from the right, y up).
 * Touching an item and lifting on it reports it to itemClickListener and folds the menu back.
 */
public class RalroLixButton extends View {

    /** Items besides the main one; their icons are loaded into items 1..ITEM_COUNT. */
    private static final int ITEM_COUNT = 4;

    /** Item 0 is the main item on the button; items 1.. fan out. */
    public final ArrayList<SectorItem> items = new ArrayList<>();
    public final HashMap<SectorItem, RectF> itemRects = new HashMap<>();
    /** Tags (indexes) of the item icons loaded so far; a full set redraws the overlay. */
    public final ArrayList<Integer> loadedIconTags = new ArrayList<>();

    public MenuOverlayView overlay;
    public boolean overlayAttached;
    public boolean isExpanded;
    public boolean isAnimating;
    public boolean touchStarted;
    /** The main item takes the icon of the item chosen. */
    public boolean updateMainItem = true;

    /** The button, in window coordinates, and the margin of the main item inside it. */
    public final RectF buttonRect = new RectF();
    public int buttonInset;
    public int itemSize;
    public final PointF touchPoint = new PointF();
    public int startAngle = 0;
    public int endAngle = 90;

    public long animDuration = 300L;
    /** Shorter fold animations leave the reset to the state listener. */
    public long minDuration = 0L;
    public int clickInterval = 300;
    public int maskColor = Color.argb(0x66, 0, 0, 0);
    public final FloatHolder progressHolder = new FloatHolder();

    public boolean blurEnabled;
    public float blurRadius = 10f;
    public final View blurView;
    public ObjectAnimator blurAnimator;
    public RemoveViewListener blurRemoveListener;

    public OnMenuItemClickListener itemClickListener;
    public Object stateListener;

    private final int buttonSize;
    private final float radius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator expandAnimator;

    public RalroLixButton(Context context) {
        this(context, null);
    }

    public RalroLixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        buttonSize = Math.round(40f * density);
        itemSize = Math.round(44f * density);
        radius = 80f * density;
        blurView = new View(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        borderPaint.setColor(Color.WHITE);
        for (int i = 0; i <= ITEM_COUNT; i++) {
            SectorItem item = new SectorItem();
            items.add(item);
            itemRects.put(item, new RectF());
        }
    }

    public static SectorItem getMainItem(RalroLixButton button) {
        return button.items.get(0);
    }

    public static boolean isPointInRect(PointF point, RectF rect) {
        return rect.contains(point.x, point.y);
    }

    /** Opens the menu around the button's present place. */
    public void open() {
        if (isAnimating || isExpanded) {
            return;
        }
        setVisibility(VISIBLE);
        int[] location = new int[2];
        getLocationInWindow(location);
        buttonRect.set(location[0], location[1], location[0] + buttonSize, location[1] + buttonSize);
        for (RectF rect : itemRects.values()) {
            rect.setEmpty();
        }
        startAnimation(0f, 1f, 0);
    }

    /** Folds the items back onto the button and takes the overlay away at the end. */
    public void collapse() {
        if (isAnimating || !isExpanded) {
            return;
        }
        startAnimation(progressHolder.value, 0f, 1);
    }

    private void startAnimation(float from, float to, int kind) {
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        expandAnimator = ValueAnimator.ofFloat(from, to);
        expandAnimator.setDuration(animDuration);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        expandAnimator.addListener(new MenuAnimationListener(this, kind));
        expandAnimator.addListener(new MenuAnimationListener(this, 2));
        expandAnimator.start();
    }

    /** Places every fanned item at its share of the arc, progress times the radius away. */
    private void applyProgress(float progress) {
        progressHolder.value = progress;
        if (overlay == null || overlay.matrices == null) {
            return;
        }
        int count = items.size() - 1;
        for (int i = 1; i < items.size(); i++) {
            float fraction = count > 1 ? (i - 1) / (float) (count - 1) : 0.5f;
            double angle = Math.toRadians(startAngle + (endAngle - startAngle) * fraction);
            FloatOffset offset = (FloatOffset) overlay.offsets.get(items.get(i));
            if (offset == null) {
                offset = new FloatOffset();
                overlay.offsets.put(items.get(i), offset);
            }
            offset.x = (float) (radius * progress * Math.cos(angle));
            offset.y = (float) (radius * progress * Math.sin(angle));
            if (i < overlay.matrices.length) {
                Matrix matrix = overlay.matrices[i];
                matrix.reset();
                matrix.postScale(progress, progress, overlay.hitRect.centerX(), overlay.hitRect.centerY());
                matrix.postTranslate(offset.x, -offset.y);
            }
        }
        overlay.invalidate();
    }

    /** Takes the overlay off the window and puts the items back on the button. */
    public static void resetMenu(RalroLixButton button) {
        if (button.overlay != null && button.overlayAttached) {
            ViewGroup parent = (ViewGroup) button.overlay.getParent();
            if (parent != null) {
                parent.removeView(button.overlay);
            }
        }
        button.overlayAttached = false;
        button.progressHolder.value = 0f;
        if (button.overlay != null && button.overlay.offsets != null) {
            button.overlay.offsets.clear();
        }
        for (SectorItem item : button.items) {
            item.checked = false;
        }
    }

    /** Shows an item pressed (drawn with a ring) or not; index -1 touches none. */
    public void setItemPressed(int index, boolean pressed) {
        if (index >= 0 && index < items.size()) {
            items.get(index).checked = pressed;
            if (overlay != null) {
                overlay.invalidate();
            }
        }
    }

    /** While the finger moves, the item stays pressed only as long as the finger is on it. */
    public void onItemMove(RectF rect, int index) {
        setItemPressed(index, isPointInRect(touchPoint, rect));
    }

    /** Draws one item: its icon in its rect, or a plain disc, with a ring while pressed. */
    public void drawItem(Canvas canvas, Paint paint, SectorItem item) {
        RectF rect = itemRects.get(item);
        if (rect == null || rect.isEmpty()) {
            return;
        }
        if (item.icon != null) {
            Rect bounds = new Rect();
            rect.round(bounds);
            item.icon.setBounds(bounds);
            item.icon.draw(canvas);
        } else {
            paint.setColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
            canvas.drawOval(rect, paint);
        }
        if (item.checked) {
            canvas.drawOval(rect, borderPaint);
        }
    }
}
