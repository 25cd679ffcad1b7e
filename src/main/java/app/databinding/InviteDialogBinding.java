/*
 * Holds the views of one inflated PK invite layout so callers reach them as fields instead of
 * looking each one up. It is filled once by its constructor and then only hands the views out; it
 * has no other state and does no work of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of pk_invite_dialog_layout, the PK invite an anchor receives (ValdaNiaDialog6): up to
 * four inviting anchors with avatar, name and agree background, the 5 / 10 minute choice and the
 * accept and reject buttons. ValdaNiaDialogManager builds it from the required views.
 */
public final class InviteDialogBinding implements ViewBinding {
    /**
     * Kept private, so getRoot is the only way to reach the root layout.
     */
    private final LinearLayout rootView;
    /**
     * Per slot One to Four, each avatar ImageView is paired with the TextView declared right after
     * it.
     */
    public final ImageView ivAnchorAvatarFour;
    public final TextView ivAnchorAvatarFourTxt;
    public final ImageView ivAnchorAvatarOne;
    public final TextView ivAnchorAvatarOneTxt;
    public final ImageView ivAnchorAvatarThree;
    public final TextView ivAnchorAvatarThreeTxt;
    public final ImageView ivAnchorAvatarTwo;
    public final TextView ivAnchorAvatarTwoTxt;
    /**
     * Background layout for each slot's avatar, one per slot.
     */
    public final LinearLayout llAnchorAvatarBgFour;
    public final LinearLayout llAnchorAvatarBgOne;
    public final LinearLayout llAnchorAvatarBgThree;
    public final LinearLayout llAnchorAvatarBgTwo;
    /**
     * Whole row of each slot.
     */
    public final LinearLayout anchorItemFour;
    public final LinearLayout anchorItemOne;
    public final LinearLayout anchorItemThree;
    public final LinearLayout anchorItemTwo;
    public final TextView tvAccept;
    public final TextView tvInviteTip;
    public final TextView tvReject;
    /**
     * The 10 and 5 minute choices.
     */
    public final TextView tvTime10;
    public final TextView tvTime5;

    /**
     * Arguments are positional and many share a type, so swapping two of the same type still
     * compiles but wires the wrong view; each group comes in the order Four, One, Three, Two.
     */
    public InviteDialogBinding(LinearLayout rootView, ImageView ivAnchorAvatarFour,
            TextView ivAnchorAvatarFourTxt, ImageView ivAnchorAvatarOne,
            TextView ivAnchorAvatarOneTxt, ImageView ivAnchorAvatarThree,
            TextView ivAnchorAvatarThreeTxt, ImageView ivAnchorAvatarTwo,
            TextView ivAnchorAvatarTwoTxt, LinearLayout llAnchorAvatarBgFour,
            LinearLayout llAnchorAvatarBgOne, LinearLayout llAnchorAvatarBgThree,
            LinearLayout llAnchorAvatarBgTwo, LinearLayout anchorItemFour,
            LinearLayout anchorItemOne, LinearLayout anchorItemThree, LinearLayout anchorItemTwo,
            TextView tvAccept, TextView tvInviteTip, TextView tvReject, TextView tvTime10,
            TextView tvTime5) {
        // Each argument is stored as given with no check, so a null view shows up only when a
        // caller uses that field.
        this.rootView = rootView;
        this.ivAnchorAvatarFour = ivAnchorAvatarFour;
        this.ivAnchorAvatarFourTxt = ivAnchorAvatarFourTxt;
        this.ivAnchorAvatarOne = ivAnchorAvatarOne;
        this.ivAnchorAvatarOneTxt = ivAnchorAvatarOneTxt;
        this.ivAnchorAvatarThree = ivAnchorAvatarThree;
        this.ivAnchorAvatarThreeTxt = ivAnchorAvatarThreeTxt;
        this.ivAnchorAvatarTwo = ivAnchorAvatarTwo;
        this.ivAnchorAvatarTwoTxt = ivAnchorAvatarTwoTxt;
        this.llAnchorAvatarBgFour = llAnchorAvatarBgFour;
        this.llAnchorAvatarBgOne = llAnchorAvatarBgOne;
        this.llAnchorAvatarBgThree = llAnchorAvatarBgThree;
        this.llAnchorAvatarBgTwo = llAnchorAvatarBgTwo;
        this.anchorItemFour = anchorItemFour;
        this.anchorItemOne = anchorItemOne;
        this.anchorItemThree = anchorItemThree;
        this.anchorItemTwo = anchorItemTwo;
        this.tvAccept = tvAccept;
        this.tvInviteTip = tvInviteTip;
        this.tvReject = tvReject;
        this.tvTime10 = tvTime10;
        this.tvTime5 = tvTime5;
    }

    /**
     * Implements the ViewBinding accessor and returns the same root layout on every call.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
