/*
 * Fills a list of searched users with avatar, VIP and level images, a nickname, an intro, a gender
 * background and a relation button. Rows are recycled through a holder in the view tag. The
 * avatar, the whole row and the button all report clicks to one shared ViewClickDispatcher, which
 * tells them apart by tags set here. On the avatar and the row, R.id.tl_tab_default_color holds
 * the uid and R.id.color_num holds the bean. On the button, R.id.bt_action holds the position and
 * R.id.color_num holds the bean. All fields are assigned from outside.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.SearchUserInfo;
import com.elbetix.ui.activity.SearchRoomUserActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class SearchRoomUserAdapter extends BaseAdapter {
    public SearchRoomUserActivity activity;
    public SearchRoomUserActivity activityRef;
    public androidx.appcompat.app.ViewClickDispatcher clickHandler;
    public ImageLoader imageLoader;
    public LoginResultInfo loginInfo;
    public ArrayList<SearchUserInfo> users;

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SearchRoomUserViewHolder holder;
        // imageLoader is used without a null check, so it must be set before any row is bound.
        androidx.appcompat.app.ViewClickDispatcher clickHandler = this.clickHandler;
        ImageLoader imageLoader = this.imageLoader;
        if (view == null) {
            holder = new SearchRoomUserViewHolder();
            // Inflated against the parent with attachToRoot false, so the row gets layout
            // parameters from the parent without being added to it here.
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_search_room_user, viewGroup, false);
            holder.levelIcon = (ImageView) view.findViewById(R.id.iv_level);
            holder.vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_head);
            holder.nickName = (TextView) view.findViewById(R.id.nickname);
            holder.genderIcon = (TextView) view.findViewById(R.id.iv_gender);
            holder.introText = (TextView) view.findViewById(R.id.intro);
            holder.actionButton = (Button) view.findViewById(R.id.bt_action);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            view.setTag(holder);
        } else {
            holder = (SearchRoomUserViewHolder) view.getTag();
        }
        SearchUserInfo searchUserInfo = users.get(position);
        String avatar = searchUserInfo.getAvatar();
        ImageView avatarView = holder.avatar;
        // Both the avatar and the VIP image are delivered through the round-cropping listener, so
        // the VIP icon is cropped round as well.
        AvatarImageListener avatarImageListener = new AvatarImageListener(avatarView);
        imageLoader.displayImage(avatar, avatarView, avatarImageListener);
        String vip_url = searchUserInfo.getVip_url();
        ImageView vipView = holder.vipIcon;
        AvatarImageListener vipImageListener = new AvatarImageListener(vipView);
        imageLoader.displayImage(vip_url, vipView, vipImageListener);
        // Visibility is restored on every bind, since a recycled row may have come from elsewhere.
        holder.levelIcon.setVisibility(View.VISIBLE);
        String levelUrl = Utils.getLevelUrl(searchUserInfo.getLevel());
        ImageView levelView = holder.levelIcon;
        imageLoader.displayImage(levelUrl, levelView);
        holder.avatar.setTag(R.id.tl_tab_default_color, searchUserInfo.getUid());
        holder.avatar.setOnClickListener(clickHandler);
        holder.itemLayout.setOnClickListener(clickHandler);
        holder.itemLayout.setTag(R.id.tl_tab_default_color, searchUserInfo.getUid());
        // The button is first shown, then hidden further down when the listed uid equals the
        // logged-in user's id, so a user's own row never offers the action. loginInfo must be set
        // before binding.
        holder.actionButton.setVisibility(View.VISIBLE);
        // Relations 0 and 1 share the attention background and make the button clickable.
        // Relations 2 and 3 change only the background, and any value outside 0 to 3 leaves
        // whatever background the recycled button had.
        if (searchUserInfo.getRelation() == 0 || searchUserInfo.getRelation() == 1) {
            holder.actionButton.setBackgroundResource(R.drawable.btn_attention);
            holder.actionButton.setClickable(true);
        } else if (searchUserInfo.getRelation() == 2) {
            holder.actionButton.setBackgroundResource(R.drawable.btn_unattention);
        } else if (searchUserInfo.getRelation() == 3) {
            holder.actionButton.setBackgroundResource(R.drawable.follow);
        }
        holder.actionButton.setOnClickListener(clickHandler);
        // The position and the bean tags on the button let the shared dispatcher know which row
        // and user the click belongs to.
        holder.actionButton.setTag(R.id.bt_action, position);
        holder.actionButton.setTag(R.id.color_num, searchUserInfo);
        if (searchUserInfo.getUid() == this.loginInfo.getUserId()) {
            holder.actionButton.setVisibility(View.GONE);
        }
        // Gender 1 gets the male background, and any other value gets the female one.
        if (searchUserInfo.getGender() == 1) {
            holder.genderIcon.setBackgroundResource(R.drawable.bg_male);
        } else {
            holder.genderIcon.setBackgroundResource(R.drawable.bg_female);
        }
        holder.nickName.setText(searchUserInfo.getNick_name());
        holder.introText.setText(searchUserInfo.getIntro());
        holder.avatar.setTag(R.id.color_num, searchUserInfo);
        holder.itemLayout.setTag(R.id.color_num, searchUserInfo);
        return view;
    }
}
