package live;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.dialog.TaggedHolder;
import app.telrafen.ui.DialogHelper;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.view.PagerSlidTab;
import com.elbetix.view.PwdEditText;
import com.elbetix.rtlviewpager.RtlViewPager;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The anchor's room entry setting: a ticket price (page 0, room type 2) or a password (page 1,
 * room type 1); roomType 0 is an open room. refresh() takes the setting off again.
 */
public final class RechargePanel implements View.OnClickListener {
    private static final int ID_CONFIRM = 2131296462;
    private static final int ID_CLOSE = 2131298205;

    public Activity activity;
    public int roomType;
    public View contentView;
    public RtlViewPager viewPager;
    public PagerSlidTab slidTab;
    public EditText amountEdit;
    public PwdEditText pwdEditText;
    public Button confirmButton;
    public InputMethodManager inputMethodManager;
    public DialogHelper dialogHelper;
    public final ArrayList<View> pageViews = new ArrayList<>();
    public ArrayList tabTitles;
    public ArrayList tabIcons;
    public int currentTab;
    public int tabMode;
    public long minTicket;

    private int roomId() {
        return activity instanceof TelraFenActivity ? ((TelraFenActivity) activity).roomId : 0;
    }

    /**
     * Opens the room again: its ticket or password is removed.
     */
    public void refresh() {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId(), "roomId");
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/clean/security/room/setting"), params,
                new ResponseParser(1), activity).requestMultipartPost(new RequestCallback() {
                    @Override
                    public void onRequestFinish(BaseHttpRequest request, Object result) {
                        onSaved(result, 0);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == ID_CONFIRM) {
            final int type = viewPager != null && viewPager.getCurrentItem() == 0 ? 2 : 1;
            String value = type == 2 ? amountEdit.getText().toString() : pwdEditText.getText().toString();
            if (value.trim().isEmpty()) {
                return;
            }
            if (type == 2 && minTicket > 0 && android.text.TextUtils.isDigitsOnly(value) && Long.parseLong(value) < minTicket) {
                amountEdit.setText(String.valueOf(minTicket));
                return;
            }
            TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            params.putIntParam(roomId(), "roomId");
            params.putIntParam(type, "roomType");
            params.putStringParam(type == 1 ? "roomPass" : "roomMoney", value);
            new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/add/security/room/setting"), params,
                    new ResponseParser(1), activity).requestMultipartPost(new RequestCallback() {
                        @Override
                        public void onRequestFinish(BaseHttpRequest request, Object result) {
                            onSaved(result, type);
                        }
                    });
        } else if (id == ID_CLOSE) {
            close();
        }
    }

    private void onSaved(Object result, int type) {
        if (!(result instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) result;
        if (json.optInt("statuscode") == 0) {
            roomType = type;
            close();
        }
        String message = json.optString("message");
        if (!message.isEmpty()) {
            Utils.showToast(message);
        }
    }

    private void close() {
        if (inputMethodManager != null && contentView != null) {
            inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
        if (dialogHelper != null && dialogHelper.isShowing()) {
            dialogHelper.dismiss();
        }
    }
}
