/*
 * Swaps a group row's rank icon when the group is clicked, choosing drawable_0206 when the group
 * was expanded before the click and drawable_0205 when it was not. Returning false lets the list
 * expand or collapse the group as usual.
 */
package app.liveshow.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.elbetix.R;

public final class GroupIndicatorClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view,
                                int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            view.findViewById(R.id.rank_icon).setBackgroundResource(R.drawable.drawable_0206);
        } else {
            view.findViewById(R.id.rank_icon).setBackgroundResource(R.drawable.drawable_0205);
        }
        return false;
    }
}
