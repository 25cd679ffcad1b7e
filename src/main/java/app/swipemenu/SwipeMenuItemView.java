package app.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A list row with a menu under it: dragging the row sideways (the list forwards the gesture to
 * onSwipe) slides the content away and uncovers the menu buttons; a release past half the menu
 * width opens it, otherwise it closes again. Direction 1 opens to the left (menu at the right
 * edge), -1 to the right for right-to-left layouts.
 */
public final class SwipeMenuItemView extends FrameLayout {

    private static final long ANIMATION_DURATION = 200L;

    public final View contentView;
    private final LinearLayout menuView;
    private int position;
    private int swipeDirection = 1;
    private boolean open;
    private float downX;
    private float startOffset;
    private float offset;
    private ValueAnimator animator;

    public SwipeMenuItemView(Context context, View contentView, LinearLayout menuView) {
        super(context);
        this.contentView = contentView;
        this.menuView = menuView;
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuView.setVisibility(INVISIBLE);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSwipeDirection(int direction) {
        if (direction != swipeDirection) {
            swipeDirection = direction;
            ((FrameLayout.LayoutParams) menuView.getLayoutParams()).gravity =
                    (direction < 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
            menuView.requestLayout();
        }
    }

    /** Rows without menu buttons cannot be swiped. */
    public boolean getSwipEnable() {
        return menuView.getChildCount() > 0;
    }

    public boolean isOpen() {
        return open;
    }

    public View getMenuView() {
        return menuView;
    }

    private int menuWidth() {
        return menuView.getWidth();
    }

    /** Follows one event of a sideways drag handed on by the list. */
    public void onSwipe(MotionEvent event) {
        if (!getSwipEnable()) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                downX = event.getX();
                startOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                float dragged = (downX - event.getX()) * swipeDirection;
                setOffset(Math.max(0, Math.min(startOffset + dragged, menuWidth())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset > menuWidth() / 2f) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
            default:
                break;
        }
    }

    private void setOffset(float value) {
        offset = value;
        contentView.setTranslationX(-value * swipeDirection);
        menuView.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
    }

    public void openMenu() {
        open = true;
        animateTo(menuWidth());
    }

    public void closeMenu() {
        open = false;
        animateTo(0);
    }

    /** Closes at once, without the slide (rows being reused). */
    public void closeMenuNow() {
        cancelAnimation();
        open = false;
        setOffset(0);
    }

    private void animateTo(float target) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
