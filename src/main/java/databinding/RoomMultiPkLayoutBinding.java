/*
 * Hands the multi-anchor PK layout's views to LivePkViews, which holds them, and keeps only the
 * bookkeeping of a binding whose layout has no expressions. That bookkeeping is a dirty flag that
 * starts at -1, is set to 1 by invalidateAll and is cleared by executeBindings. The constructor
 * only forwards its views to LivePkViews; it sets no root tag and requests no rebind itself.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetix.R;

import binding.LivePkViews;

/**
 * Binding of room_multi_pk_layout (root tag "layout/room_multi_pk_layout_0"). The app's
 * DataBinderMapperImpl maps the views into slots through sViewsWithIds and hands them to the
 * constructor; slots 4, 7 and 12 are mapped but kept in no field.
 */
public class RoomMultiPkLayoutBinding extends LivePkViews {
    /**
     * The capacity of 35 matches the 35 ids put below. They take slots 1 to 35, and slot 0 is the
     * root, so a mapBindings call over this table needs numBindings of 36.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(35);

    static {
        // These slot numbers decide where mapBindings places each view in the array it returns.
        // The mapper's casts by slot must match this table: renumbering one id here without
        // changing the mapper hands a view of the wrong type to a constructor argument.
        sViewsWithIds.put(R.id.pk_time_layout, 1);
        sViewsWithIds.put(R.id.left_progress_bar, 2);
        sViewsWithIds.put(R.id.right_progress_bar, 3);
        sViewsWithIds.put(R.id.multi_pk_progress_mark, 4);
        sViewsWithIds.put(R.id.left_money_text, 5);
        sViewsWithIds.put(R.id.right_money_text, 6);
        sViewsWithIds.put(R.id.multi_pk_rank_row, 7);
        sViewsWithIds.put(R.id.first_rank_layout, 8);
        sViewsWithIds.put(R.id.second_rank_layout, 9);
        sViewsWithIds.put(R.id.first_rank_icon, 10);
        sViewsWithIds.put(R.id.first_money_text, 11);
        sViewsWithIds.put(R.id.multi_pk_first_room, 12);
        sViewsWithIds.put(R.id.third_rank_layout, 13);
        sViewsWithIds.put(R.id.second_rank_icon, 14);
        sViewsWithIds.put(R.id.pk_time_text, 15);
        sViewsWithIds.put(R.id.fourth_rank_layout, 16);
        sViewsWithIds.put(R.id.pk_status_text, 17);
        sViewsWithIds.put(R.id.multi_pk_bar, 18);
        sViewsWithIds.put(R.id.second_room_container, 19);
        sViewsWithIds.put(R.id.second_room_layout, 20);
        sViewsWithIds.put(R.id.third_rank_icon, 21);
        sViewsWithIds.put(R.id.second_name_text, 22);
        sViewsWithIds.put(R.id.third_room_container, 23);
        sViewsWithIds.put(R.id.second_money_text, 24);
        sViewsWithIds.put(R.id.third_room_layout, 25);
        sViewsWithIds.put(R.id.fourth_room_container, 26);
        sViewsWithIds.put(R.id.fourth_rank_icon, 27);
        sViewsWithIds.put(R.id.third_name_text, 28);
        sViewsWithIds.put(R.id.fourth_room_layout, 29);
        sViewsWithIds.put(R.id.third_money_text, 30);
        sViewsWithIds.put(R.id.other_rooms_layout, 31);
        sViewsWithIds.put(R.id.fourth_name_text, 32);
        sViewsWithIds.put(R.id.fourth_money_text, 33);
        sViewsWithIds.put(R.id.pk_start_layout, 34);
        sViewsWithIds.put(R.id.pk_start_animation, 35);
    }

    /**
     * -1 has every bit set, so hasPendingBindings reports true before the first executeBindings;
     * invalidateAll narrows the flag to 1.
     */
    public long mDirtyFlags = -1L;

    /**
     * The arguments are not in slot order. They are grouped by type: six image views, the
     * animation, two linear layouts, the constraint layout, twelve relative layouts, then thirteen
     * text views. The call to super passes them on in that same order.
     */
    public RoomMultiPkLayoutBinding(View root, ImageView firstRankIcon, ImageView secondRankIcon,
            ImageView thirdRankIcon, ImageView leftProgressBar, ImageView rightProgressBar,
            ImageView fourthRankIcon, LottieAnimationView pkStartAnimation,
            LinearLayout multiPkBar, LinearLayout otherRoomsLayout, ConstraintLayout rootLayout,
            RelativeLayout firstRankLayout, RelativeLayout secondRankLayout,
            RelativeLayout fourthRankLayout, RelativeLayout thirdRankLayout,
            RelativeLayout pkStartLayout, RelativeLayout thirdRoomContainer,
            RelativeLayout secondRoomContainer, RelativeLayout secondRoomLayout,
            RelativeLayout pkTimeLayout, RelativeLayout fourthRoomLayout,
            RelativeLayout thirdRoomLayout, RelativeLayout fourthRoomContainer,
            TextView firstMoneyText, TextView pkTimeText, TextView pkStatusText,
            TextView leftMoneyText, TextView rightMoneyText, TextView fourthNameText,
            TextView fourthMoneyText, TextView secondNameText, TextView secondMoneyText,
            TextView thirdNameText, TextView thirdMoneyText) {
        super(root, firstRankIcon, secondRankIcon, thirdRankIcon, leftProgressBar,
            rightProgressBar, fourthRankIcon, pkStartAnimation, multiPkBar, otherRoomsLayout,
            rootLayout, firstRankLayout, secondRankLayout, fourthRankLayout, thirdRankLayout,
            pkStartLayout, thirdRoomContainer, secondRoomContainer, secondRoomLayout, pkTimeLayout,
            fourthRoomLayout, thirdRoomLayout, fourthRoomContainer, firstMoneyText, pkTimeText,
            pkStatusText, leftMoneyText, rightMoneyText, fourthNameText, fourthMoneyText,
            secondNameText, secondMoneyText, thirdNameText, thirdMoneyText);
    }

    /** Exposes mapBindings to the mapper, which builds some bindings itself. */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        // Passes no component and no table of included layouts, so no included layout is bound
        // through this call.
        return mapBindings(null, root, numBindings, null, viewsWithIds);
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, as it is in hasPendingBindings
        // and executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it, so the flag stays at 1
        // until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, and again after each invalidateAll, until executeBindings
            // clears the flag.
            return mDirtyFlags != 0L;
        }
    }

    /** The layout declares no variables, so no variable id is accepted. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The views carry no expressions: executing only clears the dirty flags. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag to 0 is the whole pass: there is no view to update, so a rebind
            // costs only taking the lock.
            mDirtyFlags = 0L;
        }
    }
}
