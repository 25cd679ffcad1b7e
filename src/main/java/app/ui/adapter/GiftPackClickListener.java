/*
 * Handles taps around a GiftPackAdapter's gift pack dialog. The adapter's giftSelectCallback field
 * holds the one open dialog, shared by all listeners of that adapter. Opening a pack builds a
 * dialog from the ShowGiftPack tagged on the clicked view and gives the dialog's button a variant
 * 0 listener on the same adapter, so tapping it closes the dialog.
 */
package app.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.telrafen.ui.DialogHelper;

import com.elbetix.R;
import com.elbetix.show.bean.ShowGiftPack;
import com.elbetix.utils.DisplayUtils;
import com.showself.utils.Utils;

/**
 * Variant 0 closes the gift pack dialog, any other variant opens it for the clicked pack.
 */
public final class GiftPackClickListener implements View.OnClickListener {

    public final int variant;
    public final GiftPackAdapter owner;

    public GiftPackClickListener(GiftPackAdapter owner, int var) {
        this.variant = var;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant ){
            case 0:GiftPackAdapter adapter1 = owner;
                        if (adapter1.giftSelectCallback != null && adapter1.giftSelectCallback.isShowing()) {
                adapter1.giftSelectCallback.dismiss();
            }
            break;
            // A view without a ShowGiftPack tag is ignored.
            default: ShowGiftPack gp = (ShowGiftPack)view.getTag();
                if(gp != null){
                    GiftPackAdapter adapter = owner;
                    // Any open dialog is dismissed before the field is replaced, so at most one
                    // stays on screen.
                    if (adapter.giftSelectCallback != null && adapter.giftSelectCallback.isShowing()) {
                        adapter.giftSelectCallback.dismiss();
                    }
                    adapter.giftSelectCallback = new DialogHelper();
                    View dialogLayout = View.inflate(adapter.taskManager, R.layout.layout_gift_pack_click_listener_on_click, null);
                    ImageView item_show_image = (ImageView) dialogLayout.findViewById(R.id.item_show_image);
                    // The image URL, and the name below, are looked up by gift id in the gifts
                    // table through Utils.queryTableValue.
                    adapter.imageLoader.displayImage(Utils.queryTableValue(gp.getGiftid(), "gifts", "giftid","url"), item_show_image);
                    TextView item_show_name = (TextView) dialogLayout.findViewById(R.id.item_show_name);
                    TextView item_show_price = (TextView) dialogLayout.findViewById(R.id.item_show_price);
                    TextView item_show_incease = (TextView) dialogLayout.findViewById(R.id.item_show_incease);
                    item_show_name.setText(Utils.queryTableValue(gp.getGiftid(), "gifts", "giftid","name"));
                    item_show_price.setText("   "+gp.getPrice());
                    item_show_incease.setText(" +"+gp.getGift_diamond());
                    ImageView btn_show_gift = (ImageView) dialogLayout.findViewById(R.id.btn_show_gift);
                    btn_show_gift.setOnClickListener(new GiftPackClickListener(adapter, 0));
                    // The dialog is shown centred, 219 dp wide (converted to pixels) and
                    // wrap-content high, using the adapter's taskManager as its host.
                    adapter.giftSelectCallback.showDialog(adapter.taskManager, dialogLayout, Gravity.CENTER, DisplayUtils.dp2px(adapter.context, 219.0f), ViewGroup.LayoutParams.WRAP_CONTENT, R.style.DialogTheme_02f7);
                }
                break;
        }
    }

}
