package app.live.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.account.AppSession;
import app.dialog.DelegatingCallback;
import app.misc.helpers.VariantHolder;
import app.photo2.PictureSourcePicker;
import app.telrafen.handler.ShowTimerTask;
import app.telrafen.handler.TelraFenRunnable;
import app.telrafen.member.ScrollDispatcher;
import app.telrafen.ui.StatusViewController;
import app.ui.adapter.PhotoGridAdapter;
import app.valdania.PkController;

import com.elbetix.domain.RegionsInfo;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.view.ResizingTextEditText;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.torvefen.sjlog.net.SJLogNetWorkDiagnosisActivity;

import download.DownloadRecord;
import speedtest.SpeedTestUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;

/**
 * A step posted to a thread (mostly the UI thread); kind says which. target is the object the step
 * works on and payload what it was given:
 * 0 keyboard for the room password (RoomSecurityClickListener, InputMethodManager);
 * 1 keyboard for a magic-prop text (MagicPropController, ResizingTextEditText);
 * 2 a user-page reply (UserProfileActivity, the refresh arguments);
 * 3 a picked country (MyPhoneRegActivity, RegionsInfo);
 * 9 a new private message (VariantHolder whose second is the ChatServiceCenterActivity, the event);
 * 10 pictures to send (callback4.CallbackDispatcher over ChatServiceCenterActivity, their paths);
 * 17 a chat-server message of the live room (TelraFenActivity, Packet);
 * 18 a room message for the game layer (ShowTimerTask, JSONObject);
 * 20 a LINE sign-in (VariantHolder whose primary is the LoginListActivity, DownloadRecord);
 * 21 the hosts to diagnose (SJLogNetWorkDiagnosisActivity, ArrayList of urls);
 * 22 the end of a PK result display (PkController, PkInfo);
 * 23 one line of speed-test output (SpeedTestUi, String).
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RoomSecurityClickListener listener = (RoomSecurityClickListener) target;
                InputMethodManager imm = (InputMethodManager) payload;
                if (listener.passwordEdit != null && imm != null) {
                    listener.passwordEdit.requestFocus();
                    imm.showSoftInput(listener.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            case 1: {
                ResizingTextEditText edit = (ResizingTextEditText) payload;
                edit.requestFocus();
                edit.setSelection(edit.getText().length());
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            case 2:
                onUserPage((UserProfileActivity) target, (Object[]) payload);
                return;
            case 3: {
                MyPhoneRegActivity activity = (MyPhoneRegActivity) target;
                RegionsInfo region = (RegionsInfo) payload;
                activity.areaCode = region.getRegionCode();
                activity.countryView.setText(activity.areaCode);
                return;
            }
            case 9: {
                ChatServiceCenterActivity activity = (ChatServiceCenterActivity) ((VariantHolder) target).second;
                if (activity.adapter != null && !activity.isFinishing()) {
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setSelection(activity.adapter.getCount() - 1);
                }
                return;
            }
            case 10: {
                // The compressed pictures picked: each is listed as one's own picture, then the
                // first upload starts unless one runs (as the room chat's ChatView does).
                ChatServiceCenterActivity activity = (ChatServiceCenterActivity) ((app.callback4.CallbackDispatcher) target).target;
                ArrayList paths = (ArrayList) payload;
                for (Object path : paths) {
                    ChatServiceCenterActivity.sendMessage(activity, 2, (String) path, (String) path, false, 2, "");
                }
                activity.listView.setSelection(activity.adapter.getCount());
                paths.clear();
                if (!activity.chatManager.isUploading) {
                    activity.chatManager.sendNextPhoto(activity);
                }
                return;
            }
            case 17:
                onRoomPacket((TelraFenActivity) target, (Packet) payload);
                return;
            case 18: {
                TelraFenActivity activity = ((ShowTimerTask) target).activity;
                JSONObject message = (JSONObject) payload;
                GameWebView game = activity.webGameView;
                // The room game page is the game layer that is present; it gets the message as JSON.
                if (game != null && game.webView != null) {
                    final String script = "javascript:appToGameXmppMessage(" + JSONObject.quote(message.toString()) + ")";
                    final android.webkit.WebView webView = game.webView;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(script);
                        }
                    });
                }
                return;
            }
            case 20: {
                LoginListActivity activity = (LoginListActivity) ((VariantHolder) target).first;
                DownloadRecord record = (DownloadRecord) payload;
                SharedPreferences.Editor editor = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
                if (record.type == 7) {
                    // Facebook (HolaApiClient.onSuccess): sourceUrl is the user id, path the token.
                    editor.putString("facebook_account", record.sourceUrl);
                    editor.putString("facebook_id_token", record.path);
                    editor.putString("facebook_expiretime", String.valueOf(record.length));
                } else {
                    editor.putString("line_account", record.name);
                    editor.putString("line_access_token", record.sourceUrl);
                    editor.putString("line_expiretime", String.valueOf(record.length));
                }
                editor.commit();
                AppSession.saveLoginType(record.type);
                activity.openLoadingActivity();
                activity.finish();
                return;
            }
            case 21: {
                SJLogNetWorkDiagnosisActivity activity = (SJLogNetWorkDiagnosisActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                activity.diagnoser = new SpeedTestUi(activity, (ArrayList) payload, activity.statusText, activity.hintText,
                        activity.retryButton, activity.progressBar, activity.resultLayout);
                activity.diagnoser.start();
                return;
            }
            case 22: {
                PkController panel = (PkController) target;
                // The round's result icons stay up for five seconds.
                panel.statusIconLeft.setVisibility(View.GONE);
                panel.statusIconRight.setVisibility(View.GONE);
                panel.statusIconCenter.setVisibility(View.GONE);
                return;
            }
            case 23: {
                SpeedTestUi ui = (SpeedTestUi) target;
                if (ui.messageText != null) {
                    ui.messageText.append((String) payload);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("DispatchTask kind " + kind);
        }
    }

    private static void onUserPage(UserProfileActivity activity, Object[] result) {
        if (result == null || result.length < 2 || activity.isFinishing()) {
            return;
        }
        int code = (Integer) result[0];
        HashMap map = (HashMap) result[1];
        if (map == null) {
            activity.isLoading = false;
            return;
        }
        int status = map.get("statuscode") instanceof Integer ? (Integer) map.get("statuscode") : -1;
        if (code == 1004) {
            activity.isLoading = false;
            if (status == 0 && map.get("user") instanceof UserPageInfo) {
                activity.pageInfo = (UserPageInfo) map.get("user");
                activity.relationType = activity.pageInfo.getRelation();
                showUserPage(activity, activity.pageInfo);
                if (!activity.isSelf) {
                    activity.updateFollowButton();
                }
            } else if (map.get("message") != null) {
                Utils.showToast((String) map.get("message"));
            }
        } else if (code == 10052) {
            if (status == 0 && activity.pageInfo != null) {
                int relation = activity.pageInfo.getRelation();
                // A follow turns 0/1 into 2; an unfollow turns 2/3 back into 0.
                activity.pageInfo.setRelation(relation == 0 || relation == 1 ? 2 : 0);
                activity.relationType = activity.pageInfo.getRelation();
                activity.finishWithFollowResult();
            }
            if (map.get("message") != null) {
                Utils.showToast((String) map.get("message"));
            }
        }
    }

    /**
     * The page header: name, ID, counts, intro and avatar; the header heads the page's photo album,
     * which loads again from its first page with every page load.
     */
    private static void showUserPage(UserProfileActivity activity, UserPageInfo info) {
        activity.nameView.setText(info.getUsername());
        activity.refereeText.setText("ID: " + info.getReferee_showid());
        activity.followingText.setText(String.valueOf(info.getFollowings()));
        activity.fansText.setText(String.valueOf(info.getFollowers()));
        activity.postsText.setText(String.valueOf(info.getPhotoNum()));
        activity.bioText.setText(info.getIntro());
        activity.userInfoSource.loadImage(info.getAvatar(), activity.avatarImage);
        if (activity.photoHelper == null) {
            buildAlbum(activity);
        }
        PictureSourcePicker album = activity.photoHelper;
        // the photo viewer gets the owner's nickname, id, avatar and gender from the grid
        album.adapter.tag = info.getUsername();
        album.adapter.selectedIndex = info.getUid();
        album.adapter.title = info.getAvatar();
        album.adapter.itemLimit = info.getGender();
        album.loading = false;
        album.pageIndex = 0;
        album.hasMore = true;
        album.loadMore();
    }

    /**
     * The album: PictureSourcePicker pages the user's photos (request 1011) into a PhotoGridAdapter
     * under the header, with the add-photo cell first on the user's own page.
     */
    private static void buildAlbum(UserProfileActivity activity) {
        PictureSourcePicker album = new PictureSourcePicker();
        album.host = activity;
        album.userId = activity.userId;
        album.listView = activity.contentList;
        album.items = new ArrayList();
        album.loader = new StatusViewController(activity);
        album.listener = new MessageDispatcher(album, 28);
        album.adapter = new PhotoGridAdapter(activity, album.items, activity, activity.isSelf ? 1 : 2,
                new DelegatingCallback(album, 11));
        activity.contentList.addHeaderView(activity.headerView);
        activity.contentList.addFooterView(album.loader.inflate2());
        activity.contentList.setAdapter(album.adapter);
        activity.contentList.setOnScrollListener(new ScrollDispatcher(album, 14));
        activity.photoHelper = album;
    }

    /**
     * A room broadcast: its JSON body (CDATA allowed) goes to the room, unless it is older than
     * five minutes.
     */
    private static void onRoomPacket(TelraFenActivity activity, Packet packet) {
        if (!(packet instanceof Message) || activity.isActivityGone()) {
            return;
        }
        String body = ((Message) packet).getBody();
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body.replaceAll("<!\\[CDATA\\[", "").replaceAll("\\]\\]>", ""));
            long timestamp = json.optLong("timestamp");
            if (timestamp != 0L && System.currentTimeMillis() - timestamp > 300000L) {
                return;
            }
            new TelraFenRunnable(activity, json, 0).run();
        } catch (Exception e) {
            Log.e("DispatchTask", "room message not handled", e);
        }
    }
}
