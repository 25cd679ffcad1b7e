package com.elbetix.adapter;

import android.content.Context;

import com.elbetix.domain.FriendInfo;

import java.util.List;

/**
 * The users who sent love, one row each.
 */
public final class LoveListAdapter extends FriendRowAdapter {
    public LoveListAdapter(Context context, List<FriendInfo> friends) {
        super(context, friends);
    }
}
