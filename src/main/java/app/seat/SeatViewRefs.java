/*
 * Groups six public view fields, four images, a name label and an action button, and has no
 * behavior.
 */
package app.seat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class SeatViewRefs {
    public ImageView avatarImage;
    public ImageView frameImage;
    public ImageView giftIcon;
    public ImageView coverImage;
    public TextView nameText;
    public Button actionButton;
}
