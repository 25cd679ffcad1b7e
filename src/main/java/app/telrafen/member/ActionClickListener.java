/*
 * A single click listener serves many screens: the action code chosen at construction picks one
 * branch of onClick, and that branch casts target (the owner) and data (the payload) to the types
 * it expects. Branches open user profile popups or pages, turn URL strings into intents, enter
 * rooms, build gift and prop purchase dialogs, resolve a picked Uri to a file path for video
 * playback, run box and mini-game items, invoke a method by reflection, or forward a list item
 * click. Each caller must pair the action code with a matching target and data type, or the casts
 * in onClick throw ClassCastException. Many branches ignore the click when Utils.isFastDoubleClick
 * reports a repeated tap, but not all of them do. Any code outside 0 to 28 falls through to the
 * default branch.
 */
package app.telrafen.member;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsalix.ui.PreviewActivity;
import com.evsalix.ui.VideoPlayActivity;
import com.elbetix.R;
import com.elbetix.domain.BlockUserInfo;
import com.elbetix.domain.CatchData;
import com.elbetix.domain.FansConsumInfo;
import com.elbetix.domain.FriendInfo;
import com.elbetix.domain.GiftInfo;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PopularityInfo;
import com.elbetix.domain.PrettyNumBean;
import com.elbetix.domain.PropInfo;
import com.elbetix.domain.RankListInfo;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.show.bean.ShowProp;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.BlacklistActivity;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.CustomShowMessageView;
import com.elbetix.view.HallPkRoomThemeItem;
import com.elbetix.view.HallRecentRoomThemeItem;
import com.elbetix.view.HallRoomThemeItem;
import com.elbetix.view.ranklist.RankingListAnchorHeader;
import com.elbetix.view.ranklist.RankingListGiftHeader;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.ui.adapter.FansConsumAdapter;
import app.ui.adapter.SearchUserAdapter2;
import app.ui.adapter.RecyclerListAdapter;
import app.ui.adapter.GiftGridAdapter;
import app.ui.adapter.RankExpandableAdapter;
import app.ui.adapter.GiftPropAdapter;
import app.ui.adapter.ActionClickListener2;
import app.ui.adapter.MessageAdapter;
import app.ui.adapter.MixedItemAdapter;
import app.ui.adapter.ChatMessageAdapter;
import app.ui.adapter.MultiModeAdapter;

import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.PrettyNumDialog;

import app.mycard.PreviewHolder;

import app.show.listener.GiftPanel;

import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;

import app.live.tasks.GameWebView;

import app.pk.DialogClickListener;
import app.pk.BackdropPicker;

import app.gift.adapter.AttentionRoomAdapter;
import app.gift.adapter.BoxItemAdapter;
import app.gift.adapter.PropAdapter;

import app.elbedor.view.MessageItem;
import app.elbedor.view.FlyImageView;
import app.elbedor.view.FlyTwoBgView;
import app.elbedor.view.FlyFourBgView;

import app.callback2.ResponseDispatcher;

import app.pk3.BoxGameManager;

import app.view.ActionCallback;

import app.profile.ProfileFragment;

import app.telrafen.handler.TelraFenCallback;

import app.range.RoomNavigator;

import app.account.AppSession;



import app.elbedor.holder.ManagerHolder;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Holds no mutable state: the three final fields fix which branch runs and what it acts on, so one
 * instance repeats the same action on every click.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Owner of the click, such as an adapter, view, activity, fragment or Context; its real type
     * depends on action, and onClick casts it.
     */
    public final Object target;
    /**
     * Payload for the branch, such as a list item bean, URL string, Uri, dialog helper or
     * reflected Method, cast per action.
     */
    public final Object data;
    /**
     * Selects the branch in onClick; 15 and 25 are set by their dedicated constructors, the rest
     * by callers.
     */
    public final int action;

    /**
     * The position argument is not stored; only the adapter (as target), the data and the action
     * code are kept.
     */
    public ActionClickListener(BaseAdapter baseAdapter, int position, Object data, int action) {
        this.action = action;
        this.target = baseAdapter;
        this.data = data;
    }

    /**
     * General form used by most branches; the caller supplies the action code i along with a
     * matching target and data.
     */
    public ActionClickListener(Object target, Object data, int i) {
        this.action = i;
        this.target = target;
        this.data = data;
    }

    /**
     * Always uses action 25: the Method goes into data and the Context into target, and onClick
     * invokes the method on that context with no arguments, so it must take no parameters.
     */
    public ActionClickListener(Method method, Context context) {
        this.action = 25;
        this.data = method;
        this.target = context;
    }

    @Override
    public final void onClick(View view) {
        // Every case reads target and data only through casts, so adding a branch means choosing a
        // new code and the exact types its callers pass.
        switch (action) {
            case 0:
                // The popup is reached through the adapter's owner page and that page's activity,
                // so the owner must be a MemberListPage hosted in a TelraFenActivity.
                MemberListAdapter adapter = (MemberListAdapter) target;
                ShowMember member = (ShowMember) this.data;
                if (!Utils.isFastDoubleClick())
                    ((TelraFenActivity) ((MemberListPage) adapter.owner).activity).showUserProfilePopup(member.getUid());
                break;
            case 1:
                // Same as action 0, but the owner is an AudioMemberListPage whose activity field
                // is already typed, so no extra cast is needed.
                MemberListAdapter adapter3 = (MemberListAdapter) target;
                ShowMember member3 = (ShowMember) data;
                if (!Utils.isFastDoubleClick())
                    ((AudioMemberListPage) adapter3.owner).activity.showUserProfilePopup(member3.getUid());
                break;
            case 2:
                // data must be a URL string; buildIntentFromUrl may return null, and then nothing
                // is started.
                MessageAdapter adapter4 = (MessageAdapter) target;
                if (!Utils.isFastDoubleClick()) {
                    try {
                        Intent intent = AppUtils.buildIntentFromUrl(adapter4.activity, (String) data);
                        if (intent != null) {
                            adapter4.activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast toast = Utils.toast;
                    }
                }
                break;
            case 3:
                // The profile opens as a popup when the adapter lives inside a TelraFenActivity,
                // and as a separate profile screen through app.base.AppUtils for any other
                // context.
                FansConsumAdapter fansAdapter = (FansConsumAdapter) target;
                FansConsumInfo fansConsumInfo = (FansConsumInfo) data;
                if (!Utils.isFastDoubleClick()) {
                    Context context = fansAdapter.context;
                    if (context instanceof TelraFenActivity) {
                        ((TelraFenActivity) context).showUserProfilePopup(fansConsumInfo.getUid());
                    } else {
                        app.base.AppUtils.openUserProfile(fansConsumInfo.getUid(), context);
                    }
                }
                break;
            case 4:
                GiftGridAdapter giftGridAdapter = (GiftGridAdapter) target;
                // The adapter's cityList field holds the hosting GiftActivity, which supplies
                // strings, colors, the image loader and the current tab.
                GiftActivity giftActivity = (GiftActivity) giftGridAdapter.cityList;
                GiftInfo giftInfo = (GiftInfo) data;
                AppSession.getDefaultInstance().getClass();
                // VIP level too low: prompt instead of offering the gift
                if (AppSession.getVip() < giftInfo.getVip_level()) {
                    // Callback code 17 on CallbackDispatcher handles the dialog buttons, so the
                    // prompt's behaviour lives there and not in this listener.
                    Utils.showCustomDialog(giftActivity, giftActivity.getString(R.string.string_0338),
                            giftActivity.getString(R.string.string_06b2), giftActivity.getString(R.string.string_0260),
                            giftActivity.getResources().getColor(R.color.color_0089), giftActivity.getString(R.string.string_02bf),
                            giftActivity.getResources().getColor(R.color.color_008a),
                            new CallbackDispatcher(giftActivity, 17), true);
                } else {
                    // Builds a purchase dialog from the shared gift layout; tag1 and tag2 are
                    // hidden for every gift shown here.
                    DialogHelper giftDialog = new DialogHelper();
                    View giftView = View.inflate(giftActivity, R.layout.layout_action_click_listener_on_click_01ee, null);
                    ImageView giftImage = (ImageView) giftView.findViewById(R.id.gift_image);
                    giftActivity.imageLoader.displayImage(giftInfo.getImage(), giftImage);
                    ((TextView) giftView.findViewById(R.id.id_07a4)).setText(giftInfo.getName());
                    TextView giftTag1 = (TextView) giftView.findViewById(R.id.gift_tag1);
                    TextView giftTag2 = (TextView) giftView.findViewById(R.id.gift_tag2);
                    giftTag1.setVisibility(View.GONE);
                    giftTag2.setVisibility(View.GONE);
                    TextView giftDesc = (TextView) giftView.findViewById(R.id.gift_desc);
                    // The tab decides the description: tab 0 shows price, beauty value and wealth
                    // value with a leading '+', tab 1 shows price and desc1, and any other tab
                    // leaves the layout's default text. For money 100 the first line is
                    // string_04a5 followed by "100".
                    int giftTab = giftActivity.currentTab;
                    if (giftTab == 0) {
                        giftDesc.setText(giftActivity.getString(R.string.string_04a5) + giftInfo.getMoney() + "\n"
                                + giftActivity.getString(R.string.string_004c) + giftInfo.getBeautyValue() + "\n"
                                + giftActivity.getString(R.string.string_0229) + "+" + giftInfo.getWealthValue());
                    } else if (giftTab == 1) {
                        giftDesc.setText(giftActivity.getString(R.string.string_04a5) + giftInfo.getMoney() + "\n"
                                + giftActivity.getString(R.string.string_033b) + giftInfo.getDesc1());
                    }
                    giftDesc.setGravity(Gravity.CENTER);
                    Button giftBuy = (Button) giftView.findViewById(R.id.gift_buy);
                    giftBuy.setText(giftActivity.getString(R.string.string_0170));
                    // The buy handler gets the activity, the gift and the dialog itself under
                    // ActionClickListener2 code 5.
                    giftBuy.setOnClickListener(new ActionClickListener2(giftActivity, giftInfo, giftDialog, 5));
                    // The back button gets the same dialog through DialogClickListener code 4.
                    giftView.findViewById(R.id.back_btn_live).setOnClickListener(new DialogClickListener(giftDialog, 4));
                    giftDialog.showDialogWithAnimation(giftActivity, giftView, Gravity.CENTER, -100, -100, R.style.WindowAnim_02e9);
                }
                break;
            case 5:
                // Mirrors action 4 for props: the same VIP gate and layout, but the VIP prompt
                // uses CallbackDispatcher2 code 16.
                GiftPropAdapter giftPropAdapter = (GiftPropAdapter) target;
                GiftActivity propActivity = giftPropAdapter.activity;
                PropInfo propInfo = (PropInfo) data;
                AppSession.getDefaultInstance().getClass();
                // VIP level too low: prompt instead of offering the prop
                if (AppSession.getVip() < propInfo.getVip_level()) {
                    Utils.showCustomDialog(propActivity, propActivity.getString(R.string.string_0338),
                            propActivity.getString(R.string.string_06b2), propActivity.getString(R.string.string_0260),
                            propActivity.getResources().getColor(R.color.color_0089), propActivity.getString(R.string.string_02bf),
                            propActivity.getResources().getColor(R.color.color_008a),
                            new CallbackDispatcher2(propActivity, 16), true);
                } else {
                    DialogHelper buyDialog = new DialogHelper();
                    View buyView = View.inflate(propActivity, R.layout.layout_action_click_listener_on_click_01ee, null);
                    ImageView buyImage = (ImageView) buyView.findViewById(R.id.gift_image);
                    propActivity.imageLoader.displayImage(propInfo.getImage(), buyImage);
                    ((TextView) buyView.findViewById(R.id.id_07a4)).setText(propInfo.getName());
                    ((TextView) buyView.findViewById(R.id.gift_tag1)).setVisibility(View.GONE);
                    ((TextView) buyView.findViewById(R.id.gift_tag2)).setVisibility(View.GONE);
                    TextView buyDesc = (TextView) buyView.findViewById(R.id.gift_desc);
                    // The description is price plus validity, with getValid and getUnit joined
                    // with no separator, so a valid of 30 is followed directly by the unit text.
                    buyDesc.setText(propActivity.getString(R.string.string_04a5) + propInfo.getSpend() + "\n"
                            + propActivity.getString(R.string.string_033b) + propInfo.getValid() + propInfo.getUnit());
                    buyDesc.setGravity(Gravity.CENTER);
                    Button buyButton = (Button) buyView.findViewById(R.id.gift_buy);
                    buyButton.setText(R.string.string_0170);
                    // Props use ActionClickListener2 code 4 and DialogClickListener code 3, not
                    // the gift codes 5 and 4, so the handlers can tell the two purchases apart.
                    buyButton.setOnClickListener(new ActionClickListener2(propActivity, propInfo, buyDialog, 4));
                    buyView.findViewById(R.id.back_btn_live).setOnClickListener(new DialogClickListener(buyDialog, 3));
                    buyDialog.showDialogWithAnimation(propActivity, buyView, Gravity.CENTER, -100, -100, R.style.WindowAnim_02e9);
                }
                break;
            case 6:
                ChatMessageAdapter adapter2 = (ChatMessageAdapter) target;
                // Same URL handling as case 2, taking the context from ChatMessageAdapter.
                Context context2 = adapter2.activity;
                if (!Utils.isFastDoubleClick()) {
                    try {
                        Intent intent2 = AppUtils.buildIntentFromUrl(context2, (String) data);
                        if (intent2 != null) {
                            context2.startActivity(intent2);
                        }
                    } catch (Exception e2) {
                        e2.getMessage();
                        Toast toast = Utils.toast;
                    }
                }
                break;
            case 7:
                // Flips the item's selection flag and then redraws the whole list, because only
                // notifyDataSetChanged refreshes the checked state on screen.
                RecyclerListAdapter adapter10 = (RecyclerListAdapter) target;
                PopularityInfo popularityInfo = (PopularityInfo) data;
                popularityInfo.setSelect(!popularityInfo.isSelect());
                adapter10.notifyDataSetChanged();
                break;
            case 8:
                // Opens a chat with the found user; ChatActivity reads the extras fuid, favatar,
                // fnickname and f_gender. There is no fast double-click check here.
                SearchUserAdapter2 adapter11 = (SearchUserAdapter2) target;
                Context context3 = adapter11.activity;
                Intent intent9 = new Intent(context3, ChatActivity.class);
                FriendInfo fri = (FriendInfo) data;
                intent9.putExtra("fuid", fri.getUid());
                intent9.putExtra("favatar", fri.getAvatar());
                intent9.putExtra("fnickname", fri.getUsername());
                intent9.putExtra("f_gender", fri.getGender());
                context3.startActivity(intent9);
                break;
            case 9:
                // An entry with role_type 1 that is currently on show enters its room; any other
                // entry opens the user's profile. Neither path checks for a fast double click.
                RankExpandableAdapter adapter12 = (RankExpandableAdapter) target;
                RankListInfo rankListInfo = (RankListInfo) data;
                if (rankListInfo.getRole_type() == 1 && rankListInfo.isOnShow()) {
                    RoomNavigator.enterRoom(adapter12.context, rankListInfo.getRoomid(), 8, "", 0);
                } else {
                    app.base.AppUtils.openUserProfile(rankListInfo.getUid(), adapter12.context);
                }
                break;
            case 10:
                // The dialog is dismissed before the wallet opens, so it does not stay behind the
                // wallet screen.
                BackdropPicker backdropPicker = (BackdropPicker) target;
                DialogHelper dialogHelper = (DialogHelper) data;
                if (!Utils.isFastDoubleClick()) {
                    dialogHelper.dismiss();
                    app.log2.AppUtils.openWallet(backdropPicker.activity);
                }
                break;
            case 11:
                // The sender's uid comes from the CatchData payload, and the popup opens in the
                // view's activity.
                CustomShowMessageView messageView = (CustomShowMessageView) target;

                if (!Utils.isFastDoubleClick()) {
                    messageView.activity.showUserProfilePopup(((CatchData) data).getFromUid());
                }
                break;
            case 12:
                // Actions 12 to 14 share one rule: when the user is outside a live room, the room
                // is live (status 1) and a voice call is active, a confirmation dialog is shown
                // instead of entering. Otherwise RoomNavigator enters the room, passing the big
                // avatar.
                AttentionRoomInfo info12 = (AttentionRoomInfo) data;
                HallPkRoomThemeItem item12 = (HallPkRoomThemeItem) target;
                Context context10 = item12.context;
                if (!Utils.isInLiveRoom(context10) && info12.getLive_status() == 1 && AppUtils.isInVoiceCall()) {
                    // This listener is handed to the dialog callback with code 14, so the callback
                    // can reach target and data again once the user chooses.
                    Utils.showCustomDialog(item12.context, null, item12.getResources().getString(R.string.attation_room_living),
                            item12.getResources().getString(R.string.not_leave),
                            item12.getResources().getColor(R.color.text_3C3C3C2),
                            item12.getResources().getString(R.string.hang_up),
                            item12.getResources().getColor(R.color.text_999999),
                            new app.dispatch.CallbackDispatcher(this, 14), true);
                } else {
                    RoomNavigator.enterRoom(item12.context, info12.getRoomid(), 1, info12.getBig_avatar(), 0);
                }
                break;
            case 13:
                AttentionRoomInfo info10 = (AttentionRoomInfo) data;
                HallRecentRoomThemeItem item10 = (HallRecentRoomThemeItem) target;
                Context context8 = item10.context;
                if (!Utils.isInLiveRoom(context8) && info10.getLive_status() == 1 && AppUtils.isInVoiceCall()) {
                    // The same check as action 12, but the dialog callback is ActionCallback with
                    // code 12.
                    Utils.showCustomDialog(item10.context, null, item10.getResources().getString(R.string.attation_room_living),
                            item10.getResources().getString(R.string.not_leave),
                            item10.getResources().getColor(R.color.text_3C3C3C2),
                            item10.getResources().getString(R.string.hang_up),
                            item10.getResources().getColor(R.color.text_999999),
                            new ActionCallback(this, 12), true);
                } else {
                    RoomNavigator.enterRoom(item10.context, info10.getRoomid(), 1, info10.getBig_avatar(), 0);
                }
                break;
            case 14:
                AttentionRoomInfo info = (AttentionRoomInfo) data;
                HallRoomThemeItem item3 = (HallRoomThemeItem) target;
                Context context5 = item3.context;
                if (!Utils.isInLiveRoom(context5) && info.getLive_status() == 1 && AppUtils.isInVoiceCall()) {
                    // The same check again, with MultiTaskHandler code 14 as the dialog callback.
                    Utils.showCustomDialog(item3.context, null, item3.getResources().getString(R.string.attation_room_living),
                            item3.getResources().getString(R.string.not_leave),
                            item3.getResources().getColor(R.color.text_3C3C3C2),
                            item3.getResources().getString(R.string.hang_up),
                            item3.getResources().getColor(R.color.text_999999),
                            new com.elbetix.utils.MultiTaskHandler(this, 14), true);
                } else {
                    RoomNavigator.enterRoom(item3.context, info.getRoomid(), 1, info.getBig_avatar(), 0);
                }
                break;
            case 15:
                // Resolves the picked Uri to a file system path, then always starts
                // VideoPlayActivity, even when path stays null because no rule matched.
                PreviewHolder previewHolder = (PreviewHolder) target;
                Uri uri = (Uri) data;
                String path = null;
                String[] split;
                PreviewActivity previewActivity;
                Uri contentUri;
                int i;
                // Document Uris are resolved by their provider authority; any other authority
                // leaves path null.
                if (DocumentsContract.isDocumentUri(previewHolder.activity, uri)) {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        // Expects a document id of the form volume:relative, so
                        // "primary:DCIM/a.mp4" becomes the storage root followed by "/DCIM/a.mp4";
                        // volumes other than primary leave path null.
                        String docId = DocumentsContract.getDocumentId(uri);
                        split = docId.split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            // Every API level builds the path under the external storage root.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                path = Environment.getExternalStorageDirectory() + "/" + split[1];
                            } else {
                                path = Environment.getExternalStorageDirectory() + "/" + split[1];
                            }
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        previewActivity = previewHolder.activity;
                        String id5 = DocumentsContract.getDocumentId(uri);
                        // A "raw:" id already holds the path, so "raw:/storage/x.mp4" becomes
                        // "/storage/x.mp4" after dropping the first four characters.
                        if (id5.startsWith("raw:")) {
                            path = id5.substring(4);
                        } else {
                            try {
                                // A numeric id such as "12" is appended to the public downloads
                                // Uri and looked up through getDataColumn; a non-numeric id throws
                                // NumberFormatException, which leaves path null.
                                contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id5));
                                path = app.log2.AppUtils.getDataColumn(previewActivity, contentUri, (String) null, (String[]) null);
                            } catch (NumberFormatException e8) {
                                path = null;
                            }
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // An id such as "video:42" picks the external video table and queries the
                        // row whose _id is "42"; a type other than image, video or audio passes a
                        // null content Uri to getDataColumn.
                        String docId = DocumentsContract.getDocumentId(uri);
                        split = docId.split(":");
                        String type = split[0];
                        Uri contentUri2 = null;
                        if ("image".equals(type)) {
                            contentUri2 = MediaStore.Images.Media.getContentUri("external");
                        } else if ("video".equals(type)) {
                            contentUri2 = MediaStore.Video.Media.getContentUri("external");
                        } else if ("audio".equals(type)) {
                            contentUri2 = MediaStore.Audio.Media.getContentUri("external");
                        }
                        path = app.log2.AppUtils.getDataColumn(previewHolder.activity, contentUri2, "_id=?", new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // For the Google Photos authority the last path segment is used as the path
                    // itself; other content Uris are queried without a selection.
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        path = uri.getLastPathSegment();
                    } else {
                        previewActivity = previewHolder.activity;
                        contentUri = uri;
                        path = app.log2.AppUtils.getDataColumn(previewActivity, contentUri, (String) null, (String[]) null);
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    // A file Uri already carries its path; any other scheme leaves path null.
                    path = uri.getPath();
                }
                i = VideoPlayActivity.playMode;
                // The resolved path, possibly null, goes to the player under the extra key
                // "videoPath".
                Intent intent14 = new Intent(previewHolder.activity, VideoPlayActivity.class);
                intent14.putExtra("videoPath", path);
                previewHolder.activity.startActivity(intent14);
                break;
            case 16:
                // Enters the followed room with entry code 9 and an empty avatar string, unless
                // the tap is a fast repeat.
                AttentionRoomAdapter adapter9 = (AttentionRoomAdapter) target;
                AttentionRoomInfo info9 = (AttentionRoomInfo) data;
                if (!Utils.isFastDoubleClick()) {
                    RoomNavigator.enterRoom(adapter9.context, info9.getRoomid(), 9, "", 0);
                }
                break;
            case 17:
                BoxItemAdapter boxItemAdapter = (BoxItemAdapter) target;
                BoxItemBean itemBean = (BoxItemBean) data;
                // The BoxGameManager is reached through the adapter's imageLoader.target field,
                // and it supplies the login info, the activity and the presenter used below.
                BoxGameManager boxGameManager = (BoxGameManager) boxItemAdapter.imageLoader.target;
                LoginResultInfo loginInfo = boxGameManager.loginInfo;
                TelraFenActivity telraFenActivity = boxGameManager.activity;
                if (!Utils.isFastDoubleClick()) {
                    // Only the Interaction branch can clear this flag, through handleGameClick's
                    // result; every other type, including unknown ones, still refreshes the box
                    // through the presenter.
                    boolean execBoxAction = true;
                    if (itemBean.type.equals("Interaction")) {
                        // chest game: clear its red dot
                        if (itemBean.gameCode == 58) {
                            AppSession.getDefaultInstance().getClass();
                            // commit writes the flag synchronously before the game handler runs.
                            ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit().putBoolean("chest_dot", false).commit();
                        }
                        execBoxAction = boxGameManager.handleGameClick(itemBean);
                    } else if ("H5Page".equals(itemBean.type)) {
                        // The warning shows only once per user and item: when a fullScreen=1 page
                        // has not been hinted yet, the warning is requested and the hint saved at
                        // once. The page opens either way.
                        if (!AppUtils.isContentHinted(loginInfo.getUserId(), itemBean.id) && itemBean.url.contains("fullScreen=1")) {
                            boxGameManager.requestGameWarning(itemBean, 2);
                            AppUtils.saveGameHint(loginInfo.getUserId(), itemBean.id);
                        }
                        try {
                            telraFenActivity.openWebPopup(itemBean.url);
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    } else if (itemBean.type.equals("Refer")) {
                        // Failures here are wrapped in RuntimeException and rethrown, so they
                        // leave onClick instead of being logged like the H5Page branch.
                        try {
                            Intent referIntent = AppUtils.buildIntentFromUrl(telraFenActivity, itemBean.url);
                            if (referIntent != null) {
                                AppUtils.startActivitySafely(telraFenActivity, referIntent);
                            }
                        } catch (Exception e7) {
                            throw new RuntimeException(e7);
                        }
                    } else if (itemBean.type.equals("Game")) {
                        // A third-party game opens only if the game container exists and is not
                        // already shown; a second tap while it is visible does nothing.
                        if (itemBean.isThirdGame) {
                            int gameId = itemBean.gameid;
                            String gameUrl = itemBean.url;
                            int camera = itemBean.verticalProportion;
                            View layout = telraFenActivity.miniGameLayout;
                            if (layout != null && !layout.isShown()) {
                                // The container height is a percentage of screen width: a 1080 px
                                // wide screen with verticalProportion 60 gives 1080 * 60 / 100 =
                                // 648 px.
                                layout.getLayoutParams().height = (AppUtils.getScreenWidth() * camera) / 100;
                                // The new GameWebView is kept on the activity, started, and its
                                // WebView added to the container before the container animates in
                                // and the mask appears.
                                telraFenActivity.webGameView = new GameWebView(telraFenActivity, gameId, telraFenActivity.roomId, telraFenActivity.loginInfo.getUserId(), gameUrl, new TelraFenCallback(telraFenActivity));
                                telraFenActivity.webGameView.startGame();
                                telraFenActivity.miniGameLayout.addView(telraFenActivity.webGameView.webView);
                                Animation anim = AnimationUtils.loadAnimation(telraFenActivity.getApplicationContext(), R.anim.activity_open);
                                layout.setAnimation(anim);
                                layout.startAnimation(anim);
                                layout.setVisibility(View.VISIBLE);
                                telraFenActivity.miniGameMask.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For in-house games the result of handleGameClick is not used, so
                            // execBoxAction stays true and the box refreshes.
                            boxGameManager.handleGameClick(itemBean);
                        }
                    }
                    if (execBoxAction) {
                        boxGameManager.presenter.refresh(true);
                    }
                }
                break;
            case 18:
                if (!Utils.isFastDoubleClick()) {
                    // The GiftPanel comes from the adapter's callback field and provides the
                    // context and activity for the dialog.
                    GiftPanel giftPanel = ((PropAdapter) target).callback;
                    ShowProp showProp = (ShowProp) data;
                    DialogHelper propDialog = new DialogHelper();
                    View propView = View.inflate(giftPanel.context, R.layout.layout_action_click_listener_on_click, null);
                    ((TextView) propView.findViewById(R.id.id_0913)).setText(showProp.getName());
                    ImageView propImage = (ImageView) propView.findViewById(R.id.prop_image);
                    // The prop image loads through the shared manager instance, and price and
                    // duration are shown as plain numbers.
                    ManagerHolder.manager.getOrCreateInstance().loadImage(showProp.getPic_url(), propImage);
                    ((TextView) propView.findViewById(R.id.id_0919)).setText("" + showProp.getPrice());
                    ((TextView) propView.findViewById(R.id.id_0918)).setText("" + showProp.getDuration());
                    TextView descView = (TextView) propView.findViewById(R.id.desc_view);
                    descView.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) descView.getLayoutParams())
                            .setMargins(0, AppUtils.dpToPxDefault(160.0F), 0, 0);
                    ListView descList = (ListView) propView.findViewById(R.id.desc_list);
                    descList.setDivider(null);
                    descList.setVisibility(View.VISIBLE);
                    propView.findViewById(R.id.presenter_roomtype).setVisibility(View.VISIBLE);
                    // description lines are separated by ';', the first one goes into the header text
                    ArrayList descLines = new ArrayList<>();
                    String[] parts = showProp.getDescr().split(";");
                    for (int idx = 0; idx < parts.length; idx++) {
                        descLines.add(parts[idx]);
                    }
                    // For "A;B;C" the header shows A and the list shows B and C. String.split
                    // drops trailing empty parts, and an empty description yields one empty line,
                    // which becomes the header.
                    if (descLines.size() > 0) {
                        descView.setText((CharSequence) descLines.remove(0));
                    }
                    TextView buyText = (TextView) propView.findViewById(R.id.buy_text);
                    // A non-empty remain, and also a null one since "".equals(null) is false,
                    // switches the buy label and background; only an empty string keeps the layout
                    // defaults.
                    if (!"".equals(showProp.getRemain())) {
                        buyText.setText(R.string.string_0679);
                        buyText.setBackgroundResource(R.drawable.drawable_0197);
                    }
                    Context panelContext = giftPanel.context;
                    // The adapter is built with mode 1, and its items and host are set directly
                    // before it is attached, so the list reads the remaining description lines.
                    MixedItemAdapter descAdapter = new MixedItemAdapter(1);
                    new ArrayList<>();
                    descAdapter.items = descLines;
                    descAdapter.host = panelContext;
                    descList.setAdapter(descAdapter);
                    // The buy handler is ActionClickListener2 code 2 with the panel, the prop and
                    // the dialog.
                    buyText.setOnClickListener(new ActionClickListener2(giftPanel, showProp, propDialog, 2));
                    // The dialog opens at the bottom, as wide as the screen and 378 dp high.
                    propDialog.showDialogWithAnimation(giftPanel.activity, propView, Gravity.BOTTOM, AppUtils.getScreenWidth(), AppUtils.dpToPxDefault(378.0F), R.style.WindowAnim_02e9);
                }
                break;
            case 19:
                // Actions 19, 20 and 21 do the same thing for three fly view types: open the popup
                // for the MessageItem's uid in the view's activity, with no double-click check.
                FlyImageView imageView = (FlyImageView) target;
                //找到对应的flyitem
                MessageItem item = (MessageItem) data;
                imageView.activity.showUserProfilePopup(item.uid);
                break;
            case 20:
                FlyTwoBgView view3 = (FlyTwoBgView) target;
                MessageItem item1 = (MessageItem) data;
                view3.activity.showUserProfilePopup(item1.uid);
                break;
            case 21:
                FlyFourBgView view5 = (FlyFourBgView) target;
                MessageItem item2 = (MessageItem) data;
                view5.activity.showUserProfilePopup(item2.uid);
                break;
            case 22:
                // Actions 22 and 23 follow action 9, except that only the profile path checks for
                // a fast double click; room entry always runs.
                RankingListAnchorHeader header = (RankingListAnchorHeader) target;
                RankListInfo rankListInfo1 = (RankListInfo) data;
                if (rankListInfo1.getRole_type() == 1 && rankListInfo1.isOnShow()) {
                    RoomNavigator.enterRoom(header.getContext(), rankListInfo1.getRoomid(), 8, "", 0);
                } else if (!Utils.isFastDoubleClick()) {
                    app.base.AppUtils.openUserProfile(rankListInfo1.getUid(), header.getContext());
                }
                break;
            case 23:
                RankingListGiftHeader header1 = (RankingListGiftHeader) target;
                RankListInfo rankListInfo2 = (RankListInfo) data;
                if (rankListInfo2.getRole_type() == 1 && rankListInfo2.isOnShow()) {
                    RoomNavigator.enterRoom(header1.getContext(), rankListInfo2.getRoomid(), 8, "", 0);
                } else if (!Utils.isFastDoubleClick()) {
                    app.base.AppUtils.openUserProfile(rankListInfo2.getUid(), header1.getContext());
                }
                break;
            case 24:
                // Same pattern as action 10: dismiss the dialog first, then open the shop from the
                // fragment's live activity.
                YJLiveShowFragment fragment = (YJLiveShowFragment) target;
                DialogHelper dialog = (DialogHelper) data;
                if (!Utils.isFastDoubleClick()) {
                    dialog.dismiss();
                    AppUtils.openShopPage(fragment.liveActivity);
                }
                break;
            case 25:
                // Method.invoke treats the null argument array as no arguments; only access and
                // target exceptions are caught and printed, so any other reflection error
                // propagates out of onClick.
                try {
                    Method method = (Method) data;
                    Context context = (Context) target;
                    Object[] objs = null;
                    method.invoke(context, objs);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                break;
            case 26:
                UserProfileActivity activity = (UserProfileActivity) target;
                // The PrettyNumDialog opens only on the user's own profile, and it gets the
                // referee showid from the page info.
                if (!Utils.isFastDoubleClick() && activity.isSelf) {
                    PrettyNumBean bean = (PrettyNumBean) data;
                    new PrettyNumDialog(activity, bean, activity.pageInfo.getReferee_showid()).showPopup();
                }
                break;
            case 27:
                // The adapter's owner must be the BlacklistActivity, which serves as the context
                // for opening the blocked user's profile.
                MultiModeAdapter ada = (MultiModeAdapter) target;
                BlacklistActivity ac = (BlacklistActivity) ada.owner;
                BlockUserInfo bean = (BlockUserInfo) data;
                app.base.AppUtils.openUserProfile(bean.getUid(), ac);
                break;
            case 28:
                // Opens the same dialog as action 26 from the profile fragment, using its userInfo
                // referee showid, with no self-profile check.
                ProfileFragment fragment1 = (ProfileFragment) target;
                PrettyNumBean bean1 = (PrettyNumBean) data;
                if (!Utils.isFastDoubleClick()) {
                    new PrettyNumDialog(fragment1.getActivity(), bean1, fragment1.userInfo.getReferee_showid()).showPopup();
                }
                break;
            default: {
                ContributeListUpdater updater2 = (ContributeListUpdater) target;
                ItemViewHolder holder25 = (ItemViewHolder) data;
                // The adapter position counts header views, so subtracting them gives the data
                // index: with one header, layout position 3 becomes item 2.
                int position = holder25.getLayoutPosition() - updater2.getHeaderLayoutCount();
                updater2.onItemClickListener.onItemClick(updater2, holder25.itemView, position);
            }
            break;
        }

    }

    /**
     * Always uses action 15 with the holder as target and the Uri as data; the third argument is
     * never read.
     */
    public ActionClickListener(final PreviewHolder previewHolder, final Uri uri, String noUse) {
        this.action = 15;
        this.target = previewHolder;
        this.data = uri;
    }
}
