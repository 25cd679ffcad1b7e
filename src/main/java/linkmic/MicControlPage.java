package linkmic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The link-mic panel's page with the user's own mic: speaker (mute) and hang-up.
 */
public final class MicControlPage {
    public View.OnClickListener listener;
    public int userId;
    public int mode;
    public LinearLayout container;
    public ImageView avatarImage;
    public ImageView micImage;
    public ImageView muteImage;
    public ImageView speakerImage;
    public ImageView levelImage;
    public TextView nameText;
}
