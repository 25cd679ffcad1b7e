/*
 * Lets a user browse backdrop items, view one full screen, apply a free or already bought one, or
 * buy one for 1 to 30 days. onClick routes each click by view id. A list button either posts a
 * select request at once or opens a purchase dialog. That dialog's minus and plus buttons step the
 * day count through changeCount, and its confirm button posts a buy request.
 * BackdropRequestCallback handles each reply by updating items, refreshing adapters and telling
 * listener. The count field's InputWatcher reads selectedItem, totalText and both step buttons, so
 * these must be set before that field's text changes.
 */
package app.pk;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.hall.ScrolllViewPager;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.DialogHelper;

import app.dialog.TaggedHolder;

import app.image.ImageConfig;

import app.view.ActionCallback;

import java.util.ArrayList;

public final class BackdropPicker  implements View.OnClickListener {

    /**
     * Dismissed when the id_02cd view is tapped, if it is set.
     */
    public DialogHelper primaryDialog;
    /**
     * Full-screen image dialog built for each backdropImage tap, replacing the previous one;
     * back_btn_live dismisses it.
     */
    public DialogHelper pickerDialog;
    /**
     * Purchase dialog opened from getBtn for an unbought paid item; it is dismissed by id_08aa and
     * after the buy button is tapped.
     */
    public DialogHelper previewDialog;
    /**
     * Adapters that BackdropRequestCallback notifies after a successful select or buy, so their
     * rows redraw the new selection.
     */
    public ArrayList<PkMemberAdapter> adapters;
    /**
     * Items whose selected, purchased and quantity values BackdropRequestCallback rewrites on
     * success, matching the chosen item by id.
     */
    public ArrayList<BackdropItem> items;


    /**
     * Used to inflate dialogs and send requests; the callback also reads its isPushStream and
     * liveFragment.
     */
    public TelraFenActivity activity;
    /**
     * Day-count field of the current purchase dialog, rebound each time that dialog opens; its
     * text is the day value sent in a buy.
     */
    public EditText countInput;
    public TextView minusButton;
    public TextView plusButton;
    public int price;
    /**
     * Receives the item id after a successful select or buy.
     */
    public ActionCallback listener;
    /**
     * Last value computed by changeCount; a buy sends the field's text, not this.
     */
    public int count;
    public TextView totalText;
    /**
     * Sent as the uid parameter and placed in the buy URL path.
     */
    public int selectedIndex;
    public String pendingUrl;
    /**
     * Item whose purchase dialog is open: the buy button buys it and the count watcher multiplies
     * its price.
     */
    public BackdropItem selectedItem;
    public ArrayList<BackdropItem> pendingItems;
    public View root;
    public RadioGroup radioGroup;
    public ScrolllViewPager viewPager;
    public RadioGroup.LayoutParams radioParams;
    /** The member picker's pages, one list view per page of four. */
    public ArrayList<View> pageViews;

    // steps the day count between 1 and 30
    public final void changeCount(boolean increase) {
        // Empty text changes nothing, and text that is not an integer makes parseInt throw
        // NumberFormatException out of this method.
        String countText = this.countInput.getText().toString();
        if (!TextUtils.isEmpty(countText)) {
            this.count = Integer.parseInt(countText);
            int i = this.count;
            EditText editText;
            StringBuilder stringBuilder;
            if (increase) {
                // Increasing from 29 gives 30, while 30 or any larger value is set to 30.
                if (i < 30) {
                    this.count = i + 1;
                } else {
                    this.count = 30;
                }
                editText = this.countInput;
                stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(this.count);
                // Writing the text fires the field's InputWatcher, which recomputes the total and
                // recolors the buttons.
                editText.setText(stringBuilder.toString());
                return;
            }
            // Decreasing from 2 gives 1, while 1, 0 or a negative value is set to 1.
            if (i > 1) {
                this.count = i - 1;
            } else {
                this.count = 1;
            }
            editText = this.countInput;
            stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(this.count);
            editText.setText(stringBuilder.toString());
        }
    }




    @Override
    public final void onClick(View view)
    {
        // Read before the fast-click check; selectedIndex becomes the uid in both requests below.
        int selectImageId = this.selectedIndex;
        TelraFenActivity telrafenActivity = this.activity;


        // When Utils.isFastClick() returns true, the click is dropped before any dialog or request
        // work.
        if (Utils.isFastClick()) {
            return;
        }

        BackdropItem BuyGuidingDialog2;
        switch (view.getId()) {
            case R.id.id_02cd:
                // Each dismiss branch skips a null dialog and returns.
                if (this.primaryDialog != null) {
                    this.primaryDialog.dismiss();
                    return;
                }
                return;

            case R.id.back_btn_live:
                DialogHelper BuyGuidingDialog = this.pickerDialog;
                if (BuyGuidingDialog != null) {
                    BuyGuidingDialog.dismiss();
                    return;
                }
                return;
            case R.id.minus_button_0843:
                changeCount(false);
                return;
            case R.id.plus_button_0892:
                //点击Backdrop 主界面，出来的对话框，点击+号
                changeCount(true);
                return;
            case R.id.backdropImage:
                // shows the backdrop image in a full-screen dialog
                BuyGuidingDialog2 = (BackdropItem) view.getTag(R.id.chat_room_name);
                // The item comes from the tag stored under the chat_room_name key, not from the
                // plain tag that getBtn uses.
                View BuyGuidingDialog2_ = View.inflate(this.activity, R.layout.layout_backdrop_picker_on_click_00bf, null);
                ImageView photoView = (ImageView)BuyGuidingDialog2_.findViewById(R.id.photo_view);
                ImageConfig.loader.loadImage(BuyGuidingDialog2.imageUrl, photoView);
                // The back button in this layout dismisses pickerDialog through the back_btn_live
                // branch above.
                BuyGuidingDialog2_.findViewById(R.id.back_btn_live).setOnClickListener(this);
               DialogHelper BuyGuidingDialog2_dialog = new DialogHelper();
                this.pickerDialog = BuyGuidingDialog2_dialog;
                BuyGuidingDialog2_dialog.contentView = BuyGuidingDialog2_;
                // The Dialog is built by hand rather than through showDialog so its window can be
                // made full screen and immersive; cancelable and cancel-on-outside-touch still
                // come from the helper's fields.
                this.pickerDialog.dialog = new Dialog(telrafenActivity, R.style.DialogTheme_0301);
                this.pickerDialog.dialog.setCancelable(this.pickerDialog.cancelable);
                this.pickerDialog.dialog.setContentView(BuyGuidingDialog2_);
                int SDK_INT = android.os.Build.VERSION.SDK_INT;
                int uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                // Hides the navigation bar in sticky immersive mode and lays content out as if the
                // bar were hidden, so the image is not resized when the bar reappears.
                BuyGuidingDialog2_.setSystemUiVisibility(uiOptions);
                Window window = this.pickerDialog.dialog.getWindow();
                android.view.WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setType(android.view.WindowManager.LayoutParams.TYPE_APPLICATION);
                // The cutout field exists only from API 28, so older releases keep the default
                // mode.
                if (SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    // display cutout handling on API 28+
                    attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // The attribute edits above take effect only once they are written back here.
                window.setAttributes(attributes);
                this.pickerDialog.dialog.getWindow().setGravity(Gravity.BOTTOM);
                this.pickerDialog.dialog.setCanceledOnTouchOutside(this.pickerDialog.cancelOnTouchOutside);
                this.pickerDialog.dialog.show();
                return;

            case R.id.id_08aa:
                if (this.previewDialog != null) {
                    this.previewDialog.dismiss();
                    return;
                }
                return;

            case R.id.logout_link: {
                // buys the selected backdrop for the entered number of days
                BackdropItem item = this.selectedItem;
                String day = this.countInput.getText().toString();
                // An empty field sends no request, but the dialog is still dismissed below.
                if (!TextUtils.isEmpty(day)) {
                    TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    params.putIntParam(selectImageId, "uid");
                    params.putStringParam("day", day);
                    params.putIntParam(item.id, "imageId");
                    // For example, a selectedIndex of 42 posts to yrooms/users/42/backdrop/buy
                    // with uid 42, the typed day and the item id.
                    String url = BaseHttpRequest.getApiUrl(1, "yrooms/users/" + selectImageId + "/backdrop/buy");
                    BaseHttpRequest request = new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this.activity);
                    // Mode 1 makes the callback treat the reply as a purchase and copy the day
                    // text now, before the dialog closes.
                    request.requestMultipartPost(new BackdropRequestCallback(this, url, item, 1));
                }
                if (this.previewDialog != null) {
                    this.previewDialog.dismiss();
                    return;
                }
                return;
            }

            case R.id.getBtn:
                // a backdrop item in the list
                BuyGuidingDialog2 = (BackdropItem) view.getTag();
                // Free items, and bought items not yet applied, are applied at once with a select
                // request. An unbought paid item opens the purchase dialog, and an item already
                // selected does nothing.
                if(BuyGuidingDialog2.price==0 || (BuyGuidingDialog2.selected != 1 & BuyGuidingDialog2.purchased == 1)) {
                    TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    params.putIntParam(selectImageId, "uid");
                    params.putIntParam(BuyGuidingDialog2.id, "imageId");
                    String url = BaseHttpRequest.getApiUrl(1, "yrooms/backdrop");
                    BaseHttpRequest request = new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), this.activity);
                    // Mode 0 makes the callback treat the reply as a select.
                    request.requestMultipartPost(new BackdropRequestCallback(this, url, BuyGuidingDialog2, 0));

                    return;

                } else  if(BuyGuidingDialog2.selected != 1){
                    this.selectedItem = BuyGuidingDialog2;
                    View dd = View.inflate(this.activity, R.layout.layout_backdrop_picker_on_click, null);
                    TextView priceView = (TextView) dd.findViewById(R.id.tv_exc_dia);
                    priceView.setText(Utils.getString(R.string.string_04a5)+BuyGuidingDialog2.price+"/"+Utils.getString(R.string.string_049d));
                    this.minusButton = (TextView) dd.findViewById(R.id.minus_button_0843);
                    this.minusButton.setOnClickListener(this);
                    this.plusButton = (TextView) dd.findViewById(R.id.plus_button_0892);
                    this.plusButton.setOnClickListener(this);
                    this.countInput = (EditText) dd.findViewById(R.id.count_input);
                    // The watcher is attached before the default text, so setting 7 already runs
                    // it.
                    this.countInput.addTextChangedListener(new InputWatcher(this, 0));
                    this.countInput.setText("7");
                    this.totalText = (TextView) dd.findViewById(R.id.total_text);
                    // The total is also written here because the watcher ran during setText above,
                    // before totalText was looked up for this dialog; with a price of 50 this
                    // shows the prefix and 350.
                    this.totalText.setText(Utils.getString(R.string.string_063c) + (Integer.parseInt(this.countInput.getText().toString()) * BuyGuidingDialog2.price));
                    dd.findViewById(R.id.id_08aa).setOnClickListener(this);
                    dd.findViewById(R.id.logout_link).setOnClickListener(this);

                    this.previewDialog = new DialogHelper();
                    // Shows a centered dialog 285 by 281 dp.
                    this.previewDialog.showDialog(this.activity, dd, Gravity.CENTER, AppUtils.dpToPxDefault(285.0f), AppUtils.dpToPxDefault(281.0f), R.style.DialogTheme_00ff);

                    return;

                }

                return;

            default:
                return;
        }
    }

}
