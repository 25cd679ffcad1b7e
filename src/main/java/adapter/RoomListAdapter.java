/*
 * Binds a list of followed-room records to list rows, reusing each row's child views through a tag
 * holder and loading covers through the shared image loader. setData only swaps the backing list
 * and this class never calls notifyDataSetChanged, so the caller must do that after setData for
 * the list to redraw.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.range.RoomNavigator;
import app.volley.ImageLoader;

import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.RoomListActivity;
import com.elbetix.view.AutoScrollTextView;

import java.util.ArrayList;

/**
 * Rooms of one theme: the room cover, the anchor's greeting (or name, scrolling when long) and
 * level. A tap enters the room.
 */
public final class RoomListAdapter extends BaseAdapter {

    /** Source code of rooms entered from a theme list. */
    private static final int FROM_THEME_LIST = 1;

    /**
     * Serves as the inflater context, the image loader's context and the context handed to
     * RoomNavigator when a row is tapped.
     */
    private final RoomListActivity activity;
    private final ImageLoader imageLoader;
    /**
     * Starts empty so getCount returns 0 before any setData call.
     */
    private ArrayList<AttentionRoomInfo> rooms = new ArrayList<>();

    public RoomListAdapter(RoomListActivity activity) {
        this.activity = activity;
        this.imageLoader = ImageLoader.getInstance(activity);
    }

    public void setData(ArrayList<AttentionRoomInfo> rooms) {
        // A null argument becomes an empty list, so getCount and getView never read a null list; a
        // non-null list is held by reference.
        this.rooms = rooms != null ? rooms : new ArrayList<AttentionRoomInfo>();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever setData reorders or replaces the rooms.
        return position;
    }

    /**
     * Held in the row's tag so a recycled row skips the three findViewById lookups.
     */
    private static final class RowViews {
        ImageView cover;
        AutoScrollTextView title;
        TextView host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_attention_item, parent, false);
            row = new RowViews();
            row.cover = (ImageView) convertView.findViewById(R.id.attention_cover);
            row.title = (AutoScrollTextView) convertView.findViewById(R.id.attention_item_user_nickname);
            row.host = (TextView) convertView.findViewById(R.id.attention_category_host);
            convertView.setTag(row);
        } else {
            row = (RowViews) convertView.getTag();
        }
        final AttentionRoomInfo room = rooms.get(position);
        imageLoader.displayImage(room.getBig_avatar(), row.cover);
        // A non-empty greeting wins; a null or empty greeting shows the nickname instead, so the
        // nickname can appear in both title and host.
        row.title.setText(!TextUtils.isEmpty(room.getGreeting()) ? room.getGreeting() : room.getNick_name());
        row.title.startScroll();
        row.host.setText(room.getNick_name());
        // Set again on every bind because a recycled row would otherwise still open the room of
        // its previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.openRoom(activity, room.getRoomid(), FROM_THEME_LIST, room.getBig_avatar(), 0);
            }
        });
        return convertView;
    }
}
