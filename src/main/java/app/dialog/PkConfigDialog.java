package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pk4.ValdaNiaAdapter;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The PK anchor picker that a slot of the PK invite dialogs opens: lists the anchors that can be
 * invited (view_pk_invite_item rows) and invites the one whose button is tapped. When the invite
 * went out the picker closes and its listener gets the anchor for its slot.
 */
public final class PkConfigDialog extends Dialog implements RequestCallback {
    /** True for a timed PK (pkTypeCode 3, the minutes below); false for the open PK (pkTypeCode 4). */
    public final boolean timed;
    public final int minutes;
    public ValdaNiaListener inviteListener;
    public final ArrayList anchors = new ArrayList();
    public ValdaNiaAdapter adapter;
    public TextView emptyText;

    public PkConfigDialog(Context context, boolean timed, int minutes, ValdaNiaListener listener) {
        super(context, R.style.dialog_style);
        this.timed = timed;
        this.minutes = minutes;
        this.inviteListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_anchor_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 440.0F));
        RecyclerView list = findViewById(R.id.rv_pk_anchors);
        emptyText = findViewById(R.id.tv_pk_anchors_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ValdaNiaAdapter(getContext(), anchors);
        // A tapped invite button reaches updateInvite through the handler's onInviteClick.
        adapter.listener = new MultiTaskHandler(this, 0);
        list.setAdapter(adapter);
        loadAnchors();
    }

    /** Asks for the anchors that can be invited; onRequestFinish fills the list. */
    public final void loadAnchors() {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(timed ? 3 : 4, "pkTypeCode");
        String url = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/anchors");
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getContext()).requestMultipartPost(this);
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (!(result instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) result;
        if (json.optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(json.optString("message"));
            return;
        }
        anchors.clear();
        JSONObject data = json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("pkRoomList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                RoomValdaNiaBean bean = RoomValdaNiaBean.jsonToBean(list.optJSONObject(i));
                if (bean != null) {
                    anchors.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(anchors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Invites the picked anchor (operateCode 9 with its room). The reply, handled by MessageStore
     * with this dialog and the anchor, closes the picker and hands the anchor to inviteListener.
     */
    public static void updateInvite(PkConfigDialog dialog, RoomValdaNiaBean bean) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(9, "operateCode");
        params.putIntParam(bean.roomId, "toRoomId");
        params.putIntParam(dialog.timed ? 3 : 4, "pkTypeCode");
        if (dialog.timed) {
            params.putIntParam(dialog.minutes, "time");
        }
        String url = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate");
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), dialog.getContext())
                .requestMultipartPost(new MessageStore(dialog, bean, 7));
    }
}
