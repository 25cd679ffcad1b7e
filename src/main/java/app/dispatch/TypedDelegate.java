/*
 * Serves many unrelated callback roles from one object: each interface method casts target to the
 * class its role needs, so a delegate only works when built with the matching type and target.
 * onRequestFinish, onProgress2, userAction and toString switch on type and fall back to a default
 * role. The int-only constructor seeds target with an empty container. The ByteBuffer constructor
 * sets up byte reading through readByte, readUInt16 and skip. The Lottie helpers turn a URL into a
 * cache file under the app's cache directory.
 */
package app.dispatch;

import com.airbnb.lottie.network.FileExtension;
import app.telrafen.ui.TelraFenClickHandler;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.ImageViewBitmapListener;
import app.telrafen.ui.OnPageSelectedListener;
import app.telrafen.ui.UserCardHolder;
import app.callback.PermissionResultListener;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.chat.model.ChatMessageItem;
import app.chat.listener.ItemActionListener;
import app.core.InteractionHelper;
import app.dialog.CountdownDialog;
import app.dialog.ValdaNiaDialog6;
import app.hall.HeaderListener;
import app.listeners.ChangeListener;
import app.priletec.MixerConfig;
import app.menu.MenuHolder;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.view.ActionCallback;
import app.runner.DispatchTask;
import app.show.listener.MessageListFragment;
import app.state.BridgeTask;
import app.state2.ProgressListener;
import app.swipemenu.AnimationCallback;
import app.swipemenu.SwipeMenuItem;
import app.ui.adapter.RoomThemeAdapter;
import app.util2.Globals;
import app.voice.VoiceRoomLoginListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.e0_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.UiUpdateRunnable;

import bitmapres.AppUtils;

import com.android.billingclient.api.ProxyBillingActivityV2;
import app.volley.ImageLoader;
import com.elbetix.R;
import com.google.android.gms.internal.play_billing.zzb;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.bind.BindActivity;
import com.elbetix.domain.YJUserInfo;
import com.elbetix.imagePicker.activity.ImagePickerActivity;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.ChangeMasterAvatarView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.jalmeza.view.PublicMsgSubView;
import com.jalmeza.view.PublicMsgView;

import showchat.ListCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// One class serving many callback roles; "type" selects the behaviour and "target" holds the role's object.
public final class TypedDelegate implements RequestCallback, ProgressListener, MenuPresenter.Callback, PermissionResultListener, ActivityResultCallback, AppUtils, OnPageSelectedListener, UserActionListener, ListCallback, AnimationCallback, HeaderListener, ItemActionListener, InteractionHelper {

    /**
     * Fixed at construction. onRequestFinish branches on 2, 3 and 16, onProgress2 on 4, userAction
     * on 14 and 17, and toString on 29; every other value falls to each method's default branch.
     */
    public final int type;
    /**
     * Not final, because createScroller fills it after the int constructor has run. Every method
     * casts it, so a target of the wrong class fails with ClassCastException on first use.
     */
    public Object target;

    public TypedDelegate(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 7 is the only int-constructor case that leaves target null, so the scroller set here is
     * the whole target. A null interpolator selects the OverScroller constructor that uses its
     * default interpolator.
     */
    public static TypedDelegate createScroller(Context context, Interpolator interpolator) {
        TypedDelegate delegate = new TypedDelegate(7);
        delegate.target = interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
        return delegate;
    }

    public static String buildCacheFileName(String url, FileExtension fileExtension, boolean isTemp) {
        String extension = fileExtension.extension;
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (isTemp ? ".temp" + extension : extension);
    }

    /**
     * Wraps a collection item description as type 22, with the given row, column, spans and
     * selection; the heading flag is always false.
     */
    public static TypedDelegate obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new TypedDelegate(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 22);
    }

    @Override
    public void onDone() {
        // Builds a BridgeTask of type 5 carrying the activity as first, a CallbackDispatcher of
        // type 10 as third and a cache-dir provider bound to the activity as second. It then runs
        // the task on the ExecutorService held by the shared Globals instance.
        final ImagePickerActivity imagePickerActivity = (ImagePickerActivity) target;
        int i = ImagePickerActivity.NONE_MODE;
        CallbackDispatcher dispatcher = new CallbackDispatcher(imagePickerActivity, 10);
        BridgeTask task = new BridgeTask(5);
        task.first = imagePickerActivity;
        task.third = dispatcher;
        final com.airbnb.lottie.LottieCacheDirProvider cacheProvider = new com.airbnb.lottie.LottieCacheDirProvider();
        cacheProvider.context = imagePickerActivity;
        task.second = cacheProvider;
        ((ExecutorService) Globals.sharedInstance.target).execute(task);
    }

    @Override
    public void bindPublicItem(RelativeLayout layout, PublicMsgView publicMsgView, PublicMsgSubView publicMsgSubView, ChatMessageItem chatMessageItem) {
    }

    @Override
    public void onActivityResult(Object activityResult) {
        // Forwards the billing response code read from the result intent to the activity's
        // receiver. It logs any outcome other than result code -1 (RESULT_OK) with response code
        // 0, then finishes the activity.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        ActivityResult result = (ActivityResult) activityResult;

        // getClass throws NullPointerException right away if target is null, before any result
        // handling starts.
        proxyBillingActivityV2.getClass();
        Intent intent = result.getData();
        int responseCode = zzb.zze(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = proxyBillingActivityV2.c;
        // The receiver may be absent. When the result carried no intent, the extras are sent as
        // null.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int i = result.getResultCode();
        if (i != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode ".concat(String.valueOf(i)) + " and billing's responseCode: " + responseCode);
        }
        // Reached for every outcome that gets this far, so the proxy activity closes whether
        // billing succeeded or not.
        proxyBillingActivityV2.finish();
    }

    @Override
    public void bindTextItem(RelativeLayout layout, TextView textView, ChatMessageItem chatMessageItem) {
        // Locale text direction is set before styling is applied. The fragment is reached through
        // the UiUpdateRunnable held as target, and the call passes 1 and two null arguments.
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        YJLiveShowFragment.applyMessageStyle((YJLiveShowFragment) ((UiUpdateRunnable) target).target, 1, layout, textView, null, null, chatMessageItem);
    }

    /**
     * Does no work on the calling thread: the list is handed to a DispatchTask of type 24, which
     * runs on the ChatView activity's UI thread.
     */
    @Override
    public void onListLoaded(ArrayList arrayList) {
        ((ChatView) target).activity.runOnUiThread(new DispatchTask(this, arrayList, 24));
    }

    @Override
    public void createMenu(MenuHolder menu) {
        // Adds exactly one swipe item. It has a red rgb(249, 63, 37) background, a width of 90 dp
        // converted to pixels, title size 18 and title color -1, which is opaque white as an ARGB
        // int. The title string is read from resources through the fragment.
        Fragment fragment = (MessageListFragment) target;
        fragment.getActivity();
        SwipeMenuItem item = new SwipeMenuItem();
        int rgb = Color.rgb(249, 63, 37);
        item.background = new ColorDrawable(rgb);
        item.width = com.elbetix.utils.AppUtils.dpToPxDefault(90.0F);
        item.titleSize = 18;
        item.titleColor = -1;
        item.title = fragment.getString(R.string.string_021c);
        menu.items.add(item);
    }

    @Override
    public int readUInt16() {
        // Reads two bytes big-endian. Masking undoes sign extension: bytes 0x12 then 0xAB (read as
        // -85) give 0x1200 | 0xAB = 4779. On an empty buffer both reads return -1, and the masks
        // turn the result into 65535.
        return ((readByte() << 8) & 65280) | (readByte() & 255);
    }

    /**
     * Expects the LinkedHashSet created by the type 23 constructor. synchronized locks this
     * delegate, so it only serialises against other synchronized calls on the same object.
     */
    public synchronized void removeListener(ChangeListener listener) {
        ((LinkedHashSet) target).remove(listener);
    }

    @Override
    public void onProgress2(int i) {
        // Type 4 treats 0 as a successful room entry and starts publishing under the current
        // channel name; any other value is only logged with its code. Every other type passes the
        // value unchanged to the VoiceRoomLoginListener target.
        switch (type) {
            case 4:
                if (i == 0) {
                    app.base.AppUtils.logError("主播pk，进房间成功，开始推流,streamID=" + app.log2.AppUtils.getChannelName());
                    ((MixerConfig) this.target).engine.startPublishingStream(app.log2.AppUtils.getChannelName());
                } else {
                    app.base.AppUtils.logError("主播pk，进房间失败，errorCode=" + i);
                }
                return;
            default:
                ((VoiceRoomLoginListener) target).onResult(i);
                return;
        }
    }

    public File getNetworkCacheDir() {
        com.airbnb.lottie.LottieCacheDirProvider cacheProvider = (com.airbnb.lottie.LottieCacheDirProvider) target;
        cacheProvider.getClass();
        // A plain file sitting at the directory path is deleted first, because mkdirs cannot
        // create a directory where a file already exists. A missing directory is then created.
        File file = new File(cacheProvider.context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public File writeToCache(String url, InputStream inputStream, FileExtension fileExtension) throws IOException {
        // Copies the input into the temporary name from buildCacheFileName, under the network
        // cache directory, in 1024-byte chunks until read returns -1. The temp-named file is
        // returned as written.
        String fileName = buildCacheFileName(url, fileExtension, true);
        File file = new File(getNetworkCacheDir(), fileName);
        // The nested finally blocks close the output even if a read or write throws, and then
        // always close the input. This method therefore takes ownership of inputStream from the
        // caller.
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    @Override
    public void onResult(String message) {
        // Shows message through an ActionCallback of type 9 bound to the image picker activity.
        new ActionCallback((ImagePickerActivity) target, 9).showErrorDialog(message);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        ((e0_2) target).n(menu);
    }

    @Override
    public void onPageSelected(int position) {
        RoomThemeAdapter adapter = (RoomThemeAdapter) target;
        // The selected dot index is position modulo the dot count, so with 3 dots, position 7
        // selects dot 1. Every dot is redrawn: the selected one gets the first drawable and the
        // rest get the second.
        if (adapter.dotContainer.getChildAt(position % adapter.dotContainer.getChildCount()) != null) {
            int childCount = position % adapter.dotContainer.getChildCount();
            for (int i = 0; i < adapter.dotContainer.getChildCount(); i++) {
                ((ImageView) adapter.dotContainer.getChildAt(i)).setImageResource(i == childCount ? R.drawable.drawable_0243 : R.drawable.drawable_0242);
            }
        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object response) {
        // The response shape depends on type. Types 2 and 3 expect a JSONObject and ignore
        // anything else, type 16 expects a HashMap, and the default branch casts straight to
        // JSONObject.
        switch (type) {
            case 2:
                if (response instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) response;
                    // optInt yields 0 when statuscode is absent, so a reply without that key
                    // counts as success and dismisses the dialog. A non-zero code shows the server
                    // message as a toast instead.
                    if (jSONObject.optInt("statuscode") == 0) {
                        ((ValdaNiaDialog6) target).dismiss();
                        return;
                    }
                    Utils.showToast(jSONObject.optString("message"));
                    return;
                }
                return;
            case 3: {
                CountdownDialog dialog = (CountdownDialog) target;
                if (response instanceof JSONObject) {
                    JSONObject jSONObject2 = (JSONObject) response;
                    if (jSONObject2.optInt("statuscode") == 0) {
                        // Swaps the input views for the result views only when the result layout
                        // exists and the input view is showing. On success the countdown timer is
                        // cancelled either way.
                        if (!(dialog.resultLayout == null || !dialog.inputView.isShown())) {
                            dialog.resultLayout.setVisibility(View.VISIBLE);
                            dialog.resultText.setVisibility(View.VISIBLE);
                            dialog.inputLayout.setVisibility(View.GONE);
                            dialog.inputView.setVisibility(View.GONE);
                        }
                        CountDownTimer countDownTimer = dialog.countDownTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            return;
                        }
                        return;
                    }
                    Utils.showToast(jSONObject2.optString("message"));
                    return;
                }
                return;
            }
            // Expects a HashMap with the keys statuscode, message, userInfo and medallist. A null
            // map does nothing, and a non-zero code only shows the message.
            case 16: {
                HashMap hashMap = (HashMap) response;
                UserCardHolder holder = (UserCardHolder) target;
                TelraFenActivity telraFenActivity = holder.contextActivity;
                if (hashMap != null) {
                    int intValue = ((Integer) hashMap.get("statuscode")).intValue();
                    String message = (String) hashMap.get("message");
                    if (intValue == 0) {
                        YJUserInfo userInfo = (YJUserInfo) hashMap.get("userInfo");
                        ArrayList<String> arrayList = (ArrayList) hashMap.get("medallist");
                        // Medal URLs fill up to seven image slots in the order sexIcon, sendIcon,
                        // avatarImage, pendantIcon, badgeIcon, backgroundIcon, closeIcon, and the
                        // slots past the list size are hidden. With 3 medals, the first three load
                        // and the last four go GONE. An empty list hides the whole content layout,
                        // while more than seven loads none and hides none.
                        switch (arrayList.size()) {
                            case 0:
                                holder.contentLayout.setVisibility(View.GONE);
                                break;
                            case 1: {
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                String url = arrayList.get(0);
                                ImageView imageView = holder.sexIcon;
                                instance.displayShowImage(url, imageView, new ImageViewBitmapListener(imageView));
                                holder.sendIcon.setVisibility(View.GONE);
                                holder.avatarImage.setVisibility(View.GONE);
                                holder.pendantIcon.setVisibility(View.GONE);
                                holder.badgeIcon.setVisibility(View.GONE);
                                holder.backgroundIcon.setVisibility(View.GONE);
                                holder.closeIcon.setVisibility(View.GONE);
                                break;
                            }
                            case 2: {
                                // Each earlier slot goes through IdiomHelper.displayImage, whose
                                // returned loader is used for the next slot. The last slot loads
                                // directly with an ImageViewBitmapListener.
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                ImageLoader loader = com.bef.effectsdk.IdiomHelper.displayImage(holder.sexIcon, instance, arrayList.get(0), holder.sexIcon, telraFenActivity);
                                loader.displayShowImage(arrayList.get(1), holder.sendIcon, new ImageViewBitmapListener(holder.sendIcon));
                                holder.avatarImage.setVisibility(View.GONE);
                                holder.pendantIcon.setVisibility(View.GONE);
                                holder.badgeIcon.setVisibility(View.GONE);
                                holder.backgroundIcon.setVisibility(View.GONE);
                                holder.closeIcon.setVisibility(View.GONE);
                                break;
                            }
                            case 3: {
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                ImageLoader loader = com.bef.effectsdk.IdiomHelper.displayImage(holder.sexIcon, instance, arrayList.get(0), holder.sexIcon, telraFenActivity);
                                ImageLoader loader1 = com.bef.effectsdk.IdiomHelper.displayImage(holder.sendIcon, loader, arrayList.get(1), holder.sendIcon, telraFenActivity);
                                loader1.displayShowImage(arrayList.get(2), holder.avatarImage, new ImageViewBitmapListener(holder.avatarImage));
                                holder.pendantIcon.setVisibility(View.GONE);
                                holder.badgeIcon.setVisibility(View.GONE);
                                holder.backgroundIcon.setVisibility(View.GONE);
                                holder.closeIcon.setVisibility(View.GONE);
                                break;
                            }
                            case 4: {
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                ImageLoader loader = com.bef.effectsdk.IdiomHelper.displayImage(holder.sexIcon, instance, arrayList.get(0), holder.sexIcon, telraFenActivity);
                                ImageLoader loader1 = com.bef.effectsdk.IdiomHelper.displayImage(holder.sendIcon, loader, arrayList.get(1), holder.sendIcon, telraFenActivity);
                                ImageLoader loader2 = com.bef.effectsdk.IdiomHelper.displayImage(holder.avatarImage, loader1, arrayList.get(2), holder.avatarImage, telraFenActivity);
                                loader2.displayShowImage(arrayList.get(3), holder.pendantIcon, new ImageViewBitmapListener(holder.pendantIcon));
                                holder.badgeIcon.setVisibility(View.GONE);
                                holder.backgroundIcon.setVisibility(View.GONE);
                                holder.closeIcon.setVisibility(View.GONE);
                                break;
                            }
                            case 5: {
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                ImageLoader loader = com.bef.effectsdk.IdiomHelper.displayImage(holder.sexIcon, instance, arrayList.get(0), holder.sexIcon, telraFenActivity);
                                ImageLoader loader1 = com.bef.effectsdk.IdiomHelper.displayImage(holder.sendIcon, loader, arrayList.get(1), holder.sendIcon, telraFenActivity);
                                ImageLoader loader2 = com.bef.effectsdk.IdiomHelper.displayImage(holder.avatarImage, loader1, arrayList.get(2), holder.avatarImage, telraFenActivity);
                                ImageLoader loader3 = com.bef.effectsdk.IdiomHelper.displayImage(holder.pendantIcon, loader2, arrayList.get(3), holder.pendantIcon, telraFenActivity);
                                loader3.displayShowImage(arrayList.get(4), holder.badgeIcon, new ImageViewBitmapListener(holder.badgeIcon));
                                holder.backgroundIcon.setVisibility(View.GONE);
                                holder.closeIcon.setVisibility(View.GONE);
                                break;
                            }
                            case 6: {
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                ImageLoader loader = com.bef.effectsdk.IdiomHelper.displayImage(holder.sexIcon, instance, arrayList.get(0), holder.sexIcon, telraFenActivity);
                                ImageLoader loader1 = com.bef.effectsdk.IdiomHelper.displayImage(holder.sendIcon, loader, arrayList.get(1), holder.sendIcon, telraFenActivity);
                                ImageLoader loader2 = com.bef.effectsdk.IdiomHelper.displayImage(holder.avatarImage, loader1, arrayList.get(2), holder.avatarImage, telraFenActivity);
                                ImageLoader loader3 = com.bef.effectsdk.IdiomHelper.displayImage(holder.pendantIcon, loader2, arrayList.get(3), holder.pendantIcon, telraFenActivity);
                                ImageLoader loader4 = com.bef.effectsdk.IdiomHelper.displayImage(holder.badgeIcon, loader3, arrayList.get(4), holder.badgeIcon, telraFenActivity);
                                loader4.displayShowImage(arrayList.get(5), holder.backgroundIcon, new ImageViewBitmapListener(holder.backgroundIcon));
                                holder.closeIcon.setVisibility(View.GONE);
                                break;
                            }
                            case 7: {
                                ImageLoader instance = ImageLoader.getInstance(telraFenActivity);
                                ImageLoader loader = com.bef.effectsdk.IdiomHelper.displayImage(holder.sexIcon, instance, arrayList.get(0), holder.sexIcon, telraFenActivity);
                                ImageLoader loader1 = com.bef.effectsdk.IdiomHelper.displayImage(holder.sendIcon, loader, arrayList.get(1), holder.sendIcon, telraFenActivity);
                                ImageLoader loader2 = com.bef.effectsdk.IdiomHelper.displayImage(holder.avatarImage, loader1, arrayList.get(2), holder.avatarImage, telraFenActivity);
                                ImageLoader loader3 = com.bef.effectsdk.IdiomHelper.displayImage(holder.pendantIcon, loader2, arrayList.get(3), holder.pendantIcon, telraFenActivity);
                                ImageLoader loader4 = com.bef.effectsdk.IdiomHelper.displayImage(holder.badgeIcon, loader3, arrayList.get(4), holder.badgeIcon, telraFenActivity);
                                ImageLoader loader5 = com.bef.effectsdk.IdiomHelper.displayImage(holder.backgroundIcon, loader4, arrayList.get(5), holder.backgroundIcon, telraFenActivity);
                                loader5.displayShowImage(arrayList.get(6), holder.closeIcon, new ImageViewBitmapListener(holder.closeIcon));
                                break;
                            }
                            default:
                                break;
                        }
                        // User binding and the click wiring run for every list size once
                        // statuscode is 0, with the holder itself as the listener.
                        holder.bindUser(userInfo, holder.viewMode);
                        holder.addFriendIcon.setOnClickListener(holder);
                        holder.relationIcon.setOnClickListener(holder);
                        holder.rootView.findViewById(R.id.id_07fc).setOnClickListener(holder);
                        holder.rootView.findViewById(R.id.id_08ff).setOnClickListener(holder);
                        holder.rootView.findViewById(R.id.id_0801).setOnClickListener(holder);
                        holder.rootView.findViewById(R.id.id_0961).setOnClickListener(holder);
                        holder.rootView.findViewById(R.id.id_08e2).setOnClickListener(holder);
                        holder.relationIcon.setOnClickListener(holder);
                        holder.editProfileText.setOnClickListener(holder);
                    } else {
                        Utils.showMessage(message);
                    }
                }
                return;
            }
            default: {
                // Does nothing once the activity is finishing. Otherwise it dismisses the loading
                // indicator and shows a resource message for a null reply. For a non-null reply it
                // always toasts the server message, and on statuscode 0 it sets result code 111
                // and finishes.
                BindActivity bindActivity = (BindActivity) target;
                if (!bindActivity.isFinishing()) {
                    Utils.dismissLoading();
                    JSONObject jSONObject3 = (JSONObject) response;
                    if (jSONObject3 != null) {
                        int optInt = jSONObject3.optInt("statuscode");
                        Utils.showToast(jSONObject3.optString("message"));
                        if (optInt == 0) {
                            bindActivity.setResult(111);
                            bindActivity.finish();
                            return;
                        }
                        return;
                    }
                    Utils.showToastRes(R.string.string_0263);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // Notifies the window callback with 108 and the menu when a callback is set. The method
        // returns true whether or not a callback exists.
        Window.Callback callback = ((e0_2) target).e.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    @Override
    public int readByte() {
        ByteBuffer byteBuffer = (ByteBuffer) target;
        // Returns -1 when nothing remains. Otherwise ByteBuffer.get returns a signed byte, so 0x80
        // to 0xFF come back negative and callers mask them, as readUInt16 does.
        if (byteBuffer.remaining() < 1) {
            return -1;
        }
        return byteBuffer.get();
    }

    @Override
    public long skip(long n) {
        ByteBuffer byteBuffer = (ByteBuffer) target;
        // Skips at most the remaining bytes: with 10 remaining and n = 25, the position moves by
        // 10 and 10 is returned. min never exceeds remaining, so the int cast cannot truncate.
        int min = (int) Math.min((long) byteBuffer.remaining(), n);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    @Override
    public String toString() {
        // Only type 29 appends the fragment target to the default text.
        switch (type) {
            case 29:
                return super.toString() + "{fragment=" + ((Fragment) target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        switch (type) {
            // Type 14 acts only on confirmation. Pick mode 1 dismisses the menu and calls
            // takePhoto with request code 2. Mode 2 dismisses it and calls pickPhoto with request
            // code 202. Other modes do nothing.
            case 14: {
                ChangeMasterAvatarView changeRoomCoverView = (ChangeMasterAvatarView) target;
                if (confirmed) {
                    int pickMode = changeRoomCoverView.pickMode;
                    if (pickMode == 1) {
                        changeRoomCoverView.menuDialog.dismiss();
                        Utils.takePhoto(changeRoomCoverView.activity, 2);
                        return;
                    } else if (pickMode == 2) {
                        changeRoomCoverView.menuDialog.dismiss();
                        Utils.pickPhoto(changeRoomCoverView.activity, 202);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 17: {
                // Type 17 ignores confirmed and always opens the system application-details screen
                // for this app, named through a package-scheme URI. FLAG_ACTIVITY_NEW_TASK lets
                // the start succeed from a context that is not an activity.
                Context context = ((TelraFenClickHandler) target).activity;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
                context.startActivity(intent);
                return;
            }
            default: {
                // The default role sends a request only when confirmed. An open payload helper is
                // dismissed first, then a map with the target's fuid and type 1 is wrapped as a
                // request with code 10059.
                ChatInputView linphoneActivity = (ChatInputView) target;
                if (confirmed) {
                    DialogHelper dialogHelper = linphoneActivity.payloadHelper;
                    if (dialogHelper != null && dialogHelper.isShowing()) {
                        linphoneActivity.payloadHelper.dismiss();
                    }
                    int i = linphoneActivity.fuid;
                    HashMap hashMap = new HashMap();
                    hashMap.put("fuid", i);
                    hashMap.put("type", 1);
                    MapHolder request = new MapHolder(hashMap, 10059);
                    Context applicationContext = linphoneActivity.activity.getApplicationContext();
                    androidx.loader.content.MainThreadHandler loader = linphoneActivity._loader;
                    applicationContext.getApplicationContext();
                    // Without a network, only a toast is shown and nothing is queued. Otherwise
                    // the activity name is added to the map, the request is recorded in
                    // RequestQueues.activeRequests, and a new thread runs it with the application
                    // context and the target's loader.
                    if (!Utils.isNetworkAvailable()) {
                        Utils.showToast(applicationContext.getResources().getString(R.string.string_026c));
                        return;
                    } else {
                        hashMap.put("activityName", ChatInputView.class.getSimpleName());
                        RequestQueues.activeRequests.add(request);
                        new Thread(new BridgeTask(request, applicationContext, loader)).start();
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Seeds target by type. Type 7 leaves it null for createScroller to fill, 23 makes the
     * LinkedHashSet that removeListener expects, and every other type gets an empty HashMap.
     */
    public TypedDelegate(int type) {
        this.type = type;
        switch (type) {
            case 7:
                return;
            case 23:
                this.target = new LinkedHashSet<>();
                return;
            default:
                this.target = new HashMap<>();
                return;
        }
    }

    /**
     * Type 12 marks the byte-reader role. order() changes the passed buffer itself, so it stays
     * big-endian for every other holder too, while readUInt16 builds its value byte by byte either
     * way.
     */
    public TypedDelegate(ByteBuffer byteBuffer) {
        this.type = 12;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }
}
