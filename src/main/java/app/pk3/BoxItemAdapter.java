/*
 * Binds one of two kinds of grid cell, chosen by the constructor used. Mode 0 shows a box item's
 * label and icon from the appearance that matches its displayState. Mode 1 shows a withdraw
 * country's name and whether it is selected.
 */
package app.pk3;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.GlideImageRequest;

import com.elbetix.R;
import com.elbetix.domain.WithdrawConfig;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.BoxBean;
import com.elbetix.show.bean.BoxItemBean;

import java.util.ArrayList;
import java.util.List;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;

public final class BoxItemAdapter extends ContributeListUpdater {
    /**
     * 0 for box items, 1 for withdraw countries; set only by the constructor.
     */
    public final int mode;

    /**
     * Box-item mode needs the context to load remote icons.
     */
    public BoxItemAdapter(Context context, ArrayList arrayList) {
        super(R.layout.item_box_item, arrayList);
        this.mode = 0;
        this.context = context;
    }

    /**
     * Country mode takes any layout and sets no context.
     */
    public BoxItemAdapter(int layoutRes, List data) {
        super(layoutRes, data);
        this.mode = 1;
    }

    @Override
    public final void convert(ItemViewHolder itemViewHolder, Object item) {
        switch (this.mode) {
            case 0:
                BoxItemBean boxItemBean = (BoxItemBean) item;
                ImageView imageView = (ImageView) itemViewHolder.getView(R.id.id_029b);
                TextView textView = (TextView) itemViewHolder.getView(R.id.id_07d5);
                int displayState = boxItemBean.displayState;
                // Appearances are indexed by displayState - 1: state 1 reads index 0, state 2
                // index 1.
                int appearanceIndex = displayState - 1;
                if ((displayState == 1 || displayState == 2) && boxItemBean.appearances.size() > appearanceIndex) {
                    BoxBean boxBean = boxItemBean.appearances.get(appearanceIndex);
                    // If the stored appearance's own state differs, or displayState is not 1 or 2,
                    // the cell is left unchanged.
                    if (boxBean.state == displayState) {
                        if (displayState == 1) {
                            textView.setText(ResourceManager.getConstantsString(boxBean.text));
                        } else if (displayState == 2) {
                            textView.setText(ResourceManager.getConstantsString(boxBean.text));
                        }
                        // A local icon file is decoded at once and wins over the remote icon.
                        if (!TextUtils.isEmpty(boxBean.iconPath)) {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(boxBean.iconPath));
                            return;
                        }
                        // Without a local file, the remote icon is loaded through Glide without
                        // center cropping.
                        Context context = this.context;
                        String url = boxBean.icon;
                        GlideImageRequest imageLoader = new GlideImageRequest(context);
                        imageLoader.url = url;
                        imageLoader.centerCrop = false;
                        imageLoader.target = imageView;
                        imageLoader.load();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any mode other than 0 treats the item as a WithdrawConfig.
                WithdrawConfig config = (WithdrawConfig) item;
                ((TextView) itemViewHolder.getView(R.id.id_0852)).setText(config.getCountryName());
                // INVISIBLE: the selection mark keeps its space when hidden.
                itemViewHolder.getView(R.id.seat_number_view).setVisibility(config.isSelected() ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }
}
