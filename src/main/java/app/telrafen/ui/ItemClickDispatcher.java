/*
 * Routes list item clicks from many screens through one listener class. The kind value fixed at
 * construction picks a switch branch in onItemClick, and that branch casts owner to the matching
 * screen type and works on its fields. A kind paired with the wrong owner type fails with a
 * ClassCastException on the first click. Most branches use the click position as a direct index
 * into the owner's list. Case 15 shifts the position by one for a header row, and several branches
 * check the bounds first. The branches either open another activity, send a Handler message,
 * update the text being typed, or change selection state and broadcast it.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.FriendInfo;
import com.elbetix.domain.LanguageBean;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.MyViedoInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.domain.ShowPosterInfo;
import com.elbetix.show.bean.GameInfo;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.ui.activity.HtmlGameActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.ProfileSelectActivity;
import com.elbetix.ui.activity.SearchUserActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.ui.show.TelraFenReplayActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.UserSession;
import com.elbetix.view.chat.ChatMenuView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import app.telrafen.handler.TelraFenCallback;
import app.base.AppUtils;
import app.base.BaseActivity;
import app.chat.ChatInputView;
import app.chat.ChatView;
import app.liveshow.fragment.LiveListFragment;
import app.photo.FansRankFragment;
import app.photo.PhotoListFragment;
import app.photo2.ListLoader;
import app.profile.RechargeFragment;
import app.range.RoomNavigator;
import app.show.listener.GiftPanel;
import app.show.listener.MessageListFragment;
import app.show.listener.ThirdPartyGameFragment;

import java.util.ArrayList;

/**
 * Item click listener shared by several screens; kind selects which owner's handling runs.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * Values 0 to 15 have their own cases. Any other value falls through to default, which treats
     * owner as a LiveListFragment.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the chosen kind casts to.
     */
    public final Object owner;

    public ItemClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        switch (kind) {
            // AnchorListController: on a row within items, dismisses the activity's rankDialog
            // first and then opens the video by that item's room id and id.
            case 0: {
                    AnchorListController one = (AnchorListController) owner;
                    TelraFenActivity telraFenActivity = one.activity;
                    if (one.items.size() > i) {
                        telraFenActivity.rankDialog.dismiss();
                        RoomNavigator.openVideo(one.items.get(i).getRoomid(), telraFenActivity, one.items.get(i).getId());
                    }

            return;
            }
            // ChatMenuView: a nonzero avatar_id marks the row that enters editing mode. The
            // displayed list is replaced by selectedMessages and the title changes to the cancel
            // text. Any other row resets its unread count to 0 and opens a chat through the
            // TelraFenCallback's activity. The adapter is refreshed even when no listener is set.
            case 1: {
                ChatMenuView two = (ChatMenuView) owner;
                if (two.displayedMessages.size() > i) {
                    MessageUserInfo entry = (MessageUserInfo) two.displayedMessages.get(i);
                    if (entry.getAvatar_id() != 0) {
                        /** Switch to menu mode. */
                        two.displayedMessages.clear();
                        two.displayedMessages.addAll(two.selectedMessages);
                        two.messageAdapter.setMessages(two.displayedMessages);
                        two.editing = true;
                        two.titleView.setText(R.string.find_cancel);
                        two.moreButton.setVisibility(View.VISIBLE);
                    } else {
                        ((MessageUserInfo) two.displayedMessages.get(i)).setNotReadNum(0);
                        if (two.chatItemSelectedListener != null) {
                            ((TelraFenCallback) two.chatItemSelectedListener).activity.openChatWith(
                                    entry.getFuid(), entry.getNickname(),
                                    entry.getAvatar(), entry.getIsOfficial());
                        }
                        two.messageAdapter.setMessages(two.displayedMessages);
                    }
                }
            return;
            }
            // ChatView: the typed text and the clicked row's name are joined in messageBuffer, the
            // input is cleared, and the recorder's display form of the joined text is put back.
            // For example, "hi" plus "ab" gives "hiab". Replacing the buffer afterwards stops one
            // click's text from leaking into the next.
            case 2: {
                ChatView three = (ChatView) owner;
                three.messageBuffer.append(three.inputView.getText().toString());
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                three.messageBuffer.append(tv_name.getText());
                three.inputView.setText("");
                three.inputView.append(three.recorder.toDisplayText(three.messageBuffer.toString()));
                three.messageBuffer = new StringBuffer("");

            return;
            }
            case 3: {
                ChatInputView four = (ChatInputView) owner;
                four.messageBuffer.append(four.inputField.getText().toString());
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                four.messageBuffer.append(tv_name.getText());
                four.inputField.setText("");
                four.inputField.append(four.dialogHelper.toDisplayText(four.messageBuffer.toString()));
                four.messageBuffer = new StringBuffer("");

            return;
            }
            // MessageListFragment: a nonzero avatar_id enters editing mode and also broadcasts
            // "hide_bottom". Other rows lower chatNum by that contact's unread count before
            // opening a conversation: 5 unread in total minus 2 for this contact leaves 3. The
            // count is looked up through adapter.getItem(i), so the adapter and displayList must
            // hold the same order.
            case 4: {
                MessageListFragment five = (MessageListFragment) owner;
                NotificationNumber nmb = five.notificationNum;
                ArrayList<MessageUserInfo> list = five.displayList;
                if (i < list.size()) {
                    MessageUserInfo entity = list.get(i);
                    if (entity.getAvatar_id() != 0) {
                        /** Switch to menu mode. */
                        list.clear();
                        list.addAll(five.selectedList);
                        five.adapter.setMessages(list);
                        five.refreshing = true;
                        five.clearButton.setVisibility(View.VISIBLE);
                        five.statusText.setText(R.string.find_cancel);
                        five.loadingText.setVisibility(View.GONE);
                        five.moreButton.setVisibility(View.VISIBLE);
                        five.getActivity().sendBroadcast(new Intent("hide_bottom"));
                    } else {
                        Intent chatIntent = new Intent();
                        int fuid = entity.getFuid();
                        // A fuid accepted by MultiTaskHandler.isWithinRange opens the service
                        // center instead of ChatActivity. In both branches the unread count is
                        // subtracted first, and the broadcast below follows.
                        if (MultiTaskHandler.isWithinRange(fuid)) {
                            int pum = five.chatService.queryUnreadCount(
                                    UserSession.getInstance().getUserId(), five.adapter.getItem(i).getFuid());
                            nmb.setChatNum(nmb.getChatNum() - pum);
                            MultiTaskHandler.getInstance().openServiceCenter(five.getActivity());
                        } else {
                            chatIntent.setClass(five.getActivity(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            int pum = five.chatService.queryUnreadCount(
                                    UserSession.getInstance().getUserId(), five.adapter.getItem(i).getFuid());
                            nmb.setChatNum(nmb.getChatNum() - pum);
                            bundle.putInt("fuid", fuid);
                            bundle.putString("favatar", list.get(i).getAvatar());
                            bundle.putInt("relation", list.get(i).getRelation());
                            bundle.putString("fnickname", list.get(i).getNickname());
                            bundle.putInt("f_gender", list.get(i).getGender());
                            bundle.putString("isOfficial", list.get(i).getIsOfficial());
                            chatIntent.putExtras(bundle);
                            five.startActivity(chatIntent);
                        }
                        // Sent after either branch so that listeners can pick up the changed
                        // notification counts.
                        five.getActivity().sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
                    }
                }
            return;
            }
            // ThirdPartyGameFragment: when Utils.shouldIgnoreClick() returns true the click does
            // nothing. Otherwise the game's name, url, id and show type are passed to
            // HtmlGameActivity.
            case 5: {
                ThirdPartyGameFragment six = (ThirdPartyGameFragment) owner;
                ArrayList<GameInfo> games = six.games;
                if (games.size() > i) {

                    if (Utils.shouldIgnoreClick()) {
                        return;
                    }
                    if (games.size() > i) {
                        Intent intent1 = new Intent();
                        intent1.setClass(six.getActivity(), HtmlGameActivity.class);
                        intent1.putExtra("title", games.get(i).getName());
                        intent1.putExtra("url", games.get(i).getUrl());
                        intent1.putExtra("gameId", games.get(i).getId());
                        intent1.putExtra("show_type", games.get(i).getShowType());
                        six.startActivity(intent1);
                    }
                }
            return;
            }
            case 6: {
                GiftPanel seven = (GiftPanel) owner;
                seven.inputBuffer.append(seven.messageInput.getText().toString());
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                seven.inputBuffer.append(tv_name.getText());
                seven.messageInput.setText("");
                seven.messageInput.append(seven.requestFlyScreen.toDisplayText(seven.inputBuffer.toString()));
                seven.inputBuffer = new StringBuffer("");

            return;
            }
            // ProfileSelectActivity: the branch is chosen by comparing title with string
            // resources. These are separate if statements, not else-if, so each matching check
            // runs. Gender, marks, marriage, constellation and education return the chosen option
            // as the "context" result and finish. Height, weight and age send Handler messages 1,
            // 2 and 3 carrying the option. Area sends message 4 with the province.
            case 7: {
                ProfileSelectActivity eight = (ProfileSelectActivity) owner;
                Handler handler = eight.handler;
                Intent in;
                Bundle b;


                if (eight.title.equals(eight.getString(R.string.gender)) || eight.title.equals(eight.getString(R.string.personalized_marks))
                        || eight.title.equals(eight.getString(R.string.marriage)) || eight.title.equals(eight.getString(R.string.constellation)) ||
                        eight.title.equals(eight.getString(R.string.education))) {

                    in = new Intent();
                    in.setClass(eight, ProfileActivity.class);
                    b = new Bundle();
                    b.putString("context", ((String) eight.options.get(i)));
                    in.putExtras(b);
                    eight.setResult(Activity.RESULT_OK, in);
                    eight.finish();
                }
                // These messages hand the chosen value back to the activity's own handler without
                // finishing, so the screen stays open for the next step.
                if (eight.title.equals(eight.getString(R.string.height))) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = eight.options.get(i);
                    handler.sendMessage(msg);
                }

                if (eight.title.equals(eight.getString(R.string.weight))) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = eight.options.get(i);
                    handler.sendMessage(msg);
                }
                if (eight.title.equals(eight.getString(R.string.age))) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = eight.options.get(i);
                    handler.sendMessage(msg);
                }
                if (eight.title.equals(eight.getString(R.string.date))) {

                    in = new Intent();
                    in.setClass(eight, ProfileActivity.class);
                    b = new Bundle();

                    // Joins four parts with "/": selectedValue "A", unitText "B", defaultText "C"
                    // and option "D" give "A/B/C/D".
                    b.putString("context", eight.selectedValue + "/" + eight.unitText + "/" + eight.defaultText + "/" + eight.options.get(i));
                    in.putExtras(b);
                    eight.setResult(Activity.RESULT_OK, in);
                    eight.finish();
                }

                if (eight.title.equals(eight.getString(R.string.area))) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = eight.provinceList.get(i);
                    handler.sendMessage(msg);
                }
                // City: records the city's sort value as selectedSection first, so that the cid
                // extra below carries it. If the city has zones, message 5 moves the selection on
                // to a zone list. Otherwise the screen finishes with "selectedValue,cityName" and
                // the pid, cid and zid ids.
                if (eight.title.equals(eight.getString(R.string.city))) {

                    eight.selectedSection = ((com.elbetix.domain.CityInfo) eight.sectionList.get(i)).getCitySort();
                    if (android.support.v4.media.session.AppStaticHelper.queryZones(((com.elbetix.domain.CityInfo) eight.sectionList.get(i)).getCitySort()).size() > 0) {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = eight.sectionList.get(i);
                        handler.sendMessage(msg);
                    } else {
                        in = new Intent();
                        in.setClass(eight, ProfileActivity.class);
                        b = new Bundle();
                        b.putString("context", eight.selectedValue + "," + ((com.elbetix.domain.CityInfo) eight.sectionList.get(i)).getCityName());
                        b.putInt("pid", eight.selectedIndex);
                        b.putInt("cid", eight.selectedSection);
                        b.putInt("zid", eight.selectedOffset);
                        in.putExtras(b);
                        eight.setResult(Activity.RESULT_OK, in);
                        eight.finish();
                    }
                }

                // Town: stores the zone id as selectedOffset before building the result, so zid
                // carries the clicked zone. The context string joins selectedValue, unitText and
                // the zone name with spaces.
                if (eight.title.equals(eight.getString(R.string.town))) {
                    eight.selectedOffset = ((com.elbetix.domain.ZoneInfo) eight.itemList.get(i)).getZoneID();
                    in = new Intent();
                    in.setClass(eight, ProfileActivity.class);
                    b = new Bundle();
                    b.putString("context", eight.selectedValue + " " + eight.unitText + " " + ((com.elbetix.domain.ZoneInfo) eight.itemList.get(i)).getZoneName());
                    b.putInt("pid", eight.selectedIndex);
                    b.putInt("cid", eight.selectedSection);
                    b.putInt("zid", eight.selectedOffset);
                    in.putExtras(b);
                    eight.setResult(Activity.RESULT_OK, in);
                    eight.finish();

                }


            return;
            }
            // SearchUserActivity: opens the clicked user's profile only when users is non-null,
            // non-empty and holds position i.
            case 8: {
                SearchUserActivity nine = (SearchUserActivity) owner;
                if (nine.users != null && nine.users.size() > 0 && i < nine.users.size()) {
                    AppUtils.openUserProfile(nine.users.get(i).getUid(), nine);


                }

            return;
            }
            // PhotoListFragment: same guard as case 8, but the profile opens through the
            // fragment's host activity.
            case 9: {
                PhotoListFragment ten = (PhotoListFragment) owner;
                ArrayList<FriendInfo> tenItems = ten.items;
                if (tenItems != null && tenItems.size() > 0 && i < tenItems.size()) {
                    FriendInfo info = tenItems.get(i);
                    BaseActivity host = ten.host;
                    AppUtils.openUserProfile(info.getUid(), host);


                }
            return;
            }
            // FansRankFragment: the popup closes on any click. Only when popupType is 2 and the
            // clicked id differs from rankType does it highlight just that row and store the id.
            // It then reloads the icon and broadcasts "updatelanguage" with previousRank. rankType
            // is static, so the choice is shared by every FansRankFragment.
            case 10: {
                FansRankFragment eleven = (FansRankFragment) owner;
                eleven.popupWindow.dismiss();
                if (eleven.popupType == 2 && FansRankFragment.rankType != ((LanguageBean) eleven.tabItems.get(i)).getId()) {
                    for (int k = 0; k < eleven.tabItems.size(); k++) {
                        ((LanguageBean) eleven.tabItems.get(k)).setText_bg(false);
                    }
                    ((LanguageBean) eleven.tabItems.get(i)).setText_bg(true);
                    FansRankFragment.rankType = ((LanguageBean) eleven.tabItems.get(i)).getId();
                    eleven.loadLanguageIcon();
                    eleven.tabAdapter.notifyDataSetChanged();
                    Intent intent = new Intent("updatelanguage");
                    intent.putExtra("parent_position", eleven.previousRank);
                    eleven.getActivity().sendBroadcast(intent);
                }
            return;
            }
            // RechargeFragment: the popup closes only for a position inside languages. Choosing a
            // different region highlights it, shows its text, starts a header refresh and saves
            // the text and id to the "appLanguage" preferences. pum is read after regionId is
            // updated, so the saved id is the new one. apply() writes asynchronously.
            case 11: {
                RechargeFragment twelve = (RechargeFragment) owner;
                if (twelve.languages.size() > i) {
                    twelve.popup.dismiss();
                    LanguageBean language = (LanguageBean) twelve.languages.get(i);
                    if (twelve.regionId != language.getId()) {
                        for (int k = 0; k < twelve.languages.size(); k++) {
                            ((LanguageBean) twelve.languages.get(k)).setText_bg(false);
                        }
                        twelve.regionId = language.getId();
                        language.setText_bg(true);
                        twelve.languageAdapter.notifyDataSetChanged();
                        twelve.countryView.setText(language.getDisplayText());
                        twelve.refreshView.onHeaderRefreshing();

                        String e = ((LanguageBean) twelve.languages.get(i)).getDisplayText();
                        int pum = twelve.regionId;
                        SharedPreferences preferences = ShowSelfApp.getInstance().getSharedPreferences("appLanguage", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("country", e);
                        editor.putInt("id", pum);
                        editor.apply();
                    }
                }
            return;
            }
            // ChatActivity: same insert-and-reset steps as case 2, using pendingBuffer, inputEdit
            // and notifier.
            case 12: {
                ChatActivity thirteen = (ChatActivity) owner;
                thirteen.pendingBuffer.append(thirteen.inputEdit.getText().toString());
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                thirteen.pendingBuffer.append(tv_name.getText());
                thirteen.inputEdit.setText("");
                thirteen.inputEdit.append(thirteen.notifier.toDisplayText(thirteen.pendingBuffer.toString()));
                thirteen.pendingBuffer = new StringBuffer("");

            return;
            }
            // ChatMenuActivity: same flow as case 4 over editItems and menuAdapter. Editing mode
            // here hides titleView, shows emptyImage and sends no "hide_bottom" broadcast. The
            // count-change broadcast is sent from the activity itself.
            case 13: {
                ChatMenuActivity fourteen = (ChatMenuActivity) owner;
                NotificationNumber nmb = fourteen.notificationNumber;
                ArrayList<MessageUserInfo> list = fourteen.editItems;
                if (i < list.size()) {
                    MessageUserInfo entity = list.get(i);
                    if (entity.getAvatar_id() != 0) {
                        /** Switch to menu mode. */
                        list.clear();
                        list.addAll(fourteen.selectedItems);
                        fourteen.menuAdapter.setMessages(list);
                        fourteen.editMode = true;
                        fourteen.cancelView.setText(R.string.find_cancel);
                        fourteen.titleView.setVisibility(View.GONE);
                        fourteen.emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        Intent chatIntent = new Intent();
                        int fuid = entity.getFuid();
                        if (MultiTaskHandler.isWithinRange(fuid)) {
                            int pum = fourteen.chatStore.queryUnreadCount(
                                    UserSession.getInstance().getUserId(), fourteen.menuAdapter.getItem(i).getFuid());
                            nmb.setChatNum(nmb.getChatNum() - pum);
                            MultiTaskHandler.getInstance().openServiceCenter(fourteen);
                        } else {
                            chatIntent.setClass(fourteen, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            int pum = fourteen.chatStore.queryUnreadCount(
                                    UserSession.getInstance().getUserId(), fourteen.menuAdapter.getItem(i).getFuid());
                            nmb.setChatNum(nmb.getChatNum() - pum);
                            bundle.putInt("fuid", fuid);
                            bundle.putString("favatar", list.get(i).getAvatar());
                            bundle.putInt("relation", list.get(i).getRelation());
                            bundle.putString("fnickname", list.get(i).getNickname());
                            bundle.putInt("f_gender", list.get(i).getGender());
                            bundle.putString("isOfficial", list.get(i).getIsOfficial());
                            chatIntent.putExtras(bundle);
                            fourteen.startActivity(chatIntent);
                        }
                        fourteen.sendBroadcast(new Intent("com.showself.ui.notification_num_action"));
                    }
                }
            return;
            }
            // ChatServiceCenterActivity: same insert-and-reset steps as case 2, using textBuffer,
            // inputText and taskHelper.
            case 14: {
                ChatServiceCenterActivity fifteen = (ChatServiceCenterActivity) owner;
                fifteen.textBuffer.append(fifteen.inputText.getText().toString());
                TextView tv_name = (TextView) view.findViewById(R.id.name);
                fifteen.textBuffer.append(tv_name.getText());
                fifteen.inputText.setText("");
                fifteen.inputText.append(fifteen.taskHelper.toDisplayText(fifteen.textBuffer.toString()));
                fifteen.textBuffer = new StringBuffer("");

            return;
            }
            // ListLoader: position 0 is a header row, so item k sits at position k + 1. The outer
            // check allows positions up to items.size(). With 3 items, position 1 maps to
            // items[0], position 3 maps to items[2], and position 4 is ignored. When enabled is
            // set, the replay screen opens unless Utils.shouldIgnoreReplayClick() is true;
            // otherwise RoomNavigator opens the live video.
            case 15: {
                ListLoader fifteen = (ListLoader) owner;
                Context host = fifteen.host;
                ArrayList<MyViedoInfo> items = fifteen.items;
                if (items.size() > i - 1) {
                    // the first row and the row after the last item are not videos
                    if (i == 0 || i == 0 || i == 1 + items.size()) {
                        return;
                    }
                    if (items.size() > i - 1) {
                        if (fifteen.enabled) {
                            int room_id = items.get(i - 1).getRoomid();
                            int myVideoId = items.get(i - 1).getId();
                            if (!Utils.shouldIgnoreReplayClick()) {
                                Intent intent2 = new Intent(host,
                                        TelraFenReplayActivity.class);
                                intent2.putExtra("roomid", room_id);
                                intent2.putExtra("fromType", 17);
                                intent2.putExtra("preLiveStatus", 3);
                                intent2.putExtra("replay_id", myVideoId);
                                host.startActivity(intent2);
                            }
                        } else
                            RoomNavigator.openVideo(items.get(i - 1).getRoomid(), host,
                                    items.get(i - 1).getId());
                    }
                }
            return;
            }
            // LiveListFragment: opens the poster's app URL in HtmlDisplayActivity with its title,
            // type 2 and sharing turned on.
            default: {

                LiveListFragment sixteen = (LiveListFragment) owner;
                ArrayList<ShowPosterInfo> data=sixteen.items;
                if (data.size() > i) {
                    ShowPosterInfo informInfo = data.get(i);
                    Context mContext=sixteen.appContext;
                    Intent intent = new Intent(mContext,
                            HtmlDisplayActivity.class);
                    intent.putExtra("title", informInfo.getTitle());
                    intent.putExtra("url", informInfo.getApp_url());
                    intent.putExtra("type", 2);
                    intent.putExtra("showShare", true);
                    sixteen.startActivity(intent);
                }

            }
        }

    }
}
