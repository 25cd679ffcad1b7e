/*
 * Drives the room's red packet dialog through the server's red packet endpoints. loadData fetches
 * the configs, and onConfigs rebuilds both NumberListAdapters over the shared packetList and
 * selectList, attaching them to whichever RecyclerViews are already set. The send button posts the
 * selected amount and split, guarded by the requesting flag, which this class clears only in
 * onDialogDismissed. onFinish reloads the grabbers of currentPacketId into userList. Config and
 * grabber replies with a non-success status code leave the lists as they were.
 */
package app.live.tasks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ResponseDispatcher;
import app.callback3.NumberSelectListener;
import app.dialog.TaggedHolder;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.FinishListener;
import app.ui.adapter.NumberListAdapter;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RedPacketConfigBean;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The room's red packet dialog: its amounts (packetList) and, for the chosen amount, how many
 * packets to split it into (selectList); sending it; the treasure boxes of the room (boxList) and
 * the reward or failure shown after opening one; and the users who grabbed a packet (userList).
 */
public final class DialogPresenter implements View.OnClickListener, FinishListener {
    /** The send button of the red packet dialog. */
    private static final int ID_SEND = R.id.id_00cc;
    /** The close buttons of the red packet, reward and failure dialogs. */
    private static final int ID_CLOSE = R.id.id_0786;
    /**
     * Both buttons of the reward dialog close whichever of the reward and failure dialogs is
     * showing.
     */
    private static final int ID_REWARD_CLOSE = R.id.id_08b3;
    private static final int ID_REWARD_OK = R.id.id_07da;

    public final FragmentActivity activity;
    /**
     * The activity's application context, kept apart from the activity that requests are tied to.
     */
    public final Context context;
    public final int roomId;
    public DialogHelper dialogHelper;
    /**
     * Points at dialogHelper from the moment a send starts.
     */
    public DialogHelper dialog;
    public DialogHelper boxDialog;
    public DialogHelper rewardDialog;
    public DialogHelper failDialog;
    public RecyclerView packetRecyclerView;
    public RecyclerView selectRecyclerView;
    public TextView selectTextView;
    /**
     * Lists the amounts (mode 0); its selectedId is the chosen amount itself, which sendRedPacket
     * sends as total.
     */
    public NumberListAdapter packetAdapter;
    /**
     * Lists the splits of the chosen amount (mode 1); its selectedId is sent as num.
     */
    public NumberListAdapter numberAdapter;
    /**
     * Parallel to packetList: index i of both refers to the same config.
     */
    public List redPacketConfigs = new ArrayList();
    public ArrayList packetList = new ArrayList();
    public ArrayList selectList = new ArrayList();
    public ArrayList userList = new ArrayList();
    public ArrayList boxList = new ArrayList();
    public Object currentBox;
    /** The red packet whose grabbers userList holds. */
    public int currentPacketId;
    /** Told when userList has changed. */
    public android.widget.BaseAdapter userAdapter;
    /**
     * Set when a send goes out; while set, further send clicks do nothing.
     */
    public boolean requesting;
    public boolean isRequesting;

    public DialogPresenter(FragmentActivity activity, int roomId) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.roomId = roomId;
    }

    /**
     * Loads the red packet amounts and their splits, then fills both lists: the amounts, and the
     * splits of the default amount.
     */
    public void loadData() {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        String url = BaseHttpRequest.getApiUrl(1, "yrooms/" + roomId + "/redpacket/config");
        // The reply comes back through an anonymous callback and is handled in onConfigs.
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), activity).requestGet(new RequestCallback() {
            @Override
            public void onRequestFinish(BaseHttpRequest request, Object result) {
                onConfigs(result);
            }
        });
    }

    private void onConfigs(Object result) {
        // A non-JSON result or a finishing activity returns here, before any list is cleared.
        if (!(result instanceof JSONObject) || activity.isFinishing()) {
            return;
        }
        JSONObject json = (JSONObject) result;
        // A failing status shows the server's message and keeps the previous lists.
        if (json.optInt("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast(json.optString("message"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Missing data or configs still clear the lists, so the adapters are rebuilt empty.
        JSONArray configs = data == null ? null : data.optJSONArray("configs");
        redPacketConfigs.clear();
        packetList.clear();
        selectList.clear();
        // The last config with defaultFlag 1 wins; with flags [0, 1, 1] the default is index 2,
        // and with none it stays 0.
        int defaultIndex = 0;
        if (configs != null) {
            for (int i = 0; i < configs.length(); i++) {
                RedPacketConfigBean bean = RedPacketConfigBean.JsonToBean(configs.optJSONObject(i));
                redPacketConfigs.add(bean);
                packetList.add(bean.getTotal());
                if (bean.getDefaultFlag() == 1) {
                    defaultIndex = i;
                }
            }
        }
        // New adapters are built on each load, but over the same list objects.
        packetAdapter = new NumberListAdapter(packetList, 0);
        numberAdapter = new NumberListAdapter(selectList, 1);
        // Picking an amount loads its splits into the second list.
        dialog.PresenterHolder holder = new dialog.PresenterHolder();
        holder.presenter = this;
        packetAdapter.listener = new NumberSelectListener(holder);
        // With no configs, no amount is selected and the split list stays empty.
        if (!redPacketConfigs.isEmpty()) {
            RedPacketConfigBean chosen = (RedPacketConfigBean) redPacketConfigs.get(defaultIndex);
            packetAdapter.selectedId = chosen.getTotal();
            selectList.addAll(chosen.getNumbers());
            numberAdapter.items = selectList;
            numberAdapter.selectedId = chosen.getDefaultNum();
        }
        // A view that is still null gets no adapter here; the adapters wait in their fields.
        if (packetRecyclerView != null) {
            packetRecyclerView.setAdapter(packetAdapter);
        }
        if (selectRecyclerView != null) {
            selectRecyclerView.setAdapter(numberAdapter);
        }
    }

    /**
     * Sends the chosen red packet: the amount and how many packets it is split into.
     */
    private void sendRedPacket() {
        // Besides the in-flight guard, a send before the configs arrive has no adapters and does
        // nothing.
        if (requesting || packetAdapter == null || numberAdapter == null) {
            return;
        }
        requesting = true;
        dialog = dialogHelper;
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        // For an amount of 100 split 5 ways, this sends total=100 and num=5.
        params.putIntParam((int) packetAdapter.selectedId, "total");
        params.putIntParam((int) numberAdapter.selectedId, "num");
        String url = BaseHttpRequest.getApiUrl(1, "yrooms/" + roomId + "/redpacket/send");
        // The reply goes to a ResponseDispatcher of kind 8 holding this presenter.
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), activity).requestMultipartPost(new ResponseDispatcher(this, 8));
    }

    /**
     * Pull to refresh on the grabbers list: loads who grabbed the current red packet.
     */
    @Override
    public void onFinish() {
        // currentPacketId must be set first; it goes into both the path and the parameters.
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(roomId, "roomid");
        params.putIntParam(currentPacketId, "packetId");
        String url = BaseHttpRequest.getApiUrl(1, "yrooms/" + roomId + "/redpacket/" + currentPacketId + "/users");
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), activity).requestGet(new RequestCallback() {
            @Override
            public void onRequestFinish(BaseHttpRequest request, Object result) {
                // A failed reply leaves userList and its adapter untouched.
                if (!(result instanceof JSONObject) || ((JSONObject) result).optInt("statuscode") != NetConstants.SUCCESS) {
                    return;
                }
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                JSONArray users = data == null ? null : data.optJSONArray("users");
                // Cleared and refilled in place, not replaced, so references to userList stay
                // valid.
                userList.clear();
                if (users != null) {
                    userList.addAll(com.elbetix.domain.GrabRedPocketUserBean.JsonToList(users));
                }
                if (userAdapter != null) {
                    userAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The red packet dialog closed: its lists start over the next time.
     */
    public void onDialogDismissed() {
        // Clearing the flag lets the next showing of the dialog send again.
        requesting = false;
        // redPacketConfigs is left as is; the next loadData clears it with the other lists.
        packetList.clear();
        selectList.clear();
        if (packetAdapter != null) {
            packetAdapter.notifyDataSetChanged();
        }
        if (numberAdapter != null) {
            numberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // A click too soon after the last one is dropped.
        if (Utils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == ID_SEND) {
            sendRedPacket();
        } else if (id == ID_CLOSE) {
            if (dialogHelper != null && dialogHelper.isShowing()) {
                dialogHelper.dismiss();
            }
        } else if (id == ID_REWARD_CLOSE || id == ID_REWARD_OK) {
            if (rewardDialog != null && rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
            if (failDialog != null && failDialog.isShowing()) {
                failDialog.dismiss();
            }
        } else if (selectTextView != null && id == selectTextView.getId() && selectRecyclerView != null) {
            // The split list shows or hides under its label.
            selectRecyclerView.setVisibility(selectRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
