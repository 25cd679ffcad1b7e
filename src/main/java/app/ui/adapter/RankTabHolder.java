/*
 * Plain holder pairing a rank tab row's container layout with its tab view.
 */
package app.ui.adapter;

import android.widget.RelativeLayout;

import com.elbetix.view.MyRankTabView;

public final class RankTabHolder {
    public RelativeLayout container;
    public MyRankTabView tabView;
}
