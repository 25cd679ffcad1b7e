/*
 * Caches the child views of one audio member row, so a recycled row skips its findViewById calls.
 */
package app.telrafen.member;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

public final class MemberViewHolder {
   public ImageView avatar;
   public SVGAImageView avatarFrame;
   public LinearLayout medalContainer;
   public ImageView onlineMark;
   public TextView nickname;
   public ImageView sexIcon;
   public ImageView creditIcon;
   public ImageView vipIcon;
   public ImageView roleIcon;
}
