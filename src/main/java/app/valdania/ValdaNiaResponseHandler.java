/*
 * Turns the response of a PK query into the dialog that fits the room's PK state. onRequestFinish
 * drops non-JSON responses and toasts the server message on a non-zero statuscode. Otherwise it
 * reads data: team sides go into manager.teamInfoMap, room entries become RoomValdaNiaBean
 * objects, and pkGrade, pkPower and winTimes go into manager fields. It then chooses by pkId,
 * pkType and status among the ranking, countdown, match, invite and anchor dialogs, in one case
 * first posting an invite-operate request. All state it writes lives on the shared manager, which
 * the dialogs and PkMessageHandler read afterwards.
 */
package app.valdania;

import callback.ConstantCallback;
import app.dialog.ClickDispatcher;
import app.dialog.ValdaNiaDialog;
import app.dialog.ValdaNiaDialog2;
import app.dialog.ValdaNiaMatchDialog;
import app.dialog.TaggedHolder;
import app.image.GlideImageRequest;
import app.range.MessageFormatter;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValdaNiaResponseHandler implements RequestCallback {

    /**
     * Shared with the dialogs and with PkMessageHandler, which looks up manager.valdaNiaDialog.
     */
    public final ValdaNiaDialogManager manager;

    public ValdaNiaResponseHandler(ValdaNiaDialogManager manager) {
        this.manager = manager;
    }

    /**
     * response is whatever the request's parser produced, so anything that is not a JSONObject is
     * ignored without feedback.
     */
    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object response) {
        if (!(response instanceof JSONObject)) return;
        JSONObject json = (JSONObject) response;
        // optInt reads a missing statuscode as 0, which is handled as success.
        if (json.optInt("statuscode") != 0) {
            Utils.showToast(json.optString("message"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
                // An absent or empty data object goes straight to the ranking dialog.
                if (data == null || data.length() == 0) {
                    ValdaNiaDialogManager.showRankingDialog(manager);
                } else {
                    int pkType = data.optInt("pkType");
                    int status = data.optInt("status");
                    int pkId = data.optInt("pkId");
                    int time = data.optInt("time");
                    JSONArray pkRoomList = data.optJSONArray("pkRoomList");
                    JSONObject roomOwner = data.optJSONObject("roomOwner");
                    // Defaults to the invite-style dialogs for every pkType handled below.
                    boolean contentRoom = true;
                    // Rebuilt on each response that has data, so no entry from an earlier response
                    // survives. From-side rooms map to true and to-side rooms to false; a room in
                    // both lists ends up false because toRoomIds are written last.
                    manager.teamInfoMap = new HashMap<>();
                    if (data.has("fromRoomIds")) {
                        JSONArray fromRoomIds = data.optJSONArray("fromRoomIds");
                        for (int i = 0; i < fromRoomIds.length(); i++) {
                            manager.teamInfoMap.put(fromRoomIds.optInt(i), true);
                        }
                    }
                    if (data.has("toRoomIds")) {
                        JSONArray toRoomIds = data.optJSONArray("toRoomIds");
                        for (int i = 0; i < toRoomIds.length(); i++) {
                            manager.teamInfoMap.put(toRoomIds.optInt(i), false);
                        }
                    }
                    // One bean per pkRoomList entry, in list order. An entry that is not an object
                    // is logged and skipped, so the later beans move up one index.
                    ArrayList<RoomValdaNiaBean> valdaNiaBeans = new ArrayList<>(3);
                    if (pkRoomList != null && pkRoomList.length() > 0) {
                        for (int i = 0; i < pkRoomList.length(); i++) {
                            try {
                                JSONObject jsonObject = pkRoomList.getJSONObject(i);
                                RoomValdaNiaBean invitePkBean = new RoomValdaNiaBean();
                                invitePkBean.anchorLevelUrl = jsonObject.optString("anchorLevelUrl");
                                invitePkBean.avatar = jsonObject.optString("avatar");
                                invitePkBean.nickName = jsonObject.optString("nickName");
                                invitePkBean.roomId = jsonObject.optInt("roomId");
                                invitePkBean.winTimes = jsonObject.optInt("winTimes");
                                invitePkBean.status = jsonObject.optInt("status");
                                valdaNiaBeans.add(invitePkBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    JSONObject gameConf = data.optJSONObject("gameConf");
                    if (gameConf != null) {
                        // Split on commas into manager.anchorNames, so "a,b" gives two entries; an
                        // empty or missing value keeps the previous array.
                        String timeStr = gameConf.optString("timeStr");
                        if (!TextUtils.isEmpty(timeStr)) {
                            manager.anchorNames = timeStr.split(",");
                        }
                    }
                    // optInt reads missing values as 0.
                    int pkGrade = data.optInt("pkGrade");
                    int pkPower = data.optInt("pkPower");
                    int winTimes = data.optInt("winTimes");
                    // These manager fields must be set before any dialog is built. ValdaNiaDialog2
                    // below reads selectedInviteCount into selectedAmount and selectedDuration into
                    // selectedCount.
                    manager.selectedInviteCount = pkGrade;
                    manager.selectedOption = pkPower;
                    manager.selectedDuration = winTimes;
                    // With no pkId, pkType 1 with status 0 shows the countdown from expire;
                    // anything else hides the PK icon and shows the ranking dialog.
                    if (pkId == 0) {
                        if (pkType == 1 && status == 0) {
                            int expire = data.optInt("expire");
                            ValdaNiaDialogManager.showCountdownDialog(manager, expire);
                        } else {
                            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
                            ValdaNiaDialogManager.showRankingDialog(manager);
                        }
                    } else if (pkType == 1) {
                        // With a pkId, pkType 1 and status 0 also shows the countdown, and any
                        // other status builds the match dialog.
                        if (status == 0) {
                            final int expire = data.optInt("expire");
                            ValdaNiaDialogManager.showCountdownDialog(manager, expire);
                        } else {
                            // An empty room list shows nothing and leaves manager.valdaNiaDialog
                            // as it was.
                            if (valdaNiaBeans.size() > 0) {
                                // The confirm button shows only for status 2; status 1, for
                                // example, builds the dialog with it hidden.
                                boolean enableConfirm = status == 2;
                                int pkRoomId = manager.pkRoomId;
                                final ValdaNiaMatchDialog matchDialog = new ValdaNiaMatchDialog(manager.activity, R.style.TransBgDialog);
                                matchDialog.pkRoomId = pkRoomId;
                                matchDialog.pkId = pkId;
                                matchDialog.enableConfirm = enableConfirm;
                                // Views are looked up before confirmButton is used and before
                                // setContentView attaches the layout.
                                View view = View.inflate(matchDialog.getContext(), R.layout.dialog_pk_match, null);
                                matchDialog.avatar0 = view.findViewById(R.id.avatar_iv_0);
                                matchDialog.avatar1 = view.findViewById(R.id.avatar_iv_1);
                                matchDialog.name0 = view.findViewById(R.id.name_tv_0);
                                matchDialog.name1 = view.findViewById(R.id.name_tv_1);
                                matchDialog.win0 = view.findViewById(R.id.win_tv_0);
                                matchDialog.win1 = view.findViewById(R.id.win_tv_1);
                                matchDialog.confirmButton = view.findViewById(R.id.confirm_tv);
                                matchDialog.confirmButton.setVisibility(matchDialog.enableConfirm ? View.VISIBLE : View.GONE);
                                matchDialog.confirmButton.setOnClickListener(new ClickDispatcher(matchDialog, 0));
                                // Only the first two beans fill the two slots and any others are
                                // ignored; a single bean leaves the second slot as the layout
                                // defines it.
                                for (int i = 0; i < valdaNiaBeans.size(); i++) {
                                    if (i == 0) {
                                        GlideImageRequest imageRequest = new GlideImageRequest(matchDialog.getContext());
                                        imageRequest.url = valdaNiaBeans.get(i).avatar;
                                        imageRequest.target = matchDialog.avatar0;
                                        imageRequest.lockOptions = true;
                                        imageRequest.load();
                                        matchDialog.name0.setText(AppUtils.ellipsizeByWidth(6, valdaNiaBeans.get(i).nickName));
                                        matchDialog.win0.setText(MessageFormatter.format(R.string.appa_tag_info_241, valdaNiaBeans.get(i).winTimes));
                                    } else if (i == 1) {
                                        GlideImageRequest imageRequest = new GlideImageRequest(matchDialog.getContext());
                                        imageRequest.url = valdaNiaBeans.get(i).avatar;
                                        imageRequest.target = matchDialog.avatar1;
                                        imageRequest.lockOptions = true;
                                        imageRequest.load();
                                        matchDialog.name1.setText(AppUtils.ellipsizeByWidth(6, valdaNiaBeans.get(i).nickName));
                                        matchDialog.win1.setText(MessageFormatter.format(R.string.appa_tag_info_241, valdaNiaBeans.get(i).winTimes));
                                    }
                                }
                                matchDialog.setContentView(view);
                                matchDialog.getWindow().setGravity(Gravity.BOTTOM);
                                // Anchored to the bottom, full width and 344 dp tall.
                                matchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(344.0F));
                                // Stored on manager before show, so PkMessageHandler's subtype 5
                                // can later enable its confirm button.
                                manager.valdaNiaDialog = matchDialog;
                                matchDialog.show();
                            }
                        }
                    } else if (pkType == 0 || pkType == 3 || pkType == 4 || pkType == 5) {
                        // pkType 4 is the only type that clears contentRoom. That switches every
                        // branch below from ValdaNiaDialog / showInviteDialog to ValdaNiaDialog2 /
                        // showAnchorDialog.
                        if (pkType == 4) {
                            contentRoom = false;
                        }
                        // Status 0 has three cases: a roomOwner shows its invite detail; otherwise
                        // a non-empty pkRoomList opens the slot dialog; otherwise an
                        // invite-operate request is sent and the ranking dialog opens.
                        if (status == 0) {
                            if (roomOwner != null) {
                                RoomValdaNiaBean valdaNiaBean = RoomValdaNiaBean.jsonToBean(roomOwner);
                                manager.showInviteDetail(valdaNiaBean, contentRoom);
                            } else if (pkRoomList != null && pkRoomList.length() > 0) {
                                if (contentRoom) {
                                    int pkRoomId = manager.pkRoomId;
                                    String[] anchorNames = manager.anchorNames;
                                    final ValdaNiaDialog valdaNiaDialog = new ValdaNiaDialog(manager.activity, pkRoomId, anchorNames);
                                    manager.pkRequestDialog = valdaNiaDialog;
                                    // The dialog gets both the bean list and an index-to-bean map;
                                    // the map is cleared and refilled with indices 0, 1 and so on
                                    // before refreshSlots draws the slots.
                                    valdaNiaDialog.pendingList = (ArrayList) valdaNiaBeans;
                                    HashMap invitesByIndex = valdaNiaDialog.inviteMap;
                                    invitesByIndex.clear();
                                    if (valdaNiaBeans.size() > 0) {
                                        for (int i = 0; i < valdaNiaBeans.size(); i++) {
                                            invitesByIndex.put(i, valdaNiaBeans.get(i));
                                        }
                                    }
                                    valdaNiaDialog.refreshSlots();
                                    manager.pkRequestDialog.show();
                                } else {
                                    int rid = manager.activity.roomId;
                                    final ValdaNiaDialog2 rankingDialog = new ValdaNiaDialog2(manager.activity, rid);
                                    manager.rankingDialog = rankingDialog;
                                    int seconds = manager.selectedInviteCount;
                                    int remainingSeconds = manager.selectedDuration;
                                    String[] anchorNames = manager.anchorNames;
                                    rankingDialog.selectedAmount = seconds;
                                    rankingDialog.selectedCount = remainingSeconds;
                                    rankingDialog.durationMinutes = anchorNames;
                                    rankingDialog.pendingList = (ArrayList) valdaNiaBeans;
                                    rankingDialog.invites.clear();
                                    if (valdaNiaBeans.size() > 0) {
                                        for (int i = 0; i < valdaNiaBeans.size(); i++) {
                                            rankingDialog.invites.put(i, valdaNiaBeans.get(i));
                                        }
                                    }
                                    rankingDialog.refreshSlots();
                                    // Selects the second tab as if it were tapped, before the
                                    // dialog is shown.
                                    rankingDialog.tabTwoText.performClick();
                                    manager.rankingDialog.show();
                                }
                            } else {
                                // Posts operateCode 4 as multipart, with pkTypeCode 4 for pkType 4
                                // and 3 for pkTypes 0, 3 and 5. The ranking dialog opens at once
                                // without waiting for the reply.
                                int operateCode = 4;
                                int pkTypeCode = pkType == 4 ? 4 : 3;
                                TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                                params.putParam(operateCode, "operateCode");
                                params.putParam(pkTypeCode, "pkTypeCode");
                                TelraFenActivity context = manager.activity;
                                String apiUrl = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate");
                                ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                                BaseHttpRequest request2 = new BaseHttpRequest(apiUrl, params, parser, context);
                                request2.requestMultipartPost(new ConstantCallback(28));
                                ValdaNiaDialogManager.showRankingDialog(manager);
                            }
                        } else if (status == 1) {
                            // true exactly when the response has no roomOwner.
                            boolean isActiveTimeout = roomOwner == null;
                            if (contentRoom) {
                                // Status 1 passes true as the second argument and statuses 2 and 6
                                // pass false. The anchor dialog takes no such flag, so for pkType
                                // 4 all three statuses open the same dialog.
                                ValdaNiaDialogManager.showInviteDialog(manager, true, valdaNiaBeans, pkType, time, isActiveTimeout);
                            } else {
                                ValdaNiaDialogManager.showAnchorDialog(manager, valdaNiaBeans, isActiveTimeout, manager.teamInfoMap);
                            }
                        } else if (status == 6 || status == 2) {
                            boolean isActiveTimeout = roomOwner == null;
                            if (contentRoom) {
                                ValdaNiaDialogManager.showInviteDialog(manager, false, valdaNiaBeans, pkType, time, isActiveTimeout);
                            } else {
                                ValdaNiaDialogManager.showAnchorDialog(manager, valdaNiaBeans, isActiveTimeout, manager.teamInfoMap);
                            }
                        } else {
                            // Any other status for these PK types falls back to the ranking
                            // dialog.
                            ValdaNiaDialogManager.showRankingDialog(manager);
                        }
                    } else {
                        // Any pkType other than 0, 1, 3, 4 or 5 also falls back to the ranking
                        // dialog.
                        ValdaNiaDialogManager.showRankingDialog(manager);
                    }
                }
    }
}
