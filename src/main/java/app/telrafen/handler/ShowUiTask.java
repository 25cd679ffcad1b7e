/*
 * Collects the UI jobs that TelraFenActivity posts into one Runnable, and the type value picks
 * which job runs. The jobs clear game layers, toggle a game start, refresh the live fragment for
 * its screen mode, reconnect openfire, restart timers, start the stream event, close the activity
 * and maximize the cocos view. The branches read and write fields on the activity and its
 * liveShowFragment directly, so they expect those objects to exist already. A type with no case of
 * its own reports a connection error.
 */
package app.telrafen.handler;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SlotHolder;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.HolaApiClient;
import app.dialog.CallbackHandler;
import app.dialog.TaggedHolder;
import app.dispatch.CallbackDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.live.tasks.TelraFenPanel;
import app.priletec.SortComparator;
import app.pk3.HatRuleResponseListener;
import app.ui.adapter.MultiModeAdapter;

import cylara.ui.AudioSeatController;
import cylara.ui.AudioSeatItemClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RoomInfo;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.AnchorBean;
import com.elbetix.show.bean.BaseInfoInRoom;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.view.MarqueeTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;

public final class ShowUiTask implements Runnable {

    public final int type;
    public final TelraFenActivity activity;

    public ShowUiTask(TelraFenActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.type;
        TelraFenActivity ctx = this.activity;
        switch (i) {
            // Types outside 0 to 10, such as the 11 posted after a failed password fetch, land
            // here.
            default: {
                int gameMode = ctx.gameMode;
                TelraFenActivity.reportConnectionError(ctx);
                break;
            }
            // Types 0, 1 and 9 do the same work: they remove the gm layer and animation 0.
            case 0: {
                ctx.removeGmLayer();
                ctx.removeAnimation(0);
                break;
            }
            case 1: {
                ctx.removeGmLayer();
                ctx.removeAnimation(0);
                break;
            }
            case 2: {
                // This acts as a toggle. A set flag is only cleared; otherwise the game for the
                // room's game code starts, if base room info is present.
                if (ctx.gameStarted) {
                    ctx.gameStarted = false;
                } else {
                    BaseInfoInRoom baseInfo = ctx.baseRoomInfo;
                    if (baseInfo != null) {
                        ctx.startGame(baseInfo.getGameCode());
                    }
                }
                break;
            }
            case 3: {
                // Type 3 refreshes the live fragment in four stages: the layout for the screen
                // mode, the anchor details, the game icon, and the treasure box list.
                YJLiveShowFragment fragment = ctx.liveShowFragment;
                TelraFenActivity liveCtx = fragment.liveActivity;
                // The layout stage needs the fragment's liveActivity; without it the stage is
                // skipped, but the later stages still run.
                if (liveCtx != null) {
                    if (fragment.voiceRoomHolder == null) {
                        // 首次进入语音房时创建麦位控制器
                        View fragView = fragment.rootView;
                        boolean isPushStream = liveCtx.isPushStream;
                        // The controller is built once per fragment and reused by later runs. All
                        // its flags start false and its counts at zero, and then isRoomOwner is
                        // taken from isPushStream.
                        AudioSeatController controller = new AudioSeatController();
                        controller.seatList = new ArrayList<>();
                        controller.isPublishing = false;
                        controller.isOwnerOnSeat = false;
                        controller.hasShangMai = false;
                        controller.isRoomOwner = false;
                        controller.isRankMode = false;
                        controller.itemList = new ArrayList<>();
                        controller.seatMuteMap = new HashMap<>();
                        controller.seatCount = 0;
                        controller.maxSeats = 0;
                        controller.activity = liveCtx;
                        controller.rootView = fragView;
                        controller.isRoomOwner = isPushStream;
                        controller.currentUid = liveCtx.loginInfo.getUserId();
                        int roomId = liveCtx.roomId;
                        // roomParams carries the activity as target and the room id as arg.
                        CallbackHandler handler = new CallbackHandler(9, false);
                        handler.target = liveCtx;
                        handler.arg = roomId;
                        controller.roomParams = handler;
                        controller.seatsLayout = (ConstraintLayout) fragView.findViewById(R.id.audio_room_mic_layout);
                        controller.controlLayout = (ConstraintLayout) fragView.findViewById(R.id.audio_room_daishang_layout);
                        controller.bottomLayout = (RelativeLayout) fragView.findViewById(R.id.audio_room_manage_style2);
                        controller.divider = fragView.findViewById(R.id.logo_line);
                        LinearLayout micBar = (LinearLayout) fragView.findViewById(R.id.audio_room_daishang_style1);
                        controller.micBar = micBar;
                        // The controller handles clicks on the mic bar, the header image and two
                        // more views, and seat taps go through AudioSeatItemClickListener.
                        micBar.setOnClickListener(controller);
                        controller.setMicVisible(false);
                        controller.svgaView = (SVGAImageView) fragView.findViewById(R.id.audio_room_daishang_roombg);
                        controller.timeText = (TextView) fragView.findViewById(R.id.audio_daici_time);
                        controller.setRoomDuration(0L);
                        controller.headerImage = (ImageView) fragView.findViewById(R.id.audio_room_daishang_starttip);
                        controller.hintText = (TextView) fragView.findViewById(R.id.audio_room_daishang_endtip);
                        controller.lottieAnimation = (LottieAnimationView) fragView.findViewById(R.id.audio_room_daishang_style3);
                        controller.tipText = (TextView) fragView.findViewById(R.id.aunchor_info);
                        controller.headerImage.setOnClickListener(controller);
                        fragView.findViewById(R.id.id_0255).setOnClickListener(controller);
                        fragView.findViewById(R.id.id_0483).setOnClickListener(controller);
                        controller.avatarView = (ImageView) fragView.findViewById(R.id.audio_room_daishang_head);
                        controller.nicknameText = (TextView) fragView.findViewById(R.id.online_member_num);
                        controller.valueText = (TextView) fragView.findViewById(R.id.audio_room_manage_bg);
                        controller.voiceStateIcon = (ImageView) fragView.findViewById(R.id.audio_room_daishang_pindao);
                        controller.waveAnimation = (LottieAnimationView) fragView.findViewById(R.id.audio_room_daishang_starttip1);
                        String cacheDir = CachePaths.cacheRoot;
                        GridView gridView = (GridView) fragView.findViewById(R.id.audio_room_manage_name);
                        controller.seatGrid = gridView;
                        MultiModeAdapter adapter = new MultiModeAdapter(1);
                        adapter.context = liveCtx;
                        // The adapter holds the same list object as controller.seatList, not a
                        // copy.
                        adapter.dataSource = controller.seatList;
                        controller.seatAdapter = adapter;
                        gridView.setAdapter(adapter);
                        controller.seatGrid.setVisibility(View.VISIBLE);
                        controller.seatGrid.setOnItemClickListener(new AudioSeatItemClickListener(controller));
                        fragment.voiceRoomHolder = controller;
                    }
                    RelativeLayout.LayoutParams fanLp = (RelativeLayout.LayoutParams) fragment.fanImage.getLayoutParams();
                    RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) fragment.titleText.getLayoutParams();
                    RelativeLayout.LayoutParams nickLp = (RelativeLayout.LayoutParams) fragment.nickText.getLayoutParams();
                    // The frame animation is stopped before the layout changes; the anchor stage
                    // restarts it when a frame id is set.
                    fragment.svgaView.setVisibility(View.GONE);
                    Utils.stopSvga(fragment.svgaView);
                    // Screen mode 0 hides the voice room and shows the emote, score bar and float
                    // views, with a 30.5 dp top margin and 37.5 dp start margins. Any other mode
                    // reverses this and uses 7.5 dp and 16 dp.
                    if (fragment.screenMode == 0) {
                        fragment.fanImage.setImageResource(R.drawable.fanstar_iocn);
                        fanLp.topMargin = AppUtils.dpToPxDefault(30.5f);
                        titleLp.setMarginStart(AppUtils.dpToPxDefault(37.5f));
                        nickLp.setMarginStart(AppUtils.dpToPxDefault(37.5f));
                        fragment.emoteImage.setVisibility(View.VISIBLE);
                        fragment.scoreProgressBar.setVisibility(View.VISIBLE);
                        fragment.floatLinearLayout.setVisibility(View.VISIBLE);
                        fragment.moreButton.setBackgroundResource(R.drawable.bg_live_more_setting);
                        fragment.voiceRoomHolder.setRoomVisible(false);
                    } else {
                        fragment.fanImage.setImageResource(R.drawable.fanstar_icon3);
                        fanLp.topMargin = AppUtils.dpToPxDefault(7.5f);
                        titleLp.setMarginStart(AppUtils.dpToPxDefault(16.0f));
                        nickLp.setMarginStart(AppUtils.dpToPxDefault(16.0f));
                        fragment.emoteImage.setVisibility(View.GONE);
                        fragment.scoreProgressBar.setVisibility(View.GONE);
                        fragment.floatLinearLayout.setVisibility(View.GONE);
                        fragment.updatePublicMsgHeight(fragment.isPublicMsgShrunk);
                        fragment.moreButton.setBackgroundResource(R.drawable.bg_night_more_setting);
                        if (fragment.liveActivity.isPushStream) {
                            // When isPushStream is set, the seat controller is marked as
                            // publishing.
                            fragment.voiceRoomHolder.isPublishing = true;
                        }
                        fragment.voiceRoomHolder.setRoomVisible(true);
                        TelraFenPanel panel = fragment.ralroLixHolder;
                        if (panel != null) {
                            panel.expanded = true;
                            panel.toggleBanner();
                        }
                        SlotHolder holder = fragment.pkTimerHolder;
                        // The hat game request takes its room id and Context from the
                        // CallbackHandler in pkTimerHolder.sixth. Example: room id 123 gives
                        // yrooms/audio/123/hat/game/enable, and Locale.ROOT keeps the digits
                        // ASCII.
                        CallbackHandler parentHandler = (CallbackHandler) holder.sixth;
                        TaggedHolder dispatchHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                        HashMap<String, String> headers = new HashMap<>();
                        HolaApiClient client = HolaApiClient.getInstance();
                        String url = String.format(Locale.ROOT, "yrooms/audio/%d/hat/game/enable", Integer.valueOf(parentHandler.arg));
                        String builtUrl = HolaApiClient.buildUrl(url, headers);
                        Context ctx2 = (Context) parentHandler.target;
                        BaseHttpRequest req = new BaseHttpRequest(builtUrl, dispatchHolder, parser, ctx2);
                        req.requestPost(new HatRuleResponseListener());
                    }
                }
                YJLiveShowFragment fragment2 = ctx.liveShowFragment;
                AnchorBean anchor = ctx.anchorInfo;
                CallbackDispatcher dispatcher = ManagerHolder.manager;
                // The anchor stage runs only when anchor info and the live activity's base room
                // info are both present.
                if (anchor != null) {
                    TelraFenActivity liveCtx2 = fragment2.liveActivity;
                    if (liveCtx2 != null && liveCtx2.baseRoomInfo != null) {
                        fragment2.scoreRound = anchor.getGrade();
                        // In screen mode 0, the avatar and grade icon go to the fragment's emote
                        // and avatar images. In other modes, the seat controller's header,
                        // nickname and room contribution value are filled instead.
                        if (fragment2.screenMode == 0) {
                            if (fragment2.emoteImage != null && fragment2.avatarImage != null) {
                                GlideImageLoader loader = dispatcher.getOrCreateInstance();
                                ImageView emoteImg = fragment2.emoteImage;
                                loader.loadUrl(anchor.getAnchor_avatar(), emoteImg);
                                GlideImageLoader loader2 = dispatcher.getOrCreateInstance();
                                String gradeIcon = Utils.getGradeIconUrl(anchor.getGrade());
                                ImageView avatarImg = fragment2.avatarImage;
                                loader2.loadImage(gradeIcon, avatarImg);
                            }
                            // A frame id of 0 hides and stops the frame animation; any other id
                            // plays that frame's SVGA.
                            if (anchor.getAvatarFrameId() != 0) {
                                fragment2.svgaView.setVisibility(View.VISIBLE);
                                Utils.playSvga(fragment2.getActivity(), Utils.getAvatarFrameUrl(anchor.getAvatarFrameId()), fragment2.svgaView);
                            } else {
                                fragment2.svgaView.setVisibility(View.GONE);
                                Utils.stopSvga(fragment2.svgaView);
                            }
                        } else {
                            AudioSeatController voiceCtrl = fragment2.voiceRoomHolder;
                            if (voiceCtrl != null) {
                                GlideImageLoader loader3 = dispatcher.getOrCreateInstance();
                                ImageView header = voiceCtrl.headerImage;
                                loader3.loadUrl(anchor.getAnchor_avatar(), header);
                                voiceCtrl.tipText.setText(anchor.getAnchor_nickname());
                                TelraFenActivity voiceCtx = voiceCtrl.activity;
                                if (voiceCtx != null) {
                                    RoomInfo roomInfoTmp = voiceCtx.roomInfo;
                                    if (roomInfoTmp != null) {
                                        long roomVal = roomInfoTmp.getRoomContributeValue();
                                        voiceCtrl.hintText.setText("" + roomVal);
                                    }
                                }
                                if (anchor.getAvatarFrameId() != 0) {
                                    voiceCtrl.svgaView.setVisibility(View.VISIBLE);
                                    Utils.playSvga(voiceCtx, Utils.getAvatarFrameUrl(anchor.getAvatarFrameId()), voiceCtrl.svgaView);
                                } else {
                                    voiceCtrl.svgaView.setVisibility(View.GONE);
                                    Utils.stopSvga(voiceCtrl.svgaView);
                                }
                            }
                        }
                        fragment2.updateActionButtons(liveCtx2.baseRoomInfo.getRelation());
                        // The grade bounds come from the shallUserGrades resource. If either bound
                        // or the host value is -1, the score update is skipped.
                        int scoreBase = Utils.getGradeValue(anchor.getGrade(), "shallUserGrades", "score");
                        int scoreNext = Utils.getGradeValue(anchor.getGrade(), "shallUserGrades", "scoreUp");
                        int currentScore = anchor.getHostvalue();
                        if (scoreBase != -1 && scoreNext != -1 && currentScore != -1) {
                            // Example: score 1000, scoreUp 3000 and host value 1800 give a target
                            // span of 2000, pending progress of 800, a current score of 1800 and a
                            // max of 3000.
                            double gradeMax = scoreNext - scoreBase;
                            fragment2.scoreTarget = gradeMax;
                            fragment2.pendingScore = currentScore - scoreBase;
                            fragment2.scoreCurrent = currentScore;
                            fragment2.scoreMax = scoreNext;
                            fragment2.refreshScoreViews(currentScore);
                        }
                        fragment2.titleText.setText(anchor.getAnchor_nickname());
                        // titleText is cast to MarqueeTextView, so the layout must use that class
                        // for the title.
                        MarqueeTextView marqueeTitle = (MarqueeTextView) fragment2.titleText;
                        marqueeTitle.startMarquee();
                        fragment2.nickText.setText("ID:" + liveCtx2.roomId);
                    }
                }
                YJLiveShowFragment fragment3 = ctx.liveShowFragment;
                TelraFenActivity liveCtx3 = fragment3.liveActivity;
                if (liveCtx3 != null) {
                    BaseInfoInRoom baseInfoTmp2 = liveCtx3.baseRoomInfo;
                    // When showGameIcon is 1, the icon is loaded into redPacketImage and shown,
                    // and the toolbar's end margin becomes 95 dp; otherwise the icon is hidden.
                    if (baseInfoTmp2 != null && baseInfoTmp2.getShowGameIcon() == 1) {
                        String iconUrl = fragment3.liveActivity.baseRoomInfo.getGameIconUrl();
                        dispatcher.getOrCreateInstance().loadImage(iconUrl, fragment3.redPacketImage);
                        fragment3.redPacketImage.setVisibility(View.VISIBLE);
                        if (fragment3.redPacketImage.getVisibility() == View.VISIBLE) {
                            fragment3.toolbarLayoutParams.setMarginEnd(AppUtils.dpToPxDefault(95.0f));
                        } else {
                            fragment3.toolbarLayoutParams.setMarginEnd(AppUtils.dpToPxDefault(50.0f));
                        }
                        fragment3.toolbarImage.setLayoutParams(fragment3.toolbarLayoutParams);
                    } else {
                        fragment3.redPacketImage.setVisibility(View.GONE);
                    }
                }
                // 按房间配置筛选可用的宝箱
                SlotHolder boxHolder = ctx.liveShowFragment.pkTimerHolder;
                // The box stage needs pkTimerHolder and room info; if either is null, the job ends
                // here.
                if (boxHolder == null) break;
                RoomInfo rInfo = ctx.liveShowFragment.liveActivity.roomInfo;
                if (rInfo == null) break;
                String audioBoxes = rInfo.getPlayBoxes();
                String videoBoxes = ctx.liveShowFragment.liveActivity.roomInfo.getTreasBoxes();
                // pkTimerHolder.second holds the shown box list and third holds the selected ids;
                // both are rebuilt on every run.
                ArrayList boxList = (ArrayList) boxHolder.second;
                ArrayList selectedBoxes = (ArrayList) boxHolder.third;
                selectedBoxes.clear();
                try {
                    // Both arrays are parsed before any id is added. So if either string fails to
                    // parse, the exception is printed and the selection stays empty, which then
                    // admits every enabled box.
                    JSONArray jsonAudio = new JSONArray(audioBoxes);
                    JSONArray jsonVideo = new JSONArray(videoBoxes);
                    if (jsonAudio.length() > 0) {
                        for (int k = 0; k < jsonAudio.length(); k++) {
                            int boxId = jsonAudio.optInt(k);
                            selectedBoxes.add(boxId);
                        }
                    }
                    if (jsonVideo.length() > 0) {
                        for (int k = 0; k < jsonVideo.length(); k++) {
                            int boxId = jsonVideo.optInt(k);
                            selectedBoxes.add(boxId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // boxList is cleared before the resource check, so an empty treasureBoxes list
                // leaves it empty.
                boxList.clear();
                List<BoxItemBean> allBoxes = ResourceManager.getResDataListNew(BoxItemBean.class, "treasureBoxes");
                ArrayList filteredBoxes = new ArrayList();
                if (allBoxes.size() <= 0) break;
                for (int k = 0; k < allBoxes.size(); k++) {
                    BoxItemBean boxItem = allBoxes.get(k);
                    // A box must be enabled. With a non-empty selection it must also match one of
                    // the selected ids. Example: selection [3, 7] keeps enabled boxes 3 and 7
                    // only.
                    if (boxItem.enabled) {
                        if (selectedBoxes.size() != 0) {
                            for (int m = 0; m < selectedBoxes.size(); m++) {
                                if (boxItem.id == (Integer) selectedBoxes.get(m)) {
                                    filteredBoxes.add(boxItem);
                                    break;
                                }
                            }
                        } else {
                            filteredBoxes.add(boxItem);
                        }
                    }
                }
                if (filteredBoxes.size() > 0) {
                    // The kept boxes are sorted with SortComparator(16) and then copied into
                    // boxList.
                    Collections.sort(filteredBoxes, new SortComparator(16));
                }
                boxList.addAll(filteredBoxes);
                break;
            }
            case 4: {
                // This is skipped after exit, and an exception from connectOpenfire is caught
                // here, so it doesn't escape run.
                if (!ctx.isExited) {
                    try {
                        ctx.connectOpenfire(0);
                    } catch (Exception e3) {
                        e3.getMessage();
                        Toast toast = Utils.toast;
                    }
                }
                break;
            }
            case 5: {
                int guideDelayOne = TelraFenActivity.guideDelayOne;
                // The main timer and the heartbeat are both cancelled before new ones are created,
                // so a repeat run starts them fresh.
                ctx.cancelMainTimer();
                ctx.mainTimer = new Timer();
                // The main timer runs ShowTimerTask type 4 every second, starting after a 1 s
                // delay.
                ctx.mainTimer.schedule(new ShowTimerTask(ctx, 4), 1000L, 1000L);
                ctx.cancelHeartbeat();
                // The heartbeat is started only when isPushStream is set. It runs ShowTimerTask
                // type 3 after 1 s and then every 60 s, with mainPageIndex reset to 0 and the task
                // kept in heartTask.
                if (ctx.isPushStream) {
                    ctx.heartbeatTimer = new Timer();
                    ctx.mainPageIndex = 0;
                    ShowTimerTask task = new ShowTimerTask(ctx, 3);
                    ctx.heartTask = task;
                    ctx.heartbeatTimer.schedule(task, 1000L, 60000L);
                }
                break;
            }
            case 6: {
                // gameCodes is replaced with three drawable ids before the handler message and the
                // stream event are sent.
                ctx.gameCodes = new int[]{R.drawable.games_car, R.drawable.games_trump, R.drawable.games_reel};
                Handler uiHandler = ctx.uiHandler;
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(1001);
                }
                TelraFenActivity.startStreamEvent(ctx, true);
                break;
            }
            case 7: {
                // This is skipped when the activity is already finishing; otherwise any alert
                // dialog is dismissed before the activity finishes.
                if (!ctx.isFinishing()) {
                    com.elbetix.utils.ConfirmDialog dialog = ctx.alertDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ctx.finish();
                }
                break;
            }
            case 8: {
                // This releases the root layer and clears the app-wide logUploading flag.
                ctx.releaseRootLayer();
                ShowSelfApp.getInstance().logUploading = false;
                break;
            }
            case 9: {
                ctx.removeGmLayer();
                ctx.removeAnimation(0);
                break;
            }
            case 10: {
                ctx.appToCocoMaximize();
                break;
            }
        }
    }
}
