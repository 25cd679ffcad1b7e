/*
 * Drives a ranking ExpandableListView whose group rows are ranked users, shown from rank 4 on.
 * getGroupCount pads the list to at least 7 rows and caps it at 12, and getGroupView draws
 * placeholder rows for padded positions past the end of groups. Group and child rows reuse
 * recycled views through a tag holder. They load avatar and level images through a loader fetched
 * from ManagerHolder.manager before each load. getChildrenCount reports 0 for every group, so the
 * list requests no child rows even though getChild and getChildView can bind entries from
 * children.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.ActionClickListener;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.dispatch.CallbackDispatcher;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.R;
import com.elbetix.domain.RankListInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class RankExpandableAdapter extends BaseExpandableListAdapter {
    public ArrayList<ArrayList<RankListInfo>> children;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<RankListInfo> groups;
    public int animationType = 0;

    /**
     * children are the lists shown under each group row, groups the ranked users from rank 4 on,
     * and animationType the ranking id.
     */
    public RankExpandableAdapter(Context context, ArrayList children, ArrayList groups, int animationType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.children = children;
        this.groups = groups;
        this.animationType = animationType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both bounds are checked, so an out-of-range group or child returns null rather than
        // throwing.
        if (children.size() > groupPosition && children.get(groupPosition).size() > childPosition){
            return children.get(groupPosition).get(childPosition);
        }else{
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RoomViewCache viewCache = null;
        // A child view is inflated only when none is recycled; its views are found once and cached
        // in the tag.
        if(convertView == null) {
            viewCache = new RoomViewCache();
            convertView = inflater.inflate(R.layout.item_rank_expandable, null);
            viewCache.listItemImage = (ImageView)convertView.findViewById(R.id.listen_photo);
            viewCache.listItemNumber = (TextView)convertView.findViewById(R.id.rank_flag_id);
            viewCache.listItemName = (TextView)convertView.findViewById(R.id.listen_name);
            viewCache.listItemLevel = (ImageView)convertView.findViewById(R.id.listen_level_icon_imageView);
            viewCache.listItemAttestation = (TextView)convertView.findViewById(R.id.listen_attestation_textview);
            RelativeLayout listItemBackground = (RelativeLayout)convertView.findViewById(R.id.rl_right_layout);
            viewCache.iv_listen_live_flag = (ImageView) convertView.findViewById(R.id.listen_live_flag);


            convertView.setTag(viewCache);
        } else {
            viewCache = (RoomViewCache)convertView.getTag();
        }
        // Only the first two children get a badge background. From the third child on, a recycled
        // view keeps whatever background it had.
        if (childPosition == 0) {
            viewCache.listItemNumber.setBackgroundResource(R.drawable.drawable_0486);
        } else if (childPosition == 1) {
            viewCache.listItemNumber.setBackgroundResource(R.drawable.drawable_0485);
        }

        // For a group index past groups (a padded row), the view is returned without binding
        // anything.
        if(groups.size()<=groupPosition){
            return convertView;
        }

        ArrayList<RankListInfo> childgroup = children.get(groupPosition);
        // A missing child clears the image, level, count text, name and click listener, so a
        // recycled view shows nothing stale.
        if (childPosition >= childgroup.size()) {
            viewCache.listItemImage.setImageResource(0);
            viewCache.listItemLevel.setImageResource(0);
            viewCache.listItemAttestation.setText("");
            viewCache.listItemName.setText("");
            viewCache.listItemImage.setOnClickListener(null);
            return convertView;
        }
        RankListInfo rankInfo = childgroup.get(childPosition);
        viewCache.listItemNumber.setTextColor(Color.parseColor("#f4647a"));
        CallbackDispatcher manager = ManagerHolder.manager;
        GlideImageLoader imageLoader = manager.getOrCreateInstance();
        imageLoader.loadUrl(rankInfo.getAvatar(), viewCache.listItemImage);

        // In right-to-left layouts the multiplier sign follows the value ("12 X"); otherwise it
        // leads ("X 12").
        if(Utils.isRtl()){
            viewCache.listItemAttestation.setText(rankInfo.getRank_value() + " X");
        }else{
            viewCache.listItemAttestation.setText("X " + rankInfo.getRank_value());
        }

        // role_type 1 takes the level icon from the anchor level URL for the credit. Any other
        // role uses the user level URL.
        if (rankInfo.getRole_type() == 1) {
            imageLoader = manager.getOrCreateInstance();
            imageLoader.loadImage(Utils.getAnchorLevelUrl(rankInfo.getCredit()), viewCache.listItemLevel);
        } else {
            imageLoader = manager.getOrCreateInstance();
            imageLoader.loadImage(Utils.getUserLevelUrl(rankInfo.getCredit()), viewCache.listItemLevel);
        }

        // The frame animation is stopped before start so that a recycled drawable that is already
        // running restarts from its first frame.
        if (rankInfo.isOnShow()) {
            viewCache.iv_listen_live_flag.setVisibility(View.VISIBLE);
            viewCache.iv_listen_live_flag.setImageResource(R.anim.anim_0033);
            AnimationDrawable animationDrawable = (AnimationDrawable)
                    viewCache.iv_listen_live_flag.getDrawable();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        } else {
            viewCache.iv_listen_live_flag.setVisibility(View.GONE);
        }
        viewCache.listItemName.setText(rankInfo.getUsername());
        // Tapping the avatar passes this adapter and the ranked user to the listener, with the
        // constant 9.
        viewCache.listItemImage.setOnClickListener(new ActionClickListener(this,rankInfo,9));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returning 0 means no group shows children, whatever children holds.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Callers must pass a position below groups.size(); padded placeholder positions have no
        // entry to return here.
        return groups.get(groupPosition);
    }

    /** Always shows at least 7 and at most 12 rows. */
    @Override
    public int getGroupCount() {

        // With 3 ranked users the list shows 7 rows (ranks 4 to 10), 4 of them placeholders. With
        // 9 users it shows 9 rows, and with 20 only the first 12.
        if (groups.size() < 7) {
            return 7;
        } else if (groups.size() < 12) {
            return groups.size();
        } else {
            return 12;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A group view is inflated only when none is recycled, with all of its views cached in the
        // tag.
        if(convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_rank_expandable_0203, null);
            groupViewHolder.parentListItemImage = (ImageView) convertView.findViewById(R.id.listen_photo);
            groupViewHolder.emptyListItemImage = (ImageView) convertView.findViewById(R.id.empty_list_item_image);
            groupViewHolder.next_parentListItemImage = (ImageView) convertView.findViewById(R.id.next_parent_list_item_image);
            groupViewHolder.parentRankNumber = (TextView) convertView.findViewById(R.id.parent_rank_number);
            groupViewHolder.parentListItemAttestation = (ImageView) convertView.findViewById(R.id.parent_list_item_attestation);
            groupViewHolder.parentListItemName = (TextView) convertView.findViewById(R.id.listen_name);
            groupViewHolder.parentListItemLevel = (ImageView) convertView.findViewById(R.id.listen_level_icon_imageView);
            groupViewHolder.parentRankValue = (TextView) convertView.findViewById(R.id.listen_attestation_textview);
            groupViewHolder.parentNum = (ImageView) convertView.findViewById(R.id.parent_num);
            groupViewHolder.iv_listen_live_flag = (LottieAnimationView) convertView.findViewById(R.id.listen_live_flag);
            groupViewHolder.rl_mylive_group_item = (RelativeLayout) convertView.findViewById(R.id.rl_mylive_group_item);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }

        // Only the first row (rank 4) hides the next-row image and uses the drawable_015d
        // background; every other row gets a white background.
        if(groupPosition != 0){
            groupViewHolder.next_parentListItemImage.setVisibility(View.VISIBLE);
            groupViewHolder.rl_mylive_group_item.setBackgroundColor(Color.WHITE);
        }else{
            groupViewHolder.next_parentListItemImage.setVisibility(View.GONE);
            groupViewHolder.rl_mylive_group_item.setBackgroundResource(R.drawable.drawable_015d);
        }

        // The rank shown is position plus 4, so position 0 reads 4. parentNum is hidden for every
        // row, and the background set on it below follows the expanded state.
        groupViewHolder.parentRankNumber.setText(groupPosition + 4 + "");
        groupViewHolder.parentNum.setVisibility(View.GONE);

        // Padded positions become placeholders. The live animation is cancelled, the name set to
        // string_056c and the empty image shown. The avatar, gift and level views are hidden, the
        // value is blanked and the click listener removed, so a recycled row cannot open an
        // earlier user.
        if(groups.size()<=groupPosition){
            groupViewHolder.iv_listen_live_flag.setVisibility(View.GONE);
            groupViewHolder.iv_listen_live_flag.cancelAnimation();
            groupViewHolder.parentListItemName.setText(R.string.string_056c);
            groupViewHolder.parentListItemImage.setVisibility(View.GONE);
            groupViewHolder.emptyListItemImage.setVisibility(View.VISIBLE);
            groupViewHolder.parentRankValue.setText("");
            groupViewHolder.parentListItemAttestation.setVisibility(View.GONE);
            groupViewHolder.parentListItemLevel.setVisibility(View.GONE);
            groupViewHolder.rl_mylive_group_item.setOnClickListener(null);

            return convertView;
        }

        // Real rows undo what a placeholder may have hidden, because the same view can serve
        // either kind of row.
        groupViewHolder.parentListItemImage.setVisibility(View.VISIBLE);
        groupViewHolder.emptyListItemImage.setVisibility(View.GONE);

        if(isExpanded) {
            groupViewHolder.parentNum.setBackgroundResource(R.drawable.drawable_048c);
        } else {
            groupViewHolder.parentNum.setBackgroundResource(R.drawable.drawable_0487);
        }
        RankListInfo rankInfo = groups.get(groupPosition);

        groupViewHolder.parentListItemAttestation.setVisibility(View.VISIBLE);
        groupViewHolder.parentListItemLevel.setVisibility(View.VISIBLE);


        CallbackDispatcher manager = ManagerHolder.manager;
        GlideImageLoader imageLoader = manager.getOrCreateInstance();
        imageLoader.loadUrl(rankInfo.getAvatar(), groupViewHolder.parentListItemImage);

        imageLoader = manager.getOrCreateInstance();
        // The ranked user's gift image is loaded into the attestation view.
        imageLoader.loadImage(rankInfo.getGift_image(), groupViewHolder.parentListItemAttestation);

        if (rankInfo.getRole_type() == 1) {
            imageLoader = manager.getOrCreateInstance();
            imageLoader.loadImage(Utils.getAnchorLevelUrl(rankInfo.getCredit()), groupViewHolder.parentListItemLevel);
        } else {
            imageLoader = manager.getOrCreateInstance();
            imageLoader.loadImage(Utils.getUserLevelUrl(rankInfo.getCredit()), groupViewHolder.parentListItemLevel);
        }

        // The live animation is only shown for animation types 1 and 17.
        if (animationType == 1 ||
                animationType == 17) {
            if (rankInfo.isOnShow()) {
                groupViewHolder.iv_listen_live_flag.setVisibility(View.VISIBLE);
                // Category 1 selects one static image and Lottie animation pair, and any other
                // category selects the second pair. The animation then loops until it is
                // cancelled.
                if (rankInfo.getCategory() == 1) {
                    groupViewHolder.iv_listen_live_flag.setImageResource(R.drawable.drawable_0321);
                    groupViewHolder.iv_listen_live_flag.setAnimation(R.raw.raw_0002);
                } else {
                    groupViewHolder.iv_listen_live_flag.setImageResource(R.drawable.drawable_036e);
                    groupViewHolder.iv_listen_live_flag.setAnimation(R.raw.raw_0001);
                }
                groupViewHolder.iv_listen_live_flag.setRepeatCount(LottieDrawable.INFINITE);

                groupViewHolder.iv_listen_live_flag.playAnimation();
            } else {
                // Cancelling before hiding stops a loop that a recycled view may have started.
                groupViewHolder.iv_listen_live_flag.cancelAnimation();
                groupViewHolder.iv_listen_live_flag.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.iv_listen_live_flag.cancelAnimation();
            groupViewHolder.iv_listen_live_flag.setVisibility(View.GONE);
        }

        groupViewHolder.parentListItemName.setText(rankInfo.getUsername());
        if(Utils.isRtl()){
            groupViewHolder.parentRankValue.setText(rankInfo.getRank_value() + " X");
        }else{
            groupViewHolder.parentRankValue.setText("X " + rankInfo.getRank_value());
        }


        // This listener is the app.ui.adapter class, not the imported app.telrafen.member one used
        // for children. It receives the group position, the constant 1, this adapter and the
        // ranked user.
        groupViewHolder.rl_mylive_group_item.setOnClickListener(new app.ui.adapter.ActionClickListener(groupPosition, 1, this, rankInfo));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions reported as stable, so any state keyed on an id is tied to a row
        // position, not to a user.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
