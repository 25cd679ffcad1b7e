package ui.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one prop list row, which shows two props side by side (left and right cells).
 */
public final class PropCellHolder {
    public RelativeLayout leftCell;
    public ImageView leftIcon;
    public TextView leftBadge;
    public TextView leftName;
    public LinearLayout leftRemainRow;
    public TextView leftRemainText;
    public TextView leftAction;
    public TextView leftSoldOut;
    public RelativeLayout rightCell;
    public ImageView rightIcon;
    public TextView rightBadge;
    public TextView rightName;
    public LinearLayout rightRemainRow;
    public TextView rightRemainText;
    public TextView rightAction;
    public TextView rightSoldOut;
}
