/*
 * Plain holder of view references for room list rows: two groups of image and text fields with no
 * behavior. Callers assign and read the fields directly.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RoomViewCache {
   public ImageView level;
   public TextView  nickname;
   public ImageView rankIcon;
   public TextView  fansCount;
   public TextView  statusText;
   public ImageView lotto;

    public ImageView listItemImage;
    public TextView listItemNumber;
    public TextView listItemName;
    public ImageView listItemLevel;
    public TextView listItemAttestation;
    public ImageView iv_listen_live_flag;
}
