/*
 * Gathers the views of the team PK invite dialog into final fields, so callers reach each avatar,
 * name, row layout and button without looking it up again; getRoot hands back the outer
 * LinearLayout that the dialog shows as its content. The constructor only stores what it is given
 * and checks nothing, so every view must already be found before the binding is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of pk_invite_dialog_5, the team PK invite (ValdaNiaTeamInviteDialog): the anchors of both
 * teams and the invitee, each with avatar and name, and the operate buttons. ValdaNiaDialogManager
 * builds it from the required views.
 */
public final class InviteDialogBinding implements ViewBinding {
    /**
     * Private; callers reach the outer layout only through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * The person views share a prefix across avatar, row layout and name (first, second, third,
     * slot, otherSlot, invitee), so firstAvatar, firstLayout and firstName all belong to one
     * person.
     */
    public final ImageView firstAvatar;
    public final ImageView secondAvatar;
    public final ImageView thirdAvatar;
    public final ImageView slotAvatar;
    public final ImageView otherSlotAvatar;
    public final ImageView inviteeAvatar;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout slotLayout;
    public final LinearLayout otherSlotLayout;
    public final LinearLayout inviteeLayout;
    /**
     * Row holding primaryButton and secondaryButton, kept apart from the person rows.
     */
    public final LinearLayout operateLayout;
    public final TextView firstName;
    public final TextView secondName;
    public final TextView thirdName;
    public final TextView slotName;
    public final TextView otherSlotName;
    public final TextView inviteeName;
    public final TextView primaryButton;
    public final TextView secondaryButton;

    /**
     * Arguments are stored one to one in declaration order; passing two views of the same type in
     * swapped order still compiles but binds the wrong view.
     */
    public InviteDialogBinding(LinearLayout rootView, ImageView firstAvatar,
            ImageView secondAvatar, ImageView thirdAvatar, ImageView slotAvatar,
            ImageView otherSlotAvatar, ImageView inviteeAvatar, LinearLayout firstLayout,
            LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout slotLayout,
            LinearLayout otherSlotLayout, LinearLayout inviteeLayout, LinearLayout operateLayout,
            TextView firstName, TextView secondName, TextView thirdName, TextView slotName,
            TextView otherSlotName, TextView inviteeName, TextView primaryButton,
            TextView secondaryButton) {
        this.rootView = rootView;
        this.firstAvatar = firstAvatar;
        this.secondAvatar = secondAvatar;
        this.thirdAvatar = thirdAvatar;
        this.slotAvatar = slotAvatar;
        this.otherSlotAvatar = otherSlotAvatar;
        this.inviteeAvatar = inviteeAvatar;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.slotLayout = slotLayout;
        this.otherSlotLayout = otherSlotLayout;
        this.inviteeLayout = inviteeLayout;
        this.operateLayout = operateLayout;
        this.firstName = firstName;
        this.secondName = secondName;
        this.thirdName = thirdName;
        this.slotName = slotName;
        this.otherSlotName = otherSlotName;
        this.inviteeName = inviteeName;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
