package com.elbetix.adapter;

import android.content.Context;

import com.elbetix.domain.FriendInfo;

import java.util.List;

/**
 * The users one follows, one row each.
 */
public final class FollowListAdapter extends FriendRowAdapter {
    public FollowListAdapter(Context context, List<FriendInfo> friends) {
        super(context, friends);
    }
}
