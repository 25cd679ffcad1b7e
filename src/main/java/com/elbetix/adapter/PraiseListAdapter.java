package com.elbetix.adapter;

import android.content.Context;

import com.elbetix.domain.FriendInfo;

import java.util.List;

/**
 * The users who praised, one row each.
 */
public final class PraiseListAdapter extends FriendRowAdapter {
    public PraiseListAdapter(Context context, List<FriendInfo> friends) {
        super(context, friends);
    }
}
