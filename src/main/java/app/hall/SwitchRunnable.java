/*
 * Runs one of 29 small actions on a target object, with the action chosen by an int kind fixed at
 * construction. run() casts the target to the class that kind expects and works on that object's
 * fields and views. Each caller must pair a kind with a target of the matching class, or the cast
 * throws ClassCastException when the task runs. Some kinds reach through a wrapper first: kinds 6,
 * 25, 26 and 27, and any kind outside 0–28, which falls to the default branch. Kind 17 does
 * blocking network and file I/O and posts its feedback with runOnUiThread, while the kinds that
 * touch views need the main thread.
 */
package app.hall;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.UiUpdateRunnable;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.WithdrawMessage;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.AdviceActivity;
import com.elbetix.ui.activity.EditActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ImageDragActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.ResultToastTask;
import com.elbetix.view.hall.RankListSlidTab;
import com.elbetix.withdraw.WithdrawMessageActivity;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.account.AppSession;
import app.api.ParseCallback;
import app.telrafen.ui.BannerPageListener;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.ItemClickDispatcher;
import app.base.HomeTabClickListener;
import app.callback2.ResponseDispatcher;
import app.callback3.ValueFocusListener;
import app.callback3.WithdrawAdapter;
import app.click.ClickHandler;
import app.context.AppContext;
import app.dialog.MessageStore;
import app.dialog.TaggedHolder;
import app.drawable.LoadingDrawable;
import app.priletec.DelayedTask;
import app.priletec.SortComparator;
import app.live.tasks.TelraFenState;
import app.live.tasks.InviteDialog;
import app.misc.helpers.VariantHolder;
import app.photo.PhotoListFragment;
import app.pk2.PkStreamController;
import app.profile.BackgroundTask;
import app.profile.RechargeFragment;
import app.profile.SettingsFragment;
import app.profile.WalletExchangeFragment;
import app.resource.ResourceLookup;
import app.show.listener.AudioPlayer;
import app.show.listener.ChatInputClickListener;
import app.show.listener.FragmentTimerTask;
import app.show.listener.GiftPanel;
import app.show.listener.MessageListFragment;
import app.slot.ListSlot;
import app.ui.adapter.MixedItemAdapter;
import app.ui.adapter.MultiTypePagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.jivesoftware.smack.Connection;

public final class SwitchRunnable implements Runnable {
    /**
     * The object the chosen branch casts and acts on; its required class depends on type.
     */
    public final Object target;

    /**
     * Selects the branch in run(); 0–28 are handled explicitly and every other value goes to the
     * default branch.
     */
    public final int type;

    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case ends in a return, so no branch falls through into the next.
        switch (this.type) {
            case 0:
                RankListSlidTab rankListSlidTab = (RankListSlidTab) target;
                // Scrolls to the last tab with an offset of 0; the index is size − 1, so 5 tabs
                // give index 4.
                RankListSlidTab.scrollToTab(rankListSlidTab, rankListSlidTab.tabList.size() - 1, 0);
                return;
            case 1:
                LoadingDrawable loadingDrawable = (LoadingDrawable) target;
                // Switches the drawable to running, then invalidateSelf() so it is redrawn in that
                // state.
                loadingDrawable.setRunning(true);
                loadingDrawable.invalidateSelf();
                return;
            case 2:
                // Looks up the service through the application context, so it does not depend on
                // any activity being alive.
                ConnectivityManager connectivity = (ConnectivityManager) AppContext.getInstance().context.getApplicationContext().getSystemService("connectivity");
                Boolean available;
                // A missing manager counts as no network.
                if (connectivity == null) {
                    available = Boolean.FALSE;
                } else {
                    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                    // The network counts as available only when an active network exists and
                    // reports isAvailable(); a null NetworkInfo means offline.
                    available = networkInfo != null && networkInfo.isAvailable() ? Boolean.TRUE : Boolean.FALSE;
                }
                // When offline, the camera view is told of push state −107; when online, nothing
                // happens.
                if (!available) {
                    ((PkStreamController) target).cameraView.onPushStateChanged(-107);
                }
                return;
            case 3:
                // Peek the drawer on the edge that was touched, unless it is already out or locked.
                androidx.drawerlayout.widget.b_2 dragCallback = (androidx.drawerlayout.widget.b_2) target;
                DrawerLayout drawerLayout = dragCallback.d;
                int edgeSize = dragCallback.b.getEdgeSize();
                // Gravity 3 is Gravity.LEFT; any other value is handled as the right edge, and the
                // drawer with gravity 5 (Gravity.RIGHT) is looked up.
                int gravity = dragCallback.a;
                boolean leftEdge = gravity == 3;
                View drawer;
                int finalLeft;
                if (leftEdge) {
                    drawer = dragCallback.findDrawer(3);
                    // Leaves edgeSize pixels of a left drawer showing: a 300 px drawer with a 20
                    // px edge gives finalLeft −280. With no drawer the value is 20, but it is not
                    // used.
                    finalLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = dragCallback.findDrawer(5);
                    // For the right edge the peek position is measured from the layout width: 1080
                    // − 20 gives finalLeft 1060.
                    finalLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Moves the drawer only if it is still farther out than the peek position and
                // the lock mode is 0. This keeps a drawer that is already out from being pulled
                // back.
                if (drawer != null && (leftEdge && drawer.getLeft() < finalLeft || !leftEdge && drawer.getLeft() > finalLeft)
                        && drawerLayout.getDrawerLockMode(drawer) == 0) {
                    DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                    dragCallback.b.smoothSlideViewTo(drawer, finalLeft, drawer.getTop());
                    androidx.drawerlayout.widget.b_2.setPeeking(layoutParams, true);
                    drawerLayout.invalidate();
                    // Closes the opposite drawer, so only one drawer is out at a time.
                    View otherDrawer = dragCallback.findDrawer(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer);
                    }
                    // The flag makes children receive the cancel once per gesture, even if this
                    // runs again.
                    if (!dragCallback.childrenCanceledTouch) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL; it makes children drop the touch
                        // that the drawer has now taken over.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            drawerLayout.getChildAt(childIndex).dispatchTouchEvent(cancelEvent);
                        }
                        // One event is shared by all children, so it is recycled only after the
                        // loop ends.
                        cancelEvent.recycle();
                        dragCallback.childrenCanceledTouch = true;
                    }
                }
                return;
            case 4:
                MessageListFragment messageListFragment = (MessageListFragment) target;
                // Holds the rows of every page loaded so far; each run appends the newest page to
                // it.
                ArrayList<MessageUserInfo> allMessages = messageListFragment.deletedItems;
                if (messageListFragment.pendingList != null) {
                    // An offset of 0 means the first page, so rows from an earlier load are
                    // dropped before the new ones are added.
                    if (messageListFragment.offset == 0) {
                        allMessages.clear();
                    }
                    // Paging example with pageSize 20: a page of 20 at offset 0 sets hasMoreData
                    // and moves offset to 20; a following page of 7 clears hasMoreData and leaves
                    // offset at 20.
                    if (messageListFragment.pendingList.size() < messageListFragment.pageSize) {
                        messageListFragment.hasMoreData = false;
                    } else {
                        messageListFragment.hasMoreData = true;
                        messageListFragment.offset += messageListFragment.pageSize;
                    }
                    if (messageListFragment.pendingList != null) {
                        // The pending rows move into the accumulated list and pendingList is
                        // emptied, so the same page is not appended twice.
                        allMessages.addAll(messageListFragment.pendingList);
                        messageListFragment.pendingList.clear();
                    }
                    ArrayList<MessageUserInfo> displayList = messageListFragment.displayList;
                    ArrayList<MessageUserInfo> strangers = messageListFragment.selectedList;
                    ArrayList<MessageUserInfo> conversations = messageListFragment.conversations;
                    // All three output lists are rebuilt from scratch on every run from the full
                    // accumulated list.
                    if (!(conversations == null || strangers == null || displayList == null || allMessages == null)) {
                        conversations.clear();
                        strangers.clear();
                        displayList.clear();
                        // Sorting happens before classification, so the saved indices point into
                        // the sorted list.
                        Collections.sort(allMessages, new SortComparator(12));
                        int unreadCount = 0;
                        int officialIndex = -1;
                        int reservedIndex = -1;
                        int rechargeIndex = -1;
                        // Rules are checked in order and the first match wins: reserved range,
                        // then the recharge uid, then official "1", then strangers, and everything
                        // else goes to conversations. For the three special kinds only the last
                        // matching index survives.
                        for (int messageIndex = 0; messageIndex < allMessages.size(); messageIndex++) {
                            MessageUserInfo messageUserInfo = allMessages.get(messageIndex);
                            if (MultiTaskHandler.isWithinRange(messageUserInfo.getFrom()) || MultiTaskHandler.isWithinRange(messageUserInfo.getTo())) {
                                reservedIndex = messageIndex;
                            } else if (messageUserInfo.getFrom() == ResourceLookup.getOfficialRechargeUid()
                                    || messageUserInfo.getTo() == ResourceLookup.getOfficialRechargeUid()) {
                                rechargeIndex = messageIndex;
                            } else if (!TextUtils.isEmpty(messageUserInfo.getIsOfficial()) && messageUserInfo.getIsOfficial().equals("1")) {
                                officialIndex = messageIndex;
                            } else if (!messageListFragment.token.contains("" + messageUserInfo.getFrom())
                                    && !messageListFragment.token.contains("" + messageUserInfo.getTo())) {
                                strangers.add(messageUserInfo);
                                unreadCount += messageUserInfo.getNotReadNum();
                            } else {
                                messageListFragment.conversations.add(messageUserInfo);
                            }
                        }
                        // The stranger summary row is added only when not loading; it is built
                        // from the first stranger row if there is one, otherwise from the unread
                        // total alone.
                        if (!messageListFragment.loading) {
                            MessageUserInfo stranger;
                            if (strangers.size() > 0) {
                                stranger = MessageUserInfo.getStranger(strangers.get(0), unreadCount);
                            } else {
                                stranger = MessageUserInfo.getStranger(unreadCount);
                            }
                            // Each later insert goes to index 0, so the final order is recharge,
                            // official, reserved, stranger summary, then ordinary conversations.
                            messageListFragment.conversations.add(0, stranger);
                        }
                        if (reservedIndex > -1 && allMessages.size() > reservedIndex) {
                            messageListFragment.conversations.add(0, allMessages.get(reservedIndex));
                        }
                        if (officialIndex > -1 && allMessages.size() > officialIndex) {
                            messageListFragment.conversations.add(0, allMessages.get(officialIndex));
                        }
                        if (rechargeIndex > -1) {
                            messageListFragment.conversations.add(0, allMessages.get(rechargeIndex));
                        }
                        // In refreshing mode only the stranger rows are shown; otherwise the
                        // assembled conversation list is shown.
                        if (messageListFragment.refreshing) {
                            displayList.addAll(strangers);
                        } else {
                            displayList.addAll(messageListFragment.conversations);
                        }
                        // An empty list hides the list view and shows the empty view.
                        // The empty-state text depends on the mode.
                        if (displayList.size() == 0) {
                            messageListFragment.listView.setVisibility(View.GONE);
                            messageListFragment.emptyView.setVisibility(View.VISIBLE);
                            if (messageListFragment.refreshing) {
                                messageListFragment.timeText.setText(R.string.string_0348);
                                return;
                            } else {
                                messageListFragment.timeText.setText(R.string.string_0271);
                                return;
                            }
                        }
                        messageListFragment.listView.setVisibility(View.VISIBLE);
                        messageListFragment.emptyView.setVisibility(View.GONE);
                        // The adapter gets displayList itself, which the next run clears and
                        // refills.
                        messageListFragment.adapter.setMessages(displayList);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ChatInputClickListener chatInputClickListener = (ChatInputClickListener) target;
                // The message input gets focus before the panel is shown.
                chatInputClickListener.panel.messageInput.setFocusable(true);
                chatInputClickListener.panel.messageInput.setFocusableInTouchMode(true);
                chatInputClickListener.panel.messageInput.requestFocus();
                GiftPanel giftPanel = chatInputClickListener.panel;
                ViewGroup viewGroup = giftPanel.panelView;
                // The paged panel is built once and stored in micPopupLayout; later runs only make
                // it visible again.
                if (giftPanel.micPopupLayout != null) {
                    giftPanel.micPopupLayout.setVisibility(View.VISIBLE);
                } else {
                    ArrayList pages = new ArrayList();
                    ArrayList gridViews = Utils.getPanelItems();
                    if (gridViews.size() > 0) {
                        // 28 items per grid page
                        int size = gridViews.size() % 28 == 0 ? gridViews.size() / 28 : gridViews.size() / 28 + 1;
                        for (int pageIndex = 0; pageIndex < size; pageIndex++) {
                            List userList;
                            if (pageIndex < size - 1) {
                                // Full pages cover [i·28, i·28+28); only the last page runs to the
                                // list end, so 60 items give a last page of [56, 60).
                                userList = gridViews.subList(pageIndex * 28, (pageIndex * 28) + 28);
                            } else {
                                userList = gridViews.subList(pageIndex * 28, gridViews.size());
                            }
                            GridView gridView = (GridView) LayoutInflater.from(giftPanel.context).inflate(R.layout.view_grid_view, null);
                            gridView.setAdapter(new MixedItemAdapter(giftPanel.context, userList));
                            // Clicks on any grid are handed back to the panel through a dispatcher
                            // of kind 6.
                            gridView.setOnItemClickListener(new ItemClickDispatcher(giftPanel, 6));
                            pages.add(gridView);
                        }
                    }
                    giftPanel.micPopupLayout = (RelativeLayout) LayoutInflater.from(giftPanel.context).inflate(R.layout.view_relative_layout, null);
                    // The panel fills the width and is 240 dp high, converted to pixels.
                    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(240.0f));
                    giftPanel.micPopupLayout.setLayoutParams(panelParams);
                    ViewPager viewPager = (ViewPager) giftPanel.micPopupLayout.findViewById(R.id.page_gift_vp);
                    ImageView[] dotImages = new ImageView[pages.size()];
                    ViewGroup dotGroup = (ViewGroup) giftPanel.micPopupLayout.findViewById(R.id.page_gift_dot);
                    dotGroup.removeAllViews();
                    RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(4.0f), AppUtils.dpToPxDefault(4.0f));
                    // Gap views are 4 dp wide and a fixed 10 px high and sit between the dots.
                    RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(4.0f), 10);
                    for (int dotIndex = 0; dotIndex < pages.size(); dotIndex++) {
                        ImageView imageView = new ImageView(giftPanel.context);
                        imageView.setLayoutParams(dotParams);
                        dotImages[dotIndex] = imageView;
                        // The first dot takes a different drawable from the rest, matching the
                        // page shown first.
                        if (dotIndex == 0) {
                            imageView.setBackgroundResource(R.drawable.drawable_0215);
                        } else {
                            imageView.setBackgroundResource(R.drawable.drawable_0216);
                        }
                        dotGroup.addView(imageView);
                        // A gap is added after every dot except the last, so n dots get n − 1
                        // gaps.
                        if (dotIndex != pages.size() - 1) {
                            View spacer = new View(giftPanel.context);
                            spacer.setLayoutParams(spacerParams);
                            dotGroup.addView(spacer);
                        }
                    }
                    viewPager.setAdapter(new MultiTypePagerAdapter(0, pages));
                    // The page listener gets the pages and the dot images; it is attached only
                    // when at least one page exists.
                    if (pages.size() > 0) {
                        viewPager.setOnPageChangeListener(new BannerPageListener(pages, dotImages));
                    }
                    viewPager.setCurrentItem(300);
                    viewGroup.addView(giftPanel.micPopupLayout);
                }
                // The panel container is made visible on both paths, whether the layout was just
                // built or reused.
                chatInputClickListener.panel.panelView.setVisibility(View.VISIBLE);
                return;
            case 6:
                AudioPlayer audioPlayer = (AudioPlayer) ((DelayedTask) target).target;
                // Locks the player, so reading, sending and resetting pendingRoomIds form one step
                // for any code that locks the same player.
                synchronized (audioPlayer) {
                    if (!TextUtils.isEmpty(audioPlayer.pendingRoomIds)) {
                        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                        holder.putStringParam("roomIds", audioPlayer.pendingRoomIds.toString());
                        String gameUrl = BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/online/update");
                        BaseHttpRequest httpRequest = new BaseHttpRequest(gameUrl, holder, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), audioPlayer.activity);
                        httpRequest.requestMultipartPost(new AppSession(27));
                        // The ids are cleared right after the request starts, so the next batch
                        // begins empty.
                        audioPlayer.pendingRoomIds = "";
                    }
                }
                return;
            case 7:
                AudioPlayer player = (AudioPlayer) target;
                Activity activity = player.activity;
                // Does nothing when there is no activity or it is already finishing; otherwise it
                // sends the live-off status, then finishes the activity.
                if (!(activity == null || activity.isFinishing())) {
                    TelraFenActivity telraFenActivity = player.activity;
                    if (telraFenActivity != null) {
                        telraFenActivity.sendLiveStatusOff();
                        player.activity.finish();
                    }
                }
                return;
            case 8:
                FragmentTimerTask fragmentTimerTask = (FragmentTimerTask) target;
                String label = fragmentTimerTask.label;
                YJLiveShowFragment liveShowFragment = fragmentTimerTask.fragment;
                // Each run is one tick: with flag 3, ticks 0, 1 and 2 show the animation, and the
                // run at tick 3 stops the timer.
                if (fragmentTimerTask.tick < fragmentTimerTask.flag) {
                    // A count of −1 shows icon 0 with the label; otherwise count indexes
                    // giftIconIds to pick the icon.
                    if (fragmentTimerTask.count == -1) {
                        liveShowFragment.loveAnimLayout.show(0, label);
                    } else {
                        int iconId = liveShowFragment.giftIconIds[fragmentTimerTask.count];
                        // The label appears only on the first tick; later ticks show the icon with
                        // an empty label.
                        if (fragmentTimerTask.tick == 0) {
                            liveShowFragment.loveAnimLayout.show(iconId, label);
                        } else {
                            liveShowFragment.loveAnimLayout.show(iconId, "");
                        }
                    }
                    fragmentTimerTask.tick++;
                    return;
                }
                String picDir = YJLiveShowFragment.cachePicDir;
                Timer timer = liveShowFragment.refreshTimer;
                // Cancels and clears the fragment's refresh timer; the null check makes a second
                // pass do nothing.
                if (timer != null) {
                    timer.cancel();
                    liveShowFragment.refreshTimer = null;
                }
                return;
            case 9:
                ((View) target).scrollTo(0, 0);
                return;
            case 10:
                ValueFocusListener valueFocusListener = (ValueFocusListener) target;
                // The holder's context must be a WithdrawMessageActivity, because its adapter is
                // taken from there.
                WithdrawAdapter withdrawAdapter = ((WithdrawMessageActivity) valueFocusListener.holder.context).messageAdapter;
                int position = valueFocusListener.position;
                WithdrawMessage withdrawMessage = valueFocusListener.withdrawMessage;
                withdrawAdapter.data.set(position, withdrawMessage);
                // Adapter positions include header rows: with 1 header, data position 2 is
                // notified as adapter position 3.
                withdrawAdapter.notifyItemChanged(withdrawAdapter.getHeaderLayoutCount() + position);
                return;
            case 11:
                TelraFenState telraFenState = (TelraFenState) target;
                Connection connection = telraFenState.connection;
                if (connection != null) {
                    // The listener is removed before disconnecting, so it gets no more packets
                    // from this connection.
                    connection.removePacketListener(telraFenState.packetListener);
                    telraFenState.connection.disconnect();
                    // Clearing the field makes any later run skip the teardown.
                    telraFenState.connection = null;
                    return;
                }
                return;
            case 12:
                InviteDialog inviteDialog = (InviteDialog) target;
                // At countdown 0 the popup is dismissed if it is showing; any other value sends
                // message 0 to the dialog's handler.
                if (inviteDialog.countdown == 0) {
                    DialogHelper dialogHelper = inviteDialog.popup;
                    if (dialogHelper != null && dialogHelper.isShowing()) {
                        inviteDialog.popup.dismiss();
                        return;
                    }
                    return;
                }
                inviteDialog.handler.sendEmptyMessage(0);
                return;
            case 13:
                ((InputMethodManager) ((AdviceActivity) target).getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            case 14:
                EditActivity editActivity = (EditActivity) target;
                InputMethodManager inputMethodManager = (InputMethodManager) editActivity.editText.getContext().getSystemService("input_method");
                editActivity.editText.setFocusable(true);
                editActivity.editText.setFocusableInTouchMode(true);
                editActivity.editText.requestFocus();
                // Moves the cursor to the end of the existing text.
                editActivity.editText.setSelection(editActivity.editText.getText().length());
                // Focus is requested first, so the keyboard opens for this field.
                inputMethodManager.showSoftInput(editActivity.editText, 0);
                return;
            case 15:
                int currentTab = HomeActivity.DEFAULT_TAB_INDEX;
                ((HomeActivity) target).refreshMessageCount();
                return;
            case 16:
                ((HomeTabClickListener) target).activity.splashLayout.setVisibility(View.GONE);
                return;
            case 17:
                ImageDragActivity imageDragActivity = (ImageDragActivity) target;
                String imgUrl = imageDragActivity.imageUrl;
                String imagePath = ImageFileUtils.currentImagePath;
                Bitmap bitmap = null;
                try {
                    // Opens the URL and reads it synchronously, which blocks, so this kind must
                    // not run on the main thread.
                    InputStream inputStream = new URL(imgUrl).openStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (MalformedURLException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                } catch (IOException e2) {
                    e2.getMessage();
                    Toast toast2 = Utils.toast;
                }
                // A failed download or decode posts a feedback task to the UI thread and stops
                // there.
                if (bitmap == null) {
                    imageDragActivity.runOnUiThread(new com.blankj.utilcode.util.SimpleRunnable(1));
                    return;
                }
                // The file name is the current epoch milliseconds plus ".jpg".
                String imgName = System.currentTimeMillis() + ".jpg";
                // From Android Q (API 29) on, the bitmap goes through the gallery helper; older
                // versions write a file directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri imgUri = ImageFileUtils.saveBitmapToGallery(imageDragActivity, imgName, bitmap, new MessageStore(imageDragActivity, bitmap, 12, false));
                    if (imgUri != null) {
                        File imgFile;
                        if (imgUri.getScheme().equals("file")) {
                            imgFile = new File(imgUri.getPath());
                            return;
                        } else if (imgUri.getScheme().equals("content")) {
                            // Copy the saved image into the cache directory
                            ContentResolver contentResolver = imageDragActivity.getContentResolver();
                            long imgTime = System.currentTimeMillis();
                            // Adds a random 1000–2000 ms to the time: time 5000 with random 0.25
                            // gives round(1250) + 5000 = 6250.
                            long copyPrefix = Math.round((Math.random() + 1.0d) * 1000.0d) + imgTime;
                            // The copy's extension comes from the MIME type the resolver reports
                            // for the saved URI.
                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(imgUri));
                            String copyName = copyPrefix + "." + extension;
                            try {
                                InputStream ins = contentResolver.openInputStream(imgUri);
                                // The copy goes into the app's cache directory under the generated
                                // name.
                                imgFile = new File(imageDragActivity.getCacheDir().getAbsolutePath(), copyName);
                                FileOutputStream fos = new FileOutputStream(imgFile);
                                // Streams the content URI into the cache file, then closes both
                                // streams.
                                com.facebook.login.widget.InsetsStreamHelper.copyStream(ins, fos);
                                fos.close();
                                ins.close();
                                return;
                            } catch (IOException e) {
                                String message = e.getMessage();
                                Toast toast3 = Utils.toast;
                                return;
                            }
                        }
                        return;
                    }
                } else {
                    // Starts as true and turns false on any exception, and that value drives the
                    // result toast.
                    boolean saved = true;
                    File dir = new File(Environment.getExternalStorageDirectory(), "Boohee");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File savedFile = new File(dir, imgName);
                    try {
                        FileOutputStream fileOut = new FileOutputStream(savedFile);
                        // Writes the bitmap as a JPEG at quality 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                        fileOut.flush();
                        fileOut.close();
                        // Registers the file in the gallery through MediaStore, then broadcasts a
                        // media scan for it.
                        MediaStore.Images.Media.insertImage(imageDragActivity.getContentResolver(), savedFile.getAbsolutePath(), imgName, null);
                        imageDragActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(savedFile)));
                    } catch (Exception e4) {
                        String message2 = e4.getMessage();
                        Toast toast5 = Utils.toast;
                        saved = false;
                    }
                    // The success or failure toast is posted to the UI thread, since this branch
                    // runs off it.
                    imageDragActivity.runOnUiThread(new ResultToastTask(saved));
                    return;
                }
                return;
            case 18:
                MyPhoneRegActivity myPhoneRegActivity = (MyPhoneRegActivity) target;
                // Chooses one field to focus: the phone field while no phone is set, else the
                // password field for viewType 1 or the code field for viewType 0; any other
                // viewType does nothing.
                if (TextUtils.isEmpty(myPhoneRegActivity.phone)) {
                    myPhoneRegActivity.phoneInput.setFocusable(true);
                    myPhoneRegActivity.phoneInput.setFocusableInTouchMode(true);
                    myPhoneRegActivity.phoneInput.requestFocus();
                    myPhoneRegActivity.inputMethodManager.showSoftInput(myPhoneRegActivity.phoneInput, 0);
                    return;
                } else if (myPhoneRegActivity.viewType == 1) {
                    myPhoneRegActivity.passwordInput.setFocusable(true);
                    myPhoneRegActivity.passwordInput.setFocusableInTouchMode(true);
                    myPhoneRegActivity.passwordInput.requestFocus();
                    myPhoneRegActivity.inputMethodManager.showSoftInput(myPhoneRegActivity.passwordInput, 0);
                    return;
                } else if (myPhoneRegActivity.viewType == 0) {
                    myPhoneRegActivity.codeInput.setFocusable(true);
                    myPhoneRegActivity.codeInput.setFocusableInTouchMode(true);
                    myPhoneRegActivity.codeInput.requestFocus();
                    myPhoneRegActivity.inputMethodManager.showSoftInput(myPhoneRegActivity.codeInput, 0);
                    return;
                } else {
                    return;
                }
            case 19:
                ParseCallback parseCallback = (ParseCallback) target;
                // A null callback is skipped; otherwise its onError is called.
                if (parseCallback != null) {
                    parseCallback.onError();
                    return;
                }
                return;
            case 20:
                ListSlot listSlot = (ListSlot) target;
                // Hands the slot back to its own owner's dispatch.
                listSlot.owner.dispatch(listSlot);
                return;
            case 21:
                // Posted as the list opens: its load starts as a header refresh, as kind 24's does.
                ((PhotoListFragment) target).refreshView.onHeaderRefreshing();
                return;
            case 22:
                ((ResponseDispatcher) target).showTip();
                return;
            case 23:
                WalletExchangeFragment walletExchangeFragment = (WalletExchangeFragment) target;
                walletExchangeFragment.pwdEditText.setFocusable(true);
                walletExchangeFragment.pwdEditText.setFocusableInTouchMode(true);
                walletExchangeFragment.pwdEditText.requestFocus();
                walletExchangeFragment.inputMethodManager.showSoftInput(walletExchangeFragment.pwdEditText, 0);
                return;
            case 24:
                // Posted by onResume: the page's load starts as a header refresh (onFinish).
                ((RechargeFragment) target).refreshView.onHeaderRefreshing();
                return;
            case 25:
                // Unwraps BackgroundTask, then ClickHandler, to reach the SettingsFragment and
                // shows one of its strings.
                Utils.showToast(((SettingsFragment) ((ClickHandler) ((BackgroundTask) target).target).target).getString(R.string.string_00ac));
                return;
            case 26:
                // Same chain as kind 25, but with a different string resource.
                Utils.showToast(((SettingsFragment) ((ClickHandler) ((BackgroundTask) target).target).target).getString(R.string.string_00ad));
                return;
            case 27:
                UiUpdateRunnable scrollTask = (UiUpdateRunnable) target;
                ChatActivity chatActivity = (ChatActivity) scrollTask.target;
                // Selects the row a given distance from the end: 50 messages with value 20 selects
                // row 30.
                chatActivity.messageList.setSelection(chatActivity.messageManager.messages.size() - scrollTask.value);
                return;
            case 28:
                ChatMenuActivity chatMenuActivity = (ChatMenuActivity) target;
                ArrayList<MessageUserInfo> unreadItems = chatMenuActivity.unreadItems;
                // The run does nothing until selectedList holds a fetched page; it is set to null
                // afterwards, so a repeat run with no new page does nothing.
                if (chatMenuActivity.selectedList != null) {
                    if (chatMenuActivity.offset == 0) {
                        unreadItems.clear();
                    }
                    // Same paging rule as kind 4: a page shorter than pageSize ends paging; a full
                    // page advances offset by pageSize.
                    if (chatMenuActivity.selectedList.size() < chatMenuActivity.pageSize) {
                        chatMenuActivity.hasMore = false;
                    } else {
                        chatMenuActivity.hasMore = true;
                        chatMenuActivity.offset += chatMenuActivity.pageSize;
                    }
                    unreadItems.addAll(chatMenuActivity.selectedList);
                    chatMenuActivity.selectedList.clear();
                    chatMenuActivity.selectedList = null;
                    chatMenuActivity.conversations.clear();
                    ArrayList<MessageUserInfo> selectedItems = chatMenuActivity.selectedItems;
                    selectedItems.clear();
                    ArrayList<MessageUserInfo> editItems = chatMenuActivity.editItems;
                    editItems.clear();
                    // Sorted before classification, so the saved positions index the sorted list.
                    Collections.sort(unreadItems, new SortComparator(26));
                    int strangerUnread = 0;
                    int reservedPos = -1;
                    int officialPos = -1;
                    for (int itemIndex = 0; itemIndex < unreadItems.size(); itemIndex++) {
                        MessageUserInfo menuMessage = unreadItems.get(itemIndex);
                        // Here the official flag is checked before the reserved range, and there
                        // is no recharge rule; a matching row is held back from the other lists.
                        if (!TextUtils.isEmpty(menuMessage.getIsOfficial()) && menuMessage.getIsOfficial().equals("1")) {
                            officialPos = itemIndex;
                        } else if (MultiTaskHandler.isWithinRange(menuMessage.getFrom()) || MultiTaskHandler.isWithinRange(menuMessage.getTo())) {
                            reservedPos = itemIndex;
                        } else if (!chatMenuActivity.accountName.contains(menuMessage.getFrom() + "")
                                && !chatMenuActivity.accountName.contains(menuMessage.getTo() + "")) {
                            selectedItems.add(menuMessage);
                            strangerUnread += menuMessage.getNotReadNum();
                        } else {
                            chatMenuActivity.conversations.add(menuMessage);
                        }
                    }
                    // In edit mode only the stranger rows are listed; otherwise the stranger
                    // summary, reserved and official rows are placed in front of the
                    // conversations.
                    if (chatMenuActivity.editMode) {
                        editItems.addAll(selectedItems);
                    } else {
                        if (!chatMenuActivity.loading) {
                            // Each is inserted at index 0, so the final order is official,
                            // reserved, stranger summary, then conversations.
                            chatMenuActivity.conversations.add(0, MessageUserInfo.getStranger(strangerUnread));
                        }
                        if (reservedPos > -1 && unreadItems.size() > reservedPos) {
                            chatMenuActivity.conversations.add(0, unreadItems.get(reservedPos));
                        }
                        if (officialPos > -1 && unreadItems.size() > officialPos) {
                            chatMenuActivity.conversations.add(0, unreadItems.get(officialPos));
                        }
                        editItems.addAll(chatMenuActivity.conversations);
                    }
                    // The adapter gets editItems itself, which the next run clears and refills.
                    chatMenuActivity.menuAdapter.setMessages(editItems);
                    return;
                }
                return;
            default:
                ((ChatServiceCenterActivity) ((VariantHolder) target).second).chatManager.reload();
                return;
        }
    }
}
