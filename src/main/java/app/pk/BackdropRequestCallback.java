/*
 * Handles the reply to a backdrop select or buy request sent by BackdropPicker, with mode 0
 * meaning select and any other value meaning buy. On a JSON reply with statuscode 0 it plays the
 * item's audio while the activity is streaming. It then marks only that item as selected in the
 * picker's items, refreshes every adapter and reports the item id to the listener. A buy also
 * records the item as purchased with the day count captured when the callback was made. A buy
 * reply with status -300 opens a dialog instead of a toast.
 */
package app.pk;

import android.view.View;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.utils.AppUtils;

import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.member.ActionClickListener;

import app.telrafen.ui.DialogHelper;

import app.show.listener.AudioPlayer;

import app.view.ActionCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public final class BackdropRequestCallback implements RequestCallback {
    public final int mode;
    public final BackdropPicker owner;
    public final BackdropItem item;
    private final String countText;

    public BackdropRequestCallback(BackdropPicker BackdropPicker, String url, BackdropItem BackdropItem, int modeIndex) {
        this.mode = modeIndex;
        this.owner = BackdropPicker;
        this.item = BackdropItem;
        // The day text is copied at construction because the purchase dialog is dismissed right
        // after the request starts, and the field may later belong to another dialog; select mode
        // needs no count, so it stays null.
        this.countText = modeIndex != 0 ? BackdropPicker.countInput.getText().toString() : null;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object response) {
        BackdropPicker backdropPicker;
        switch (this.mode) {
            case 0: {
                backdropPicker = this.owner;
                ArrayList arrayList = backdropPicker.adapters;
                // A reply that is not a JSONObject is ignored without any message.
                if (response instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) response;
                    jsonObject.toString();
                    if (jsonObject.optInt("statuscode") == 0) {
                        TelraFenActivity activity = backdropPicker.activity;
                        String audioUrl = this.item.audioUrl;
                        AudioPlayer orientation = activity.liveFragment;
                        // Audio plays only while isPushStream is set and liveFragment exists.
                        if (activity.isPushStream && orientation != null) {
                            orientation.play(audioUrl);
                        }
                        ArrayList BackdropItems = backdropPicker.items;
                        int size = BackdropItems.size();
                        // Selection is exclusive: the item with the matching id gets 1 and every
                        // other item gets 0, comparing by id rather than by object.
                        for (int i = 0; i < size; i++) {
                            BackdropItem BackdropItem = (BackdropItem) BackdropItems.get(i);
                            if (BackdropItem.id == this.item.id) {
                                BackdropItem.selected = 1;
                            } else {
                                BackdropItem.selected = 0;
                            }
                        }
                        // Each adapter is told its data changed so its rows pick up the new flags.
                        int size2 = arrayList.size();
                        if (size2 > 0) {
                            for (int i = 0; i < size2; i++) {
                                ((PkMemberAdapter) arrayList.get(i)).notifyDataSetChanged();
                            }
                        }
                        ActionCallback actionCallback2 = backdropPicker.listener;
                        if (actionCallback2 != null) {
                            actionCallback2.selectItem(this.item.id);
                        }
                    } else {
                        // Any nonzero status shows the server's message text.
                        Utils.showToast(jsonObject.optString("message"));
                    }
                }
                return;
            }
            default: {
                backdropPicker = this.owner;
                ArrayList arrayList = backdropPicker.adapters;
                TelraFenActivity activity = backdropPicker.activity;
                if (response instanceof JSONObject) {
                    // The buy branch stops here, before touching any UI, when the activity is gone
                    // or closing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response;
                    jsonObject.toString();
                    int optInt = jsonObject.optInt("statuscode");
                    if (optInt == 0) {
                        TelraFenActivity activity2 = backdropPicker.activity;
                        String audioUrl = this.item.audioUrl;
                        AudioPlayer orientation = activity2.liveFragment;
                        if (activity2.isPushStream && orientation != null) {
                            orientation.play(audioUrl);
                        }
                        ArrayList BackdropItems = backdropPicker.items;
                        int size = BackdropItems.size();
                        for (int i = 0; i < size; i++) {
                            BackdropItem BackdropItem = (BackdropItem) BackdropItems.get(i);
                            if (BackdropItem.id == this.item.id) {
                                BackdropItem.selected = 1;
                                // A purchase also marks the item as bought, so a later tap on it
                                // sends a select request instead of opening a new purchase dialog.
                                BackdropItem.purchased = 1;
                                // Quantity comes from the count field's text at the moment the
                                // request was made.
                                BackdropItem.quantity = Integer.parseInt(this.countText);
                            } else {
                                BackdropItem.selected = 0;
                            }
                        }
                        int size2 = arrayList.size();
                        if (size2 > 0) {
                            for (int i = 0; i < size2; i++) {
                                ((PkMemberAdapter) arrayList.get(i)).notifyDataSetChanged();
                            }
                        }
                        ActionCallback actionCallback3 = backdropPicker.listener;
                        if (actionCallback3 != null) {
                            actionCallback3.selectItem(this.item.id);
                        }
                    } else if (optInt == -300) {
                        // not enough balance: offer to buy
                        DialogHelper BuyGuidingDialog2 = new DialogHelper();
                        View contentView = View.inflate(activity, R.layout.layout_backdrop_request_callback_on_request_finish, null);
                        // Its id_08aa button dismisses the dialog through DialogClickListener mode
                        // 0; its logout_link button hands the picker and the dialog to
                        // ActionClickListener mode 10.
                        contentView.findViewById(R.id.id_08aa).setOnClickListener(new DialogClickListener(BuyGuidingDialog2, 0));
                        contentView.findViewById(R.id.logout_link).setOnClickListener(new ActionClickListener(backdropPicker, BuyGuidingDialog2, 10));
                        // Gravity 17 equals Gravity.CENTER, and the dialog is 285 by 194.5 dp.
                        BuyGuidingDialog2.showDialog(backdropPicker.activity, contentView,
                                17, AppUtils.dpToPxDefault(285.0f), AppUtils.dpToPxDefault(194.5f), R.style.DialogTheme_00ff);
                    } else {
                        // Other nonzero codes show the server message.
                        Utils.showToast(jsonObject.optString("message"));
                    }
                }
                return;
            }
        }
    }
}
