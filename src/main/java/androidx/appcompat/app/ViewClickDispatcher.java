/*
 * Turns taps into actions on the object each listener was built for: onClick switches on kind,
 * casts target to the expected screen, adapter or fragment, reads the data the row stored in the
 * clicked view's tags, then opens a screen, queues a request through the host's addTask or changes
 * views. The private helpers hold the longer branches: friend and search rows, the profile tool
 * grid, the two chat input panels, and the emoji pager that both chat panels build. Since target
 * is cast without checks, each kind must be paired with the class its branch expects, or the click
 * throws ClassCastException.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.domain.FriendInfo;
import com.elbetix.domain.RoomMemberInfo;
import com.elbetix.domain.SearchUserInfo;
import com.elbetix.mycard.activity.FramesActivity;
import com.elbetix.mycard.view.UserCardSubTab;
import com.elbetix.show.bean.AnchorBean;
import com.elbetix.show.bean.GiftNotice;
import com.elbetix.show.bean.GiftTpls;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.show.bean.UserBean;
import com.elbetix.show.bean.UserMedal;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.relation.RelationFansActivity;
import com.elbetix.view.EnCustomTabView;
import com.elbetix.view.ranklist.RankingListSubTab;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.AppUtils;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.chat.ScrollToEndTask;
import app.chat.ViewUpdateTask;
import app.dialog.MessageStore;
import app.imagepicker.ImagePickerAdapter;
import app.net.MapHolder;
import app.photo.PhotoListFragment;
import app.pk3.BoxGameManager;
import app.show.listener.LiveStopFragment;
import app.show.listener.MedalFragment;
import app.show.listener.MedalListFragment;
import app.show.listener.RoomDetailFragment;
import app.show.listener.RoomListFragment2;
import app.show.listener.ShowListAdapter;
import app.show.listener.ThirdPartyGameFragment;
import app.telrafen.member.AudioMemberListPage;
import app.telrafen.member.MemberListAdapter;
import app.telrafen.member.MemberListPage;
import app.telrafen.ui.BannerPageListener;
import app.telrafen.ui.ItemClickDispatcher;
import app.ui.adapter.AttentionRoomAdapter;
import app.ui.adapter.ChatMsgAdapter;
import app.ui.adapter.FriendListAdapter;
import app.ui.adapter.MixedItemAdapter;
import app.ui.adapter.MultiTypePagerAdapter;
import app.ui.adapter.PhotoCommentsAdapter;
import app.ui.adapter.SearchRoomUserAdapter;
import app.ui.adapter.SearchUserAdapter;
import showchat.PrivateChatManager;

/**
 * The app's click listeners that R8 merged into one class in this package (not AppCompat code).
 * {@code kind} is the kind, {@code target} the object the listener was built for; each kind acts on the
 * views of that object. The two-object form ({@code new ViewClickDispatcher(subTab, tabListener)}) is the tab
 * click of a UserCardSubTab and keeps the tab listener in {@code extra}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    /** Tag key under which rows store the user id. */
    private static final int TAG_UID = R.id.id_0063;

    /**
     * Selects the branch in onClick; set once by the constructor and never changed.
     */
    public final int kind;
    /**
     * The object the branch casts and acts on; its class must match what the branch for kind casts
     * to.
     */
    public final Object target;
    /**
     * Stays null in the (Object, int) form; only kind 0 instances built with two objects carry a
     * value here.
     */
    public final Object extra;

    /**
     * Java overload resolution picks this constructor for an int literal, but a boxed Integer
     * argument matches the (Object, Object) form first and would produce kind 0 with the number in
     * extra.
     */
    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = null;
    }

    /**
     * Always yields kind 0, so the first switch branch handles these clicks.
     */
    public ViewClickDispatcher(Object target, Object extra) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The tag must be a non-null Integer, since it is cast and unboxed without a check;
            // case 11 checks its tag, this one does not.
            case 0: {
                // Sub tab of the user card: the tab's tag is the page index.
                UserCardSubTab subTab = (UserCardSubTab) this.target;
                subTab.viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
                return;
            }
            // Drops the tap whenever Utils.isFastDoubleClick() returns true, so a quick repeat
            // does not queue a second request.
            case 1: {
                // Role icon of a room member (room page): grant (7) or revoke (8) room admin.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MemberListAdapter adapter = (MemberListAdapter) this.target;
                MemberListPage page = (MemberListPage) adapter.owner;
                ShowMember member = (ShowMember) view.getTag();
                if (member == null) {
                    return;
                }
                // The member is kept on the page before the request goes out; a role of 1 picks
                // action 8, any other role action 7.
                page.selectedMember = member;
                MemberListPage.sendMemberAction(page, member.getRole() == 1 ? 8 : 7, member.getUid());
                return;
            }
            case 2: {
                // Role icon of a member in the audio room list: same grant/revoke request.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                MemberListAdapter adapter = (MemberListAdapter) this.target;
                AudioMemberListPage page = (AudioMemberListPage) adapter.owner;
                ShowMember member = (ShowMember) view.getTag();
                // While the page reports loading, further taps are ignored, so only one role
                // change is pending at a time.
                if (member == null || page.loading) {
                    return;
                }
                page.selectedMember = member;
                Utils.showLoading(page.activity);
                HashMap params = new HashMap();
                params.put("roomid", Integer.valueOf(page.activity.roomId));
                params.put("fuid", Integer.valueOf(member.getUid()));
                params.put("action", Integer.valueOf(member.getRole() == 1 ? 8 : 7));
                params.put("note", "");
                // The request is queued through the room activity with the page's context and
                // callback; the map keys are the ones read by request code 20004.
                page.activity.addTask(new MapHolder(params, 20004), page.context, page.responseCallback);
                return;
            }
            case 4: {
                // The cancel icon of the list header hides the header section.
                AttentionRoomAdapter adapter = (AttentionRoomAdapter) this.target;
                // Setting listState to 0 is what hides the header; notifyDataSetChanged makes the
                // list rebuild its rows from that state.
                adapter.listState = 0;
                adapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                // Cancel button of the comment action sheet.
                ((PhotoCommentsAdapter) this.target).dialog.cancel();
                return;
            }
            case 6:
                onFriendRowClick((FriendListAdapter) this.target, view);
                return;
            case 7: {
                // A searched user (avatar or row): open the profile.
                if (Utils.isFastClick()) {
                    return;
                }
                SearchUserAdapter adapter = (SearchUserAdapter) this.target;
                // Only views that carry a user id under TAG_UID react; a view without that tag
                // does nothing.
                Object uid = view.getTag(TAG_UID);
                if (uid != null) {
                    AppUtils.openUserProfile(((Integer) uid).intValue(), adapter.activity);
                }
                return;
            }
            case 8:
                onSearchUserRowClick((SearchRoomUserAdapter) this.target, view);
                return;
            case 9:
                // The tag is the grid position of the tool; like case 0 it is unboxed without a
                // check.
                onToolClick((ChatMsgAdapter) this.target, ((Integer) view.getTag()).intValue());
                return;
            case 11: {
                // A tab of the custom tab strip: its tag is the index.
                EnCustomTabView tabView = (EnCustomTabView) this.target;
                Object index = view.getTag();
                // Tags that are not Integer, including null, are ignored rather than thrown on.
                if (index instanceof Integer) {
                    tabView.selectTab(((Integer) index).intValue(), true);
                }
                return;
            }
            case 12: {
                // Close icon of the message tip dialog.
                ((android.app.Dialog) ((MessageStore) this.target).owner).dismiss();
                return;
            }
            case 14:
                onChatViewClick((ChatView) this.target, view);
                return;
            case 15:
                onChatInputClick((ChatInputView) this.target, view);
                return;
            case 17: {
                // Gift notice row: the avatar opens the sender's profile, the button sends a gift
                // back to the sender.
                if (Utils.isFastClick()) {
                    return;
                }
                // Both the avatar and the gift button carry the notice under the same tag key; a
                // view without it is ignored.
                GiftNotice notice = (GiftNotice) view.getTag(R.id.id_005e);
                if (notice == null) {
                    return;
                }
                Context context = view.getContext();
                // Only the send button opens the gift screen for the sender; any other view with
                // the tag opens the sender's profile.
                if (view.getId() == R.id.send_button_0088) {
                    Intent intent = new Intent(context, GiftActivity.class);
                    intent.putExtra("fuid", notice.getFuid());
                    context.startActivity(intent);
                } else {
                    AppUtils.openUserProfile(notice.getFuid(), context);
                }
                return;
            }
            case 18: {
                // Avatar of a room member: the user card in the room.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                ImagePickerAdapter adapter = (ImagePickerAdapter) this.target;
                // The member is read from the tag stored under R.id.chat_room_name; the adapter's
                // context must be the room activity for the popup cast to succeed.
                RoomMemberInfo info = (RoomMemberInfo) view.getTag(R.id.chat_room_name);
                if (info != null) {
                    ((TelraFenActivity) (Context) adapter.context).showUserProfilePopup(info.getUid());
                }
                return;
            }
            case 19: {
                // Ranking sub tab: the tag is the page index.
                RankingListSubTab subTab = (RankingListSubTab) this.target;
                subTab.viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
                return;
            }
            case 20: {
                // A medal of the medal list: wear it (1) or take it off (2).
                if (Utils.isFastClick()) {
                    return;
                }
                MedalListFragment fragment = (MedalListFragment) this.target;
                UserMedal medal = (UserMedal) view.getTag();
                if (medal != null) {
                    // Example: a medal with isShow 1 gets status 2, any other isShow value gets 1.
                    fragment.medalActivity.changeMedalStatus(medal.getMedalId(), medal.getIsShow() == 1 ? 2 : 1);
                }
                return;
            }
            case 21: {
                // The empty-list image reloads the game list.
                ((ThirdPartyGameFragment) this.target).refreshView.onHeaderRefreshing();
                return;
            }
            case 22: {
                // A gift count template from the count popup.
                ShowListAdapter adapter = (ShowListAdapter) this.target;
                GiftTpls tpl = (GiftTpls) view.getTag();
                // The chosen template's id and count go onto the owner, and the count is also
                // written as text into the count view.
                adapter.owner.giftTplId = tpl.getGifttpl_id();
                adapter.owner.giftCount = tpl.getCount();
                adapter.owner.countView.setText("" + tpl.getCount());
                if (adapter.owner.micPopup != null) {
                    adapter.owner.micPopup.dismiss();
                }
                return;
            }
            case 23: {
                // A recent user from the recipient popup becomes the message target.
                ShowListAdapter adapter = (ShowListAdapter) this.target;
                UserBean user = (UserBean) view.getTag();
                adapter.owner.targetUid = user.getUid();
                adapter.owner.targetNickname = user.getNickname();
                // The hint is the resource string followed by the nickname, so the input shows who
                // the next message is for.
                adapter.owner.messageInput.setHint(Utils.getResString(R.string.string_05f8) + user.getNickname());
                if (adapter.owner.micPopup != null) {
                    adapter.owner.micPopup.dismiss();
                }
                return;
            }
            case 24: {
                // Follow button of the room detail dialog: follows the room's anchor (10052,
                // type 1). The reply updates the relation.
                if (Utils.isFastClick()) {
                    return;
                }
                RoomDetailFragment fragment = (RoomDetailFragment) this.target;
                TelraFenActivity activity = fragment.showActivity;
                // Other views of the dialog are ignored here; only the follow button sends the
                // request.
                if (view == fragment.mFollowButton) {
                    List anchors = activity.baseRoomInfo.getAnchors();
                    // With no anchors listed there is no uid to follow, so nothing is queued.
                    if (anchors == null || anchors.isEmpty()) {
                        return;
                    }
                    HashMap map = new HashMap();
                    // Only the first anchor of the room is followed.
                    map.put("fuid", Integer.valueOf(((AnchorBean) anchors.get(0)).getAnchor_uid()));
                    map.put("type", Integer.valueOf(1));
                    activity.addTask(new MapHolder(map, 10052), activity);
                    // The button is hidden as soon as the request is queued, before the reply
                    // arrives.
                    fragment.mFollowButton.setVisibility(View.GONE);
                }
                return;
            }
            case 25: {
                // "OK" on the live-end page closes it.
                ((LiveStopFragment) this.target).activity.finish();
                return;
            }
            case 26: {
                // The refresh button jumps to the top and reloads the room list.
                RoomListFragment2 fragment = (RoomListFragment2) this.target;
                // Jumping to the first row before refreshing keeps the pull-to-refresh header in
                // view while the list reloads.
                fragment.listView.setSelection(0);
                fragment.refreshView.onHeaderRefreshing();
                return;
            }
            case 27: {
                // A medal of the medal page: wear it (1) or take it off (2).
                if (Utils.isFastClick()) {
                    return;
                }
                MedalFragment fragment = (MedalFragment) this.target;
                UserMedal medal = (UserMedal) view.getTag();
                if (medal != null) {
                    // Same mapping as case 20: isShow 1 gives 2, anything else gives 1.
                    fragment.medalActivity.changeMedalStatus(medal.getMedalId(), medal.getIsShow() == 1 ? 2 : 1);
                }
                return;
            }
            case 28: {
                // Close button of the box game warning dialog.
                BoxGameManager manager = (BoxGameManager) this.target;
                // The dialog helper may be null, in which case the tap does nothing.
                if (manager.dialogHelper != null) {
                    manager.dialogHelper.dismiss();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Friend/fan rows: the avatar opens the profile; the follow button follows (type 1) users
     * with relation 0 or 1 and unfollows (type 2) the others (10052). The row index goes where
     * the host's 10052 reply handler reads it.
     */
    private static void onFriendRowClick(FriendListAdapter adapter, View view) {
        if (Utils.isFastClick()) {
            return;
        }
        // A view with a user id tag is an avatar and opens the profile; this check runs first, so
        // such a view never reaches the follow logic.
        Object uid = view.getTag(TAG_UID);
        if (uid != null) {
            AppUtils.openUserProfile(((Integer) uid).intValue(), adapter.context);
            return;
        }
        if (view.getId() != R.id.btn_addmessage) {
            return;
        }
        // The row position and the friend are both needed; if either tag is missing the tap does
        // nothing.
        Object position = view.getTag(R.id.btn_addmessage);
        FriendInfo friend = (FriendInfo) view.getTag(R.id.btn_refuse);
        if (position == null || friend == null) {
            return;
        }
        int relation = friend.getRelation();
        HashMap map = new HashMap();
        map.put("fuid", Integer.valueOf(friend.getUid()));
        // Example: relation 0 or 1 gives type 1 (follow); relation 2 gives type 2 (unfollow).
        map.put("type", Integer.valueOf(relation == 0 || relation == 1 ? 1 : 2));
        MapHolder task = new MapHolder(map, 10052);
        Object host = adapter.extra;
        // Which host receives the row index depends on the adapter's extra; for any other host the
        // task is built but not queued.
        if (host instanceof PhotoListFragment) {
            PhotoListFragment fragment = (PhotoListFragment) host;
            fragment.totalCount = ((Integer) position).intValue();
            // Here the request runs through the fragment's host with the application context and
            // the fragment's handler, so the reply goes to that handler.
            fragment.host.addTask(task, fragment.host.getApplicationContext(), fragment.handler);
        } else if (host instanceof RelationFansActivity) {
            RelationFansActivity activity = (RelationFansActivity) host;
            activity.selectedIndex = ((Integer) position).intValue();
            activity.addTask(task, activity);
        }
    }

    /**
     * Search result rows: the follow button follows or unfollows (10052); the avatar and the row
     * open the profile.
     */
    private static void onSearchUserRowClick(SearchRoomUserAdapter adapter, View view) {
        if (Utils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.bt_action) {
            // The follow button finds its user under the R.id.color_num tag; without it the tap
            // does nothing.
            SearchUserInfo info = (SearchUserInfo) view.getTag(R.id.color_num);
            if (info == null) {
                return;
            }
            int relation = info.getRelation();
            HashMap map = new HashMap();
            map.put("fuid", Integer.valueOf(info.getUid()));
            // Same relation-to-type rule as the friend rows: 0 or 1 follows, any other value
            // unfollows.
            map.put("type", Integer.valueOf(relation == 0 || relation == 1 ? 1 : 2));
            adapter.activity.addTask(new MapHolder(map, 10052), adapter.activity);
            return;
        }
        // Any view other than the follow button is treated as avatar or row and reads the uid from
        // the R.id.tl_tab_default_color tag.
        Object uid = view.getTag(R.id.tl_tab_default_color);
        if (uid != null) {
            AppUtils.openUserProfile(((Integer) uid).intValue(), adapter.activity);
        }
    }

    /**
     * The tool grid of the profile page, in the order ProfileFragment fills it: mall, helper,
     * family, bell channels, gift tray, blind box, avatar frame, my friends.
     */
    private static void onToolClick(ChatMsgAdapter adapter, int position) {
        if (Utils.isFastClick()) {
            return;
        }
        // The adapter's context must be an Activity for position 0, which casts it.
        Context context = adapter.context;
        switch (position) {
            case 0:
                com.elbetix.utils.AppUtils.openShopPage((Activity) context);
                return;
            case 1: {
                Intent intent = new Intent(context, com.elbetix.ui.activity.ServiceCenterActivity.class);
                // The help screen gets its title from resources and its page url from the resource
                // manager's constant.
                intent.putExtra("title", context.getResources().getText(R.string.service_center));
                intent.putExtra("url", com.elbetix.rsparser.ResourceManager.getConstantsString("customer.service.h5.page"));
                context.startActivity(intent);
                return;
            }
            case 4:
                // The gift tray, avatar frame and friends screens are all opened for the logged-in
                // user's own id.
                context.startActivity(new Intent(context, com.elbetix.ui.show.GiftPackActivity.class)
                        .putExtra("anchor_uid", com.elbetix.utils.AppUtils.getLoginInfo().getUserId()));
                return;
            case 6: {
                Intent intent = new Intent(context, FramesActivity.class);
                intent.putExtra("id", com.elbetix.utils.AppUtils.getLoginInfo().getUserId());
                context.startActivity(intent);
                return;
            }
            case 7: {
                Intent intent = new Intent(context, com.elbetix.mycard.activity.FollowAndFansActivity.class);
                intent.putExtra("id", com.elbetix.utils.AppUtils.getLoginInfo().getUserId());
                // isFollow set to true makes this the follow list of the logged-in user.
                intent.putExtra("isFollow", true);
                context.startActivity(intent);
                return;
            }
            default:
                // family (2), bell channels (3) and blind box (5): no screen for them in the app
                return;
        }
    }

    /** Chat panel inside a show: send, input tap and the emoji toggle (same layout as ChatActivity). */
    private void onChatViewClick(ChatView chatView, View view) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.send_button_0096: {
                // A non-empty draft takes priority over the typed text.
                String text = !TextUtils.isEmpty(chatView.draftText) ? chatView.draftText : chatView.inputView.getText().toString();
                // Empty text and text made only of whitespace, such as "  ", are not sent.
                if (text == null || text.equals("") || text.matches("\\s*")) {
                    return;
                }
                chatView.messageLoader.sendTextMessage(chatView.activity, text);
                // The input is cleared only when the text came from it, not from the draft.
                if (TextUtils.isEmpty(chatView.draftText)) {
                    chatView.inputView.setText("");
                }
                // The adapter gets the loader's list again after sending, and the list scrolls to
                // its last row so the new message shows.
                chatView.chatAdapter.setItems(chatView.messageLoader.messages);
                chatView.messageList.setSelection(chatView.chatAdapter.getCount());
                // The draft is reset after every send, so it is used for one message only.
                chatView.draftText = "";
                if (chatView.emojiPanel.getVisibility() == View.VISIBLE) {
                    // The task receives this dispatcher, not the chat view, and reaches the chat
                    // view through target; it runs 100 ms after the send.
                    chatView.emojiPanel.postDelayed(new ViewUpdateTask(this, 0), 100L);
                }
                return;
            }
            case R.id.input_edit:
                chatView.inputView.setFocusable(true);
                chatView.inputView.setFocusableInTouchMode(true);
                chatView.inputView.requestFocus();
                // Tapping the input brings up the keyboard and closes the emoji panel, so at most
                // one of the two is open.
                chatView.inputMethodManager.showSoftInput(chatView.inputView, 0);
                chatView.emojiButton.setImageResource(R.drawable.drawable_02cc);
                chatView.emojiPanel.setVisibility(View.GONE);
                // The delayed task (mode 1) runs after the layout change so it acts on the resized
                // list.
                chatView.setBottomMargin(0);
                chatView.messageList.postDelayed(new ViewUpdateTask(this, 1), 150L);
                return;
            case R.id.emoji_button:
                if (chatView.emojiPanel.getVisibility() != View.VISIBLE) {
                    chatView.emojiButton.setImageResource(R.drawable.drawable_031d);
                    chatView.inputMethodManager.hideSoftInputFromWindow(chatView.inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The panel is emptied before each open, so the emoji pager is rebuilt every
                    // time it is shown and never added twice.
                    chatView.emojiPanel.removeAllViews();
                    chatView.emojiPanel.addView(buildEmojiPager(chatView.activity, new ItemClickDispatcher(chatView, 2)));
                    chatView.emojiPanel.setVisibility(View.VISIBLE);
                } else {
                    chatView.emojiButton.setImageResource(R.drawable.drawable_02cc);
                    chatView.emojiPanel.setVisibility(View.GONE);
                    // Closing removes the pager from the panel, then gives focus and the keyboard
                    // back to the input.
                    chatView.emojiPanel.removeAllViews();
                    chatView.setBottomMargin(0);
                    chatView.inputView.setFocusable(true);
                    chatView.inputView.setFocusableInTouchMode(true);
                    chatView.inputView.requestFocus();
                    chatView.inputMethodManager.showSoftInput(chatView.inputView, 0);
                }
                chatView.messageList.postDelayed(new ViewUpdateTask(this, 1), 150L);
                return;
            default:
                return;
        }
    }

    /**
     * Private chat view: send (messages to others first pass the server's permission check, whose
     * answer arrives in MultiTaskHandler kind 20), input tap and the emoji toggle.
     */
    private void onChatInputClick(ChatInputView chatInput, View view) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.send_button_0096:
                // Messages to oneself, or when hasMore is set, go out at once without the
                // permission check.
                if (chatInput.fuid == chatInput.userId || chatInput.hasMore) {
                    ChatInputView.sendChatMessage(chatInput);
                } else if (!chatInput.isLoading) {
                    // isLoading marks the check as in flight; while it stays set, further taps
                    // show lastText as a tip instead of asking again.
                    chatInput.isLoading = true;
                    PrivateChatManager.checkCanSendPrivateMessage(chatInput.activity, chatInput.userId, chatInput.fuid,
                            new com.elbetix.utils.MultiTaskHandler(this, 20));
                } else {
                    Utils.showTip(chatInput.lastText);
                }
                return;
            case R.id.input_edit:
                chatInput.inputField.setFocusable(true);
                chatInput.inputField.setFocusableInTouchMode(true);
                chatInput.inputField.requestFocus();
                chatInput.inputMethodManager.showSoftInput(chatInput.inputField, 0);
                chatInput.emojiButton.setImageResource(R.drawable.drawable_02cc);
                // Here the emoji area is inputBar; tapping the input hides it and resets the
                // bottom margin before the keyboard appears.
                chatInput.inputBar.setVisibility(View.GONE);
                chatInput.setInputBottomMargin(0);
                // ScrollToEndTask also gets this dispatcher and runs 150 ms later, after the
                // keyboard has changed the layout.
                chatInput.listView.postDelayed(new ScrollToEndTask(this, 0), 150L);
                return;
            case R.id.emoji_button:
                if (chatInput.inputBar.getVisibility() != View.VISIBLE) {
                    chatInput.emojiButton.setImageResource(R.drawable.drawable_031d);
                    chatInput.inputMethodManager.hideSoftInputFromWindow(chatInput.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // As in the show chat, the pager is rebuilt on each open so the bar never
                    // holds two copies.
                    chatInput.inputBar.removeAllViews();
                    chatInput.inputBar.addView(buildEmojiPager(chatInput.activity, new ItemClickDispatcher(chatInput, 3)));
                    chatInput.inputBar.setVisibility(View.VISIBLE);
                } else {
                    chatInput.emojiButton.setImageResource(R.drawable.drawable_02cc);
                    chatInput.inputBar.setVisibility(View.GONE);
                    chatInput.inputBar.removeAllViews();
                    chatInput.setInputBottomMargin(0);
                    chatInput.inputField.setFocusable(true);
                    chatInput.inputField.setFocusableInTouchMode(true);
                    chatInput.inputField.requestFocus();
                    chatInput.inputMethodManager.showSoftInput(chatInput.inputField, 0);
                }
                chatInput.listView.postDelayed(new ScrollToEndTask(this, 1), 150L);
                return;
            default:
                return;
        }
    }

    /**
     * The emoji pager used by the chat screens: grids of 28 emojis per page with one indicator dot
     * per page, clicks going to itemClick.
     */
    private static View buildEmojiPager(Context context, ItemClickDispatcher itemClick) {
        ArrayList pages = new ArrayList();
        ArrayList emojis = Utils.getEmojiList();
        if (emojis.size() > 0) {
            // Example: 60 emojis give 60 % 28 = 4, so 60 / 28 + 1 = 3 pages.
            int pageCount = emojis.size() % 28 == 0 ? emojis.size() / 28 : (emojis.size() / 28) + 1;
            for (int page = 0; page < pageCount; page++) {
                // Full pages take 28 items each; the last page takes the rest. With 60 emojis the
                // pages hold items 0–28, 28–56 and 56–60.
                List items = page < pageCount - 1 ? emojis.subList(page * 28, (page * 28) + 28) : emojis.subList(page * 28, emojis.size());
                GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.view_grid_view, (ViewGroup) null);
                // Every grid sends item clicks to the same listener, which is told apart by its
                // own kind.
                grid.setAdapter(new MixedItemAdapter(context, items));
                grid.setOnItemClickListener(itemClick);
                pages.add(grid);
            }
        }
        // With an empty emoji list there are no pages and no dots, but the layout and pager are
        // still returned.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_relative_layout, (ViewGroup) null);
        ViewPager pager = (ViewPager) layout.findViewById(R.id.view_pager_00f0);
        ImageView[] dots = new ImageView[pages.size()];
        ViewGroup dotGroup = (ViewGroup) layout.findViewById(R.id.view_group2);
        dotGroup.removeAllViews();
        // One 4 dp square params object is shared by all dots, and a 4 dp wide spacer separates
        // neighbouring dots.
        RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(4.0f), AppUtils.dpToPx(4.0f));
        RelativeLayout.LayoutParams gapParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(4.0f), 10);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setLayoutParams(dotParams);
            dots[i] = dot;
            // The first dot starts with the other drawable, matching the first page;
            // BannerPageListener gets the same dots array to switch them as pages change.
            dot.setBackgroundResource(i == 0 ? R.drawable.drawable_0215 : R.drawable.drawable_0216);
            dotGroup.addView(dot);
            // No spacer follows the last dot, so n pages give n dots and n − 1 spacers, for
            // example 3 dots and 2 spacers.
            if (i != pages.size() - 1) {
                View gap = new View(context);
                gap.setLayoutParams(gapParams);
                dotGroup.addView(gap);
            }
        }
        pager.setAdapter(new MultiTypePagerAdapter(0, pages));
        pager.setOnPageChangeListener(new BannerPageListener(pages, dots));
        pager.setCurrentItem(300);
        return layout;
    }
}
