/*
 * Binds FriendInfo search results into message-list rows showing an avatar, a name, an age badge,
 * birthday text, an intro and a clickable badge image. Rows are recycled through a holder in the
 * view tag. For users other than the logged-in one, the badge gets the ActionClickListener
 * imported from app.telrafen.member, built from this adapter, the user and the value 8. The
 * divider under the last row is hidden.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.FriendInfo;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.ui.activity.SearchUserActivity;
import com.showself.utils.Utils;
import app.telrafen.member.ActionClickListener;

import java.util.ArrayList;

public final class SearchUserAdapter2 extends BaseAdapter {
    public SearchUserActivity activity;
    public ImageLoader imageLoader;
    public LayoutInflater inflater;
    public LoginResultInfo loginInfo;
    public ArrayList<FriendInfo> users;

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SearchUserItemHolder holder;
        if (null == view) {
            // Inflated without a parent, so the inflater does not apply the row root's layout
            // parameters.
            view = this.inflater.inflate(R.layout.item_message_list, null);
            holder = new SearchUserItemHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
            holder.titleText = (TextView) view.findViewById(R.id.title_text);
            holder.subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
            holder.countText = (TextView) view.findViewById(R.id.count_text);
            holder.timeText = (TextView) view.findViewById(R.id.time_text);
            holder.badgeImage = (ImageView) view.findViewById(R.id.badge_image);
            // rootView holds the divider view, not the row root; the last-row rule below shows or
            // hides it.
            holder.rootView = view.findViewById(R.id.divider_view);
            view.setTag(holder);
        } else {
            holder = (SearchUserItemHolder) view.getTag();
        }
        // Binding is skipped for an empty list or a position past its end, which leaves a recycled
        // row's old content. The divider rule still runs.
        if (this.users != null && this.users.size() > 0 && position < this.users.size()) {
            FriendInfo info = this.users.get(position);
            ImageLoader imageLoader = this.imageLoader;
            String avatar = info.getAvatar();
            ImageView imageView = holder.avatar;
            BitmapImageListener bitmapImageListener = new BitmapImageListener();
            bitmapImageListener.imageView = imageView;
            imageLoader.displayImage(avatar, imageView, bitmapImageListener);
            holder.titleText.setText(info.getUsername());
            int age = Utils.getAge(info.getBirthday());
            // Utils.getAge returning -1 means no age; the subtitle is then hidden.
            if (age != -1) {
                // Gender 1 gets the male icon and background, and any other value the female pair.
                // The age is shown as a bare number, so 23 becomes "23".
                if (info.getGender() == 1) {
                    holder.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_male, 0);
                    holder.subtitleText.setText("" + age);
                    holder.subtitleText.setBackgroundResource(R.drawable.bg_age_male);
                } else {
                    holder.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_female, 0);
                    holder.subtitleText.setText("" + age);
                    holder.subtitleText.setBackgroundResource(R.drawable.bg_age_female);
                }
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }
            // The birthday text is built from the same birthday field as the age, with the
            // age_unit string appended.
            holder.countText.setText(Utils.formatBirthday(info.getBirthday()) + this.activity.getString(R.string.age_unit));
            holder.timeText.setText(info.getIntro());
            // The badge is made visible and wired only for users other than the logged-in one;
            // otherwise it is hidden and unwired.
            if (info.getUid() != this.loginInfo.getUserId()) {
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.badgeImage.setOnClickListener(new ActionClickListener(this, info, 8));
            } else {
                holder.badgeImage.setVisibility(View.GONE);
                holder.badgeImage.setOnClickListener(null);
            }
        }
        // Only the final position hides the divider. For example, with 4 users, position 3 hides
        // it and positions 0 to 2 show it.
        if (this.users != null && position == this.users.size() - 1) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
