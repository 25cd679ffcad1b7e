/*
 * Caches the icons, texts and SlipButton toggle of one settings-style row for reuse.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.view.SlipButton;

public final class SlipButtonHolder {
    public ImageView icon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView valueText;
    public ImageView arrowIcon;
    public SlipButton toggle;
}
