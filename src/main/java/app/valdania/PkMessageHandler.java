/*
 * Applies server PK push messages to the live room's UI, streams and dialogs. handlePkStatus
 * parses a RoomInvitePkBean and switches on its status to start, refresh, time or end a multi-room
 * PK through the ValdaNiaPanel in pkInfoController. handlePkSubtype switches on the message's
 * subtype to drive the two-anchor PkController in pkPanel: binding PKInfo, scores, win and lose
 * icons, stream switching and the start animation. Both read activity.isPushStream to split
 * anchor-side work (starting multi-RTC, closing or locking manager's dialogs) from viewer-side
 * work (posting the PK type to the player over EventBus). activity and pkInfoController are used
 * without null checks, so they must be set before either handler runs.
 */
package app.valdania;

import app.dialog.ValdaNiaMatchDialog;
import app.live.tasks.DispatchTask;
import app.range.MessageFormatter;
import app.show.listener.AudioPlayer;
import app.state.BridgeTask;
import org.greenrobot.eventbus.EventBus;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.domain.InvitePkRoomBean;
import com.elbetix.domain.PKAnchorInfo;
import com.elbetix.domain.PKInfo;
import com.elbetix.domain.RoomInvitePkBean;
import com.elbetix.event.JinShanPlayerEvent;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PkMessageHandler {

    /**
     * Room screen that supplies isPushStream, which picks anchor or viewer handling, and roomId,
     * which many branches compare against room ids in the message.
     */
    public TelraFenActivity activity;
    /**
     * Two-anchor PK panel driven by handlePkSubtype; while it is null that method returns without
     * doing anything.
     */
    public PkController pkPanel;

    /**
     * Multi-room PK panel driven by handlePkStatus, which writes its isHost, multiRtc, timer and
     * online-room fields directly.
     */
    public ValdaNiaPanel pkInfoController;
    /**
     * Holder of the PK dialogs; handlePkStatus tolerates a null value only in the branches that
     * test for it, and handlePkSubtype needs it for subtypes 4, 6, 8 and 10.
     */
    public ValdaNiaDialogManager manager;

    /**
     * Parses data once into a bean and dispatches on its status. operator is passed through to
     * startMultiRtc, and for status 107 it also decides whether an anchor restarts multi-RTC. A
     * status with no case only updates isHost.
     */
    public final void handlePkStatus(int operator, JSONObject data) {
        ValdaNiaDialogManager manager = this.manager;
        RoomInvitePkBean invitePkBean = RoomInvitePkBean.jsonToBean(data);
        int status = invitePkBean.status;
        int pkId = invitePkBean.pkId;
        int restartPkId = invitePkBean.restartPkId;
        int pkType = invitePkBean.pkType;
        // This room count is used by status 110 to tell whether a type-3 PK has more than two
        // rooms.
        int pkRoomSize = invitePkBean.pkRooms.size();
        // Set before the switch, so any status, including one with no case, updates isHost; it is
        // false only for pkType 4.
        pkInfoController.isHost = pkType != 4;
        switch (status) {
            // Status 105 starts the multi-room PK view, closes dialogs on the anchor side (this
            // needs manager set) and announces START_MULTI_PK.
            case 105:
                ShowSelfApp.getInstance().onPkReady();
                // the anchor's side runs the PK's streams: startPk shows its PK button busy
                pkInfoController.multiRtc = activity.isPushStream;
                pkInfoController.startPk(invitePkBean);
                if (activity.isPushStream) {
                    // Anchor only: restartPkId, pkId, operator and pkType go to the panel
                    // unchanged.
                    pkInfoController.startMultiRtc(restartPkId, pkId, operator, invitePkBean.pkType);
                } else {
                    // 非主播周期，给播放器发送pk需要的信息
                    EventBus.getDefault().post(new JinShanPlayerEvent(JinShanPlayerEvent.Type.PK_TYPE, invitePkBean.pkType));
                }
                if (activity.isPushStream) {
                    manager.dismissDialogs();
                }
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.START_MULTI_PK));
                break;
            // Status 106 only refreshes the panel's rooms and leaves timers and dialogs alone.
            case 106:
                pkInfoController.onPkRoomsUpdated(invitePkBean);
                break;
            // Status 107 rebuilds the rooms, stops the pre-start countdown, shows a fixed status
            // text and restarts the PK timer from pkSeconds.
            case 107: {
                ShowSelfApp.getInstance().onPkReady();
                pkInfoController.setupPkRooms(invitePkBean);
                pkInfoController.onPkRoomsUpdated(invitePkBean);
                // The countdown is cancelled, but the field still points at it afterwards.
                CountDownTimer countDownTimer = pkInfoController.pkCountDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                pkInfoController.views.pkStatusText.setBackgroundDrawable(null);
                pkInfoController.views.pkStatusText.setText(R.string.string_01a6);
                int pkSeconds = invitePkBean.pkSeconds;
                // Cancelling and clearing the old Timer first keeps two timer tasks from ticking
                // the same panel at once.
                Timer pkTimer = pkInfoController.pkTimer;
                if (pkTimer != null) {
                    pkTimer.cancel();
                    pkInfoController.pkTimer = null;
                }
                // 每秒执行一次pk计时任务
                (pkInfoController.pkTimer = new Timer()).schedule(new CountdownTask(pkInfoController, pkSeconds, 1), 1000L, 1000L);
                // Only an anchor whose operator is 2 restarts multi-RTC here; other anchors skip
                // the call.
                if (activity.isPushStream && operator == 2) {
                    pkInfoController.startMultiRtc(restartPkId, pkId, operator, invitePkBean.pkType);
                }
                List<Integer> onlineRoomidList = invitePkBean.onlineRoomidList;
                if (onlineRoomidList != null) {
                    onlineRoomidList.size();
                }
                // Anchors with a manager lock dialog cancelling. Every other case, including an
                // anchor whose manager is null, posts the PK type to the player.
                if (activity.isPushStream && manager != null) {
                    manager.disableDialogCancel();
                } else {
                    // 非主播周期，给播放器发送pk需要的信息
                    EventBus.getDefault().post(new JinShanPlayerEvent(JinShanPlayerEvent.Type.PK_TYPE, invitePkBean.pkType));
                }
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.START_MULTI_PK));
                break;
            }
            // Status 108 ends the PK: the panel resets, END_MULTI_PK is posted, and a toast names
            // operateUserName, with one message for pkType 3 and another for every other type.
            case 108:
                ShowSelfApp.getInstance().onPkReady();
                pkInfoController.reset();
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.END_MULTI_PK));
                if (invitePkBean.pkType == 3) {
                    Utils.showToast(MessageFormatter.format(R.string.remove_pk, invitePkBean.operateUserName));
                } else {
                    Utils.showToast(MessageFormatter.format(R.string.pk_dissolve_reason_3, invitePkBean.operateUserName));
                }
                if (activity.isPushStream && manager != null) {
                    manager.dismissDialogs();
                }
                break;
            // Status 109 repeats 105's start path, but it does not post START_MULTI_PK and closes
            // dialogs only when manager is set.
            case 109:
                ShowSelfApp.getInstance().onPkReady();
                pkInfoController.multiRtc = activity.isPushStream;
                pkInfoController.startPk(invitePkBean);
                if (activity.isPushStream) {
                    pkInfoController.startMultiRtc(restartPkId, pkId, operator, invitePkBean.pkType);
                } else {
                    // 非主播周期，给播放器发送pk需要的信息
                    EventBus.getDefault().post(new JinShanPlayerEvent(JinShanPlayerEvent.Type.PK_TYPE, invitePkBean.pkType));
                }
                if (activity.isPushStream && manager != null) {
                    manager.dismissDialogs();
                }
                break;
            case 110:
                // Status 110 reads onlineRoomIds from the raw JSON rather than the bean, keeps
                // every id and notes whether this room is among them. An entry that is not an int
                // is logged and skipped.
                JSONArray onlineRoomIds = data.optJSONArray("onlineRoomIds");
                ArrayList<Integer> onlineRoomIdList = new ArrayList<>();
                boolean contain = false;
                if (onlineRoomIds != null) {
                    for (int i = 0; i < onlineRoomIds.length(); i++) {
                        try {
                            onlineRoomIdList.add(onlineRoomIds.getInt(i));
                            if (activity.roomId == onlineRoomIds.getInt(i)) contain = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The panel changes only if this room is online and the PK is type 4, or type 3
                // with more than two rooms (type 3 with exactly 2 rooms is left alone). Views are
                // rebuilt only when the online count differs from the number of displayed rooms.
                if (contain) {
                    if (pkType == 4 || (pkType == 3 && pkRoomSize > 2)) {
                        pkInfoController.onlineRoomIds = onlineRoomIdList;
                        if (onlineRoomIdList.size() != pkInfoController.displayRooms.size())
                            pkInfoController.refreshRoomViews();
                    }
                }
                break;
            case 111:
                // Status 111 keeps the panel, refreshed, only while this room is still listed in
                // pkRooms; an empty list counts as not listed and resets the panel.
                ArrayList<InvitePkRoomBean> pkRooms = invitePkBean.pkRooms;
                boolean isContainCurrentRoom = false;
                if (pkRooms != null && pkRooms.size() > 0) {
                    for (InvitePkRoomBean bean : invitePkBean.pkRooms){
                        if (bean.roomId == activity.roomId) {
                            isContainCurrentRoom = true;
                            break;
                        }
                    }
                }
                if (isContainCurrentRoom)
                    pkInfoController.onPkRoomsUpdated(invitePkBean);
                else
                    pkInfoController.reset();
                break;
        }
    }

    /**
     * Reads subtype with optInt, so a missing field becomes 0 and matches no case. Orientation,
     * stream and animation work uses pkPanel.activity as context, while room-id checks use
     * this.activity.
     */
    public final void handlePkSubtype(JSONObject data) {
        ValdaNiaDialogManager manager = this.manager;
        if (pkPanel == null) return;
        TelraFenActivity context = pkPanel.activity;
        int subtype = data.optInt("subtype");
        int type = data.optInt("type");
        data.toString();
        switch (subtype) {
            case 1:
                // Subtype 1 only tells listeners to show the PK icon.
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, true));
                break;
            case 3:
                // Subtype 3, anchor only: dataJson arrives with single quotes, which are turned
                // into double quotes so JSONObject can parse it. If its roomId is this room, a
                // toast is shown and the method returns.
                if (activity.isPushStream) {
                    String valdaNiaInfo = data.optString("dataJson").replace("'", "\"");
                    try {
                        JSONObject object = new JSONObject(valdaNiaInfo);
                        int roomId = object.optInt("roomId");
                        if (roomId == activity.roomId) {
                            Utils.showToast(R.string.pkinvitestatus2);
                            return;
                        }
                    } catch (JSONException e) {
                        e.getMessage();
                        Toast toast = Utils.toast;
                    }

                }
                break;
            // Subtypes 4, 8 and 10 start or restart a two-anchor PK. Dialogs close, queued delayed
            // tasks are dropped and the multi-room panel resets before the new PKInfo is bound.
            case 4:
            case 8:
            case 10:
                data.toString();
                manager.dismissDialogs();
                if (pkPanel.delayHandler != null) {
                    // A null token removes every callback and message queued on delayHandler,
                    // including the 5000 ms DispatchTask posted by subtype 5.
                    pkPanel.delayHandler.removeCallbacksAndMessages(null);
                }
                pkInfoController.reset();
                PKInfo restartPkInfo = new PKInfo(data);
                // bindPkInfo takes milliseconds and two flags. Subtype 8 picks by status: 1 gives
                // false/false, 2 gives true/true, and any other status binds nothing. Subtype 10
                // uses pkRestShowTime with true/true, and subtype 4 uses pkRestTime with
                // false/false; for example, pkRestTime 90 gives 90000 ms.
                if (subtype == 8) {
                    int restartPkStatus = restartPkInfo.getStatus();
                    if (restartPkStatus == 1) {
                        pkPanel.bindPkInfo(restartPkInfo, restartPkInfo.getPkRestTime() * 1000, false, false);
                    } else if (restartPkStatus == 2) {
                        pkPanel.bindPkInfo(restartPkInfo, restartPkInfo.getPkRestTime() * 1000, true, true);
                    }
                } else if (subtype == 10) {
                    pkPanel.bindPkInfo(restartPkInfo, restartPkInfo.getPkRestShowTime() * 1000, true, true);
                } else {
                    pkPanel.bindPkInfo(restartPkInfo, restartPkInfo.getPkRestTime() * 1000, false, false);
                }
                pkPanel.updateScores(restartPkInfo.getPkAnchorInfoList());
                ArrayList<String> imChannelList = new ArrayList<>();
                String pkId = restartPkInfo.getPkId() + "";
                boolean containsCurrentRoom = false;
                if (activity.roomId == restartPkInfo.getRoomId()) {
                    containsCurrentRoom = true;
                }

                // 切流
                if (containsCurrentRoom) {
                    // When the PK's roomId is this room, the channel is the other anchor's room:
                    // with two anchors it is whichever entry is not this room, and with one anchor
                    // it is that anchor's room unless it is this room. Otherwise it stays 0.
                    // Example: this room 100 with anchors [100, 200] gives "200".
                    ArrayList<PKAnchorInfo> anchorInfos = restartPkInfo.getPkAnchorInfoList();
                    int switchRoomId = 0;
                    if (anchorInfos.size() == 2) {
                        if (activity.roomId == anchorInfos.get(0).getRoomId()) {
                            switchRoomId = anchorInfos.get(1).getRoomId();
                        } else {
                            switchRoomId = anchorInfos.get(0).getRoomId();
                        }
                    } else if (anchorInfos.size() == 1) {
                        if (activity.roomId != anchorInfos.get(0).getRoomId()) {
                            switchRoomId = anchorInfos.get(0).getRoomId();
                        }
                    }
                    imChannelList.add(switchRoomId + "");
                } else {
                    // A PK belonging to another room uses that PK's roomId as the channel.
                    imChannelList.add(restartPkInfo.getRoomId() + "");
                }

                // In landscape the loading cover is hidden and setDeviceOrientation runs. The
                // orientation is then flipped from whatever that left: still landscape becomes
                // portrait, and anything else is set back to landscape.
                if (context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (context.gameLoading) {
                        ImageView cover = context.liveShowFragment.cover;
                        if (cover != null) cover.setVisibility(View.GONE);
                        context.gameLoading = false;
                    }
                    context.liveShowFragment.orientationHelper.setDeviceOrientation();
                    if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                // For subtype 4, an anchor sends pkId and the channel list through streamSender
                // once, guarded by pkStarted, and a viewer sends nothing. Subtypes 8 and 10 post a
                // BridgeTask to uiHandler 500 ms later instead.
                switch (subtype) {
                    case 4:
                        if (context.isPushStream) {
                            AudioPlayer audioPlayer = context.liveFragment;
                            if (audioPlayer != null && !audioPlayer.pkStarted) {
                                audioPlayer.streamSender.send(pkId, imChannelList);
                                audioPlayer.pkStarted = true;
                            }
                        }

                        break;
                    default:
                        pkPanel.uiHandler.postDelayed(new BridgeTask(pkPanel, pkId, imChannelList, 10), 500);
                        break;
                }

                // START_PK and UPDATE_PK_ICON(true) are posted for all three subtypes.
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.START_PK));
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, true));
                pkPanel.pkId = restartPkInfo.getPkId();

                pkPanel.statusLayoutA.setVisibility(View.VISIBLE);
                pkPanel.statusLayoutC.setVisibility(View.VISIBLE);
                pkPanel.soonIcon.setVisibility(View.GONE);
                // The alpha animation is attached to statusLayoutA and started; the listener is
                // added only after start().
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha);
                pkPanel.statusLayoutA.setAnimation(animation);
                animation.start();
                animation.setAnimationListener(new PkAnimationListener());
                pkPanel.pkInfoLayout.setVisibility(View.VISIBLE);
                // 播动画
                pkPanel.lottieView.setAnimation(R.raw.pk_start);
                pkPanel.lottieView.playAnimation();
                break;
            case 5: {
                data.toString();
                // Subtype 5 shows the standing. An anchor entry whose roomId is this room fills
                // the self side and every other entry fills the opponent side, so with more than
                // two anchors the last non-self entry's money is compared.
                PKInfo pkInfo = new PKInfo(data);
                ArrayList<PKAnchorInfo> pkAnchorInfos = pkInfo.getPkAnchorInfoList();
                int selfBatteryValue = 0;
                int otherBatteryValue = 0;
                if (pkAnchorInfos != null && pkAnchorInfos.size() > 0) {
                    for (int i = 0; i < pkAnchorInfos.size(); i++) {
                        PKAnchorInfo pkAnchorInfo = pkAnchorInfos.get(i);
                        if (pkAnchorInfo.getRoomId() == context.roomId) {
                            selfBatteryValue = pkAnchorInfo.getMoney();
                            // A win streak shows only for pkType 1 with winTimes above 0, as text
                            // like "3WIN"; otherwise the layout is hidden.
                            if (pkInfo.getPkType() == 1) {
                                if (pkAnchorInfo.getWinTimes() > 0) {
                                    pkPanel.selfWinLayout.setVisibility(View.VISIBLE);
                                    pkPanel.selfWinText.setText(pkAnchorInfo.getWinTimes() + "WIN");
                                } else {
                                    pkPanel.selfWinLayout.setVisibility(View.GONE);
                                }
                            } else {
                                pkPanel.selfWinLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (pkInfo.getPkType() == 1) {
                                if (pkAnchorInfo.getWinTimes() > 0) {
                                    pkPanel.opponentWinLayout.setVisibility(View.VISIBLE);
                                    pkPanel.opponentWinText.setText(pkAnchorInfo.getWinTimes() + "WIN");
                                } else {
                                    pkPanel.opponentWinLayout.setVisibility(View.GONE);
                                }
                            } else {
                                pkPanel.opponentWinLayout.setVisibility(View.GONE);
                            }
                            otherBatteryValue = pkAnchorInfo.getMoney();
                        }
                    }

                    // Compares the two money totals: more shows win on the left and lose on the
                    // right, less shows the reverse, and equal shows only the centre draw icon. If
                    // no entry matches this room, self stays 0, so opponent money 0 still counts
                    // as a draw.
                    pkPanel.statusLayoutB.setVisibility(View.VISIBLE);
                    // 显示胜负
                    if (selfBatteryValue > otherBatteryValue) {
                        // win
                        pkPanel.statusIconLeft.setImageResource(R.drawable.ic_audio_pk_win);
                        pkPanel.statusIconRight.setImageResource(R.drawable.ic_audio_pk_lose);
                        pkPanel.statusIconCenter.setVisibility(View.GONE);
                        pkPanel.statusIconLeft.setVisibility(View.VISIBLE);
                        pkPanel.statusIconRight.setVisibility(View.VISIBLE);
                    } else if (selfBatteryValue < otherBatteryValue) {
                        // lose
                        pkPanel.statusIconLeft.setImageResource(R.drawable.ic_audio_pk_lose);
                        pkPanel.statusIconRight.setImageResource(R.drawable.ic_audio_pk_win);
                        pkPanel.statusIconCenter.setVisibility(View.GONE);
                        pkPanel.statusIconLeft.setVisibility(View.VISIBLE);
                        pkPanel.statusIconRight.setVisibility(View.VISIBLE);
                    } else {
                        // draw
                        pkPanel.statusIconCenter.setImageResource(R.drawable.drawn_bg);
                        pkPanel.statusIconCenter.setVisibility(View.VISIBLE);
                        pkPanel.statusIconLeft.setVisibility(View.GONE);
                        pkPanel.statusIconRight.setVisibility(View.GONE);
                    }
                }
                // If no start subtype has shown the status bar yet, PK info and scores are bound
                // here with a time of 0.
                if (pkPanel.statusLayoutA.getVisibility() != View.VISIBLE) {
                    pkPanel.statusLayoutA.setVisibility(View.VISIBLE);
                    pkPanel.bindPkInfo(pkInfo, 0, false, false);
                    pkPanel.updateScores(pkAnchorInfos);
                }
                pkPanel.showFirstUserAndGifts(pkInfo, false);
                // Created lazily, so it uses the looper of the thread that first reaches this
                // line; the DispatchTask below runs 5000 ms later unless a later subtype 4, 8 or
                // 10 clears it.
                if (pkPanel.delayHandler == null) {
                    pkPanel.delayHandler = new Handler();
                }
                pkPanel.delayHandler.postDelayed(new DispatchTask(pkPanel, pkInfo, 22), 5000);

                // On the anchor side, an open match dialog has its confirm button enabled and made
                // visible.
                if (activity.isPushStream && manager != null) {
                    if (manager.valdaNiaDialog != null && manager.valdaNiaDialog.isShowing()) {
                        ValdaNiaMatchDialog matchDialog = manager.valdaNiaDialog;
                        matchDialog.enableConfirm = true;
                        View confirmButton = matchDialog.confirmButton;
                        if (confirmButton != null) {
                            confirmButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (activity.isPushStream && manager != null) {
                    manager.disableDialogCancel();
                    return;
                }

                break;
            }
            case 6: //退出pk
                data.toString();
                // Subtype 6 ends the two-anchor PK and closes dialogs; manager must be set.
                pkPanel.endPk();
                manager.dismissDialogs();
                break;
            case 7:
                data.toString();
                PKInfo pkInfo = new PKInfo(data);
                // Subtype 7 only refreshes the score bar from the anchor list.
                pkPanel.updateScores(pkInfo.getPkAnchorInfoList());
                break;
            case 14:
                data.toString();
                // Subtype 14 shows a fixed toast and changes nothing else.
                Utils.showToast(R.string.pk_connect_restore);
                break;
            case 13:
                // Subtype 13 asks pkPanel for a confirm dialog of kind 2, built from title, reason
                // and refuse-button resource strings.
                pkPanel.showConfirmDialog(2, Utils.getStringRes(R.string.tipCpl), Utils.getStringRes(R.string.tipCplReason), Utils.getStringRes(R.string.label_btn_refuse));
                break;
        }
    }
    
}
