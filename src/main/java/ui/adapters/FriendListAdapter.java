/*
 * Binds a list of FriendInfo entries to rows showing avatar, level images, gender, name, a live
 * animation and, in manage mode, a follow-relation icon. getView recycles rows through a
 * FriendViewHolder kept in the row's tag and wires the row, its container and, in manage mode, the
 * relation icon to one shared clickListener. When a follow request finishes, FollowRequestCallback
 * passes the parsed response to onFollowResult. onFollowResult reads the action and index fields,
 * so they must still describe that request when the response arrives; it then updates or removes
 * the entry and refreshes the list.
 */
package ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.domain.FriendInfo;
import com.elbetix.mycard.activity.FollowAndFansActivity;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.click.ClickHandler;
import app.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关注列表，粉丝列表的适配器
 */
public final class FriendListAdapter extends BaseAdapter {
    /**
     * Context used to inflate each row layout.
     */
    public FollowAndFansActivity activity;
    public boolean manageMode;
    /**
     * When true, a successful unfollow removes the entry at index from friends instead of storing
     * its new relation.
     */
    public boolean removeOnChange;
    public GlideImageLoader imageLoader;
    public ClickHandler clickListener;
    public ArrayList friends;
    /**
     * 1 for follow, 2 for unfollow; any other value leaves the relation unchanged, though the list
     * is still refreshed.
     */
    public int action;
    /**
     * Position in friends of the entry the pending request targets; onFollowResult reads and
     * removes this entry, not the position argument.
     */
    public int index;
    /**
     * Cleared by FollowRequestCallback and again by onFollowResult when a non-null response
     * arrives.
     */
    public boolean pending;

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder viewHolder;
        View view = convertView;
        ClickHandler clickListener = this.clickListener;
        GlideImageLoader imageLoader = this.imageLoader;
        // Only a new row is inflated and has its children looked up; a recycled row reuses the
        // FriendViewHolder stored in its tag.
        if(view == null) {
            viewHolder = new FriendViewHolder();
            view = View.inflate(activity, R.layout.friend_list_cell, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.photo);
            viewHolder.name = (TextView) view.findViewById(R.id.user_nickname);
            viewHolder.gender = (ImageView) view.findViewById(R.id.user_gender);
            viewHolder.anchorLevel = (ImageView) view.findViewById(R.id.user_emcee_level);//主播等级
            viewHolder.userLevel = (ImageView) view.findViewById(R.id.user_user_level);//用户等级
            viewHolder.relationIcon = (ImageView) view.findViewById(R.id.photo_relation);
            viewHolder.container = (RelativeLayout) view.findViewById(R.id.friend_layout);
            viewHolder.liveAnimation = (LottieAnimationView) view.findViewById(R.id.live_animation);//直播点面
            view.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) view.getTag();
        }
        FriendInfo friend = (FriendInfo) friends.get(position);
        // 设置头像
        imageLoader.loadUrl(friend.getAvatar(), viewHolder.avatar);
        // 设置主播等级
        imageLoader.loadImage(friend.getAnchorLevelUrl(), viewHolder.anchorLevel);
        // 设置用户等级
        imageLoader.loadImage(friend.getUserLevelUrl(), viewHolder.userLevel);
        // 直播点面
        if (friend.getLiveStatus()==1) {
            // Live status 1 plays the living animation in an endless loop; the else branch hides
            // and cancels it, so a recycled row stops the previous friend's animation.
            viewHolder.liveAnimation.setVisibility(View.VISIBLE);
            // 播放动画
            viewHolder.liveAnimation.setAnimation(R.raw.living);
            viewHolder.liveAnimation.setRepeatCount(LottieDrawable.INFINITE);
            viewHolder.liveAnimation.playAnimation();
        } else {
            viewHolder.liveAnimation.setVisibility(View.GONE);
            viewHolder.liveAnimation.cancelAnimation();
        }
        // The container carries the friend's uid as its tag for the shared clickListener, which is
        // also set on the whole row.
        viewHolder.container.setTag(friend.getUid());
        viewHolder.container.setOnClickListener(clickListener);
        view.setOnClickListener(clickListener);
        // 设置关系图标
        if(manageMode) {
            // Relation 0 or 1 shows icon_follow_off, 2 icon_follow_on and 3 icon_is_gf; the icon
            // is only shown and wired in manage mode.
            viewHolder.relationIcon.setVisibility(View.VISIBLE);
            if(friend.getRelation() == 0 || friend.getRelation() == 1) {
                viewHolder.relationIcon.setBackgroundResource(R.drawable.icon_follow_off);
            } else if (friend.getRelation() == 2) {
                viewHolder.relationIcon.setBackgroundResource(R.drawable.icon_follow_on);
            } else if(friend.getRelation() == 3) {
                viewHolder.relationIcon.setBackgroundResource(R.drawable.icon_is_gf);
            }
            viewHolder.relationIcon.setOnClickListener(clickListener);
            // Keyed tags let one clickListener read both the row position and the FriendInfo from
            // the tapped relation icon.
            viewHolder.relationIcon.setTag(R.id.photo_relation, position);
            viewHolder.relationIcon.setTag(R.id.friend_info, friend);
        }
        // 设置性别
        if(friend.getGender() == 1) {
            // Gender 1 selects the male icon; any other value gets the female icon.
            viewHolder.gender.setImageResource(R.drawable.sex_man_icon);
        } else {
            viewHolder.gender.setImageResource(R.drawable.sex_woman_icon);
        }
        //设置名字
        viewHolder.name.setText(friend.getUsername());
        return view;
    }

    /**
     * Applies a follow or unfollow response to friends at adapter.index. A null map returns at
     * once with no toast. Otherwise the relation changes only when statuscode is
     * NetConstants.SUCCESS or -770 and success is true, and the server message is toasted in every
     * non-null case.
     */
    public static void onFollowResult(FriendListAdapter adapter, HashMap map, int position) {
        boolean removeOnChange = adapter.removeOnChange;
        ArrayList friends = adapter.friends;
        // A null map returns before pending is cleared and before any toast.
        if (map == null) { return; }
        adapter.pending = false;
        // These unboxing casts require statuscode and success to be present; a missing value
        // throws NullPointerException.
        int statusCode = (Integer) map.get("statuscode");
        String message = (String) map.get("message");
        boolean success = (Boolean) map.get("success");
        if ((statusCode == NetConstants.SUCCESS || statusCode == -770) && success) {
            // The entry is read at adapter.index, while position is only passed on to
            // AppUtils.updateUids.
            FriendInfo friendInfo = (FriendInfo) friends.get(adapter.index);
            int relation = friendInfo.getRelation();
            // action 1 sets the follow bit of the relation, action 2 clears it
            int action = adapter.action;
            // Example: action 1 turns relation 1 into 3 and 0 into 2; action 2 turns 3 into 1 and
            // 2 into 0; every other pair keeps its relation.
            if (action != 1) {
                if (action == 2) {
                    if (relation != 3) {
                        if (relation == 2) {
                            if (removeOnChange) {
                                // Removing shifts later entries down, so index now points at the
                                // following entry.
                                friends.remove(adapter.index);
                            }
                            relation = 0;
                        }
                    } else {
                        if (removeOnChange) {
                            friends.remove(adapter.index);
                        }
                        relation = 1;
                    }
                }
            } else if (relation != 1) {
                if (relation == 0) {
                    relation = 2;
                }
            } else {
                relation = 3;
            }
            // Receives the position argument and whether the action was a follow, for any action,
            // even one that changed no relation.
            AppUtils.updateUids(position, adapter.action == 1);
            // With removeOnChange set, the computed relation is never stored: a follow leaves the
            // entry as it was, and only unfollows of relation 2 or 3 change the list, by removal.
            if (!removeOnChange) {
                ((FriendInfo) friends.get(adapter.index)).setRelation(relation);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs for failed responses too, showing whatever message the server sent.
        Utils.showToast(message);
    }
}
