/*
 * Binds one backdrop row: a rounded image, its title, a claim button and a tip line. The same
 * clickListener serves both the image and the button. The image carries the item as a keyed tag
 * and the button as its plain tag, so the listener can recover the item from either view. Button
 * style and tip text come from the item's status, remaining, stock and badgeCount fields.
 */
package app.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;
import com.taltatec.R;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;

import java.util.List;

public final class PkMemberAdapter extends ContributeListUpdater {
    public View.OnClickListener clickListener;

    public PkMemberAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(ItemViewHolder helper, Object item) {
        BackdropItem backdrop = (BackdropItem) item;
        ImageView backdropImage = (ImageView) helper.getView(R.id.backdropImage);
        app.log2.AppUtils.loadCircleImage(backdropImage.getContext(), backdrop.imageUrl,
                AppUtils.dpToPxDefault(5.0F), backdropImage);
        backdropImage.setTag(R.id.chat_room_name, backdrop);
        backdropImage.setOnClickListener(this.clickListener);
        TextView title = (TextView) helper.getView(R.id.title);
        // set item name
        title.setText(backdrop.title);
        TextView getBtn = (TextView) helper.getView(R.id.getBtn) ;
        getBtn.setTag(backdrop);
        getBtn.setOnClickListener(this.clickListener);

        // Status 1 gets one text, background and colour; every other status gets the white-text
        // style.
        if (backdrop.status == 1) {
            getBtn.setText(R.string.string_0652);
            getBtn.setBackgroundResource(R.drawable.drawable_0195);
            getBtn.setTextColor(Utils.getColor(R.color.color_0059));

        } else {
            getBtn.setTextColor(Utils.getColor(R.color.white));
            getBtn.setText(R.string.string_06a2);
            getBtn.setBackgroundResource(R.drawable.drawable_0198);
        }
        TextView tips = (TextView) helper.getView(R.id.backdropTip);
        // Tip choice: a positive remaining is formatted in, for example 3 gives the format with 3.
        // If remaining is zero or less and stock is 0, the same format gets 0. Otherwise the plain
        // default string stays.
        String tip = Utils.getString(R.string.string_020d);
        if (backdrop.remaining > 0) {
            tip = String.format(Utils.getString(R.string.string_0391), backdrop.remaining);
        } else if (backdrop.stock == 0) {
            tip = String.format(Utils.getString(R.string.string_0391), 0);
        }
        tips.setText(tip);
        // Visibility follows badgeCount, not the tip text, so a computed tip stays hidden when
        // badgeCount is 0 or less.
        if (backdrop.badgeCount > 0) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

}
