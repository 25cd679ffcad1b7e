/*
 * Routes many unrelated callback interfaces through one object that holds an int type and a
 * target. Each callback casts the target to the class it expects and reads or changes that
 * object's fields directly. In onServiceReady, userAction and onRequestFinish the type chooses
 * among several target classes; every other callback assumes a single class. The callbacks cover
 * live stream list updates, chat adapter refreshes, releasing fly-message slots, file download
 * with progress, PK item selection, confirm-dialog actions, HTTP replies for several screens, a
 * pager accessibility command, and window inset handling. Two constructors build their own target:
 * a gesture dispatcher for type 18 and a cached thread pool for type 19.
 */
package app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.e0_2;
import androidx.appcompat.widget.o2_2;
import androidx.appcompat.widget.ViewUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.bind.BindPhoneAndEmailActivity;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.bean.ShowProp;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.takepicture.TakePictureActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MediaFileLoader;
import com.elbetix.utils.ResourceDownloadTask;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.HallRecentRoomThemeItem;
import com.elbetix.view.chat.ChatMenuView;
import com.elbetix.withdraw.WithdrawActivity;
import com.showself.utils.Utils;

import app.ui.adapter.ActionClickListener2;
import app.ui.adapter.AttentionRoomAdapter;
import app.ui.adapter.ChatMessageAdapter;
import app.ui.adapter.ViewListPagerAdapter;


import app.chat.ChatInputView;
import app.chat.ChatView;

import app.dialog.MessageStore;
import app.dialog.MultiTaskHelper;
import app.dialog.ValdaNiaDialog2;
import app.dialog.PkConfigDialog;
import app.dialog.TaggedHolder;

import app.dispatch.CallbackDispatcher;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.elbedor.view.FlyMessageManager;
import app.elbedor.view.FlyView;
import app.elbedor.view.MessageItem;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.elbedor.holder.ManagerHolder;

import app.landavia.LiveStreamHelper;

import app.telrafen.member.ActionClickListener;
import app.telrafen.member.TypedHandler;

import app.swipemenu.MenuItemProvider;

import app.range.RoomNavigator;

import app.net.MapHolder;

import app.pk.BackdropItem;
import app.pk.PkPanel;
import app.pk.PkTeamInfo;

import permission.PermissionCallback;

import app.callback5.ResultListener;
import app.message.MessageCallback;

import app.runner.DialogActionListener;

import showchat.SelectionListener;

import app.show.listener.AttentionRoomFragment;
import app.show.listener.FollowListFragment;
import app.show.listener.GiftPanel;
import app.show.listener.PublicMsgListener;

import app.stream.StreamStateListener;

import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.UserMenuClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both fields are final, so an instance serves one target for its whole life. Which interface
 * methods may be called depends on that target's runtime class.
 */
public final class ActionCallback implements PermissionCallback, UserActionListener, androidx.core.view.OnApplyWindowInsetsListener, o2_2, AccessibilityViewCommand,
        MenuItemProvider, SelectionListener, RequestCallback, StreamStateListener, ResultListener, app.pk4.ValdaNiaListener {
    // Selects which behaviour applies to the target object.
    public final int type;
    /**
     * Receives every callback. Its runtime class must match the class the called method casts to,
     * or a ClassCastException is thrown.
     */
    public final Object target;

    /**
     * Casts the target to PublicMsgListener and passes its textStyle and textLayout to the owning
     * fragment's permission helper. onPermissionDenied does the same through onDenied.
     */
    @Override
    public void onPermissionGranted() {
        PublicMsgListener publicMsgListener = (PublicMsgListener) this.target;
        publicMsgListener.fragment.permissionHelper.onGranted(publicMsgListener.textStyle, publicMsgListener.textLayout);
    }

    /** The room's stream changes come here as well; they are handled as onRequestResult does. */
    @Override
    public void onStreamStateChanged(int state, String[] streamIds) {
        onRequestResult(state, streamIds);
    }

    /**
     * Only state 0 is acted on; any other state is logged and ignored. For state 0 the last view
     * is removed, the incoming ids are merged into previewViews and mixState is set to 1. If the
     * list then holds any id, the first id is played into previewView. When no current stream id
     * is set, the relay url is also pointed at that first id with true. Example: previewViews
     * empty and streamIds {"a","a"} give previewViews ["a"], and "a" is played.
     */
    @Override
    public void onRequestResult(int state, String[] streamIds) {
        LiveStreamHelper liveStreamHelper = (LiveStreamHelper) this.target;
        CopyOnWriteArrayList previewViews = liveStreamHelper.previewViews;
        app.base.AppUtils.logError("SJTuiTaManager updateStreamState,type= " + state);
        if (state == 0) {
            liveStreamHelper.removeLastView();
            for (String streamId : streamIds) {
                app.base.AppUtils.logError("SJTuiTaManager addStreamInfos streamList=" + streamId);
                // Adds each id once, so an id repeated within streamIds or already in the list is
                // skipped.
                if (previewViews.size() <= 0 || !previewViews.contains(streamId)) {
                    previewViews.add(streamId);
                }
            }
            // Set on every state 0 update, even when streamIds is empty.
            liveStreamHelper.liveState.mixState = 1;
            app.base.AppUtils.logError("SJTuiTaManager startPushCdn,mMixStreamInfos.size= " + previewViews.size());
            // This method never clears previewViews, so once it holds an id this branch is taken.
            // The fallback below runs only while the list is still empty.
            if (previewViews.size() > 0) {
                if (TextUtils.isEmpty(liveStreamHelper.currentStreamId)) {
                    liveStreamHelper.setRelayUrl(liveStreamHelper.pushUrl, (String) previewViews.get(0), true);
                }
                liveStreamHelper.streamManager.startPlayingStream((String) previewViews.get(0), "", liveStreamHelper.previewView);
                return;
            }
            // With no streams, a current id that is still set is relayed with false and then
            // cleared. The fallback therefore acts once for each current id.
            if (!TextUtils.isEmpty(liveStreamHelper.currentStreamId)) {
                liveStreamHelper.setRelayUrl(liveStreamHelper.pushUrl, liveStreamHelper.currentStreamId, false);
                liveStreamHelper.currentStreamId = "";
            }
        }
    }

    /**
     * Type 16 reloads a ChatView's adapter from its message loader. Every other type treats the
     * target as a ChatInputView and reloads from its chat manager. A null adapter is skipped in
     * both cases.
     */
    @Override
    public void onServiceReady() {
        switch (type) {
            case 16:
                ChatView chatView = (ChatView) this.target;
                ChatMessageAdapter chatAdapter = chatView.chatAdapter;
                if (chatAdapter != null) {
                    chatAdapter.setItems(chatView.messageLoader.messages);
                    break;
                }
                break;
            default:
                ChatInputView chatInputView = (ChatInputView) this.target;
                ChatMessageAdapter messageAdapter = chatInputView.messageAdapter;
                if (messageAdapter != null) {
                    messageAdapter.setItems(chatInputView.chatManager.messages);
                    break;
                }
                break;
        }
    }

    @Override
    public void onPermissionDenied() {
        PublicMsgListener publicMsgListener = (PublicMsgListener) this.target;
        publicMsgListener.fragment.permissionHelper.onDenied(publicMsgListener.textStyle, publicMsgListener.textLayout);
    }

    /**
     * Frees the slot of a finished FlyView by setting its index to -1 and decrementing the active
     * count. It then starts the oldest queued message, if one is waiting. Example: count 3 becomes
     * 2, and the first item in views is passed to addMessage. If the count lands exactly on 4, the
     * queue is left untouched.
     */
    public void releaseSlot(FlyView flyView) {
        FlyMessageManager flyMessageManager = (FlyMessageManager) this.target;
        flyMessageManager.count = flyMessageManager.count - 1;
        int index = flyView.getIndex();
        flyMessageManager.slots[index] = -1;
        LinkedList views = flyMessageManager.views;
        if (views.size() == 0 || flyMessageManager.count == 4) {
            return;
        }
        // removeFirst takes the queue in FIFO order, so the earliest queued message is shown
        // first.
        flyMessageManager.addMessage((MessageItem) views.removeFirst());
    }

    @Override
    public void onInviteClick(RoomValdaNiaBean roomValdaNiaBean) {
        // target must be a TaggedHolder whose tertiary is the PkConfigDialog.
        PkConfigDialog.updateInvite((PkConfigDialog) ((TaggedHolder) this.target).tertiary, roomValdaNiaBean);
    }

    public void dismissDialog() {
        ((ValdaNiaDialog2) this.target).dismiss();
    }

    /**
     * Only onServiceReady, userAction and onRequestFinish read type. All other callbacks rely only
     * on the target's class.
     */
    public ActionCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Cancellation needs no work for any target.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Expects args[0] to be a Long total length and args[1] the source InputStream. The stream is
     * copied to the loader's local path in 1 KB chunks. After each chunk, the total and the
     * running byte count are reported through the loader's listener. Both streams are closed in
     * finally, and a file holding fewer bytes than the total is deleted.
     */
    public void downloadFile(Object... args) {
        long totalLength = (Long) args[0];
        InputStream inputStream = (InputStream) args[1];
        MediaFileLoader mediaFileLoader = (MediaFileLoader) ((ResourceDownloadTask) this.target).target;
        // The Long is narrowed to int, so a length above Integer.MAX_VALUE wraps.
        mediaFileLoader.progress = (int) totalLength;
        File file = new File(mediaFileLoader.getLocalPath());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                // attempts is added to and never reset here, so it counts every byte since the
                // loader last set it. Example: reads of 1024 and then 300 bytes report 1024 and
                // then 1324.
                int downloaded = mediaFileLoader.attempts += read;
                mediaFileLoader.listener.updataProgress(mediaFileLoader.progress, downloaded);
            }
        } catch (IOException e) {
            // A read or write failure is only logged. The finally block still closes both streams,
            // and the size check then removes the partial file.
            Log.e("tag", "IOException----" + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
            }
            // An incomplete download is removed.
            if (mediaFileLoader.attempts < mediaFileLoader.progress && !file.delete()) {
                file.getAbsolutePath();
                Toast toast = Utils.toast;
            }
        }
    }

    /**
     * Type 18 builds its own target, a CallbackDispatcher around the given context and gesture
     * listener.
     */
    public ActionCallback(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.type = 18;
        this.target = new CallbackDispatcher(context, onGestureListener);
    }

    /** As a ResultListener the result is the id chosen in the PK panel's list (selectItem). */
    @Override
    public void onResult(int selectedId) {
        selectItem(selectedId);
    }

    /**
     * Marks one item as selected across all teams. Each member whose id equals selectedId gets
     * selected 1 and every other member gets 0. A team is flagged when any of its members matched.
     * Example: teams A{5,7} and B{9} with selectedId 7 leave A selected with member 7 at 1, and B
     * unselected. An id that matches nobody clears every flag. The id is then stored in the
     * panel's state and the adapter is redrawn.
     */
    public void selectItem(int selectedId) {
        PkPanel pkPanel = (PkPanel) this.target;
        ArrayList<PkTeamInfo> items = pkPanel.items;
        for (PkTeamInfo team : items) {
            // Cleared first, so a team ends up selected only if one of its members matches on this
            // pass.
            team.selected = false;
            ArrayList<BackdropItem> members = team.members;
            for (BackdropItem backdropItem : members) {
                if (backdropItem.id == selectedId) {
                    team.selected = true;
                    backdropItem.selected = 1;
                } else {
                    backdropItem.selected = 0;
                }
            }
        }
        pkPanel.state = selectedId;
        pkPanel.adapter.notifyDataSetChanged();
    }

    /**
     * Formats value into a string resource and shows it in an AlertDialog. The positive button
     * goes to a DialogActionListener built with this callback and code 2.
     */
    public void showErrorDialog(String value) {
        Activity activity = (Activity) this.target;
        new AlertDialog.Builder(activity).setMessage(String.format(activity.getString(com.elbetix.R.string.string_02a7), value)).setPositiveButton(com.elbetix.R.string.string_0175, new DialogActionListener(this, 2)).show();
    }

    /**
     * confirmed tells which dialog button was chosen. Type 3 finishes the picture activity on
     * confirm, type 12 enters the chosen room, and type 13 sends a request about the chosen user.
     * Any other type handles a gift panel's prop dialog. For types 3, 12 and 13, a cancel does
     * nothing.
     */
    @Override
    public void userAction(boolean confirmed) {
        switch (this.type) {
            case 3:
                if (confirmed) {
                    ((TakePictureActivity) this.target).finish();
                    break;
                }
                break;
            case 12:
                ActionClickListener actionClickListener = (ActionClickListener) this.target;
                AttentionRoomInfo attentionRoomInfo = (AttentionRoomInfo) actionClickListener.data;
                if (confirmed) {
                    // Opens the room by its id and large avatar with the fixed arguments 1 and 0.
                    // The voice call flag is then cleared.
                    RoomNavigator.enterRoom(((HallRecentRoomThemeItem) actionClickListener.target).context, attentionRoomInfo.getRoomid(), 1, attentionRoomInfo.getBig_avatar(), 0);
                    AppUtils.setInVoiceCall(false);
                    break;
                }
                break;
            case 13:
                if (confirmed) {
                    UserMenuClickListener userMenuClickListener = (UserMenuClickListener) this.target;
                    int uid = userMenuClickListener.userInfo.getUid();
                    // The map carries the user's uid as fuid and type 1. It is sent under request
                    // code 10059, and the reply goes to the menu listener's click callback.
                    HashMap map = new HashMap();
                    map.put("fuid", uid);
                    map.put("type", 1);
                    userMenuClickListener.taskHost.addTask(new MapHolder(map, 10059), userMenuClickListener.taskHost, userMenuClickListener.clickCallback);
                    break;
                }
                break;
            default:
                // While Utils.isFastClick reports a rapid repeat, both buttons are ignored and the
                // dialogs stay open.
                ActionClickListener2 actionClickListener2 = (ActionClickListener2) this.target;
                DialogHelper dialogHelper = (DialogHelper) actionClickListener2.extra;
                GiftPanel giftPanel = (GiftPanel) actionClickListener2.owner;
                if (confirmed) {
                    if (!Utils.isFastClick()) {
                        dialogHelper.dismiss();
                        ShowProp showProp = (ShowProp) actionClickListener2.data;
                        TypedHandler typedHandler = giftPanel.resultHandler;
                        int giftListType = giftPanel.giftListType;
                        // giftListType selects the request. 2 sends only the prop's admin id under
                        // code 200042. 1 also sends the anchor uid and the room id under code
                        // 200045. Any other value sends nothing, but both dialogs are still
                        // closed.
                        if (giftListType == 2) {
                            HashMap map2 = new HashMap();
                            map2.put("adminPropId", showProp.getAdmin_pid());
                            giftPanel.activity.addTask(new MapHolder(map2, 200042), giftPanel.context, typedHandler);
                        } else if (giftListType == 1) {
                            HashMap map3 = new HashMap();
                            map3.put("anchorUid", giftPanel.ownerUid);
                            map3.put("adminPropId", showProp.getAdmin_pid());
                            MapHolder request = com.bef.effectsdk.IdiomHelper.putIntAndWrap(giftPanel.activity.roomId, map3, "roomid", 200045, map3);
                            giftPanel.activity.addTask(request, giftPanel.context, typedHandler);
                        }
                        // The panel's own dialog is closed after the prop dialog, whether or not a
                        // request was sent.
                        DialogHelper panelDialogHelper = giftPanel.dialogHelper;
                        if (panelDialogHelper != null) {
                            panelDialogHelper.dismiss();
                            break;
                        }
                    }
                    break;
                } else if (!Utils.isFastClick()) {
                    dialogHelper.dismiss();
                    DialogHelper panelDialogHelper = giftPanel.dialogHelper;
                    if (panelDialogHelper != null) {
                        panelDialogHelper.dismiss();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onUserItemAction(int position, int action) {
        ChatMenuView chatMenuView = (ChatMenuView) this.target;
        ArrayList<MessageUserInfo> displayItems = chatMenuView.displayedMessages;
        int fuid = displayItems.get(position).getFuid();
        if (action == 0) {
            // Conversations with these three fixed uids keep their stored messages and unread
            // count. Their row is still removed from the list below.
            if (fuid != 1000038 && fuid != 1000042 && fuid != 1000048) {
                chatMenuView.messageStore.deleteConversation(chatMenuView.loginInfo.getUserId(), fuid);
                NotificationNumber.getShareNotificationNum().setChatNum(chatMenuView.messageStore.countUnread(chatMenuView.loginInfo.getUserId()));
            }
            // A row with a nonzero avatar id also sets refreshing and runs menu action 2 before
            // the row is removed.
            if (displayItems.get(position).getAvatar_id() != 0) {
                chatMenuView.refreshing = true;
                chatMenuView.handleMenuAction(2);
            }
            // Removes the same index from selectedMessages when editing, otherwise from
            // allMessages, and from displayedMessages. Those lists must therefore stay
            // index-aligned with the displayed list.
            if (displayItems.size() > position) {
                if (chatMenuView.editing) {
                    chatMenuView.selectedMessages.remove(position);
                } else {
                    chatMenuView.allMessages.remove(position);
                }
                displayItems.remove(position);
                chatMenuView.messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches on type. 21 handles the bind screen, 22 a follow list page, 23 the attention room
     * list and its banner, and 26 forwards the reply text to a MessageCallback. Any other type
     * fills the withdraw screen's balances. Types 21, 22 and the default expect a JSONObject
     * result; type 23 expects a HashMap.
     */
    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        int currentType = this.type;
        Object owner = this.target;
        switch (currentType) {
            case 21:
                BindPhoneAndEmailActivity bindPhoneAndEmailActivity = (BindPhoneAndEmailActivity) owner;
                // When the activity is finishing, nothing at all is done, including hiding the
                // progress indicator.
                if (!bindPhoneAndEmailActivity.isFinishing()) {
                    Utils.hideProgress();
                    JSONObject response = (JSONObject) result;
                    if (response != null) {
                        int statusCode = response.optInt("statuscode");
                        String message = response.optString("message");
                        // Status 0 reloads the contact info. Any other status shows the server's
                        // message, and a null response shows a fixed error string.
                        if (statusCode == 0) {
                            int defaultBindType = BindPhoneAndEmailActivity.defaultBindType;
                            bindPhoneAndEmailActivity.loadContactInfo();
                        } else {
                            Utils.showToast(message);
                        }
                    } else {
                        Utils.showToastRes(com.elbetix.R.string.string_0263);
                    }
                }
                break;
            case 22:
                FollowListFragment followListFragment = (FollowListFragment) owner;
                ArrayList<AttentionRoomInfo> recommendList = followListFragment.displayedFollowers;
                ArrayList<AttentionRoomInfo> roomList = followListFragment.followers;
                // The header is reset and loading is cleared on every reply, including null or
                // failed ones, so the next request is not blocked.
                followListFragment.refreshView.resetHeader();
                if (result != null) {
                    JSONObject response = (JSONObject) result;
                    if (response.optInt("statuscode") == 0) {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            // A page value of 0 clears both lists before the new rows are added,
                            // so a first load replaces rather than appends.
                            if (followListFragment.page == 0) {
                                roomList.clear();
                                recommendList.clear();
                            }
                            int followNum = data.optInt("followNum");
                            int followOnshowNum = data.optInt("followOnshowNum");
                            // Fewer than 20 on-show follows means the end of the list: hasMore
                            // becomes false and the footer goes to state 2. With 20 or more,
                            // paging continues with footer state 0.
                            if (followOnshowNum < 20) {
                                followListFragment.hasMore = false;
                                followListFragment.footerHelper.setState(2);
                            } else {
                                followListFragment.hasMore = true;
                                followListFragment.footerHelper.setState(0);
                            }
                            // page works as an offset that grows by followOnshowNum. Example: two
                            // full replies of 20 move it from 0 to 40.
                            followListFragment.page += followOnshowNum;
                            ArrayList<AttentionRoomInfo> rooms = AttentionRoomInfo.json2Bean(data, "rooms");
                            if (rooms != null && rooms.size() > 0) {
                                roomList.addAll(rooms);
                            }
                            ArrayList<AttentionRoomInfo> recommendAnchors = AttentionRoomInfo.json2Bean(data, "recommendAnchors");
                            if (recommendAnchors != null && recommendAnchors.size() > 0) {
                                recommendList.addAll(recommendAnchors);
                            }
                            // The adapter gets both lists plus the reply's followNum.
                            followListFragment.adapter.setData(roomList, recommendList, followNum);
                            followListFragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        Utils.showToast(response.optString("message"));
                    }
                }
                followListFragment.loading = false;
                break;
            case 23:
                HashMap map = (HashMap) result;
                AttentionRoomFragment attentionRoomFragment = (AttentionRoomFragment) owner;
                ArrayList<AttentionRoomInfo> fragmentRooms = attentionRoomFragment.attentionRooms;
                attentionRoomFragment.refreshView.resetHeader();
                attentionRoomFragment.loading = false;
                // A null map skips everything except the header reset and loading flag set above.
                if (map != null) {
                    int statusCode = ((Integer) map.get("statuscode")).intValue();
                    String message = (String) map.get("message");
                    if (statusCode == 0) {
                        JSONArray posters = (JSONArray) map.get("poster");
                        // The banner header is collapsed to height 0 when there are no posters or
                        // ShowSelfApp.dataEnabled is false. Otherwise it is set to 83 dp and
                        // rebuilt from the posters.
                        if (posters == null || posters.length() <= 0 || !ShowSelfApp.dataEnabled) {
                            attentionRoomFragment.headerView.getLayoutParams().height = 0;
                            attentionRoomFragment.bannerPager.setVisibility(View.GONE);
                            attentionRoomFragment.tabGroup.setVisibility(View.GONE);
                        } else {
                            attentionRoomFragment.headerView.getLayoutParams().height = AppUtils.dpToPx(attentionRoomFragment.activity, 83.0f);
                            attentionRoomFragment.bannerPager.setVisibility(View.VISIBLE);
                            attentionRoomFragment.tabGroup.setVisibility(View.VISIBLE);
                            View.OnClickListener onClickListener = attentionRoomFragment.tabClickListener;
                            // The adapter is detached and the pages removed before bannerViews,
                            // the list handed to the new adapter, is cleared and refilled.
                            attentionRoomFragment.bannerPager.setAdapter(null);
                            attentionRoomFragment.bannerPager.removeAllViews();
                            ArrayList<View> bannerViews = attentionRoomFragment.rooms;
                            bannerViews.clear();
                            for (int i = 0; i < posters.length(); i++) {
                                JSONObject poster = posters.optJSONObject(i);
                                View itemView = View.inflate(attentionRoomFragment.getActivity(), com.elbetix.R.layout.layout_action_callback_on_request_finish, null);
                                ImageView imageView = (ImageView) itemView.findViewById(com.elbetix.R.id.image_view_032f);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                itemView.findViewById(com.elbetix.R.id.avatar_024d).setVisibility(View.GONE);
                                ManagerHolder.manager.getOrCreateInstance().loadImage(poster.optString("image"), imageView);
                                itemView.setOnClickListener(onClickListener);
                                itemView.setTag(poster.optString("action"));
                                bannerViews.add(itemView);
                            }
                            // Two or three posters get their pages added a second time.
                            if (bannerViews.size() == 2 || bannerViews.size() == 3) {
                                // Example: posters [p0,p1] yield pages p0,p1,p0,p1. With one
                                // poster, or with four or more, no copies are made.
                                for (int i = 0; i < posters.length(); i++) {
                                    JSONObject poster = posters.optJSONObject(i);
                                    View itemView = View.inflate(attentionRoomFragment.getActivity(), com.elbetix.R.layout.layout_action_callback_on_request_finish, null);
                                    ImageView imageView = (ImageView) itemView.findViewById(com.elbetix.R.id.image_view_032f);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    itemView.findViewById(com.elbetix.R.id.avatar_024d).setVisibility(View.GONE);
                                    ManagerHolder.manager.getOrCreateInstance().loadImage(poster.optString("image"), imageView);
                                    itemView.setOnClickListener(onClickListener);
                                    itemView.setTag(poster.optString("action"));
                                    bannerViews.add(itemView);
                                }
                            }
                            // One 6 dp indicator button with a 4 dp right margin is added per
                            // poster, not per page. Two posters therefore give two dots over four
                            // pages. All buttons share the one LayoutParams instance kept on the
                            // fragment.
                            attentionRoomFragment.tabGroup.removeAllViews();
                            if (attentionRoomFragment.tabLayoutParams == null) {
                                attentionRoomFragment.tabLayoutParams = new RadioGroup.LayoutParams(AppUtils.dpToPx(attentionRoomFragment.context, 6.0f), AppUtils.dpToPx(attentionRoomFragment.context, 6.0f));
                            }
                            attentionRoomFragment.tabLayoutParams.rightMargin = AppUtils.dpToPx(attentionRoomFragment.context, 4.0f);
                            int length = posters.length();
                            for (int i = 0; i < length; i++) {
                                RadioButton radioButton = new RadioButton(attentionRoomFragment.context);
                                radioButton.setButtonDrawable(new BitmapDrawable());
                                radioButton.setBackgroundResource(com.elbetix.R.drawable.drawable_049c);
                                radioButton.setLayoutParams(attentionRoomFragment.tabLayoutParams);
                                attentionRoomFragment.tabGroup.addView(radioButton);
                            }
                            ((RadioButton) attentionRoomFragment.tabGroup.getChildAt(0)).setChecked(true);
                            // The first dot starts checked. Page changes go to a MessageStore
                            // built with the fragment, the poster array and code 28.
                            attentionRoomFragment.bannerPager.setOnPageChangeListener(new MessageStore(attentionRoomFragment, posters, 28));
                            attentionRoomFragment.getActivity();
                            ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter(bannerViews, 0);
                            attentionRoomFragment.bannerPager.setAdapter(viewListPagerAdapter);
                            // The start item is a multiple of the page count. Example: 4 pages
                            // start at item 2000.
                            attentionRoomFragment.bannerPager.setCurrentItem(bannerViews.size() * 500, 1);
                            attentionRoomFragment.bannerPager.startAutoScroll();
                        }
                        ArrayList rooms = (ArrayList) map.get("rooms");
                        // When present, onlinenum is added to currentTab, which is later passed to
                        // the adapter as highlightPosition.
                        if (map.containsKey("onlinenum")) {
                            attentionRoomFragment.currentTab += ((Integer) map.get("onlinenum")).intValue();
                        }
                        // An empty page or one with fewer than 20 rooms ends paging, giving footer
                        // state 3; a full page keeps footer state 0. New rooms are appended and
                        // startIndex moves to the new total, for example 20 held plus 20 received
                        // gives 40.
                        if (rooms == null || rooms.isEmpty()) {
                            attentionRoomFragment.hasMore = false;
                        } else {
                            if (rooms.size() < 20) {
                                attentionRoomFragment.hasMore = false;
                            } else {
                                attentionRoomFragment.hasMore = true;
                            }
                            fragmentRooms.addAll(rooms);
                            attentionRoomFragment.startIndex = fragmentRooms.size();
                        }
                        if (attentionRoomFragment.hasMore) {
                            attentionRoomFragment.footerLoader.setState(0);
                        } else {
                            attentionRoomFragment.footerLoader.setState(3);
                        }
                        AttentionRoomAdapter attentionRoomAdapter = attentionRoomFragment.bannerAdapter;
                        int onlineCount = attentionRoomFragment.currentTab;
                        attentionRoomAdapter.rooms = fragmentRooms;
                        attentionRoomAdapter.highlightPosition = onlineCount;
                        // count is rebuilt from zero. With rooms, it is the room count plus one
                        // extra row when onlineCount is 0. With no rooms, it is 1 when listState
                        // is 1 and 0 otherwise. Example: 20 rooms and onlineCount 0 give 21.
                        attentionRoomAdapter.count = 0;
                        if (fragmentRooms == null || fragmentRooms.size() <= 0) {
                            if (attentionRoomAdapter.listState == 1) {
                                attentionRoomAdapter.count++;
                            } else {
                                attentionRoomAdapter.count = attentionRoomAdapter.count;
                            }
                        } else {
                            attentionRoomAdapter.count = attentionRoomAdapter.rooms.size();
                            if (onlineCount == 0) {
                                attentionRoomAdapter.count++;
                            }
                        }
                        attentionRoomFragment.bannerAdapter.notifyDataSetChanged();
                    } else {
                        attentionRoomFragment.getActivity();
                        Utils.showShortToast(message);
                    }
                }
                break;
            case 26:
                ((MessageCallback) owner).onMessage(result.toString());
                break;
            default:
                // Status 0 copies totalMoney, luckyMoney and giftMoney into balance, upRate and
                // belowRate. A failed status, or a missing data object (getJSONObject throws),
                // clears firstLoad instead. The latch is counted down in every case, so a thread
                // waiting on loadLatch is released even on failure.
                WithdrawActivity withdrawActivity = (WithdrawActivity) owner;
                JSONObject response = (JSONObject) result;
                try {
                    if (response.optInt("statuscode") == 0) {
                        JSONObject data = response.getJSONObject("data");
                        withdrawActivity.balance = data.optDouble("totalMoney");
                        withdrawActivity.upRate = data.optDouble("luckyMoney");
                        withdrawActivity.belowRate = data.optDouble("giftMoney");
                    } else {
                        withdrawActivity.firstLoad = false;
                    }
                } catch (Exception e) {
                    withdrawActivity.firstLoad = false;
                }
                withdrawActivity.loadLatch.countDown();
                break;
        }
    }

    /**
     * Accessibility command that moves one page back with animation. The target index comes from
     * the view passed in, but the move is applied to the ViewPager2 held in the helper's state,
     * and only while its user input is enabled. The command reports success whether or not it
     * moved. Example: current item 3 scrolls to 2.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ViewPager2 pager = (ViewPager2) view;
        MultiTaskHelper multiTaskHelper = (MultiTaskHelper) this.target;
        int previousItem = pager.getCurrentItem() - 1;
        ViewPager2 viewPager2 = (ViewPager2) multiTaskHelper.state;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(previousItem, true);
        }
        return true;
    }

    /**
     * Adjusts the margins of the view in delegate.t to the window's insets and manages the guard
     * view in delegate.A. When that view is shown, the insets are fitted against delegate.y and
     * its top, left and right margins are updated if they differ. A guard is then created or
     * resized to the top margin and the root side insets. If a guard exists and delegate.F is
     * false, the top inset passed on is zeroed. Finally the insets are dispatched to view's own
     * onApplyWindowInsets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kept so the end of the method can tell whether the top inset was changed and the insets
        // need rebuilding.
        int originalTop = insets.getSystemWindowInsetTop();
        e0_2 delegate = (e0_2) this.target;
        Context context = delegate.d;
        int newTop = insets.getSystemWindowInsetTop();
        View actionModeView = delegate.t;
        int showGuard;
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.t.getLayoutParams();
            boolean shown = delegate.t.isShown();
            // Starts at 1 so that clearing a nonzero top margin in the not-shown branch still
            // writes the params.
            int updateParams = 1;
            if (shown) {
                // The two scratch rects are allocated together on first use and reused on later
                // calls.
                if (delegate.a0 == null) {
                    delegate.a0 = new Rect();
                    delegate.b0 = new Rect();
                }
                Rect rect = delegate.a0;
                Rect localRect = delegate.b0;
                rect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ViewGroup subDecor = delegate.y;
                // The call adjusts rect in place. Its top, left and right then serve as the new
                // margins.
                ViewUtils.computeFitSystemWindows(subDecor, rect, localRect);
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup subDecorView = delegate.y;
                WindowInsetsCompat rootInsets;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rootInsets = ViewCompat.getRootWindowInsets(subDecorView);
                } else {
                    rootInsets = ViewCompat.getRootWindowInsets(subDecorView);
                }
                int leftInset = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetLeft();
                int rightInset = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetRight();
                int marginsChanged;
                // The params are written only when a margin actually changed, because
                // setLayoutParams requests a new layout.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left
                        && marginLayoutParams.rightMargin == right) {
                    marginsChanged = 0;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = 1;
                }
                // The status guard view covers the area above the action mode bar.
                if (top > 0 && delegate.A == null) {
                    delegate.A = new View(context);
                    delegate.A.setVisibility(View.GONE);
                    // The guard gets a height equal to the top margin. Index -1 appends it as the
                    // last child.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, marginLayoutParams.topMargin, Gravity.TOP | Gravity.LEFT);
                    // The side margins come from the root insets, or 0 when none are available.
                    layoutParams.leftMargin = leftInset;
                    layoutParams.rightMargin = rightInset;
                    delegate.y.addView(delegate.A, -1, layoutParams);
                } else {
                    // An existing guard is resized to the current top margin and root side insets
                    // only when one of these differs.
                    View existingGuard = delegate.A;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        if (guardParams.height != marginLayoutParams.topMargin || guardParams.leftMargin != leftInset || guardParams.rightMargin != rightInset) {
                            guardParams.height = marginLayoutParams.topMargin;
                            guardParams.leftMargin = leftInset;
                            guardParams.rightMargin = rightInset;
                            delegate.A.setLayoutParams(guardParams);
                        }
                    }
                }
                View guardView = delegate.A;
                int hasGuard = 1;
                if (guardView == null) {
                    hasGuard = 0;
                }
                // The color is set only while the guard is not yet visible. When bit 8192 of the
                // window system UI visibility is set, the light guard color is used; otherwise the
                // default guard color.
                if (hasGuard != 0 && guardView.getVisibility() != View.VISIBLE) {
                    View coloredGuard = delegate.A;
                    coloredGuard.setBackgroundColor((coloredGuard.getWindowSystemUiVisibility() & 8192) != 0 ? androidx.core.content.ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light) : androidx.core.content.ContextCompat.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // Unless F is set, an existing guard takes the top inset, so the top passed on
                // becomes 0.
                if (!delegate.F && hasGuard != 0) {
                    newTop = 0;
                }
                showGuard = hasGuard;
                updateParams = marginsChanged;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showGuard = 0;
            } else {
                showGuard = 0;
                updateParams = 0;
            }
            if (updateParams != 0) {
                delegate.t.setLayoutParams(marginLayoutParams);
            }
        } else {
            // Without a view that has margin params, no guard is shown.
            showGuard = 0;
        }
        // An existing guard is visible only when showGuard is set. That needs the view to be shown
        // and a guard to exist.
        View statusGuard = delegate.A;
        if (statusGuard != null) {
            statusGuard.setVisibility(showGuard != 0 ? View.VISIBLE : View.GONE);
        }
        WindowInsetsCompat result;
        // The insets are rebuilt only when the top changed. Example: top 63 with a guard and F
        // false becomes top 0, with the other sides kept.
        if (originalTop != newTop) {
            result = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        } else {
            result = insets;
        }
        // When no platform insets are available, the compat result is returned without dispatching
        // to the view.
        WindowInsets windowInsets = result.toWindowInsets();
        if (windowInsets != null) {
            WindowInsets appliedInsets = view.onApplyWindowInsets(windowInsets);
            // If the view's own handling changes the insets, the changed insets become the return
            // value.
            if (!appliedInsets.equals(windowInsets)) {
                result = WindowInsetsCompat.toWindowInsetsCompat(appliedInsets, view);
            }
        }
        return result;
    }

    /**
     * Type 19 creates and owns a cached thread pool as its target, with threads from a
     * WorkerThreadFactory given 1.
     */
    public ActionCallback() {
        this.type = 19;
        this.target = Executors.newCachedThreadPool(new c0.WorkerThreadFactory(1));
    }
}
