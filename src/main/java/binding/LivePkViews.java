/*
 * Holds direct references to the views of one inflated PK layout, so callers reach them without
 * looking anything up. The subclass produced by the data binding mapper finds the views and passes
 * them to the constructor, which stores each one in a final field. No binding variables are
 * declared, so the class only gives access to views and binds no data.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of room_multi_pk_layout, the strip of a PK between two to four rooms, as ValdaNiaPanel
 * uses it: the progress bars and money of both sides, the rank slot of each room, the timer and the
 * start animation. The mapper builds databinding.RoomMultiPkLayoutBinding, which extends this class.
 */
public abstract class LivePkViews extends ViewDataBinding {
    /**
     * These fields are final and set only by the constructor, so a binding always points at the
     * views of its own inflated root and can never be re-pointed to other views.
     */
    public final ImageView firstRankIcon;
    public final ImageView secondRankIcon;
    public final ImageView thirdRankIcon;
    public final ImageView leftProgressBar;
    public final ImageView rightProgressBar;
    public final ImageView fourthRankIcon;
    public final LottieAnimationView pkStartAnimation;
    public final LinearLayout multiPkBar;
    public final LinearLayout otherRoomsLayout;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout firstRankLayout;
    public final RelativeLayout secondRankLayout;
    public final RelativeLayout fourthRankLayout;
    public final RelativeLayout thirdRankLayout;
    public final RelativeLayout pkStartLayout;
    public final RelativeLayout thirdRoomContainer;
    public final RelativeLayout secondRoomContainer;
    public final RelativeLayout secondRoomLayout;
    public final RelativeLayout pkTimeLayout;
    public final RelativeLayout fourthRoomLayout;
    public final RelativeLayout thirdRoomLayout;
    public final RelativeLayout fourthRoomContainer;
    public final TextView firstMoneyText;
    public final TextView pkTimeText;
    public final TextView pkStatusText;
    public final TextView leftMoneyText;
    public final TextView rightMoneyText;
    public final TextView fourthNameText;
    public final TextView fourthMoneyText;
    public final TextView secondNameText;
    public final TextView secondMoneyText;
    public final TextView thirdNameText;
    public final TextView thirdMoneyText;

    /**
     * Every argument is assigned by position, and many of them share a type, so two swapped
     * ImageView, RelativeLayout or TextView arguments would still compile but connect the wrong
     * views. The argument order here must match the order in which the generated subclass passes
     * them.
     */
    protected LivePkViews(View root, ImageView firstRankIcon, ImageView secondRankIcon,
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
        // The cast to Object chooses the ViewDataBinding constructor that takes an Object binding
        // component instead of the DataBindingComponent one; passing a bare null would be
        // ambiguous between the two. A binding component of null means no custom binding adapters
        // are supplied. A local field count of 0 means no observable variables are tracked, so no
        // change listeners are registered.
        super((Object) null, root, 0);
        this.firstRankIcon = firstRankIcon;
        this.secondRankIcon = secondRankIcon;
        this.thirdRankIcon = thirdRankIcon;
        this.leftProgressBar = leftProgressBar;
        this.rightProgressBar = rightProgressBar;
        this.fourthRankIcon = fourthRankIcon;
        this.pkStartAnimation = pkStartAnimation;
        this.multiPkBar = multiPkBar;
        this.otherRoomsLayout = otherRoomsLayout;
        this.rootLayout = rootLayout;
        this.firstRankLayout = firstRankLayout;
        this.secondRankLayout = secondRankLayout;
        this.fourthRankLayout = fourthRankLayout;
        this.thirdRankLayout = thirdRankLayout;
        this.pkStartLayout = pkStartLayout;
        this.thirdRoomContainer = thirdRoomContainer;
        this.secondRoomContainer = secondRoomContainer;
        this.secondRoomLayout = secondRoomLayout;
        this.pkTimeLayout = pkTimeLayout;
        this.fourthRoomLayout = fourthRoomLayout;
        this.thirdRoomLayout = thirdRoomLayout;
        this.fourthRoomContainer = fourthRoomContainer;
        this.firstMoneyText = firstMoneyText;
        this.pkTimeText = pkTimeText;
        this.pkStatusText = pkStatusText;
        this.leftMoneyText = leftMoneyText;
        this.rightMoneyText = rightMoneyText;
        this.fourthNameText = fourthNameText;
        this.fourthMoneyText = fourthMoneyText;
        this.secondNameText = secondNameText;
        this.secondMoneyText = secondMoneyText;
        this.thirdNameText = thirdNameText;
        this.thirdMoneyText = thirdMoneyText;
    }
}
