/*
 * Lays out two lists of rooms as rows of room groups. A header row sits between the lists, and an
 * empty-state row replaces the first list when it is empty. setData must run before the list asks
 * for rows; it computes the row count and the header position from the list sizes. getItemViewType
 * then sorts each row into empty, room or header, and getView uses getPageRooms to slice the right
 * list for that row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.view.HallRoomThemeItem;
import com.showself.utils.Utils;

import java.util.ArrayList;

// 两组房间按行显示，第二组前面插入一个 header
public final class RoomGridAdapter extends BaseAdapter {
    /**
     * Page size for getPageRooms. setData counts two rooms per row, so this must be 2 for every
     * room to appear exactly once.
     */
    public int columns;
    public ArrayList firstRooms;
    public FragmentActivity fragment;
    public int headerIndex; //含header item的下标
    public int rowCount = 0; //item 的个数（一行两个）
    public ArrayList secondRooms;
    public int emptyState;

    /**
     * Returns the rooms of one page. For example, page 1 with columns 2 takes indices 2 and 3. It
     * stops at the list end, so a last page may hold a single room.
     */
    public final ArrayList getPageRooms(int page, ArrayList rooms) {
        ArrayList pageRooms = new ArrayList();
        int columns = this.columns;
        int start = page * columns;
        for (int offset = 0; offset < columns; offset++) {
            if (rooms.size() > start + offset) {
                pageRooms.add((AttentionRoomInfo) rooms.get(start + offset));
            }
        }
        return pageRooms;
    }

    public final void setData(ArrayList firstRooms, ArrayList secondRooms, int emptyState) {
        this.firstRooms = firstRooms;
        this.secondRooms = secondRooms;
        this.emptyState = emptyState;
        this.headerIndex = -1; //header 的位置
        // An empty first list still takes one row, which the empty-state view fills.
        if (firstRooms.size() == 0) {
            this.rowCount = 1;
        } else if (firstRooms.size() % 2 == 0) {
            this.rowCount = firstRooms.size() / 2;
        } else {
            this.rowCount = (firstRooms.size() / 2) + 1;
        } //item的个数 一行 两个
        // For example, 3 first rooms and 4 second rooms give 2 rows, the header at index 2, and 5
        // rows in total.
        if (secondRooms.size() > 0) {
            this.headerIndex = this.rowCount;
            this.rowCount++;
            if (secondRooms.size() % 2 == 0) {
                this.rowCount += secondRooms.size() / 2;
                return;
            }
            this.rowCount += (secondRooms.size() / 2) + 1;
            return;
        }
        // With no second rooms, the header index lies past the last row. No header is shown, and
        // every row reads from firstRooms.
        this.headerIndex = this.rowCount + 1;
    }

    @Override
    public final int getCount() {
        return this.rowCount;
    }


    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }


    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Three types: 0 empty, 1 rooms, 2 header. Returning 3 lets the list recycle each kind
        // separately.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        // Row 0 is the empty view only when firstRooms is non-null and empty.
        if (position == 0) {
            ArrayList arrayList = this.firstRooms;
            if (arrayList == null || arrayList.size() != 0) {
                return 1;
            }
            return 0;
        } else if (position == this.headerIndex) {
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        HallRoomThemeItem hallRoomThemeItem;
        FragmentActivity activity = this.fragment;
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.empty_room_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.empty_view);
            // A positive emptyState picks the room_attention_empty_show string; zero or negative
            // picks room_attention_empty.
            if (this.emptyState > 0) {
                textView.setText(Utils.getString(R.string.room_attention_empty_show));
            } else {
                textView.setText(Utils.getString(R.string.room_attention_empty));
            }
            return convertView;
        } else if (itemViewType != 2) {
            if (convertView == null) {
                hallRoomThemeItem = (HallRoomThemeItem) LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.attention_room_item, viewGroup, false);
            } else {
                hallRoomThemeItem = (HallRoomThemeItem) convertView;
            }
            if (position < this.headerIndex) {
                hallRoomThemeItem.bindRooms(getPageRooms(position, this.firstRooms), true);
            } else {
                // Subtracting the header index and one maps the first row after the header to page
                // 0 of secondRooms.
                hallRoomThemeItem.bindRooms(getPageRooms((position - this.headerIndex) - 1, this.secondRooms), true);
            }
            return hallRoomThemeItem;
        } else if (convertView == null) {
            return LayoutInflater.from(activity).inflate(R.layout.room_attention_header, null);
        } else {
            return convertView;
        }
    }
}
