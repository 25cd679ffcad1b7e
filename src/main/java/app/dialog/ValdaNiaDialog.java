/*
 * Full-screen, bottom-aligned dialog for inviting up to three rooms into a multi PK, with up to
 * two selectable PK options. Slot beans live in inviteMap under keys 0 to 2. Tapping a slot opens
 * a PkConfigDialog through showPicker, and its ValdaNiaOperateHandler stores the returned bean
 * under that slot and calls refreshSlots, which redraws avatars, status texts and the button row
 * from the map. The send and cancel buttons post operate codes through sendOperate, and a
 * successful reply clears the map. Closing this dialog also closes an open picker through
 * DismissListener kind 0.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.range.MessageFormatter;
import app.view.ActionCallback;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ValdaNiaDialog extends Dialog implements View.OnClickListener {

    public final View root;
    public final LinearLayout slot0;
    public final LinearLayout slot1;
    public final LinearLayout slot2;

    public final ImageView avatar0;
    public final ImageView avatar1;
    public final ImageView avatar2;

    public final TextView status0;
    public final TextView status1;
    public final TextView status2;

    /**
     * Values shown on the two option buttons; the chosen entry is parsed as an int and passed to
     * the picker.
     */
    public String[] pkOptions;

    public final ImageView closeButton;
    public final TextView option1;
    public final TextView option0;
    public final TextView cancelButton;
    public final TextView confirmButton;

    /**
     * True when option0 is chosen and false for option1; it cannot change while cancelButton is
     * visible.
     */
    public boolean firstSelected;
    /**
     * Cleared together with inviteMap after a successful send or cancel reply.
     */
    public ArrayList pendingList = new ArrayList(3);
    /**
     * Maps a slot index (0, 1 or 2) to the invite bean shown in that slot; an empty map means
     * there is nothing to send.
     */
    public final HashMap inviteMap = new HashMap(3);
    /**
     * Picker opened by showPicker; kept so the dismiss listener can close it along with this
     * dialog.
     */
    public PkConfigDialog loadingDialog;
    /**
     * Notified after this dialog closes from the rule-detail link or from
     * ValdaNiaOperateHandler.dismissDialog.
     */
    public ActionCallback closeListener;

    public ValdaNiaDialog(Context context, int mode, String[] pkOptions) {
        super(context, R.style.MyDialogFullStyle);
        this.firstSelected = true;
        this.pkOptions = new String[]{"5", "10"};
        this.pkOptions = pkOptions;
        this.root = View.inflate(this.getContext(), R.layout.dialog_multi_pk_invite, null);
        this.slot0 = (LinearLayout) this.root.findViewById(R.id.invite_item0);
        this.slot1 = (LinearLayout) this.root.findViewById(R.id.invite_item1);
        this.slot2 = (LinearLayout) this.root.findViewById(R.id.invite_item2);
        this.avatar0 = (ImageView) this.root.findViewById(R.id.invite_photo0);
        this.status0 = (TextView) this.root.findViewById(R.id.invite_status0);
        this.avatar1 = (ImageView) this.root.findViewById(R.id.invite_photo1);
        this.status1 = (TextView) this.root.findViewById(R.id.invite_status1);
        this.avatar2 = (ImageView) this.root.findViewById(R.id.invite_photo2);
        this.status2 = (TextView) this.root.findViewById(R.id.invite_status2);
        this.option1 = (TextView) this.root.findViewById(R.id.number_pk_2);
        this.option0 = (TextView) this.root.findViewById(R.id.number_pk_1);
        this.closeButton = (ImageView) this.root.findViewById(R.id.img_back);
        ((TextView) this.root.findViewById(R.id.tv_pkdes_msg)).setVisibility(View.GONE);
        this.confirmButton = (TextView) this.root.findViewById(R.id.send_invite);
        this.cancelButton = (TextView) this.root.findViewById(R.id.cancel_invite);
        // Draws all three slots empty, since inviteMap is still empty, and shows the close button
        // instead of cancel.
        this.refreshSlots();
        // Two or more options fill both buttons, and exactly one hides option1;
        // refreshOptionButtons then highlights option0, because firstSelected starts true. A null
        // array leaves the option views as they were inflated.
        if (pkOptions != null) {
            if (pkOptions.length > 1) {
                this.option0.setVisibility(View.VISIBLE);
                this.option1.setVisibility(View.VISIBLE);
                this.option0.setText(MessageFormatter.formatString(R.string.pk_text_show, pkOptions[0]));
                this.option1.setText(MessageFormatter.formatString(R.string.pk_text_show, pkOptions[1]));
            } else if (pkOptions.length > 0) {
                this.option0.setVisibility(View.VISIBLE);
                this.option1.setVisibility(View.GONE);
                this.option0.setText(MessageFormatter.formatString(R.string.pk_text_show, pkOptions[0]));
            }
            this.refreshOptionButtons();

        }
        this.option1.setOnClickListener(this);
        this.option0.setOnClickListener(this);
        this.slot0.setOnClickListener(this);
        this.slot1.setOnClickListener(this);
        this.slot2.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.root.findViewById(R.id.tv_rule_detail).setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.setContentView(this.root);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Kind 0 makes the listener close loadingDialog when this dialog is dismissed.
            this.setOnDismissListener(new DismissListener(this, 0));
    }

    /**
     * Maps status 0, 1 and 2 to their own strings; any other value gets the fallback string read
     * at the start.
     */
    public static String statusText(RoomValdaNiaBean bean) {
        String unknown = MessageFormatter.getString(R.string.string_01c5);
        int accepted = bean.status;
        if (accepted == 0) {
            return MessageFormatter.getString(R.string.string_01aa);
        }
        if (accepted == 1) {
            return MessageFormatter.getString(R.string.string_01a9);
        }
        if (accepted == 2) {
            return MessageFormatter.getString(R.string.string_01a8);
        }
        return unknown;
    }

    /**
     * Applies a status to every slot whose bean has the same roomId as invite, then redraws.
     * Status 2 is final: a slot already at 2 keeps it, so later updates for that room change
     * nothing there.
     */
    public final void updateStatus(int status, RoomValdaNiaBean invite) {

        // Keys are looked up as Integer, matching the boxed int positions that the handler puts
        // into the map.
        Integer index = 0;
        RoomValdaNiaBean bean = (RoomValdaNiaBean)inviteMap.get(index);
        if (bean != null && bean.roomId == invite.roomId) {
            if (bean.status != 2) {
                bean.status = status;
            }
        }
        bean = (RoomValdaNiaBean)inviteMap.get(1);
        if (bean != null && bean.roomId == invite.roomId) {
            if (bean.status != 2) {
                bean.status = status;
            }
        }
        bean = (RoomValdaNiaBean)inviteMap.get(2);
        if (bean != null && bean.roomId == invite.roomId) {
            if (bean.status != 2) {
                bean.status = status;
            }
        }

        this.refreshSlots();
    }

    /**
     * Posts operateCode plus a fixed pkTypeCode of 3. The handler is built with the operate code
     * as its position, and onRequestFinish clears the slots only when that position is 5 or 4 and
     * the reply succeeds.
     */
    public final void sendOperate(int operate) {
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        holder.putIntParam(operate, "operateCode");
        holder.putIntParam(3, "pkTypeCode");
        String url = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate");
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        new BaseHttpRequest(url, holder, parser, this.getContext()).requestMultipartPost(new ValdaNiaOperateHandler(this, operate));
    }

    /**
     * Opens the picker for the slot index with the chosen option value, defaulting to 5. Example:
     * with options {"5","10"} and option1 chosen, 10 is passed. A non-numeric entry or a missing
     * second entry throws inside the try and leaves 5.
     */
    public final void showPicker(int index) {
        Context ctx = this.getContext();
        int pendingRoomId = 5;
        try {
            if (this.pkOptions != null && this.pkOptions.length > 0) {
                if (this.firstSelected) {
                    pendingRoomId = Integer.parseInt(this.pkOptions[0]);
                }else{
                    pendingRoomId = Integer.parseInt(this.pkOptions[1]);
                }

            }
        }catch(Exception ex){

        }

        // The handler's position is the slot index, so onInviteBeanReceived stores the picked bean
        // in this slot.
        ValdaNiaOperateHandler handler = new ValdaNiaOperateHandler(this, index);
        this.loadingDialog = new PkConfigDialog(ctx, true,pendingRoomId,handler);
        this.loadingDialog.show();
    }

    /**
     * Redraws each slot from inviteMap. A slot with no bean, or with status 2, shows the empty
     * icon and stays enabled for picking; any other bean shows its avatar and disables the slot.
     * Status 1 text is dark and every other status is muted.
     */
    public final void refreshSlots() {
        boolean anyRoomExists = false;
        Integer index = 0;
        RoomValdaNiaBean bean = (RoomValdaNiaBean) this.inviteMap.get(index);
        String color = "#FF333333";
        String mute = "#FF999999";
        if (bean != null) {
            anyRoomExists = true;
            if (bean.status == 2) {
                this.avatar0.setImageResource(R.drawable.icon_multi_pk_no);
                this.slot0.setEnabled(true);
            } else {
                AppUtils.loadImage(this.getContext(), bean.avatar, this.avatar0);
                this.slot0.setEnabled(false);
            }

            this.status0.setText(statusText(bean));

            @ColorInt int _color = Color.parseColor(bean.status == 1 ? color : mute);
            this.status0.setTextColor(_color);
        } else {
            this.avatar0.setImageResource(R.drawable.icon_multi_pk_no);
            this.status0.setText(R.string.pk_invite_status_empty);
            this.status0.setTextColor(Color.parseColor("#FF999999"));
            this.slot0.setEnabled(true);
        }
        RoomValdaNiaBean invite2 = (RoomValdaNiaBean)this.inviteMap.get(1);
        if (invite2 != null) {
            anyRoomExists = true;
            if (invite2.status == 2) {
                this.avatar1.setImageResource(R.drawable.icon_multi_pk_no);
                this.slot1.setEnabled(true);
            } else {
                AppUtils.loadImage(this.getContext(), invite2.avatar, this.avatar1);
                this.slot1.setEnabled(false);
            }
            this.status1.setText(statusText(invite2));
            @ColorInt int _color = Color.parseColor(invite2.status == 1 ? color : mute);
            this.status1.setTextColor(_color);
        } else {
            this.avatar1.setImageResource(R.drawable.icon_multi_pk_no);
            this.status1.setText(R.string.pk_invite_status_empty);
            this.status1.setTextColor(Color.parseColor(mute));
            this.slot1.setEnabled(true);
        }
        RoomValdaNiaBean invite3 = (RoomValdaNiaBean)this.inviteMap.get(2);
        if (invite3 != null) {
            anyRoomExists = true;
            if (invite3.status == 2) {
                this.avatar2.setImageResource(R.drawable.icon_multi_pk_no);
                this.slot2.setEnabled(true);
            } else {
                AppUtils.loadImage(this.getContext(), invite3.avatar, this.avatar2);
                this.slot2.setEnabled(false);
            }
            this.status2.setText(statusText(invite3));
            @ColorInt int _color = Color.parseColor(invite3.status == 1 ? color : mute);
            this.status2.setTextColor(_color);
        } else {
            this.avatar2.setImageResource(R.drawable.icon_multi_pk_no);
            this.status2.setText(R.string.pk_invite_status_empty);
            this.status2.setTextColor(Color.parseColor(mute));
            this.slot2.setEnabled(true);
        }

        // With no bean in any slot, close is shown and cancel hidden. Once a slot holds a bean,
        // cancel replaces close, and that also locks the option buttons in onClick.
        if (!anyRoomExists) {
            this.cancelButton.setVisibility(View.GONE);
            this.confirmButton.setBackgroundResource(R.drawable.bt_multi_pk_style1);
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.confirmButton.setBackgroundResource(R.drawable.bt_multi_pk_style2);
        }
    }

    /**
     * Highlights the selected option button and dims the other, following firstSelected.
     */
    public final void refreshOptionButtons() {
        if (this.firstSelected) {
            this.option0.setBackgroundResource(R.drawable.bt_color_pk_select);
            this.option1.setBackgroundResource(R.drawable.bt_color_pk_noselect);
        } else {
            this.option0.setBackgroundResource(R.drawable.bt_color_pk_noselect);
            this.option1.setBackgroundResource(R.drawable.bt_color_pk_select);
        }
    }

    @Override
    public final void onClick(View v) {
        // Slots open the picker for their index, option buttons change the selection, and send and
        // cancel post operate codes 5 and 4.
        switch (v.getId()) {
            case R.id.img_back: {
                this.dismiss();
                break;
            }
            case R.id.invite_item0: {
                this.showPicker(0);
                break;
            }
            case R.id.invite_item1: {
                this.showPicker(1);
                break;
            }
            case R.id.invite_item2: {
                this.showPicker(2);
                break;
            }
            case R.id.number_pk_1: {

                // The PK value is locked once any slot is filled.
                if (this.cancelButton != null && this.cancelButton.getVisibility() == View.VISIBLE) {
                    Utils.showToastRes(R.string.pk_invite_cannot_change);
                    return;
                }
                this.firstSelected = true;
                this.refreshOptionButtons();
                break;

            }
            case R.id.number_pk_2: {

                // Same lock as option0: cancelButton is visible exactly when refreshSlots found a
                // bean.
                if (this.cancelButton != null && this.cancelButton.getVisibility() == View.VISIBLE) {
                    Utils.showToastRes(R.string.pk_invite_cannot_change);
                    return;
                }
                this.firstSelected = false;
                this.refreshOptionButtons();
                break;

            }
            case R.id.send_invite: {

                // There is nothing to send while no slot holds a bean, so the request is skipped
                // and a toast is shown.
                if (this.inviteMap.isEmpty()) {
                    Utils.showToastRes(R.string.text_no_pk_invite);
                    return;
                }
                this.sendOperate(5);
                break;

            }
            case R.id.cancel_invite: {
                // Cancel is only visible when a slot holds a bean; a successful reply clears all
                // slots.
                this.sendOperate(4);
                break;
            }
            case R.id.tv_rule_detail: {
                // Closes the dialog and then notifies closeListener, the same order as
                // ValdaNiaOperateHandler.dismissDialog.
                this.dismiss();

                ActionCallback callback = this.closeListener;
                if (callback != null) {
                    callback.dismissDialog();
                }
            }
        }


    }
}
