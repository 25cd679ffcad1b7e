/*
 * Holds the views of one list row (avatar, badge, cover image, level and VIP icons, name text and
 * an SVGA animation) so an adapter can reuse them.
 */
package app.telrafen.member;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

public final class ItemViewHolder
{
    public ImageView avatar;
    public ImageView badge;
    public ImageView coverImage;
    public LinearLayout container;
    public ImageView levelIcon;
    public TextView nameText;
    public SVGAImageView svgaAnimation;
    public ImageView vipIcon;
}
