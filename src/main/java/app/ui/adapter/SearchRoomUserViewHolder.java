package app.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the eight views of a searched-user row. genderIcon is a TextView whose background shows
 * the gender.
 */
public class SearchRoomUserViewHolder {
    public ImageView avatar;
    public ImageView levelIcon;
    public ImageView vipIcon;
    public TextView nickName;
    public TextView genderIcon;
    public TextView introText;
    public Button actionButton;
    public RelativeLayout itemLayout;
}
