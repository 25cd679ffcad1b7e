/*
 * Holds the views of one gift-grid row: its row layout plus, for each of four cells, the cell
 * layout, prop image, VIP icon, name, validity text and an extra text. GiftPropAdapter creates one
 * holder per inflated row, stores it as the row view's tag and reads it back when the row is
 * reused.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GiftRowHolder {
    public LinearLayout rowLayout;

    public RelativeLayout cell1Layout;
    public ImageView cell1Image;
    public ImageView cell1VipIcon;
    public TextView cell1Name;
    public TextView cell1Valid;
    public TextView cell1Extra;

    public RelativeLayout cell2Layout;
    public ImageView cell2Image;
    public ImageView cell2VipIcon;
    public TextView cell2Name;
    public TextView cell2Valid;
    public TextView cell2Extra;

    public RelativeLayout cell3Layout;
    public ImageView cell3Image;
    public ImageView cell3VipIcon;
    public TextView cell3Name;
    public TextView cell3Valid;
    public TextView cell3Extra;

    public RelativeLayout cell4Layout;
    public ImageView cell4Image;
    public ImageView cell4VipIcon;
    public TextView cell4Name;
    public TextView cell4Valid;
    public TextView cell4Extra;
}
