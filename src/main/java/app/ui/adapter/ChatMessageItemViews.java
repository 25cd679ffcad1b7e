/*
 * Plain holder for the views of one chat message bubble: layouts, images, texts, a progress bar
 * and status images. It has no behaviour. Each of its twenty-one fields is null until a caller
 * assigns it, and only that caller decides which fields are used.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ChatMessageItemViews {

    public RelativeLayout contentLayout;
    public ImageView coverImage;
    public RelativeLayout bubbleLayout;
    public ImageView bubbleImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public LinearLayout actionLayout;
    public ImageView cornerImage;
    public TextView bodyText;
    public LinearLayout tagLayout;
    public TextView titleText;
    public TextView footerText;
    public LinearLayout extraLayout;
    public LinearLayout footerLayout;
    public ImageView playIcon;
    public ImageView extraRightImage;
    public ImageView extraLeftImage;
    public ProgressBar progressBar;
    public ImageView badgeImage;
    public ImageView retryImage;
    public ImageView statusImage;


    public ChatMessageItemViews() {
    }
}
