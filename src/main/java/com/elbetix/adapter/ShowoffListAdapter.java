package com.elbetix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elbetix.R;

import com.elbetix.domain.FriendInfo;
import com.elbetix.ui.notificationbox.VisitorNotificationActivity;

import java.util.List;

/**
 * Users of the exposure (type 1) and visitor (type 2) lists. On one's own list (setSelf(true))
 * each row shows the follow relation; tapping it on the visitor screen follows the user back
 * (relation 0 or 1) or stops following (2 or 3).
 */
public final class ShowoffListAdapter extends FriendRowAdapter {

    public final int type;
    private boolean self;

    public ShowoffListAdapter(Context context, List<FriendInfo> friends, int type) {
        super(context, friends);
        this.type = type;
    }

    public void setSelf(boolean self) {
        this.self = self;
        notifyDataSetChanged();
    }

    /** Relation marks: 0 none or 1 follows me (follow button), 2 I follow, 3 both. */
    @Override
    protected void bindRelation(ImageView relationView, final FriendInfo friend, final int position) {
        if (!self) {
            super.bindRelation(relationView, friend, position);
            return;
        }
        relationView.setVisibility(View.VISIBLE);
        int relation = friend.getRelation();
        if (relation == 2) {
            relationView.setBackgroundResource(R.drawable.icon_follow_on);
        } else if (relation == 3) {
            relationView.setBackgroundResource(R.drawable.icon_is_gf);
        } else {
            relationView.setBackgroundResource(R.drawable.icon_follow_off);
        }
        relationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof VisitorNotificationActivity) {
                    int current = friend.getRelation();
                    int change = current == 2 || current == 3 ? 2 : 1;
                    ((VisitorNotificationActivity) context).changeRelation(change, friend.getUid(), position);
                }
            }
        });
    }
}
