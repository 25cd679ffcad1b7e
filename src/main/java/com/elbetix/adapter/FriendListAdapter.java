package com.elbetix.adapter;

import android.content.Context;

import com.elbetix.domain.FriendInfo;

import java.util.List;

/**
 * The users of a praise notification list, one row each.
 */
public final class FriendListAdapter extends FriendRowAdapter {
    public FriendListAdapter(Context context, List<FriendInfo> friends) {
        super(context, friends);
    }
}
