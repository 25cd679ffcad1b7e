package app.click;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.show.listener.GridRoomFragment;
import app.show.listener.RoomListFragment;

import com.elbetix.ui.show.GiftPackActivity;

/**
 * The two tabs of the gift pack screen: the gift list first, then the pack shown as a grid. Both
 * pages get the room and anchor of the screen ("roomid", "anchor_uid"). behavior is the
 * FragmentPagerAdapter behaviour.
 */
public final class GiftPagerAdapter extends FragmentPagerAdapter {

    private final GiftPackActivity activity;

    public GiftPagerAdapter(GiftPackActivity activity, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = position == 0 ? new RoomListFragment() : new GridRoomFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("roomid", activity.roomId);
        arguments.putInt("anchor_uid", activity.anchorUid);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return activity.titles != null ? activity.titles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles.get(position);
    }
}
