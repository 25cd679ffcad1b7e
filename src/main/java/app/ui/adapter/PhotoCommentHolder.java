/*
 * Holds the views of one photo comment row: the avatar, the name, content and time texts, and an
 * action layout with its button.
 */
package app.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PhotoCommentHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;

    public LinearLayout actionLayout;
    public Button actionButton;
}
