/*
 * Feeds a RecyclerView from an untyped items list, and picks both the row layout and the binding
 * by the mode passed to the constructor. onCreateViewHolder inflates one of three layouts and
 * fills the matching holder's view fields. onBindViewHolder casts the holder back to that same
 * type, so both methods must switch on the same mode. The caller assigns items directly.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.telrafen.member.ActionClickListener;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.invite.user.InvitedFriend;
import com.elbetix.R;
import com.elbetix.domain.PopularityInfo;
import com.elbetix.utils.AppUtils;
import ui.adapters.IconLabelHolder;
import ui.adapters.IconTitleHolder;

import java.util.ArrayList;

/**
 * Adapter whose mode is fixed by the constructor's viewType and never changes. Mode 0 binds
 * PopularityInfo rows, mode 1 always shows three user slots, and any other value shows one slot
 * per InvitedFriend in items.
 */
public final class RecyclerListAdapter extends RecyclerView.Adapter {
    public final int viewType;
    /**
     * Set by the caller. Mode 0 reads it without a null check, so it must be non-null before the
     * list is counted.
     */
    public ArrayList items;

    public RecyclerListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0: return items.size();
            // Fixed at three, so three slots always render, whether filled or placeholder.
            case 1: return 3;
            // Other modes treat a null list as empty.
            default: return items != null ? items.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                PopularityViewHolder itemHolder = (PopularityViewHolder) holder;
                PopularityInfo popularity = (PopularityInfo) items.get(position);
                app.image.GlideImageLoader glideLoader = ManagerHolder.manager.getOrCreateInstance();
                glideLoader.loadUrl(popularity.getAvatar(),itemHolder.imageA);
                itemHolder.textA.setText(popularity.getNickname());
                itemHolder.textB.setText(popularity.getFollowerNum() + "");
                // INVISIBLE rather than GONE keeps the cup's space, so rows stay aligned whether
                // or not they are selected.
                if (popularity.isSelect()) {
                    itemHolder.imageB.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.imageB.setVisibility(View.INVISIBLE);
                }
                // Tapping the avatar goes through ActionClickListener with code 7 and the bound
                // item.
                itemHolder.imageA.setOnClickListener(new ActionClickListener(this,popularity, 7));
                break;
            }
            case 1: {
                IconLabelHolder itemHolder = (IconLabelHolder) holder;
                // Positions with no friend fall through to the placeholder icon and an empty
                // title; for example, positions 1 and 2 do when items has one entry. This also
                // clears text left in a recycled holder.
                if (items != null && items.size() - 1 >= position) {
                    InvitedFriend friend = (InvitedFriend) items.get(position);
                    AppUtils.loadAppImage(friend.avatar, itemHolder.icon);
                    itemHolder.title.setText(friend.nickname);
                    break;
                }
                itemHolder.icon.setImageResource(R.mipmap.group_no_chainrmans_icon);
                itemHolder.title.setText("");
                break;
            }
            default: {
                IconTitleHolder itemHolder = (IconTitleHolder) holder;
                // Same guard as mode 1: a missing entry gets the placeholder.
                if (items != null && items.size() - 1 >= position) {
                    InvitedFriend friend = (InvitedFriend) items.get(position);
                    AppUtils.loadAppImage(friend.avatar, itemHolder.icon);
                    itemHolder.title.setText(friend.nickname);
                    break;
                }
                itemHolder.icon.setImageResource(R.mipmap.group_no_chainrmans_icon);
                itemHolder.title.setText("");
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends on the adapter's own mode, not on the requested view type.
        switch (this.viewType) {
            case 0: {
                // Inflating with a null parent means the root's layout_ attributes from the XML
                // are not applied to the row.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_popularity, null);
                PopularityViewHolder itemHolder = new PopularityViewHolder(view);
                itemHolder.imageA = view.findViewById(R.id.id_avatar);
                itemHolder.imageB = view.findViewById(R.id.main_telrafen_item_cup);
                itemHolder.textA = view.findViewById(R.id.main_telrafen_edit);
                itemHolder.textB = view.findViewById(R.id.audio_hall_follower_txt);
                return itemHolder;
            }
            case 1: {
                View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_chainrmans_holder, null);
                IconLabelHolder itemHolder = new IconLabelHolder(view);
                itemHolder.icon = view.findViewById(R.id.chairmans_avatar);
                itemHolder.title = view.findViewById(R.id.chairmans_title);
                return itemHolder;
            }
            default:
                View views =  LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_chainrmans_holder_auto, null);
                IconTitleHolder icon = new IconTitleHolder(views);
                icon.icon = views.findViewById(R.id.chairmans_avatar);
                icon.title = views.findViewById(R.id.chairmans_title);
                return icon;
        }
    }
}
