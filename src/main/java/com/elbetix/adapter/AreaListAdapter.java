/*
 * Feeds AreaInfo items to a list view in the platform's one-line item layout, reusing recycled
 * rows. The SiftActivity serves both as the inflation context and as the receiver of taps: each
 * row's listener writes the area's id, then its name, into it, while the optional selectedView
 * only mirrors the name.
 */
package com.elbetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbetix.domain.AreaInfo;
import com.elbetix.ui.activity.SiftActivity;

import java.util.List;

/**
 * Areas to filter by, one name a row. Tapping an area makes it the screen's chosen area and shows
 * its name, in brackets, in selectedView.
 */
public final class AreaListAdapter extends BaseAdapter {

    private final List<AreaInfo> areas;
    private final TextView selectedView;
    private final SiftActivity activity;

    public AreaListAdapter(List<AreaInfo> areas, TextView selectedView, SiftActivity activity) {
        this.areas = areas;
        this.selectedView = selectedView;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so a recycled row casts straight back;
        // inflating against the parent without attaching gives it the parent's layout params.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final AreaInfo area = areas.get(position);
        nameView.setText(area.getArea_name());
        // A new listener is bound on every call, so a recycled row acts for the area it now shows,
        // not the one it was first made for.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setAreaId(area.getArea_id());
                activity.setAreaName(area.getArea_name());
                // Without a selected view the choice is still stored on the activity; only the
                // label is skipped, e.g. "North" would show as "(North)".
                if (selectedView != null) {
                    selectedView.setText("(" + area.getArea_name() + ")");
                }
            }
        });
        return nameView;
    }
}
