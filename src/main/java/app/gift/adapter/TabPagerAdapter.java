/*
 * One FragmentStatePagerAdapter is shared by several tabbed screens. Each constructor stores its
 * host in source, that screen's list in items, and a fixed mode from 0 to 6. getCount, getItem,
 * getPageTitle and getItemPosition switch on mode and read the matching types back through casts.
 * Depending on the mode, items holds tab titles (1, 2, 4), rank data beans (3), BoardTagPerson
 * tags (5) or ready-made fragments (6). Modes 1 and 5 also write the pages they create back into
 * fields of the host.
 */
package app.gift.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elbetix.domain.BoardTagPerson;
import com.elbetix.show.bean.FansRankDataBean;
import com.elbetix.ui.activity.MedalMoreActivitys;

import app.show.listener.AttentionRoomFragment;
import app.show.listener.HallFragment;
import app.show.listener.LiveFragmentBase;
import app.show.listener.MedalFragment;
import app.show.listener.MedalListFragment;
import app.show.listener.RankingListFragment;
import app.show.listener.RoomListFragment2;
import app.show.listener.ThirdPartyGameFragment;
import app.callback4.FansConsumFragment;
import app.callback4.FansTabFragment;
import app.photo.FansRankFragment;
import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.CategoryHallFragment;
import app.liveshow.fragment.FansRankPagerFragment;
import app.liveshow.fragment.WeekGiftRankFragment;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    // Selects which host screen this adapter serves and how pages are built.
    public final int mode;
    /**
     * Host screen, cast back to the concrete type for its mode; in mode 0 it is itself the page
     * shown at position 1.
     */
    public Object source;
    /**
     * Per-mode list; in mode 0 it is instead the LiveFragmentBase shown at position 0.
     */
    public Object items;

    public TabPagerAdapter(FansTabFragment fansTabFragment, FragmentManager fragmentManager, ArrayList<String> arrayList) {
        super(fragmentManager);
        this.mode = 2;
        this.source = fansTabFragment;
        this.items = new ArrayList<Fragment>();
        this.items = arrayList;
    }

    public TabPagerAdapter(FansRankPagerFragment fansRankPagerFragment, FragmentManager fragmentManager, ArrayList<BaseViewFragment> arrayList) {
        super(fragmentManager);
        this.mode = 6;
        this.source = fansRankPagerFragment;
        this.items = new ArrayList<Fragment>();
        this.items = arrayList;
    }

    public TabPagerAdapter(app.liveshow.fragment.FansRankFragment rankingTabFragment, FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager);
        this.mode = 4;
        this.source = rankingTabFragment;
        this.items = new ArrayList<Fragment>();
        this.items = arrayList;
    }

    public TabPagerAdapter(MedalMoreActivitys medalMoreActivitys, FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager);
        this.mode = 1;
        this.source = medalMoreActivitys;
        this.items = new ArrayList<Fragment>();
        this.items = arrayList;
    }

    public TabPagerAdapter(CategoryHallFragment categoryHallFragment, FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager);
        this.mode = 5;
        this.source = categoryHallFragment;
        this.items = new ArrayList<Fragment>();
        this.items = arrayList;
    }

    public TabPagerAdapter(FansRankFragment fansRankFragment, FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager);
        this.mode = 3;
        this.source = fansRankFragment;
        this.items = arrayList;
    }

    /**
     * Mode 0 sets neither source nor items, so both public fields must be assigned before the
     * pager asks for pages.
     */
    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mode = 0;
    }

    @Override
    public int getItemPosition(Object object) {
        switch (this.mode) {
            case 5:
                // -2 is POSITION_NONE, so in mode 5 every page is destroyed and rebuilt on
                // notifyDataSetChanged, which lets a changed tag list take effect. Other modes
                // keep the default of unchanged positions.
                return -2;
            default:
                return super.getItemPosition(object);
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return 2;
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((ArrayList) this.items).size();
            case 3:
                return ((ArrayList) this.items).size();
            case 4:
                return ((ArrayList) this.items).size();
            case 5:
                // Only mode 5 tolerates a null list; the other list modes throw if items is null.
                List list = (List) this.items;
                if (list != null) {
                    return list.size();
                }
                return 0;
            case 6:
                return ((ArrayList) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        switch (this.mode) {
            case 0:
                // Position 0 gives items, position 1 gives source, and any other position returns
                // null.
                return position != 0 ? position != 1 ? null : (Fragment) this.source : (LiveFragmentBase) this.items;
            case 1:
                MedalMoreActivitys medalMoreActivitys = (MedalMoreActivitys) this.source;
                int fuid = medalMoreActivitys.userId;
                // Page 0 is a MedalFragment and every other page a MedalListFragment. Each gets
                // the host's userId as fuid and is stored back on the host, replacing the previous
                // reference.
                if (position == 0) {
                    medalMoreActivitys.pagerListener = new MedalFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fuid", fuid);
                    medalMoreActivitys.pagerListener.setArguments(bundle);
                    return medalMoreActivitys.pagerListener;
                }
                medalMoreActivitys.fragmentCache = new MedalListFragment();
                Bundle medalListArgs = new Bundle();
                medalListArgs.putInt("fuid", fuid);
                medalMoreActivitys.fragmentCache.setArguments(medalListArgs);
                return medalMoreActivitys.fragmentCache;
            case 2:
                FansTabFragment fansTabFragment = (FansTabFragment) this.source;
                // The request URL comes from the host's urls list, not from items, which here
                // supplies only the titles and the count.
                String requestUrl = (String) fansTabFragment.urls.get(position);
                int userId = fansTabFragment.userId;
                Fragment fansConsumFragment = new FansConsumFragment();
                Bundle fansArgs = new Bundle();
                fansArgs.putString("requestUrl", requestUrl);
                fansArgs.putInt("id", userId);
                fansConsumFragment.setArguments(fansArgs);
                return fansConsumFragment;
            case 3:
                FansRankDataBean fansRankDataBean = (FansRankDataBean) ((ArrayList) this.items).get(position);
                // Creation is delegated to the host, which receives the data bean at this
                // position.
                return ((FansRankFragment) this.source).createRankFragment(fansRankDataBean, position);
            case 4:
                app.liveshow.fragment.FansRankFragment rankingTabFragment = (app.liveshow.fragment.FansRankFragment) this.source;
                // As in mode 2, URLs come from the host while items holds the titles; the host's
                // rankData must be non-null for getId.
                String url = (String) rankingTabFragment.urls.get(position);
                boolean isAnchor = rankingTabFragment.isAnchor;
                int parentPosition = rankingTabFragment.parentPosition;
                int id = rankingTabFragment.rankData.getId();
                Fragment rankingListFragment = new RankingListFragment();
                Bundle rankArgs = new Bundle();
                rankArgs.putString("requestUrl", url);
                rankArgs.putBoolean("isAnchor", isAnchor);
                rankArgs.putInt("parent_position", parentPosition);
                rankArgs.putInt("rank_id", id);
                rankingListFragment.setArguments(rankArgs);
                return rankingListFragment;
            case 5:
                List list = (List) this.items;
                Fragment fragment;
                // A bad index or an empty list yields a blank Fragment instead of throwing.
                if (list == null || list.isEmpty() || position < 0 || position >= ((ArrayList) this.items).size()) {
                    fragment = new Fragment();
                } else {
                    int tag_id = ((BoardTagPerson) ((ArrayList) this.items).get(position)).getTag_id();
                    Fragment tabFragment;
                    // Tags 8, 1 and 20 get their own fragment types, and tag 11 gets a room list
                    // filtered by the tag's areas. Tags 2, 21 and any other value get a plain room
                    // list for that tag.
                    if (tag_id == 2) {
                        tabFragment = RoomListFragment2.newInstance(tag_id, null);
                    } else if (tag_id == 8) {
                        tabFragment = new HallFragment();
                    } else if (tag_id == 1) {
                        tabFragment = new AttentionRoomFragment();
                    } else if (tag_id == 11) {
                        tabFragment = RoomListFragment2.newInstance(tag_id, ((BoardTagPerson) ((ArrayList) this.items).get(position)).getAreas());
                    } else if (tag_id == 20) {
                        tabFragment = new ThirdPartyGameFragment();
                    } else if (tag_id == 21) {
                        tabFragment = RoomListFragment2.newInstance(tag_id, null);
                    } else {
                        tabFragment = RoomListFragment2.newInstance(tag_id, null);
                    }
                    ((CategoryHallFragment) this.source).refreshTasks.put(position, tabFragment);
                    fragment = tabFragment;
                }
                return fragment;
            case 6:
                // The constructor types the list as BaseViewFragment, but each element must really
                // be a WeekGiftRankFragment, or this cast throws.
                return (WeekGiftRankFragment) ((ArrayList) this.items).get(position);
            default:
                return (WeekGiftRankFragment) ((ArrayList) this.items).get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (this.mode) {
            case 1:
                return (CharSequence) ((ArrayList) this.items).get(position);
            case 2:
                return (CharSequence) ((ArrayList) this.items).get(position);
            case 4:
                return (CharSequence) ((ArrayList) this.items).get(position);
            case 5:
                List list = (List) this.items;
                // Returns an empty title when the list is null or the index is too high.
                if (list == null || position >= ((ArrayList) this.items).size()) {
                    return "";
                }
                return ((BoardTagPerson) ((ArrayList) this.items).get(position)).getTag_name();
            case 6:
                // Mode 6 takes its titles from the host's names list rather than from items.
                return (CharSequence) ((FansRankPagerFragment) this.source).names.get(position);
            default:
                // Modes 0 and 3 fall back to PagerAdapter's default, which is null.
                return super.getPageTitle(position);
        }
    }
}
