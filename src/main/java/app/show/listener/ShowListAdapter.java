/*
 * Backs a GiftPanel list in one of two modes. Mode 0 lists the activity's game list, showing each
 * GiftTpls count. Any other mode lists recentUsers by nickname. Each row is an item_show_list
 * TextView tagged with its whole item, and its click goes to a ViewClickDispatcher with code 22 or
 * 23 by mode.
 */
package app.show.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbetix.show.bean.GiftTpls;
import com.elbetix.show.bean.UserBean;

public final class ShowListAdapter extends BaseAdapter {
    public final int mode;
    public final GiftPanel owner;

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                // Unlike getItem, the counts read the lists without null checks.
                return this.owner.activity.getGameList().size();
            default:
                return this.owner.recentUsers.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                GiftPanel chatInputPanel = this.owner;
                if (chatInputPanel.activity == null || chatInputPanel.activity.getGameList() == null) {
                    return null;
                }
                // Returns only the note text, while the row's tag holds the whole GiftTpls.
                return ((GiftTpls) chatInputPanel.activity.getGameList().get(position)).getNote();
            default:
                GiftPanel inputPanel = this.owner;
                // Returns null when the user list is null or empty.
                return (inputPanel.recentUsers == null || inputPanel.recentUsers.size() <= 0) ? null : inputPanel.recentUsers.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // Row ids are just positions, and both modes give the same ids.
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                GiftPanel chatInputPanel = this.owner;
                // Recycled rows keep their layout params; only a new inflate sets
                // itemLayoutParams.
                if (view == null) {
                    view = View.inflate(chatInputPanel.context, R.layout.item_show_list, null);
                    view.setLayoutParams(chatInputPanel.itemLayoutParams);
                }
                // The root of item_show_list must be a TextView, or this cast fails.
                TextView textView = (TextView) view;
                // The count is turned into a string, since setText with an int would look it up as
                // a resource id.
                textView.setText("" + ((GiftTpls) chatInputPanel.activity.getGameList().get(position)).getCount());
                textView.setTag(chatInputPanel.activity.getGameList().get(position));
                // A new click listener is made on every bind, replacing the recycled row's old
                // one.
                view.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 22));
                return view;
            default:
                GiftPanel inputPanel = this.owner;
                if (view == null) {
                    view = View.inflate(inputPanel.context, R.layout.item_show_list, null);
                    view.setLayoutParams(inputPanel.itemLayoutParams);
                }
                TextView nameView = (TextView) view;
                nameView.setText(((UserBean) inputPanel.recentUsers.get(position)).getNickname());
                nameView.setTag(inputPanel.recentUsers.get(position));
                view.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 23));
                return view;
        }
    }

    public ShowListAdapter(GiftPanel chatInputPanel, int mode) {
        this.mode = mode;
        this.owner = chatInputPanel;
    }
}
