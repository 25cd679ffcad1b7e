package app.ui.adapter;

import com.elbetix.view.MyRankTabView;

/**
 * Holds the single MyRankTabView of a tab row bound by RankTabAdapter for view type 0.
 */
public final class RankTabViewHolder {
    public MyRankTabView tabView;
}
