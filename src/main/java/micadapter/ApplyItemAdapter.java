package micadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the link-mic panel's lists: kind 1 users asking to join (the anchor, mode 0, can let
 * them up), kind 0 the managers. The row's button carries the row's item as its tag.
 */
public final class ApplyItemAdapter extends BaseAdapter {
    public final int kind;
    public Context context;
    public ArrayList items;
    public View.OnClickListener listener;
    public int mode;

    public ApplyItemAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView name;
        Button action;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            action = (Button) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            name = new TextView(context);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            action = new Button(context);
            row.addView(action);
        }
        JSONObject item = (JSONObject) getItem(position);
        name.setText(item.optString("nickname"));
        action.setTag(item);
        action.setOnClickListener(listener);
        // Only the anchor acts on the apply list; managers can always be picked.
        action.setVisibility(kind == 0 || mode == 0 ? View.VISIBLE : View.GONE);
        action.setText(kind == 0 ? "\u2713" : "+");
        return row;
    }
}
