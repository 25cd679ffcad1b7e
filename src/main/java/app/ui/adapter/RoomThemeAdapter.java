/*
 * List adapter that groups a list of rooms into rows of columns cells and can insert one banner
 * carousel row. setRoomList computes the row count from roomList, bannerList and bannerCount, so
 * the banner fields must be set before it is called. getItemViewType then maps each position to an
 * empty placeholder, the banner row or a room row, and getView picks the item layout from
 * themeType. createHeaderView builds the banner ViewPager once, reuses it on later rebuilds, and
 * is rerun whenever needsRefresh is set.
 */
package app.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.TypedDelegate;
import app.show.listener.ItemClickListener;

import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.HallPkRoomThemeItem;
import com.elbetix.view.HallRecentRoomThemeItem;
import com.elbetix.view.HallRoomThemeItem;
import com.elbetix.view.MyViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RoomThemeAdapter extends BaseAdapter {
    public final Activity activity;

    /**
     * A value of 10 picks the PK row layout and 3 picks the recent-room layout with one room per
     * position. Any other value picks the grid row layout, which also receives the value through
     * setTargetId.
     */
    public int themeType;

    /**
     * Set on every banner page built in createHeaderView; each page carries its banner JSON object
     * as its tag.
     */
    public ItemClickListener itemClickListener;
    // ====== Banner ======
    public boolean needsRefresh;
    // ====== header ======
    public View headerView;
    public MyViewPager viewPager;
    public LinearLayout dotContainer;
    public LinearLayout.LayoutParams dotLayoutParams;
    /**
     * Pages handed to the pager; the list is cleared and refilled on each header rebuild.
     */
    public ArrayList pageViews;
    // ====== roombean ====
    public ArrayList roomList;
    /**
     * Row count returned by getCount; it stays 0 until setRoomList runs.
     */
    public int count = 0;
    /**
     * Rooms per row; the short constructor fixes it at 2.
     */
    public final int columns;
    public JSONArray bannerList;
    /**
     * Position of the banner row among the list rows; a value of 0 or less disables the banner.
     */
    public int bannerCount;

    public RoomThemeAdapter(androidx.fragment.app.FragmentActivity activity) {
        this.columns = 2;
        this.activity = activity;
    }


    public RoomThemeAdapter(androidx.fragment.app.FragmentActivity activity, int column, int themeType) {
        this.activity = activity;
        this.columns = column;
        this.themeType = themeType;
    }

    /**
     * Returns the rooms for one row, from slot index*columns up to the next columns slots,
     * skipping slots past the end. For example, 5 rooms, 2 columns and index 2 give only room 4.
     */
    public final ArrayList getRowItems(int index, ArrayList arrayList) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < columns; i++) {
            int size = arrayList.size();
            int pos = index * columns + i;
            if (size > pos) {
                AttentionRoomInfo info = (AttentionRoomInfo) arrayList.get(pos);
                list.add(info);
            }
        }
        return list;
    }


    public final void setRoomList(ArrayList arrayList) {
        roomList = arrayList;
        // A null or empty list still reports one row, so the empty placeholder view can be shown.
        if (roomList == null || roomList.size() <= 0) {
            count = 1;
        } else {
            int size = roomList.size();
            // Rounds up: 5 rooms in 2 columns give 3 rows, and a banner adds a fourth.
            if (size % columns == 0) {
                count = size / columns;
            } else {
                count = size / columns + 1;
            }
            // The banner row counts only when the banner data is non-empty and bannerCount is
            // positive. The same test appears in getItemViewType and getView, so all three must
            // change together.
            if (bannerList != null && bannerList.length() > 0 && bannerCount > 0) {
                count = count + 1;
            }
        }

    }


    public int getCount() {
        return count;
    }

    public Object getItem(int position) {
        // Returns the position itself, not a room.
        return position;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getViewTypeCount() {
        // Matches the three values getItemViewType returns: 0 for empty, 1 for banner and 2 for a
        // room row.
        return 3;
    }

    public int getItemViewType(int position) {
        //默认item 0
        //房间 item2
        //广告banner
        if (roomList != null && roomList.size() != 0) {
            // Only the single position equal to bannerCount is the banner; every other position
            // with rooms is a room row.
            if (bannerList != null && bannerList.length() > 0 && bannerCount > 0 && position == bannerCount) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (getItemViewType(position) == 0) {
            // The placeholder is inflated fresh, with no parent, on every call, and the recycled
            // view is ignored.
            return LayoutInflater.from(activity).inflate(R.layout.item_empty_view, null);
        }

        if (themeType == 10) {
            HallPkRoomThemeItem pkRoomThemeItem;
            if (view == null) {
                pkRoomThemeItem = (HallPkRoomThemeItem) LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_pk_room_theme, viewGroup, false);
            } else {
                pkRoomThemeItem = (HallPkRoomThemeItem) view;
            }
            // For themeType 10 the row index is the position itself, with no shift for a banner
            // row.
            ArrayList rowItems = getRowItems(position, roomList);
            pkRoomThemeItem.setAnchorData(rowItems);
            return pkRoomThemeItem;
        } else if (themeType == 3) {
            AttentionRoomInfo info;
            HallRecentRoomThemeItem roomItem;
            if (view == null) {
                roomItem = (HallRecentRoomThemeItem) LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.imicon_item_recent_room_theme, viewGroup, false);
            } else {
                roomItem = (HallRecentRoomThemeItem) view;
            }

            // For themeType 3 each position holds a single room, read directly by position.
            info = (AttentionRoomInfo) roomList.get(position);
            roomItem.setInfo(info);
            return roomItem;
        } else if (getItemViewType(position) == 2) {
            HallRoomThemeItem roomItem;
            if (view == null) {
                roomItem = (HallRoomThemeItem) LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_room_theme, viewGroup, false);
            } else {
                roomItem = (HallRoomThemeItem) view;
            }
            roomItem.setTargetId(themeType);
            boolean isMatch = false;
            // isMatch is true only for a two-column grid.
            if (columns == 2) {
                isMatch = true;
            }

            int rowIndex = position;
            // Rows after the banner shift down by one. With bannerCount 2, position 2 is the
            // banner and position 3 shows row 2.
            if (bannerList != null && bannerList.length() > 0 && bannerCount > 0 && position > bannerCount) {
                rowIndex = position - 1;
            }
            ArrayList arrayList = getRowItems(rowIndex, roomList);
            roomItem.bindRooms(arrayList, isMatch);
            return roomItem;


        } else if (view == null) {
            return createHeaderView(viewGroup);
        } else if (needsRefresh) {
            return createHeaderView(viewGroup);
        }
        return view;
    }

    /**
     * Builds or refreshes the banner carousel and returns the shared headerView. bannerList must
     * be non-null, since every banner in it becomes a page.
     */
    public final View createHeaderView(ViewGroup viewGroup) {
        int i;
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.item_vp_banner, viewGroup, false);
            // The height keeps a 367 to 95 width-to-height ratio using integer division; a 1080 px
            // wide screen gives 279 px.
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (activity.getResources().getDisplayMetrics().widthPixels * 95) / 367));
            viewPager = (MyViewPager) headerView.findViewById(R.id.viewpager);
            dotContainer = (LinearLayout) headerView.findViewById(R.id.dotContainer);
            dotContainer.setVisibility(View.VISIBLE);
        } else {
            // 停止自动轮播
            Handler handler = viewPager.autoHandler;
            // On a rebuild, pending auto-scroll callbacks are removed first, so the old pages stop
            // advancing before the adapter is cleared.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                viewPager.isAuto = false;
            }
        }
        // The adapter is detached and child views removed before pageViews is refilled, so the
        // pager holds none of the old pages.
        viewPager.setAdapter(null);
        viewPager.removeAllViews();
        if (pageViews == null) {
            pageViews = new ArrayList();
        } else {
            pageViews.clear();
        }
        for (i = 0; i < bannerList.length(); i++) {
            JSONObject banner = bannerList.optJSONObject(i);
            View pageView = View.inflate(activity, R.layout.item_header_banner, (ViewGroup) null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.header_item_iv);
            pageView.findViewById(R.id.image_border).setVisibility(View.GONE);
            // The first set of pages uses each banner's nImage with corners rounded by 6 dp.
            app.log2.AppUtils.loadCircleImage(activity, banner.optString("nImage"), AppUtils.dpToPxDefault(6.0f), imageView);
            if (itemClickListener != null) {
                pageView.setOnClickListener(itemClickListener);
            }
            pageView.setTag(banner);
            pageViews.add(pageView);
        }
        // Dots appear only for more than one banner, one dot per banner, with the first marked
        // focused. They are added before the extra pages below, so the dot count stays equal to
        // the banner count.
        if (pageViews.size() > 1) {
            dotContainer.removeAllViews();
            if (dotLayoutParams == null) {
                dotLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(activity, 5.0f), AppUtils.dpToPx(activity, 5.0f));
            }
            // 设置每个小圆点左右的间距
            dotLayoutParams.rightMargin = AppUtils.dpToPx(activity, 3.0f);
            dotLayoutParams.leftMargin = AppUtils.dpToPx(activity, 3.0f);
            int size = pageViews.size(); // 添加小圆点的数目
            for (i = 0; i < size; i++) {
                // 循环将内容设置成小圆点，并添加到布局中
                ImageView dot = new ImageView(activity);
                dot.setImageResource(R.mipmap.dot);
                dot.setLayoutParams(dotLayoutParams);
                dotContainer.addView(dot);
            }
            // 将第一个小圆点设置为选中状态
            ((ImageView) dotContainer.getChildAt(0)).setImageResource(R.mipmap.dot_focus);
        }
        // With 2 or 3 banners, a second set of pages is appended from each banner's image field,
        // center-cropped. So 2 banners give 4 pages while there are still 2 dots.
        if (pageViews.size() == 2 || pageViews.size() == 3) {
            for (i = 0; i < bannerList.length(); i++) {
                JSONObject banner = bannerList.optJSONObject(i);
                View pageView = View.inflate(activity, R.layout.item_header_banner, (ViewGroup) null);
                ImageView imageView = (ImageView) pageView.findViewById(R.id.header_item_iv);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pageView.findViewById(R.id.image_border).setVisibility(View.GONE);
                app.log2.AppUtils.loadImage(banner.optString("image"), imageView);
                if (itemClickListener != null) {
                    pageView.setOnClickListener(itemClickListener);
                }
                pageView.setTag(banner);
                pageViews.add(pageView);
            }
        }
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(pageViews, 0);
        viewPager.setOnPageChangeListener(new TypedDelegate(this, 13));
        viewPager.setAdapter(pagerAdapter);
        // Starts far from index 0, at 500 times the page count; for example, 4 pages start at item
        // 2000.
        viewPager.setCurrentItem(pageViews.size() * 500, 1);
        viewPager.startAutoScroll();
        // Cleared so later getView calls reuse this header until needsRefresh is set again.
        needsRefresh = false;
        return headerView;
    }
}
