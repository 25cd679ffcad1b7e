/*
 * Drives a room access dialog whose buttons step the entry price, save a paid or
 * password-protected setting, or close the dialog. The ViewPager's current page decides which
 * input is sent. EditorActionHandler also reads priceInput, minPriceLong and inputMethodManager
 * from this object. Server replies go to CallbackDispatcher2 type 5 for a save and
 * ResponseDispatcher type 6 for clearRoomPassword, each given this listener.
 */
package app.live.tasks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.telrafen.ui.DialogHelper;
import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher2;
import app.dialog.TaggedHolder;
import app.view.ActionCallback;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.rtlviewpager.RtlViewPager;
import com.elbetix.view.PagerSlidTab;
import com.elbetix.view.PwdEditText;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class RoomSettingClickListener implements View.OnClickListener {
    public RtlViewPager viewPager;
    public Activity activity;
    public View rootView;
    public DialogHelper securityDialog;
    public EditText priceInput;
    public PwdEditText passwordInput;
    public int maxPrice;
    public int minPrice;
    /**
     * Set on each save: 1 for a password room, 2 for a paid room.
     */
    public int roomType;
    /**
     * Floor for the price. Both adjustPrice and the editor GO handler put it into priceInput.
     */
    public long minPriceLong;
    public InputMethodManager inputMethodManager;
    public Button confirmButton;
    public int roomId;
    public PagerSlidTab slidingTab;
    public ArrayList<View> tabViews;
    public ActionCallback passwordState;
    public ArrayList itemList;
    public ArrayList itemListCopy;
    /** The dialog's tab last in use and the tab strip's mode, as TelraFenClickHandler rebuilds it. */
    public int currentTab;
    public int tabMode;

    /**
     * Steps the price by 10, up when z is true. Empty input becomes minPriceLong, and a negative
     * or unparsable result clamps to 0. A result below minPriceLong is raised to it with a toast:
     * with min 50, 55 stepped down gives 50.
     */
    public final void adjustPrice(boolean increase) {
        String str = "";
        String k = com.bef.effectsdk.IdiomHelper.trimmedText(this.priceInput);
        if (TextUtils.isEmpty(k)) {
            k = this.minPriceLong + str;
        } else {
            int parseInt;
            try {
                // Text past int range or with non-digits parses to 0, then rises to the minimum.
                // "2147483647" stepped up overflows to a negative number, is clamped to 0, and
                // also ends at the minimum.
                parseInt = Integer.parseInt(k) + (increase ? 10 : -10);
            } catch (NumberFormatException e) {
                parseInt = 0;
            }
            if (parseInt < 0) {
                parseInt = 0;
            }
            long price = parseInt;
            long minimum = this.minPriceLong;
            if (price < minimum) {
                k = this.minPriceLong + str;
                Utils.showToastText(String.format(Utils.getString(R.string.string_053e), Long.valueOf(minimum)));
            } else {
                k = com.bef.effectsdk.IdiomHelper.withSuffix(parseInt, str);
            }
        }
        // The cursor is set to k's length, so it lands after the text just set.
        this.priceInput.setText(k);
        this.priceInput.setSelection(k.length());
    }

    /**
     * Asks the server to remove the room's security setting, sending only roomId.
     */
    public final void clearRoomPassword() {
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        taggedHolder.putIntParam(this.roomId, "roomId");
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_HASH_MAP_TYPE);
        String apiUrl = BaseHttpRequest.getApiUrl(1, "yrooms/clean/security/room/setting");
        new BaseHttpRequest(apiUrl, taggedHolder, responseParser, this.activity).requestMultipartPost(new ResponseDispatcher(this, 6));
    }

    @Override
    public final void onClick(View view) {
        // A click is ignored entirely when Utils.isFastClick() returns true.
        if (!Utils.isFastClick()) {
            switch (view.getId()) {
                // Two button ids share the save path.
                case R.id.id_00cd:
                case R.id.confirm_button_00ce: {
                    // Page 0 sets a paid room, the other page a password-protected room
                    String value;
                    if (this.viewPager.getCurrentItem() == 0) {
                        this.roomType = 2;
                        // Only the visible page's input is read; the other page's text is not
                        // sent.
                        value = this.priceInput.getText().toString();
                    } else {
                        this.roomType = 1;
                        value = this.passwordInput.getText().toString();
                    }
                    int roomId = this.roomId;
                    int roomType = this.roomType;
                    TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    taggedHolder.putIntParam(roomId, "roomId");
                    taggedHolder.putIntParam(roomType, "roomType");
                    // Password rooms send roomPass, and paid rooms send roomMoney.
                    if (roomType == 1) {
                        taggedHolder.putStringParam("roomPass", value);
                    } else {
                        taggedHolder.putStringParam("roomMoney", value);
                    }
                    ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_HASH_MAP_TYPE);
                    String apiUrl = BaseHttpRequest.getApiUrl(1, "yrooms/add/security/room/setting");
                    new BaseHttpRequest(apiUrl, taggedHolder, responseParser, this.activity).requestMultipartPost(new CallbackDispatcher2(this, 5));
                    return;
                }
                case R.id.id_02ee:
                    adjustPrice(false);
                    return;
                case R.id.id_032d:
                    adjustPrice(true);
                    return;
                case R.id.id_079d: {
                    DialogHelper securityDialog = this.securityDialog;
                    if (securityDialog != null) {
                        securityDialog.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
