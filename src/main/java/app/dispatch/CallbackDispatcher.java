/*
 * A single dispatcher object stands in for many callback interfaces, and each callback casts the
 * shared target field to the type it expects. The kind field selects the branch in the methods
 * that switch on it, handleChatAction and onRequestFinish. The other callbacks ignore kind and act
 * only on target. Callbacks cover chat message actions, PK stream layout events, menu hover, open
 * and close handling, a billing result, Lottie composition loading, stream-to-file encoding, byte
 * reading and skipping, and paging of PK team members. A caller must pair the target with the
 * callback it triggers, or the cast throws ClassCastException.
 */
package app.dispatch;

import com.airbnb.lottie.network.FileExtension;
import app.dialog.MultiTaskHelper;
import app.dialog.ValdaNiaMatchDialog;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import app.telrafen.member.ActionClickListener;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.PrettyNumDialog;
import app.contact.ContactInfo;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.chatmenu.ItemResultListener;
import app.hall.FixedDurationScroller;
import app.image.ImageConfig;
import app.image.GlideImageLoader;
import app.layout.LayoutCallback;
import app.live.StreamConfig;
import app.priletec.CdnPublisher;
import app.landavia.PlayerGridManager;
import app.listener.PageChangeListener;
import app.menu.MenuHolder;
import app.netlog.NetLogger;
import app.panel.PositionClickListener;
import app.pk.BackdropPicker;
import app.pk.PkMemberAdapter;
import app.pk.PkPanel;
import app.pk.PkTeamInfo;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.range.RoomNavigator;
import app.reader.ByteReader;
import app.account.AppSession;
import com.bumptech.glide.load.engine.Resource;
import app.resource2.Options;
import app.resource2.ResourceEncoder;
import app.show.listener.HallFragment;
import app.show.listener.MessageListFragment;
import app.state2.ProgressListener;
import app.state2.ResponseHandler;
import app.stream.StreamStateListener;
import app.swipemenu.SwipeMenuItem;
import app.swipemenu.MenuItemClickListener;
import app.swipemenu.MenuItemProvider;
import app.swipemenu.AnimationCallback;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import app.transcode.ResourceTranscoder;
import app.ui.adapter.RecyclerListAdapter;
import app.ui.adapter.ViewListPagerAdapter;
import app.view.ActionCallback;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.d0_2;
import androidx.appcompat.app.e0_2;
import androidx.appcompat.view.menu.h_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzb;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.bind.BindPhoneAndEmailActivity;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.domain.PopularityInfo;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.HallPkRoomThemeItem;
import com.elbetix.view.chat.ChatMenuView;
import com.elbetix.view.hall.ScrolllViewPager;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.dorsara.domain.MediaEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves one role at a time, so a caller passes it as whichever interface fits the
 * target it was built with.
 */
public final class CallbackDispatcher implements ResourceEncoder, RequestCallback, StreamStateListener, MenuPresenter.Callback, MenuItemHoverListener,
        AccessibilityViewCommand, androidx.activity.result.ActivityResultCallback, ResourceTranscoder, ByteReader, UserActionListener,
        MenuItemProvider, AnimationCallback, LayoutCallback, ItemResultListener, MenuItemClickListener, PositionClickListener,
        quickadapter.ContributeListUpdater.OnItemClickListener,
        ProgressListener, app.callback5.PermissionCallback {
    /**
     * Branch selector fixed at construction. In handleChatAction, 17 picks the ChatView path and
     * any other value picks ChatInputView. In onRequestFinish, 24, 3 and 26 have their own cases
     * and any other value falls to ResponseHandler. The gesture constructor sets 19 and the
     * TypedDelegate constructor sets 0.
     */
    public final int kind;
    /**
     * Public and mutable: set by the two-argument constructors, or filled lazily by
     * getOrCreateInstance; the single-int constructor leaves it null.
     */
    public Object target;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Lazily fills target from ImageConfig.loader the first time target is null, then keeps
     * returning that cached object. If ImageConfig.loader is itself null, null is returned and the
     * next call looks again.
     */
    public GlideImageLoader getOrCreateInstance() {
        GlideImageLoader _instance = (GlideImageLoader) target;
        if (_instance == null) {
            target = ImageConfig.loader;
        }
        return (GlideImageLoader) target;
    }

    /**
     * Wraps the decoded resource in a lazy drawable resource that uses the Resources held in
     * target; requestedOptions plays no part, and a null input yields null instead of a wrapper.
     */
    @Override
    public Resource transformResource(Resource consumed, Options requestedOptions) {
        Resources resources = (Resources) target;
        return (consumed == null) ? null : LazyBitmapDrawableResource.obtain(resources, consumed);
    }

    /**
     * Target is an ActionClickListener whose data holds the room info and whose own target is the
     * hall theme item supplying the context. Only a true flag enters the room and then clears the
     * in-call flag; false does nothing.
     */
    @Override
    public void userAction(boolean ch) {
        ActionClickListener target = (ActionClickListener) this.target;
        AttentionRoomInfo mInfo = (AttentionRoomInfo) target.data;
        if (ch) {
            RoomNavigator.enterRoom(((HallPkRoomThemeItem) target.target).context, mInfo.getRoomid(), 1,
                    mInfo.getBig_avatar(), 0);
            AppUtils.setInVoiceCall(false);
        }
    }

    /**
     * what 0 copies the message text, 1 deletes the message, and 2 routes the text through a
     * button click. Any other value does nothing. The intent must carry extras with a "content"
     * CharSequence, or the toString call throws NullPointerException.
     */
    public final void handleChatAction(int what, Intent intent) {
        switch(kind) {
        case 17:
            ChatView target = (ChatView) this.target;
            Bundle bdl = intent.getExtras();
            String content = bdl.getCharSequence("content").toString();
            long time = bdl.getLong("time");
            String msgID = bdl.getString("id");
            switch (what) {
                case 0:
                    // Uses the android.text ClipboardManager, whose setText replaces the clipboard
                    // with the plain text.
                    ClipboardManager clp = (ClipboardManager) target.activity.getSystemService("clipboard");
                    clp.setText(content);
                    break;
                case 1:
                    // The persistent delete runs first; the in-memory list is then scanned for the
                    // first entry with the same id. That entry is removed and the adapter
                    // refreshed, and the method returns at once, so the loop never continues past
                    // a shifted index. A null id skips the list update.
                    target.chatHelper.deleteMessage(target.loginInfo.getUserId(), target.targetUid, msgID);
                    if (msgID != null) {
                        int size = target.messageLoader.messages.size();
                        for (int i = 0; i < size; i++) {
                            if (msgID.equals(target.messageLoader.messages.get(i).getId())) {
                                target.messageLoader.messages.remove(i);
                                target.chatAdapter.setItems(target.messageLoader.messages);
                                return;
                            }
                        }
                    }
                    break;
                case 2:
                    // The text is placed in the draft field before the click, so the send button's
                    // own handler picks it up as if typed.
                    target.draftText = content;
                    target.sendButton.performClick();
                    break;
            }
            break;
        default:
            // Mirrors the ChatView branch against ChatInputView's fields: it uses fuid as the peer
            // id and chatManager's list. What 2 clicks giftButton instead of a send button.
            ChatInputView target2 = (ChatInputView) this.target;
            Bundle bdl2 = intent.getExtras();
            String content2 = bdl2.getCharSequence("content").toString();
            long time2 = bdl2.getLong("time");
            String msgID2 = bdl2.getString("id");
            switch (what) {
                case 0:
                    ClipboardManager clp2 = (ClipboardManager) target2.activity.getSystemService("clipboard");
                    clp2.setText(content2);
                    break;
                case 1:
                    target2.messageStore.deleteMessage(target2.loginInfo.getUserId(), target2.fuid, msgID2);
                    if (msgID2 != null) {
                        int size2 = target2.chatManager.messages.size();
                        for (int i = 0; i < size2; i++) {
                            if (msgID2.equals(target2.chatManager.messages.get(i).getId())) {
                                target2.chatManager.messages.remove(i);
                                target2.messageAdapter.setItems(target2.chatManager.messages);
                                return;
                            }
                        }
                    }
                    break;
                case 2:
                    target2.cachedText = content2;
                    target2.giftButton.performClick();
                    break;
            }
            break;
        }
    }

    @Override
    public void onCancel() {
        // Runs only while the grid is playing. A non-empty streamList asks listeners over EventBus
        // for the multi-PK layout, and an empty one asks for full screen. Nothing happens when
        // playback is off.
        PlayerGridManager self = (PlayerGridManager) target;
        if (!self.isPlaying) return;
        if (self.streamList.size() > 0) {
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_MULTI_PK_MODE));
        } else {
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN));
        }
    }

    /**
     * Removes only messages posted with this menu as token, so a hover timer for another menu
     * survives.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((androidx.appcompat.view.menu.i_2) this.target).f.removeCallbacksAndMessages(menu);
    }

    /**
     * itemId is a position in displayList. The guard accepts it only when it is below the list
     * size. Only itemType 0 acts. It deletes the conversation and updates the unread chat count.
     * It marks messages when the entry has a non-zero avatar id, then drops the row and broadcasts
     * the notification-number action.
     */
    @Override
    public void onUserItemAction(int itemId, int itemType) {
        MessageListFragment self = (MessageListFragment) target;
        ArrayList<MessageUserInfo> displaySource = self.displayList;
        if (displaySource.size() - 1 >= itemId) {
            final int id = displaySource.get(itemId).getFuid();
            if (itemType == 0) {
                // system accounts keep their conversation records
                if (id != 1000038 && id != 1000042 && id != 1000048) {
                    self.chatService.deleteConversation(self.loginInfo.getUserId(), id);
                    NotificationNumber.getShareNotificationNum()
                            .setChatNum(self.chatService.countUnread(self.loginInfo.getUserId()));
                }

                // Sets loading before markMessages(2), so that call sees the flag already raised.
                if (displaySource.get(itemId).getAvatar_id() != 0) {
                    self.loading = true;
                    self.markMessages(2);
                }

                if (displaySource.size() > itemId) {
                    if (self.refreshing) {
                        // Removes by the same index as displayList, so selectedList (while
                        // refreshing) or conversations must stay aligned position for position
                        // with displayList.
                        self.selectedList.remove(itemId);
                    } else {
                        self.conversations.remove(itemId);
                    }

                    displaySource.remove(itemId);
                    self.adapter.notifyDataSetChanged();
                    Context activity = self.getActivity();
                    String cacheRoot = CachePaths.cacheRoot;
                    // The broadcast lets other screens recount notifications after the row is
                    // gone.
                    activity.sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
                }

            }

        }
    }

    /**
     * data must be an ActivityResult. The billing response code is read from its intent and, when
     * self.d is set, sent there with the intent extras, or null extras if the intent is missing. A
     * result code other than -1 (Activity.RESULT_OK) or a non-zero response code is logged. The
     * proxy activity finishes on every path.
     */
    @Override
    public void onActivityResult(Object data) {
        ProxyBillingActivityV2 self = (ProxyBillingActivityV2) target;
        ActivityResult result = (ActivityResult) data;
        Intent resultData = result.getData();
        int responseCode = zzb.zze(resultData, "ProxyBillingActivityV2").getResponseCode();
        if (self.d != null) {
            self.d.send(responseCode, resultData == null ? null : resultData.getExtras());
        }

        int resultCode = result.getResultCode();
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode
                    + " and billing's responseCode: " + responseCode);
        }

        self.finish();
    }

    /**
     * Clears every pending message on handler f, then finds the position in list j whose entry's b
     * field is this menu. If no entry matches, nothing is posted. Otherwise the following entry,
     * or null when the match is last, goes into a runnable with the item and menu. For example,
     * with three entries and a match at index 2, nextIndex is 3, so the presenter passed is null.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem mi) {
        androidx.appcompat.view.menu.i_2 self = (androidx.appcompat.view.menu.i_2) target;
        self.f.removeCallbacksAndMessages(null);
        ArrayList<h_2> presenters = self.j;
        int menuIndex = -1;
        int menuSize = presenters.size();
        for (int i = 0; i < menuSize; i++) {
            if (menu == presenters.get(i).b) {
                menuIndex = i;
                break;
            }
        }

        if (menuIndex == -1) return;
        final int nextIndex = menuIndex + 1;
        final h_2 presenter;
        if (nextIndex < presenters.size()) {
            presenter = presenters.get(nextIndex);
        } else {
            presenter = null;
        }

        Runnable runnable = new androidx.appcompat.view.menu.g_2(this, presenter, mi, menu);
        long uptimeMillis = SystemClock.uptimeMillis() + 200L;
        // The message is posted with menu as its token, so onItemHoverExit's
        // removeCallbacksAndMessages(menu) can cancel this pending run before the 200 ms pass.
        self.f.postAtTime(runnable, menu, uptimeMillis);
    }

    /**
     * Builds the single swipe action for a chat row. It has a red-orange background rgb(249, 63,
     * 37), a 90 dp width converted with the activity's density, an 18-size white title, and text
     * from a string resource. It is appended to the holder's item list.
     */
    @Override
    public void createMenu(MenuHolder v) {
        Context context = ((ChatMenuView) target).activity;
        context.getApplicationContext();
        SwipeMenuItem menuItem_exit = new SwipeMenuItem();
        menuItem_exit.background = new ColorDrawable(Color.rgb(249, 63, 37));
        menuItem_exit.width = AppUtils.dpToPx(context, 90.0F);
        menuItem_exit.titleSize = 18;
        menuItem_exit.titleColor = Color.WHITE;
        menuItem_exit.title = context.getString(R.string.string_021c);
        v.items.add(menuItem_exit);
    }

    /**
     * A progress of 0 takes the success branch, which starts publishing the configured stream id
     * on the target's engine. Any other value is logged as an error code and nothing is published.
     */
    @Override
    public void onProgress2(int progress) {
        if (progress == 0) {
            app.base.AppUtils.logError("tuita，进房间成功，开始推流,streamID=" + StreamConfig.getStreamId());
            CdnPublisher self = (CdnPublisher) target;
            self.engine.startPublishingStream(StreamConfig.getStreamId());
        } else {
            app.base.AppUtils.logError("tuita，进房间失败，errorCode=" + progress);
        }

    }

    /**
     * The reply is read according to kind. Each case casts target to the screen or dialog that
     * issued the request.
     */
    @Override
    public void onRequestFinish(BaseHttpRequest request, Object response) {
        switch (kind) {
        case 24:
            BindPhoneAndEmailActivity self = (BindPhoneAndEmailActivity) target;
            // A finishing activity is left alone, so no progress dismissal or view refresh reaches
            // a closing screen.
            if (self.isFinishing()) break;
            Utils.dismissProgress();
            JSONObject content = (JSONObject) response;

            // Status 0 with a data object replaces bindInfo and refreshes. A non-zero status shows
            // the server message, and a null reply shows a generic resource string. refreshViews
            // then runs once more on every path.
            if (content != null) {
                int statuscode = content.optInt("statuscode");
                String message = content.optString("message");
                if (statuscode == 0) {
                    JSONObject data = content.optJSONObject("data");
                    if (data != null) {
                        self.bindInfo = ContactInfo.fromJson(data);
                        self.refreshViews();
                    }
                } else {
                    Utils.showToast(message);
                }
            } else {
                Utils.showToastRes(R.string.string_0263);
            }
            int bindType = BindPhoneAndEmailActivity.defaultBindType;
            self.refreshViews();
            break;
        // Only a JSONObject reply is examined. Status 0 dismisses the match dialog, another status
        // shows the server message, and any other reply type is ignored.
        case 3:
            if (response instanceof JSONObject) {
                JSONObject rep = (JSONObject) response;
                if (rep.optInt("statuscode") == 0) {
                    ((ValdaNiaMatchDialog) target).dismiss();
                } else {
                    Utils.showToast(rep.optString("message"));
                }
            }
            break;
        case 26:
            HallFragment self2 = (HallFragment) target;
            // A null or non-JSON reply gets the generic toast and stops before any language change
            // is saved.
            if (response == null || !(response instanceof JSONObject)) {
                Utils.showToastRes(R.string.string_0263);
                break;
            }
            JSONObject json = (JSONObject) response;
            int state_code = json.optInt("statuscode");
            String message = json.optString("message");

            if (state_code != 0) {
                Utils.showToast(message);
                break;
            }

            int langid = self2.selectedLanguageId;
            Toast toast = Utils.toast;
            ShowSelfApp.getInstance();
            LoginResultInfo loginInfo = AppUtils.getLoginInfo();

            // The chosen language id is saved to the stored login info before the host activity is
            // checked, so it persists even if the fragment is no longer attached to HomeActivity.
            loginInfo.setLanguageId(langid);
            AppUtils.saveLoginInfo(loginInfo);
            if (self2.getActivity() == null || !(self2.getActivity() instanceof HomeActivity)) break;
            ((HomeActivity) self2.getActivity()).refreshLanguageFragment();

            // The followed-anchor list is optional: a missing data or followAnchors object ends
            // the case after the language refresh, without a dialog.
            JSONObject jsonObject = json.optJSONObject("data");
            //关注的主播
            if (jsonObject == null) break;
            JSONObject jsonFollowAnchors = jsonObject.optJSONObject("followAnchors");
            if (jsonFollowAnchors == null) break;

            JSONArray jsonAnchors = jsonFollowAnchors.optJSONArray("anchors");
            ArrayList<PopularityInfo> anchors2 = PopularityInfo.JsonToBeans(jsonAnchors);
            final FragmentActivity dialogActivity = self2.getActivity();
            final ArrayList<PopularityInfo> anchors3 = anchors2;
            final PrettyNumDialog target3 = new PrettyNumDialog();
            target3.activity = dialogActivity;
            target3.popularityList = anchors3;
            // Inflated with no parent. The close and renew buttons share the dialog's click
            // handler.
            View view = LayoutInflater.from((android.app.Activity) target3.activity).inflate(R.layout.layout_callback_dispatcher_on_request_finish, null);
            view.findViewById(R.id.top_close).setOnClickListener(target3);
            view.findViewById(R.id.renew_now).setOnClickListener(target3);
            target3.view = (RecyclerView) view.findViewById(R.id.host_list);
            RecyclerListAdapter hostsAdapter = new RecyclerListAdapter(0);

            hostsAdapter.items = target3.popularityList;
            hostsAdapter.notifyDataSetChanged();
            // The adapter is kept in the dialog's userId field and read back from there on the
            // next lines when it is attached.
            target3.userId = hostsAdapter;
            ((RecyclerView) (target3.view)).setLayoutManager(new GridLayoutManager(((RecyclerView) (target3.view)).getContext(), 3));
            ((RecyclerView) (target3.view)).setAdapter((RecyclerListAdapter) target3.userId);
            // The anchor dialog spans the full screen width and height and is centred, showing the
            // anchors in a three-column grid.
            int widthP = AppUtils.getScreenWidth();
            int heightP = AppUtils.getScreenHeight();
            target3.popup = new DialogHelper();
            target3.popup.showDialog((android.app.Activity) target3.activity, view, Gravity.CENTER, widthP, heightP, R.style.DialogTheme_02f7);
            break;
        // Any other kind hands the reply text to a ResponseHandler. response must be non-null
        // here, because toString is called on it.
        default:
            ((ResponseHandler) target).handleResponse(response.toString());
            break;
        }

    }

    /**
     * Reacts only when the menu is its own root and the target's D flag is set. It then tells the
     * window callback, if present and P is not set, with feature id 108. It always returns true.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        e0_2 menu = (e0_2) target;
        if (subMenu == subMenu.getRootMenu()) {
            if (menu.D) {
                Window.Callback cb = menu.e.getCallback();
                if (cb != null && !menu.P) cb.onMenuOpened(108, subMenu);
            }
        }
        return true;
    }

    /**
     * A submenu close is traced back to its root menu, and the panel whose h is that root is
     * searched in J, with a null array counting as empty. With no match nothing happens. A submenu
     * close calls m and then o with true whatever allMenusAreClosing says, while a root close
     * passes the flag through.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        e0_2 delegate = (e0_2) target;
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        // find the panel that owns the (root) menu
        d0_2[] panels = delegate.J;
        int count = panels != null ? panels.length : 0;
        d0_2 panel = null;
        for (int i = 0; i < count; i++) {
            d0_2 candidate = panels[i];
            if (candidate != null && candidate.h == menu) {
                panel = candidate;
                break;
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.m(panel.a, panel, rootMenu);
                delegate.o(panel, true);
                return;
            }
            delegate.o(panel, allMenusAreClosing);
        }
    }

    /**
     * Returns the stream's read result directly: 0 to 255 for a byte, or -1 at end of stream.
     */
    @Override
    public int readUnsignedByte() throws IOException {
        return ((InputStream) target).read();
    }

    /**
     * Big-endian: the first byte read becomes the high byte. Bytes 0x12 then 0x34 give 0x1234 =
     * 4660. At end of stream the masks turn two -1 reads into 0xFF00 | 0xFF = 65535, not -1.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        InputStream self = (InputStream) target;
        return (self.read() << 8 & 0xFF00) | (self.read() & 255);
    }

    /**
     * A null content type counts as JSON. The zip path is chosen when the type mentions a zip
     * variant or the URL path before any '?' ends in .lottie. For example, "a/b.lottie?v=2" splits
     * to "a/b.lottie" and goes to zip. With a cacheKey the stream is first written to a cache file
     * through the TypedDelegate target and parsed from that file under url as key. Without one it
     * is parsed straight from the stream with no key.
     */
    public LottieResult loadLottieComposition(Context context, String url, InputStream stream, String contentType,
            String cacheKey) throws IOException {
        LottieResult result;
        File temp;
        FileExtension cacheDirEnum;
        TypedDelegate self = (TypedDelegate) this.target;
        if (contentType == null) {
            contentType = "application/json";
        }

        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            NetLogger.debug();
            cacheDirEnum = FileExtension.ZIP;
            if (cacheKey != null) {
                temp = self.writeToCache(url, stream, cacheDirEnum);
                result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(new FileInputStream(temp)), url);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(stream), null);
            }
        } else {
            NetLogger.debug();
            cacheDirEnum = FileExtension.JSON;
            if (cacheKey != null) {
                temp = self.writeToCache(url, stream, cacheDirEnum);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(temp.getAbsolutePath()), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(stream, null);
            }
        }

        // The temp file is promoted only when parsing produced a composition; a failed parse
        // leaves the temp file where it is.
        if (cacheKey != null && result.getValue() != null) {
            String filename = TypedDelegate.buildCacheFileName(url, cacheDirEnum, true);
            temp = new File(self.getNetworkCacheDir(), filename);
            // Every ".temp" in the whole absolute path is removed, not just a suffix. A failed
            // rename is only logged, and the composition is still returned.
            String renamedFilename = temp.getAbsolutePath().replace(".temp", "");
            File renamed = new File(renamedFilename);
            boolean renameTo = temp.renameTo(renamed);
            renamed.toString();

            NetLogger.debug();
            if (!renameTo) {
                NetLogger.warning("Unable to rename cache file " + temp.getAbsolutePath() + " to " + renamed.getAbsolutePath() + ".");
            }
        }

        return result;
    }

    /** As the PK mixer's listener the stream changes come here; they are handled alike. */
    @Override
    public void onRequestResult(int code, String[] keys) {
        onStreamStateChanged(code, keys);
    }

    /**
     * Code 0 removes the given keys from playingStreams and code 1 adds each key not already
     * present, so no duplicates arise. Either code then refreshes the players, while any other
     * code is only logged. keys must be non-null, since its length is logged first. With [a, b]
     * playing, code 0 with [b, c] leaves [a]; code 1 with [a, c] gives [a, b, c].
     */
    @Override
    public void onStreamStateChanged(int code, String[] keys) {
        PlayerGridManager mInfo = (PlayerGridManager) target;
        ArrayList<String> streamList = mInfo.playingStreams;
        app.base.AppUtils.logError("updateStreamState,type=" + code + ",length=" + keys.length);
        int length;
        if (code == 0) {
            length = keys.length;
            for (int i = 0; i < length; i++) {
                String key = keys[i];
                if (streamList.size() > 0) {
                    if (streamList.contains(key)) {
                        streamList.remove(key);
                    }
                }
            }
            mInfo.refreshPlayers();
        } else if (code == 1) {
            length = keys.length;
            for (int i = 0; i < length; i++) {
                String key = keys[i];
                if (!streamList.contains(key)) {
                    streamList.add(key);
                }
            }
            mInfo.refreshPlayers();
        }
    }

    /**
     * The next page number is taken from the view's pager but applied to the pager kept in
     * self.state, with smooth scrolling. Nothing moves while that pager's user input is off, yet
     * true is still returned.
     */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        MultiTaskHelper self = (MultiTaskHelper) this.target;
        final int newPage = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) self.state;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(newPage, true);
        }
        return true;
    }

    /** As the item listener of the PK panel's team list: the tapped team's page opens. */
    @Override
    public void onItemClick(quickadapter.ContributeListUpdater adapter, View view, int position) {
        showPagedPanel(position);
    }

    /**
     * isFastClick screens out rapid repeat taps. The picker is created once per panel and reused,
     * and each call rebuilds its content for the tapped team from the panel cache keyed by team
     * tag. The team name is stored in pendingUrl and shown as the title.
     */
    @Override
    public void showPagedPanel(int position) {
        if (Utils.isFastClick()) return;
        PkPanel self = (PkPanel) target;
        ArrayList<PkTeamInfo> teams = self.items;
        if (self.helper == null) {
            TelraFenActivity act = self.activity;
            int uid = self.loginInfo.getUserId();
            ActionCallback callback = new ActionCallback(self, 11);
            BackdropPicker newPicker = new BackdropPicker();
            newPicker.price = 0;
            newPicker.items = new ArrayList<>();
            newPicker.adapters = new ArrayList<>();
            newPicker.count = 30;
            newPicker.activity = act;
            // The logged-in user id is stored in selectedIndex, and the ActionCallback with kind
            // 11 becomes the picker's listener.
            newPicker.selectedIndex = uid;
            newPicker.listener = callback;
            self.helper = newPicker;
        }
        String teamID = teams.get(position).tag;
        BackdropPicker picker = self.helper;
        String name = teams.get(position).name;
        ArrayList items = (ArrayList) self.cache.get(teamID);
        picker.pendingUrl = name;
        ArrayList selectList = picker.items;
        // The same list instance is cleared and refilled, so a team with no cache entry shows zero
        // members.
        selectList.clear();
        if (items != null) selectList.addAll(items);

        // four members per page
        picker.price = selectList.size() / 4;
        if (selectList.size() % 4 != 0) {
            picker.price = picker.price + 1;
        }

        ArrayList adapters = picker.adapters;
        adapters.clear();

        TelraFenActivity activity = picker.activity;
        // A fresh root view is inflated on every call, so adapters is emptied above to match the
        // new pages.
        picker.root = View.inflate(activity, R.layout.layout_callback_dispatcher_show_paged_panel, null);

        picker.root.findViewById(R.id.id_02cd).setOnClickListener(picker);

        TextView nickname = (TextView) picker.root.findViewById(R.id.nickname_0853);
        nickname.setText(picker.pendingUrl);

        picker.viewPager = (ScrolllViewPager) picker.root.findViewById(R.id.view_pager_063b);
        // Page changes are animated over a fixed duration with a decelerating interpolator.
        picker.viewPager.setChangePagerSpeed(500);
        ScrolllViewPager pager = picker.viewPager;
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        pager.setViewPagerScroller(new FixedDurationScroller(activity, interpolator));

        picker.pageViews = new ArrayList<>();
        picker.radioGroup = (RadioGroup) picker.root.findViewById(R.id.indicator_group);
        picker.radioGroup.removeAllViews();
        // Indicator dots are 4 dp square with a 5.5 dp left margin, and they share one
        // LayoutParams object.
        int indicatorWidth = AppUtils.dpToPxDefault(4.0F);
        int indicatorHeight = AppUtils.dpToPxDefault(4.0F);
        picker.radioParams = new RadioGroup.LayoutParams(indicatorWidth, indicatorHeight);
        picker.radioParams.leftMargin = AppUtils.dpToPxDefault(5.5F);

        int size = picker.price;
        int i;
        // Dots are added only for two or more pages, and the first dot starts checked.
        if (size > 1) {
            for (i = 0; i < size; i++) {
                RadioButton rb = new RadioButton(activity);

                rb.setBackgroundResource(R.drawable.drawable_04fd);

                if (picker.radioParams == null) {
                    indicatorWidth = AppUtils.dpToPxDefault(8.0F);
                    indicatorHeight = AppUtils.dpToPxDefault(8.0F);
                    picker.radioParams = new RadioGroup.LayoutParams(indicatorWidth, indicatorHeight);

                    picker.radioParams.leftMargin = AppUtils.dpToPxDefault(10.0F);
                }

                rb.setLayoutParams(picker.radioParams);
                picker.radioGroup.addView(rb);

            }
            ((RadioButton) picker.radioGroup.getChildAt(0)).setChecked(true);

        }

        picker.viewPager.setOnPageChangeListener(new PageChangeListener(picker, 3));

        int count = picker.price;
        int size2 = selectList.size();
        if (count > 0) {
            for (i = 0; i < count; i++) {
                // Page i covers positions 4i up to min(4i + 4, size). With 9 members, page 2 spans
                // 8 to 9 and holds one member.
                int fromIndex = i * 4;
                int toIndex = fromIndex + 4;
                if (toIndex > size2) {
                    toIndex = size2;
                }
                List current = (fromIndex == toIndex) ? selectList :
                        selectList.subList(fromIndex, toIndex);

                RecyclerView recyclerView = new RecyclerView(activity, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                recyclerView.setLayoutParams(params);
                // A two-column grid lays the four members of a page out as two rows of two.
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));

                PkMemberAdapter adapter = new PkMemberAdapter(R.layout.layout_callback_dispatcher, null);
                // Each page's adapter reports clicks to the picker itself.
                adapter.clickListener = picker;
                recyclerView.setAdapter(adapter);

                adapter.setList(current);
                picker.pageViews.add(recyclerView);
                adapters.add(adapter);

            }
        }

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(picker.pageViews, 1);
        picker.viewPager.setAdapter(adapter);
        //用来设置循环滚动
        picker.viewPager.setStop_auto_scroll(true);
        // The pager starts at position count * 100: 3 pages start at 300, and 0 pages at 0.
        picker.viewPager.scrollToItem(count * 100, true);

        picker.primaryDialog = new DialogHelper();
        // The panel docks at the bottom, full width and 551 dp tall.
        picker.primaryDialog.showDialog(picker.activity, picker.root, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(551.0F), R.style.DialogTheme_02fa);
    }

    /**
     * Copies the whole input stream into the file through a buffer borrowed from the ArrayPool
     * target. It returns true only when every byte was written and the stream closed without
     * error. An IOException is logged only when debug logging is on for the "StreamEncoder" tag,
     * and then false is returned. The input stream is not closed here.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream input = (InputStream) data;
        ArrayPool pool = (ArrayPool) target;
        final byte[] buffer = pool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = input.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Runs on every path, so the file stream is closed even after a failed write. Closing
            // a FileOutputStream a second time after success has no effect.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool whether or not the copy succeeded.
            pool.put(buffer);
        }
        return success;
    }

    /**
     * A negative count skips nothing and returns 0. When skip advances nothing, one byte is read
     * to tell a stalled skip from the end of the stream. A byte counts as one skipped, while -1
     * stops early. The result is the number actually skipped, so asking for 10 on a stream with 4
     * left returns 4.
     */
    @Override
    public long skip(long byteCount) throws IOException {
        InputStream self = (InputStream) target;
        if (byteCount < 0) {
            return 0;
        }

        long toSkip = byteCount;
        while (toSkip > 0) {
            long skipped = self.skip(toSkip);
            if (skipped <= 0) {
                if (self.read() == -1) {
                    // EOF
                    break;
                } else {
                    skipped = 1;
                }
            }
            toSkip -= skipped;
        }
        return byteCount - toSkip;
    }

    /**
     * The general constructor: target must match the callback that will be invoked, and kind must
     * match any switch that callback runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind 0 and makes the TypedDelegate the target for loadLottieComposition; the session
     * argument is not stored.
     */
    public CallbackDispatcher(TypedDelegate client, AppSession session) {
        this.kind = 0;
        this.target = client;
    }

    /**
     * The target becomes a new GestureDetector built from the context and listener with a null
     * handler, and kind is 19.
     */
    public CallbackDispatcher(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 19;
        this.target = new GestureDetector(context, listener, null);
    }
}
