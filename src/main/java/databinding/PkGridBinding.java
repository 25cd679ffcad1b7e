/*
 * Looks up every view of the invite dialog once, when the binding is built, and keeps it in a
 * public final field for the dialog to fill. A binding is made either through inflate, which
 * inflates the layout and then calls bind, or through bind on a view that is already inflated. The
 * constructor throws at once if any of the eighteen ids is absent, so the fields are never null
 * afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elbetix.R;

/**
 * View binding of dialog_invite_pk, the PK invite an anchor has sent (InvitePkDialog): up to four
 * invited anchors, each with avatar, name and agree background, the title and the operate button.
 */
public final class PkGridBinding implements ViewBinding {
    /**
     * Returned by getRoot; because of the cast in bind, the layout's root must be a LinearLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout llAnchorOne;
    public final LinearLayout llAnchorTwo;
    public final LinearLayout llAnchorThree;
    public final LinearLayout llAnchorFour;
    public final ImageView ivAnchorAvatarOne;
    public final ImageView ivAnchorAvatarTwo;
    public final ImageView ivAnchorAvatarThree;
    public final ImageView ivAnchorAvatarFour;
    /**
     * Despite the iv prefix, these four fields are TextViews, not ImageViews.
     */
    public final TextView ivAnchorAvatarOneTxt;
    public final TextView ivAnchorAvatarTwoTxt;
    public final TextView ivAnchorAvatarThreeTxt;
    public final TextView ivAnchorAvatarFourTxt;
    public final LinearLayout llAnchorAvatarBgOne;
    public final LinearLayout llAnchorAvatarBgTwo;
    public final LinearLayout llAnchorAvatarBgThree;
    public final LinearLayout llAnchorAvatarBgFour;
    public final TextView tvInviteTitle;
    public final TextView tvOperate;

    private PkGridBinding(LinearLayout rootView) {
        this.rootView = rootView;
        llAnchorOne = required(rootView, R.id.ll_anchor_one);
        llAnchorTwo = required(rootView, R.id.ll_anchor_two);
        llAnchorThree = required(rootView, R.id.ll_anchor_three);
        llAnchorFour = required(rootView, R.id.ll_anchor_four);
        ivAnchorAvatarOne = required(rootView, R.id.iv_anchor_avatar_one);
        ivAnchorAvatarTwo = required(rootView, R.id.iv_anchor_avatar_two);
        ivAnchorAvatarThree = required(rootView, R.id.iv_anchor_avatar_three);
        ivAnchorAvatarFour = required(rootView, R.id.iv_anchor_avatar_four);
        ivAnchorAvatarOneTxt = required(rootView, R.id.iv_anchor_avatar_one_txt);
        ivAnchorAvatarTwoTxt = required(rootView, R.id.iv_anchor_avatar_two_txt);
        ivAnchorAvatarThreeTxt = required(rootView, R.id.iv_anchor_avatar_three_txt);
        ivAnchorAvatarFourTxt = required(rootView, R.id.iv_anchor_avatar_four_txt);
        llAnchorAvatarBgOne = required(rootView, R.id.ll_anchor_avatar_bg_one);
        llAnchorAvatarBgTwo = required(rootView, R.id.ll_anchor_avatar_bg_two);
        llAnchorAvatarBgThree = required(rootView, R.id.ll_anchor_avatar_bg_three);
        llAnchorAvatarBgFour = required(rootView, R.id.ll_anchor_avatar_bg_four);
        tvInviteTitle = required(rootView, R.id.tv_invite_title);
        // This is the only id here written in camel case rather than with underscores.
        tvOperate = required(rootView, R.id.tvOperate);
    }

    /** Throws, naming the id, when the layout lacks a view the binding needs. */
    private static <T extends View> T required(View root, int id) {
        // findViewById searches the root and all of its descendants, so views nested at any depth
        // are found.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives a name of the form package:id/entry, so the message names the
            // missing view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PkGridBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static PkGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the root still takes its
        // layout params from a non-null parent; the view is then added by hand. If attachToParent
        // is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.dialog_invite_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PkGridBinding bind(View rootView) {
        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new PkGridBinding((LinearLayout) rootView);
    }
}
