/*
 * Holds the playback bar views for a TelraFenActivity and decides whether the bar appears.
 */
package showchat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elbetix.domain.RoomInfo;
import com.showself.ui.show.TelraFenActivity;

public final class TelraFenBar {
    public LinearLayout bar;
    public ImageView playIcon;
    public SeekBar progressBar;
    public TextView timeText;
    /**
     * Last user-dragged position, written by SeekBarListener and used for the seek on release.
     */
    public int progress;
    public View anchor;
    public TelraFenActivity activity;
    public boolean isDragging;

    /**
     * Acts only when the bar is hidden and preLiveStatus is 3. The bar then becomes visible if the
     * room has a non-empty media URL, and gone otherwise. In every other case its visibility is
     * left unchanged.
     */
    public void updateVisibility() {
        if(!this.bar.isShown() && this.activity.preLiveStatus == 3) {
            RoomInfo roomInfo = this.activity.roomInfo;
            if(roomInfo != null && !TextUtils.isEmpty(roomInfo.getMediaUrl())) {
                this.bar.setVisibility(View.VISIBLE);
            } else {
                this.bar.setVisibility(View.GONE);
            }
        }

    }
}
