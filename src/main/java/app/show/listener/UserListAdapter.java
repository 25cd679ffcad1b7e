/*
 * Adapts one of the panel's two user lists for the recipient popup. It reads the list that type
 * picks on every call, so count and rows follow the panel's fields at each query. A tapped row
 * hands its user to panel.selectUser and then closes the popup.
 */
package app.show.listener;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbetix.show.bean.UserBean;

import java.util.ArrayList;

/**
 * The recipient list of the gift panel's popup: type 0 the fixed choices ("everyone", "on mic"),
 * type 1 the users picked lately. A tap makes the row's user the recipient.
 */
public final class UserListAdapter extends BaseAdapter {
    public final GiftPanel panel;
    public final int type;

    public UserListAdapter(GiftPanel panel, int type) {
        this.panel = panel;
        this.type = type;
    }

    /**
     * Any type other than 0 reads recentUsers. The field is read on each call, so a list the panel
     * assigns later is used by the next count or row.
     */
    private ArrayList users() {
        return type == 0 ? panel.defaultUsers : panel.recentUsers;
    }

    @Override
    public int getCount() {
        return users().size();
    }

    @Override
    public Object getItem(int position) {
        return users().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, and a recycled view of any other kind is dropped for a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        if (panel.itemLayoutParams != null) {
            row.setLayoutParams(panel.itemLayoutParams);
        }
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        // The cast expects the panel's lists to hold only UserBean entries. A reused row gets a
        // new listener on each bind, so a tap selects the user the row shows now.
        final UserBean user = (UserBean) getItem(position);
        row.setText(user.getNickname());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.selectUser(user);
                // The dismiss happens only when the popup exists and is showing; otherwise the tap
                // just makes the selection.
                if (panel.micPopup != null && panel.micPopup.isShowing()) {
                    panel.micPopup.dismiss();
                }
            }
        });
        return row;
    }
}
