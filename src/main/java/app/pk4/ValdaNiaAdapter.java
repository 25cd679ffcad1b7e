/*
 * Fills rows of the PK invite list, one RoomValdaNiaBean per row. Each row shows name, room id,
 * avatar and anchor level, and gets an invite button. Clicks on the button go to a
 * CropClickListener that holds both this adapter and the row's item.
 */
package app.pk4;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.utils.ImageLayoutListener;
import com.elbetix.utils.ImageUtils;
import com.elbetix.view.MarqueeTextView;

import java.util.ArrayList;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;
import app.click.CropClickListener;
import app.range.MessageFormatter;

public final class ValdaNiaAdapter extends ContributeListUpdater {
    /**
     * Starts as null until a caller assigns it. The adapter's own code never reads it.
     */
    public ValdaNiaListener listener;

    public ValdaNiaAdapter(Context context, ArrayList list) {
        super(R.layout.view_pk_invite_item, list);
        this.context = context;
    }

    @Override
    public final void convert(ItemViewHolder holder, Object data) {
        // There are no null checks. Holder and item must be non-null, and the layout must contain
        // every view looked up here, or a NullPointerException follows.
        RoomValdaNiaBean item = (RoomValdaNiaBean) data;
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView iv_anchor_level = (ImageView) holder.getView(R.id.iv_anchor_level);
        TextView inviteButton = (TextView) holder.getView(R.id.btn_invite);
        MarqueeTextView tv_anchor_name = (MarqueeTextView) holder.getView(R.id.tv_anchor_name);
        tv_anchor_name.setText(item.nickName);
        tv_anchor_name.startMarquee();
        ((TextView) holder.getView(R.id.tv_id)).setText(MessageFormatter.formatString(R.string.room_id, item.roomId));
        // A fresh listener is set on each bind, so a recycled row's button always refers to its
        // current item.
        inviteButton.setOnClickListener(new CropClickListener(this, item));
        ImageUtils.loadAvatar(context, item.avatar, iv_avatar);
        // The level image loads with an ImageLayoutListener built from the same view, the value 1
        // and the context.
        ImageLoader.getInstance(context).displayShowImage(item.anchorLevelUrl, iv_anchor_level, new ImageLayoutListener(iv_anchor_level, 1, context));
    }
}
