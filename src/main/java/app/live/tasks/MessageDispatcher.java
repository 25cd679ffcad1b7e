/*
 * One Handler subclass serves many unrelated screens and services: each instance stores a target
 * object and an integer type, and handleMessage switches on that type, casts the target to the
 * class that type expects, and runs the branch for message.what, either inline or in one of the
 * private handle methods. Many branches first check a callback or handler field on the target and
 * return silently when it is null. Several branches run one-second countdowns: they decrement a
 * counter on the target and re-post the same what to this handler until the counter reaches zero.
 * Others consume server replies in which what is the request id and obj is a HashMap carrying
 * "statuscode" and "message"; these update paging state and notify an adapter. Every branch casts
 * target without a check, so a type paired with the wrong target class throws ClassCastException
 * on the first message.
 */
package app.live.tasks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.CityInfo;
import com.elbetix.domain.ConvertMoneyInfo;
import com.elbetix.domain.FriendInfo;
import com.elbetix.domain.ProvinceInfo;
import com.elbetix.domain.SuperFlyingInfo;
import com.elbetix.mycard.activity.FollowAndFansActivity;
import com.elbetix.mycard.activity.LogoutReminderActivity;
import com.elbetix.mycard.activity.UserLevelActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.activity.BindPhoneActivity;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.ProfileSelectActivity;
import com.elbetix.ui.activity.SearchRoomActivity;
import com.elbetix.ui.activity.SearchRoomUserActivity;
import com.elbetix.ui.activity.SearchUserActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.VIPActivity;
import com.elbetix.ui.activity.VipMoreActivity;
import com.elbetix.ui.activity.WardMoreActivity;
import com.elbetix.ui.login.FindPassGetIdentifyActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.utils.Coordinates;
import com.elbetix.utils.OpenfireConnectionListener;
import com.showself.utils.Utils;

import app.account.AppSession;
import app.base.PhotoListCache;
import app.analytics.EventTracker;
import app.analytics.TrackEvent;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.StatusViewController;
import app.broadcast.BroadcastDispatcher;
import app.broadcast.ReceiverEntry;
import app.callback2.ResponseDispatcher;
import app.callback3.DispatchCallback;
import app.callback4.FansTabFragment;
import app.config.RegionDbHelper;
import app.dialog.TaggedHolder;
import app.gift.adapter.ShopAdapter;
import app.misc.helpers.VariantHolder;
import app.net.RequestQueues;
import network.JsonResponseCallback;
import app.openfire.MessageHolder;
import app.openfire.MessageResult;
import app.openfire.PasswordUpdateEvent;
import app.openfire.ShowSpaceIqProvider;
import app.photo.FansRankFragment;
import app.photo.PhotoListFragment;
import app.photo2.ListLoader;
import app.photo2.PictureSourcePicker;
import app.profile.ExchangePasswordCallback;
import app.profile.ProfileFragment;
import app.profile.RechargeFragment;
import app.profile.WalletExchangeFragment;
import app.ui.adapter.ChargeChannelAdapter;
import app.ui.adapter.GiftGridAdapter;
import app.ui.adapter.MyVideoAdapter;
import app.ui.adapter.PhotoGridAdapter;
import app.util.FlagUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared handler; {@link #type} selects which target it serves and how messages are handled.
 */
public final class MessageDispatcher extends Handler {
    /**
     * Chooses the branch in handleMessage: values 0 to 28 have their own cases, and any other
     * value falls through to the default ListLoader branch.
     */
    public final int type;
    /**
     * The object a branch reads and mutates; it is cast to a different class for each type, so it
     * must match the type given at construction.
     */
    public final Object target;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
     * form must be called on a thread that already has one, normally the main thread.
     */
    public MessageDispatcher(Object object, int n) {
        super();
        this.type = n;
        this.target = object;
    }

    /**
     * Messages are handled on the thread of the given looper rather than the constructing thread,
     * which matters for the branches that block on network or file work.
     */
    public MessageDispatcher(Object object, Looper looper, int n) {
        super(looper);
        this.type = n;
        this.target = object;
    }

    /**
     * A step-by-step picker for the ProfileSelectActivity target. Whats 1 to 3 each store the
     * value chosen in the previous step, build a fixed option list and extend the title. What 4
     * loads the cities of a chosen province from the region database, and what 5 loads the zones
     * of a chosen city. Each step builds a new GiftGridAdapter over all four lists, and its
     * listType tells the adapter which list to show.
     */
    private final void handleProfileSelectMessage(Message message) {
        ProfileSelectActivity activity = (ProfileSelectActivity) this.target;
        int what = message.what;
        if (what == 1) {
            activity.title = activity.getString(R.string.string_06db);
            activity.selectedValue = (String) message.obj;
            // The title joins the choices made so far, so selectedValue from what 1 is reused by
            // whats 2 and 3. If a step is skipped, string concatenation puts the text "null"
            // inside the parentheses.
            activity.titleView.setText(activity.getString(R.string.string_06d9) + "(" + activity.selectedValue + ")"
                    + activity.getString(R.string.string_06db));
            String label = Coordinates.label;
            ArrayList list = new ArrayList<>();
            // Evaluation runs left to right, so i + 50 is an int sum before "cm" is appended: i =
            // 0 gives "50cm" and i = 30 gives "80cm", for 31 options in all.
            for (int i = 0; i < 31; i++) {
                list.add(i + 50 + "cm");
            }
            activity.options = list;
            GiftGridAdapter adapter = new GiftGridAdapter(activity, activity.options, activity.provinceList,
                    activity.sectionList, activity.itemList);
            activity.adapter = adapter;
            // listType 1 is used by all three fixed-option steps; the city step uses 3 and the
            // zone step uses 4. cellVisibility is 0 here and in the city step, and 1 in steps 3
            // and 5.
            adapter.listType = 1;
            adapter.cellVisibility = 0;
            activity.listView.setAdapter(adapter);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        if (what == 2) {
            activity.title = activity.getString(R.string.string_0693);
            activity.unitText = (String) message.obj;
            activity.titleView.setText(activity.getString(R.string.string_06d9) + "(" + activity.selectedValue + ")"
                    + activity.getString(R.string.string_06db) + "(" + activity.unitText + ")" + activity.getString(R.string.string_0693));
            String label = Coordinates.label;
            ArrayList list = new ArrayList<>();
            // 41 options, from 70 + 0 = "70cm" up to 70 + 40 = "110cm".
            for (int i = 0; i < 41; i++) {
                list.add(i + 70 + "cm");
            }
            activity.options = list;
            GiftGridAdapter adapter = new GiftGridAdapter(activity, activity.options, activity.provinceList,
                    activity.sectionList, activity.itemList);
            activity.adapter = adapter;
            adapter.listType = 1;
            adapter.cellVisibility = 0;
            activity.listView.setAdapter(adapter);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        if (what == 3) {
            activity.title = activity.getString(R.string.string_06e5);
            activity.defaultText = (String) message.obj;
            // The text size is reduced at this step because the title now carries three earlier
            // selections.
            activity.titleView.setTextSize(12.0F);
            activity.titleView.setText(activity.getString(R.string.string_06d9) + "(" + activity.selectedValue + ")"
                    + activity.getString(R.string.string_06db) + "(" + activity.unitText + ")" + activity.getString(R.string.string_0693)
                    + "(" + activity.defaultText + ")");
            String label = Coordinates.label;
            ArrayList list = new ArrayList<>();
            // This step offers a fixed list of nine letters, A through I.
            list.add("A");
            list.add("B");
            list.add("C");
            list.add("D");
            list.add("E");
            list.add("F");
            list.add("G");
            list.add("H");
            list.add("I");
            activity.options = list;
            GiftGridAdapter adapter = new GiftGridAdapter(activity, activity.options, activity.provinceList,
                    activity.sectionList, activity.itemList);
            activity.adapter = adapter;
            adapter.listType = 1;
            adapter.cellVisibility = 1;
            activity.listView.setAdapter(adapter);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        if (what == 4) {
            String title = activity.title = activity.getString(R.string.string_0345);
            activity.titleView.setText(title);
            // The province's sort value does two jobs: it becomes selectedIndex and it is the
            // ProID used to filter T_City.
            ProvinceInfo province = (ProvinceInfo) message.obj;
            activity.selectedIndex = province.getProSort();
            activity.selectedValue = province.getProName();
            int proSort = province.getProSort();
            // The helper returns a wrapper whose target holds the SQLiteDatabase. If the wrapper
            // is null, list stays null and sectionList is set to null below.
            app.dispatch.CallbackDispatcher cityDatabase = RegionDbHelper.getInstance().openDatabase();
            Cursor cursor = null;
            ArrayList list = null;
            if (cityDatabase != null) {
                // The query text is built from the numeric proSort, and rawQuery receives null
                // selection arguments.
                String sql = android.support.v4.media.session.AppOutlineHelper.appendNumber("select * from T_City where ProID = ", proSort);
                list = new ArrayList<>();
                SQLiteDatabase database = (SQLiteDatabase) cityDatabase.target;
                // A closed or missing database leaves cursor null. The list then stays empty
                // rather than null, because it was created just above.
                if (database != null && database.isOpen()) {
                    try {
                        cursor = database.rawQuery(sql, null);
                    } catch (Exception e) {
                        // a failed query leaves the city list empty
                    }
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Each row becomes a CityInfo read by column position: a string from
                        // column 0 and ints from columns 1 and 2. The order of T_City's columns
                        // must match this.
                        list.add(new CityInfo(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
                    }
                    cursor.moveToFirst();
                }
                // The cursor is closed here on the success path so the handler does not keep it
                // open after it has been copied into the list.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                list.size();
                Toast toast = Utils.toast;
            }
            // sectionList is replaced even when the database was unavailable, so an earlier city
            // list is not kept.
            activity.sectionList = list;
            GiftGridAdapter adapter = new GiftGridAdapter(activity, activity.options, activity.provinceList,
                    activity.sectionList, activity.itemList);
            activity.adapter = adapter;
            adapter.listType = 3;
            adapter.cellVisibility = 0;
            activity.listView.setAdapter(adapter);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // Any what outside 1 to 5 leaves the picker unchanged.
        if (what != 5) {
            return;
        }
        String title = activity.title = activity.getString(R.string.string_06d8);
        activity.titleView.setText(title);
        CityInfo city = (CityInfo) message.obj;
        activity.selectedSection = city.getCitySort();
        activity.unitText = city.getCityName();
        // Zones are looked up by the city's sort value, which is also kept in selectedSection.
        activity.itemList = android.support.v4.media.session.AppStaticHelper.queryZones(city.getCitySort());
        GiftGridAdapter adapter = new GiftGridAdapter(activity, activity.options, activity.provinceList,
                activity.sectionList, activity.itemList);
        activity.adapter = adapter;
        adapter.listType = 4;
        adapter.cellVisibility = 1;
        activity.listView.setAdapter(adapter);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Parses a payment result string held in obj. A status is taken from between the markers
     * "resultStatus={" and "};memo=". For example,
     * "resultStatus={9000};memo={};result={success=\"true\"}" yields "9000" and contains
     * success="true", so the success toast appears.
     */
    private final void handlePayResultMessage(Message message) {
        VIPActivity vIPActivity = (VIPActivity) this.target;
        try {
            String result = (String) message.obj;
            if (message.what == 1) {
                // 14 is the length of "resultStatus={", so the substring starts just after the
                // opening brace. If "};memo=" is absent, the end index is -1 and substring throws.
                // If the start marker is absent, the start becomes 13 and the text extracted fails
                // the comparison.
                String status = result.substring(result.indexOf("resultStatus={") + 14, result.indexOf("};memo=")).trim();
                boolean success = result.contains("success=\"true\"");
                // Both conditions are required for the success message; a status match with no
                // success flag still shows the failure message.
                if ("9000".equals(status) && success) {
                    Utils.showToast(vIPActivity.getString(R.string.string_02e9));
                } else {
                    Utils.showToast(vIPActivity.getString(R.string.string_02e7));
                }
            }
            // The default Handler processing also runs for every what, inside the same try.
            super.handleMessage(message);
        } catch (Exception exception) {
            exception.getMessage();
            Toast toast = Utils.toast;
        }
    }

    private final void handleVipMoreMessage(Message message) {
        VipMoreActivity vipMoreActivity = (VipMoreActivity) this.target;
        // The message is forwarded only while requestCallback is set, so clearing that field stops
        // updates from replies that are still queued.
        if (vipMoreActivity.requestCallback == null) return;
        vipMoreActivity.refresh(message.what, message.obj, message.arg1);
    }

    private final void handleWardMoreMessage(Message message) {
        WardMoreActivity wardMoreActivity = (WardMoreActivity) this.target;
        if (wardMoreActivity.requestCallback == null) return;
        int n = message.what;
    }

    private final void handleCheckedMessage(Message message) {
        FansTabFragment fansTabFragment = (FansTabFragment) this.target;
        if (fansTabFragment.lifecycleCallback == null) return;
        int n = message.what;
    }

    /**
     * Handles two replies for the friend list: request 10015 delivers a page of friends, and
     * request 10052 reports a change of relation for the friend at index totalCount.
     */
    private final void handleFriendListMessage(Message message) {
        PhotoListFragment photoListFragment = (PhotoListFragment) this.target;
        if (photoListFragment.handler == null) return;
        Object[] result = {message.what, message.obj, message.arg1};
        ArrayList arrayList = photoListFragment.items;
        // The loading flag and the pull header are reset before the reply is examined, so a null
        // map still ends the refresh.
        photoListFragment.loading = false;
        photoListFragment.refreshView.resetHeader();
        // The pending network entry for host is removed for every reply, whatever its id.
        RequestQueues.removePending(photoListFragment.host);
        int requestId = (Integer) result[0];
        HashMap map = (HashMap) result[1];
        if (map != null) {
            // The reply map must carry an Integer "statuscode"; unboxing a missing value throws.
            int statusCode = (Integer) map.get("statuscode");
            String text = (String) map.get("message");
            if (requestId == 10015) {
                if (statusCode == 0) {
                    // A startIndex of 0 marks the first page, so the old items are replaced rather
                    // than appended to.
                    if (photoListFragment.startIndex == 0) {
                        arrayList.clear();
                    }
                    List list = (List) map.get("friends");
                    if (list != null) {
                        arrayList.addAll(list);
                        // A page shorter than pageSize ends paging. With pageSize 20, a page of 12
                        // sets canLoadMore false; a full page of 20 keeps it true and moves
                        // startIndex from 0 to 20.
                        if (list.size() < photoListFragment.pageSize) {
                            photoListFragment.canLoadMore = false;
                        } else {
                            photoListFragment.canLoadMore = true;
                        }
                        int startIndex = photoListFragment.startIndex;
                        photoListFragment.startIndex = list.size() + startIndex;
                    } else {
                        photoListFragment.canLoadMore = false;
                    }
                } else {
                    // On a non-zero status, the server's message is shown and the list and paging
                    // state stay as they were.
                    Utils.showToast(text);
                }
            } else if (requestId == 10052) {
                // Status -770 updates the stored relation just as 0 does.
                if (statusCode == 0 || statusCode == -770) {
                    // totalCount is used as the list index of the friend whose relation changed,
                    // so it must be within the current list.
                    int relation = ((FriendInfo) arrayList.get(photoListFragment.totalCount)).getRelation();
                    int relationType = (Integer) map.get("type");
                    int newRelation;
                    // Relation values move in pairs that differ by 2. Type 1 adds 2 (0→2, 1→3),
                    // and type 2 removes it (2→0, 3→1). Any other relation or type leaves the
                    // value unchanged.
                    if (relationType == 1) {
                        if (relation == 1) {
                            newRelation = 3;
                        } else if (relation == 0) {
                            newRelation = 2;
                        } else {
                            newRelation = relation;
                        }
                    } else if (relationType == 2) {
                        if (relation == 3) {
                            newRelation = 1;
                        } else if (relation == 2) {
                            newRelation = 0;
                        } else {
                            newRelation = relation;
                        }
                    } else {
                        newRelation = relation;
                    }
                    ((FriendInfo) arrayList.get(photoListFragment.totalCount)).setRelation(newRelation);
                }
                // The message for request 10052 is shown whether or not the status was accepted.
                Utils.showToast(text);
            }
        }
        // The footer shows state 0 while more pages exist and state 2 once paging has ended. This
        // also runs when map is null, using the previous canLoadMore.
        if (photoListFragment.canLoadMore) {
            photoListFragment.footerPresenter.setState(0);
        } else {
            photoListFragment.footerPresenter.setState(2);
        }
        // The adapter is notified for every reply, including ids this method does not handle.
        photoListFragment.adapter.notifyDataSetChanged();
    }

    private final void handleStubMessage(Message message) {
        FansRankFragment fansRankFragment = (FansRankFragment) this.target;
        if (fansRankFragment.mainHandler == null) return;
        int n = message.what;
    }

    /**
     * Handles the wallet exchange replies: 1008 loads the diamond balance and exchange options,
     * 20011 carries out an exchange, and 200054 checks the password. Default Handler processing
     * runs first, before the callback guard.
     */
    private final void handleConvertMoneyMessage(Message message) {
        super.handleMessage(message);
        WalletExchangeFragment walletExchangeFragment = (WalletExchangeFragment) this.target;
        if (walletExchangeFragment.mHandler == null) return;
        Object[] result = {message.what, message.obj, message.arg1};
        Utils.dismissProgress();
        // Both flags are cleared before the map is examined, so a null reply still leaves the
        // screen able to start another request.
        walletExchangeFragment.hasLoaded = false;
        walletExchangeFragment.showingPop = false;
        RequestQueues.removePending(walletExchangeFragment.activity);
        int requestId = (Integer) result[0];
        HashMap map = (HashMap) result[1];
        if (map == null) return;
        int statusCode = (Integer) map.get("statuscode");
        String text = (String) map.get("message");
        if (requestId == 1008) {
            if (statusCode == 0) {
                walletExchangeFragment.diamondBalance = (Integer) map.get("diamond");
                // When "convert" is missing, the previous exchangeArray is reused, so the options
                // are rebuilt from the last data that was received.
                Object convert = map.get("convert");
                if (convert != null) {
                    walletExchangeFragment.exchangeArray = (JSONArray) convert;
                }
                ArrayList<ConvertMoneyInfo> list = ConvertMoneyInfo.json2Bean(walletExchangeFragment.exchangeArray);
                // A new ShopAdapter is built on each load, with the fragment as its listener, and
                // it replaces the list's previous adapter.
                ShopAdapter shopAdapter = new ShopAdapter(2);
                shopAdapter.items = list;
                shopAdapter.listener = walletExchangeFragment;
                walletExchangeFragment._adapter = shopAdapter;
                walletExchangeFragment.exchange_list.setAdapter(shopAdapter);
                walletExchangeFragment._adapter.notifyDataSetChanged();
                walletExchangeFragment.tv_balance.setText(" " + walletExchangeFragment.diamondBalance);
            }
        } else if (requestId == 20011) {
            walletExchangeFragment.hasLoaded = false;
            if (statusCode == 0) {
                walletExchangeFragment.diamondBalance = (Integer) map.get("diamonds");
                int money = (Integer) map.get("money");
                // The new money amount is broadcast as a string extra under the action
                // "update_money", where any receiver registered for that action can pick it up.
                Intent intent = new Intent("update_money");
                intent.putExtra("money", "" + money);
                walletExchangeFragment.getActivity().sendBroadcast(intent);
                walletExchangeFragment.tv_balance.setText(" " + walletExchangeFragment.diamondBalance);
            }
            // The tip is shown after an exchange whether it succeeded or failed.
            Utils.showTip(text);
        } else if (requestId == 200054) {
            // An accepted password closes the popup if it is showing, hides the soft keyboard for
            // the password field and redraws the balance.
            if (statusCode == 0) {
                DialogHelper pwdAlert = walletExchangeFragment.passwordPopup;
                if (pwdAlert != null && pwdAlert.isShowing()) {
                    walletExchangeFragment.passwordPopup.dismiss();
                }
                ((InputMethodManager) walletExchangeFragment.activity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(walletExchangeFragment.pwdEditText.getWindowToken(), 0);
                walletExchangeFragment.tv_balance.setText(" " + walletExchangeFragment.diamondBalance);
                return;
            }
            // Every rejected password clears the input field before either the dialog or the tip
            // is shown.
            walletExchangeFragment.pwdEditText.setText("");
            if (statusCode == -94003) {
                // For -94003, any earlier dialog is dismissed first so that only one confirm
                // dialog is shown. The new one uses ExchangePasswordCallback for its buttons and
                // is kept in loadingDialog so the next rejection can dismiss it.
                ConfirmDialog loadingDialog = walletExchangeFragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                walletExchangeFragment.loadingDialog = Utils.showConfirmDialog(walletExchangeFragment.activity, "", text,
                        Utils.getString(R.string.string_0638), walletExchangeFragment.getResources().getColor(R.color.color_017d),
                        walletExchangeFragment.getString(R.string.string_0104),
                        walletExchangeFragment.getResources().getColor(R.color.color_017d),
                        new ExchangePasswordCallback(walletExchangeFragment, 0), 0L);
                return;
            }
            Utils.showTip(text);
        }
    }

    /**
     * Handles only reply 100008. It ends the progress display and the pull refresh for every
     * reply, then on success shows the "money" value and passes the "channel" list to the adapter.
     */
    private final void handleChannelMessage(Message message) {
        RechargeFragment rechargeFragment = (RechargeFragment) this.target;
        if (rechargeFragment.handler == null) return;
        Object[] result = {message.what, message.obj, message.arg1};
        Utils.dismissProgress();
        rechargeFragment.requesting = false;
        rechargeFragment.refreshView.resetHeader();
        int requestId = (Integer) result[0];
        HashMap map = (HashMap) result[1];
        if (map != null && requestId == 100008) {
            int statusCode = (Integer) map.get("statuscode");
            String text = (String) map.get("message");
            if (statusCode == 0) {
                // The "money" value is stored in pageIndex and is what titleView shows, with a
                // leading space.
                rechargeFragment.pageIndex = (Integer) map.get("money");
                int diamond = (Integer) map.get("diamond");
                rechargeFragment.titleView.setText(" " + rechargeFragment.pageIndex);
                // dataList and the adapter's channels are assigned the same list object, so they
                // stay in step without copying.
                List list = rechargeFragment.dataList = (List) map.get("channel");
                ChargeChannelAdapter adapter = rechargeFragment.adapter;
                adapter.channels = list;
                adapter.notifyDataSetChanged();
                return;
            }
            Utils.showToast(text);
        }
    }

    /**
     * Passes what, obj and arg1 to the fragment while refreshCallback is set. Any exception from
     * that call is caught, so a malformed reply does not escape the handler.
     */
    private final void handleDelegateMessage(Message message) {
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        if (profileFragment.refreshCallback == null) return;
        int n = message.what;
        try {
            profileFragment.handleProfileResponse(n, message.obj, message.arg1);
        } catch (Exception exception) {
            // response handling errors are ignored
        }
    }

    /**
     * A resend countdown. The caller posts the first what-0 message. Each one decrements
     * countdown, refreshes the send button and re-posts itself a second later while countdown is
     * above 0. Starting from 60, the chain runs sixty ticks, about one minute.
     */
    private final void handleCountdownMessage(Message message) {
        FindPassGetIdentifyActivity findPassGetIdentifyActivity = (FindPassGetIdentifyActivity) this.target;
        // A queued tick still arrives after countdownHandler is cleared, but it returns here
        // without re-posting, which ends the chain.
        if (findPassGetIdentifyActivity.countdownHandler == null) return;
        try {
            if (message.what == 0) {
                findPassGetIdentifyActivity.countdown--;
                findPassGetIdentifyActivity.updateSendButton();
                if (findPassGetIdentifyActivity.countdown > 0) {
                    sendEmptyMessageDelayed(0, 1000L);
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
            Toast toast = Utils.toast;
        }
    }

    /**
     * Handles request 1011, which returns album pages of up to 20 photos. The method appends the
     * page, updates hasMore and the footer state, and pushes the list to the grid adapter and to
     * PhotoListCache.
     */
    private final void handleAlbumMessage(Message message) {
        PictureSourcePicker pictureSourcePicker = (PictureSourcePicker) this.target;
        if (pictureSourcePicker.listener == null) return;
        Object[] result = {message.what, message.obj, message.arg1};
        StatusViewController statusViewController = pictureSourcePicker.loader;
        ArrayList arrayList = pictureSourcePicker.items;
        Utils.dismissProgress();
        int requestId = (Integer) result[0];
        HashMap map = (HashMap) result[1];
        if (map != null) {
            int statusCode = (Integer) map.get("statuscode");
            String text = (String) map.get("message");
            if (requestId == 1011) {
                pictureSourcePicker.loading = false;
                if (statusCode == 0) {
                    List list = (List) map.get("album");
                    if (list != null) {
                        if (pictureSourcePicker.pageIndex == 0) {
                            arrayList.clear();
                        }
                        arrayList.addAll(list);
                        // The page size is fixed at 20. A page of 7 sets hasMore false and footer
                        // state 2; a full page keeps hasMore true. pageIndex advances by the
                        // number received, for example 0 → 20 → 40.
                        if (list.size() < 20) {
                            pictureSourcePicker.hasMore = false;
                            statusViewController.setState(2);
                        } else {
                            statusViewController.setState(0);
                            pictureSourcePicker.hasMore = true;
                        }
                        int pageIndex = pictureSourcePicker.pageIndex;
                        pictureSourcePicker.pageIndex = list.size() + pageIndex;
                    } else {
                        pictureSourcePicker.hasMore = false;
                        statusViewController.setState(2);
                    }
                } else {
                    Utils.showTip(text);
                }
                arrayList.size();
                ListView listView = pictureSourcePicker.listView;
                // A ListView that has header or footer views returns a HeaderViewListAdapter from
                // getAdapter, so the real PhotoGridAdapter is unwrapped before it is updated.
                if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                    pictureSourcePicker.adapter = (PhotoGridAdapter) ((HeaderViewListAdapter) listView.getAdapter())
                            .getWrappedAdapter();
                }
                PhotoGridAdapter adapter = pictureSourcePicker.adapter;
                adapter.items = arrayList;
                adapter.notifyDataSetChanged();
                // The photo pager screen gets the same items as the adapter.
                PhotoListCache.setItems(arrayList);
            }
        }
        // The loading indicator on host is hidden for every reply, including a null map or another
        // request id.
        Utils.hideLoading(pictureSourcePicker.host);
    }

    /**
     * Dispatches on the type given at construction. Each case casts target to its own class and
     * returns; cases 14 and 18 to 28 delegate to the private methods above.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (this.type) {
            case 0: {
                // A SuperFlyingInfo in what 111 is shown at once when manager.count is below 1;
                // otherwise it is appended to manager.queue.
                if (message.what == 111) {
                    SuperFlyingInfo info = (SuperFlyingInfo) message.obj;
                    FlyingMessageManager manager = (FlyingMessageManager) this.target;
                    if (manager.count >= 1) {
                        manager.queue.add(info);
                    } else {
                        manager.show(info);
                    }
                }
                return;
            }
            case 1: {
                // Drives an XMPP connection owned by a MessageHolder. The branches are login,
                // request, disconnect and release, keyed by the holder's MSG_ constants. The
                // network calls block, so they run on this handler's looper thread.
                MessageHolder holder = (MessageHolder) this.target;
                int what = message.what;
                if (what == MessageHolder.MSG_LOGIN) {
                    BaseBundle data = message.getData();
                    // The uid and XMPP password arrive in the message's data bundle. A negative
                    // uid skips the connection attempt entirely, but the IQ provider below is
                    // still registered.
                    int uid = data.getInt("uid");
                    String xmppPwd = data.getString("xmppPwd");
                    boolean connected = false;
                    if (uid >= 0) {
                        AppSession.getDefaultInstance();
                        int loginType = AppSession.getLoginType();
                        String userName;
                        String accountKey;
                        // The login type chooses how accountKey is formed: 0 uses the password,
                        // and 7, 9, 4 and 5 prefix the credential with "fb", "tt", "line" or "gg".
                        // Concatenation makes accountKey non-null for these five types even when
                        // the credential is missing. Any other type leaves both values null, and
                        // no connection is attempted.
                        if (loginType == 0) {
                            userName = com.bef.effectsdk.IdiomHelper.withSuffix(uid, "");
                            accountKey = "" + AppSession.getLoginCredentials(loginType).get("password");
                        } else if (loginType == 7) {
                            userName = com.bef.effectsdk.IdiomHelper.withSuffix(uid, "");
                            accountKey = "fb" + AppSession.getLoginCredentials(loginType).get("account");
                        } else if (loginType == 9) {
                            userName = com.bef.effectsdk.IdiomHelper.withSuffix(uid, "");
                            accountKey = "tt" + AppSession.getLoginCredentials(loginType).get("codeVerifier");
                        } else if (loginType == 4) {
                            userName = com.bef.effectsdk.IdiomHelper.withSuffix(uid, "");
                            accountKey = "line" + AppSession.getLoginCredentials(loginType).get("account");
                        } else if (loginType == 5) {
                            userName = com.bef.effectsdk.IdiomHelper.withSuffix(uid, "");
                            accountKey = "gg" + AppSession.getLoginCredentials(loginType).get("account");
                        } else {
                            userName = null;
                            accountKey = null;
                        }
                        DispatchCallback account = null;
                        if (userName != null && accountKey != null) {
                            // The user name is carried in the target of a DispatchCallback of kind
                            // 7. Only that target is later used as the XMPP user.
                            account = new DispatchCallback(7);
                            account.target = userName;
                        }
                        if (account != null) {
                            String user = (String) account.target;
                            try {
                                // Each connection state gets the smallest step that ends
                                // authenticated: create, connect and log in when there is no
                                // connection; connect and log in when it is disconnected or
                                // unauthenticated. If it is authenticated under a different user,
                                // the old session is marked unavailable and closed, and a new
                                // connection logs in.
                                XMPPConnection connection = holder.connection;
                                if (connection == null) {
                                    holder.createConnection();
                                    holder.connection.connect();
                                    holder.connection.login(user, xmppPwd, holder.context);
                                } else if (!connection.isConnected()) {
                                    holder.connection.connect();
                                    if (!holder.connection.isAuthenticated()) {
                                        holder.connection.login(user, xmppPwd, holder.context);
                                    }
                                } else if (!holder.connection.isAuthenticated()) {
                                    holder.connection.connect();
                                    holder.connection.login(user, xmppPwd, holder.context);
                                } else if (!holder.connection.getUser().split("@")[0].equals(user)) {
                                    // logged in as another user: go offline and log in again
                                    Presence presence = new Presence(Presence.Type.unavailable);
                                    holder.connection.sendPacket(presence);
                                    // as in what 3, the listener leaves with the old connection
                                    // and is attached to the new one below
                                    if (holder.listener != null) {
                                        holder.connection.removeConnectionListener(holder.listener);
                                        holder.listener = null;
                                    }
                                    holder.connection.disconnect();
                                    // disconnect drops the packet listeners, so a new connection
                                    // brings the room's listener back
                                    holder.createConnection();
                                    holder.connection.connect();
                                    if (!holder.connection.isAuthenticated()) {
                                        holder.connection.login(user, xmppPwd, holder.context);
                                    }
                                } else {
                                    // The connection is already authenticated as this user, so
                                    // nothing is reconnected. The log line is still written, and
                                    // connected still becomes true below.
                                    Utils.log("of connection failed from ensureConnection");
                                }
                                // Reached only when no connect or login step threw, so a failure
                                // anywhere above leaves connected false.
                                connected = true;
                            } catch (Exception exception) {
                                exception.getMessage();
                                Toast toast = Utils.toast;
                                Utils.log("of connection failed---\u300b" + exception.getMessage());
                                // When not already retrying, the failure posts a
                                // PasswordUpdateEvent on the default EventBus to its subscribers.
                                // While retrying, nothing is posted, so a failed retry does not
                                // raise another event.
                                if (!holder.retrying) {
                                    Utils.log("of connection failed and get new pswd");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new PasswordUpdateEvent("bee_openfire_connect_need_update_pw"));
                                    exception.getMessage();
                                    exception.getMessage();
                                } else {
                                    exception.getMessage();
                                }
                            }
                        }
                    }
                    // The showspace IQ provider is registered for every login message, whether or
                    // not the login succeeded. Smack keys providers by element name and namespace,
                    // so a repeat registration overwrites the previous one.
                    ProviderManager.getInstance().addIQProvider("request", "jabber:iq:showspace", new ShowSpaceIqProvider());
                    if (connected) {
                        // signed in: a retry is over, and its join reply goes to the room
                        holder.retrying = false;
                        // The login-success broadcast is sent only after a login path completed
                        // without an exception.
                        ShowSelfApp.getInstance().sendBroadcast(new Intent("com.showself.action_openfire_login_success"));
                        XMPPConnection connection = holder.connection;
                        // The connection listener is attached once per connection. The null check
                        // prevents a second registration, and because the re-login path clears
                        // listener, the new connection gets one.
                        if (connection != null && connection.isConnected() && holder.listener == null) {
                            OpenfireConnectionListener listener = holder.listener = new OpenfireConnectionListener(1);
                            holder.connection.addConnectionListener(listener);
                        }
                    }
                } else if (what == MessageHolder.MSG_REQUEST) {
                    // Sends the request id from the JsonResponseCallback over the current
                    // connection and parses the reply body as JSON. Nothing happens when there is
                    // no connection, and then the callback is never invoked.
                    if (holder.connection != null) {
                        JsonResponseCallback callback = (JsonResponseCallback) message.obj;
                        JSONObject response = null;
                        try {
                            MessageResult messageResult = MessageHolder.sendRequest(holder, callback.requestId);
                            if (messageResult != null) {
                                String body = messageResult.body;
                                if (body != null) {
                                    // CDATA wrappers are stripped before parsing:
                                    // "<![CDATA[{\"a\":1}]]>" becomes "{\"a\":1}".
                                    String json = body.replaceAll("<!\\[CDATA\\[", "").replaceAll("\\]\\]>", "");
                                    response = new JSONObject(json);
                                }
                            }
                        } catch (Exception exception) {
                            exception.getMessage();
                            Toast toast = Utils.toast;
                        }
                        // The callback is skipped while a retry is in progress. Otherwise it
                        // receives null when the send failed, the result was null or the body was
                        // missing or invalid.
                        if (!holder.retrying) {
                            callback.onResponse(response);
                        }
                    }
                } else if (what == MessageHolder.MSG_DISCONNECT) {
                    // Disconnect keeps the connection object, so a later login message goes
                    // through the not-connected branch instead of creating a new connection.
                    Connection connection = holder.connection;
                    if (connection != null) {
                        connection.disconnect();
                    }
                } else if (what == MessageHolder.MSG_RELEASE) {
                    // Release tears everything down in order: pending requests, then the listener
                    // and connection, then the work handler's queue, then its thread. Each field
                    // is set to null, so a second release does nothing.
                    ArrayList pendingRequests = holder.pendingRequests;
                    if (pendingRequests != null) {
                        pendingRequests.clear();
                        holder.pendingRequests = null;
                    }
                    Connection connection = holder.connection;
                    if (connection != null) {
                        OpenfireConnectionListener listener = holder.listener;
                        if (listener != null) {
                            connection.removeConnectionListener(listener);
                            holder.listener = null;
                        }
                        holder.connection.disconnect();
                        holder.connection = null;
                    }
                    Handler workHandler = holder.workHandler;
                    if (workHandler != null) {
                        // Passing null removes every pending callback and message, not just those
                        // with a particular token.
                        workHandler.removeCallbacksAndMessages(null);
                        holder.workHandler = null;
                    }
                    HandlerThread workThread = holder.workThread;
                    if (workThread != null) {
                        // quit stops the work thread's looper and discards any messages still
                        // queued there.
                        workThread.quit();
                        holder.workThread = null;
                    }
                }
                return;
            }
            case 2: {
                dialog.LogUploader logger = (dialog.LogUploader) this.target;
                int what = message.what;
                if (what == 0) {
                    if (message.obj == null) {
                        throw new NullPointerException();
                    }
                    throw new ClassCastException();
                }
                if (what == 1) {
                    // Appends the line in obj to the file at logger.primary, adding a CRLF and
                    // creating parent directories and the file when needed. It then uploads the
                    // whole file when it is not empty.
                    String line = (String) message.obj;
                    FileWriter writer = null;
                    try {
                        File file = new File((String) logger.primary);
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        if (!file.exists() && !file.createNewFile()) {
                            file.getAbsolutePath();
                            Toast toast = Utils.toast;
                        }
                        // The second argument opens the file in append mode, so each message adds
                        // one line and earlier lines are kept.
                        writer = new FileWriter((String) logger.primary, true);
                        writer.write(line + "\r\n");
                    } catch (Exception exception) {
                        exception.getMessage();
                    } finally {
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException exception) {
                                exception.getMessage();
                            }
                        }
                    }
                    // The query string joins entries with '&' and adds none after the last. With
                    // the single accessToken entry this gives "...sys/uploadErrorLog?accessToken="
                    // followed by the session id.
                    HashMap params = new HashMap<>();
                    params.put("accessToken", AppUtils.getLoginInfo().getSessionId());
                    StringBuffer buffer = new StringBuffer(com.elbetix.net.NetConstants.getApiBaseUrl() + "sys/uploadErrorLog?");
                    Iterator iterator = params.entrySet().iterator();
                    int size = params.size();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (++index != size) {
                            buffer.append(entry.getKey() + "=" + entry.getValue() + "&");
                            continue;
                        }
                        buffer.append(entry.getKey() + "=" + entry.getValue());
                    }
                    String url = String.format(buffer.toString());
                    ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    File file = new File((String) logger.primary);
                    // The upload runs only when the file has content. Its absolute path is added
                    // to the holder under "log", and the reply goes to a ResponseDispatcher of
                    // kind 12. The file is not truncated here, so each upload includes the earlier
                    // lines as well.
                    if (file.length() > 0L) {
                        file.length();
                        holder.addHeader("log", file.getAbsolutePath());
                        new BaseHttpRequest(url, holder, parser, logger.context)
                                .requestFileUpload(new ResponseDispatcher(logger, 12));
                    }
                }
                return;
            }
            case 3: {
                // Buffers analytics events. What 0 appends one JSON line per event and uploads
                // once batchSize lines have been written; what 1 forces that upload at once.
                EventTracker tracker = (EventTracker) this.target;
                String trackerFilePath = tracker.trackerFilePath;
                int what = message.what;
                if (what == 0) {
                    TrackEvent event = (TrackEvent) message.obj;
                    JSONObject json = new JSONObject();
                    String line;
                    try {
                        json.put("uid", event.userId);
                        json.put("deviceId", event.deviceId);
                        json.put("sessionId", event.sessionId);
                        json.put("category", event.category);
                        // The event type is mapped through FlagUtils.ordinal to a fixed name. An
                        // ordinal outside 0 to 12 leaves "type" out of the JSON.
                        switch (FlagUtils.ordinal(event.type)) {
                            case 0:
                                json.put("type", "Click");
                                break;
                            case 1:
                                json.put("type", "View");
                                break;
                            case 2:
                                json.put("type", "FlipUp");
                                break;
                            case 3:
                                json.put("type", "FlipDown");
                                break;
                            case 4:
                                json.put("type", "Browse");
                                break;
                            case 5:
                                json.put("type", "Status");
                                break;
                            case 6:
                                json.put("type", "Start");
                                break;
                            case 7:
                                json.put("type", "End");
                                break;
                            case 8:
                                json.put("type", "NetworkIssue");
                                break;
                            case 9:
                                json.put("type", "Flip");
                                break;
                            case 10:
                                json.put("type", "Fail");
                                break;
                            case 11:
                                json.put("type", "googlepay_query");
                                break;
                            case 12:
                                json.put("type", "success");
                                break;
                            default:
                                break;
                        }
                        json.put("page", event.page);
                        json.put("action", event.action);
                        // Three JSON keys differ from the field names: label is written as "ip",
                        // source as "openfireUrl" and note as "network".
                        json.put("ip", event.label);
                        json.put("openfireUrl", event.source);
                        json.put("network", event.note);
                        json.put("timestamp", event.timestamp);
                        HashMap params = event.params;
                        JSONObject paramsJson = new JSONObject();
                        // The extra params are copied into a nested object. A null map still
                        // yields "params": {} so that every line has the same shape.
                        if (params != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                                paramsJson.put((String) entry.getKey(), entry.getValue());
                            }
                        }
                        json.put("params", paramsJson);
                        line = json.toString();
                    } catch (JSONException exception) {
                        // If building the JSON fails, the exception text is written as the line
                        // instead, so the event is still counted when the write succeeds.
                        line = exception.toString();
                    }
                    FileWriter writer = null;
                    try {
                        File file = new File(trackerFilePath);
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        writer = new FileWriter(trackerFilePath, true);
                        writer.write(line + "\r\n");
                        // pendingCount rises only after the write succeeds, so failed writes do
                        // not bring the upload forward.
                        tracker.pendingCount++;
                    } catch (Exception exception) {
                        exception.getMessage();
                    } finally {
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException exception) {
                                exception.getMessage();
                            }
                        }
                    }
                    // With a batchSize of 50, the fiftieth event written triggers zipping and
                    // upload, resets the counter and deletes the file, so the next event starts a
                    // fresh file. The delete comes after zipping and upload are called.
                    if (tracker.pendingCount >= tracker.batchSize) {
                        EventTracker.zipTrackerFile(tracker);
                        tracker.uploadFiles();
                        tracker.pendingCount = 0;
                        new File(trackerFilePath).delete();
                    }
                } else if (what == 1) {
                    EventTracker.zipTrackerFile(tracker);
                    tracker.uploadFiles();
                    tracker.pendingCount = 0;
                    new File(trackerFilePath).delete();
                }
                return;
            }
            case 4: {
                if (message.what == 1) {
                    // Delivers queued broadcasts for what 1. Under the lock, the pending list is
                    // copied to an array and cleared, and delivery then happens outside the lock.
                    // The loop repeats until the list is empty, so records queued during delivery
                    // are also sent before returning.
                    BroadcastDispatcher dispatcher = (BroadcastDispatcher) this.target;
                    while (true) {
                        int size;
                        VariantHolder[] records;
                        synchronized (dispatcher.lock) {
                            size = dispatcher.pending.size();
                            // Returning here means what 1 never reaches super.handleMessage; only
                            // other whats do.
                            if (size <= 0) {
                                return;
                            }
                            records = new VariantHolder[size];
                            dispatcher.pending.toArray(records);
                            dispatcher.pending.clear();
                        }
                        for (int i = 0; i < size; i++) {
                            VariantHolder record = records[i];
                            // Each record pairs a list of ReceiverEntry in first with the Intent
                            // in second. Entries marked disabled are skipped.
                            int receiverCount = ((ArrayList) record.first).size();
                            for (int k = 0; k < receiverCount; k++) {
                                ReceiverEntry entry = (ReceiverEntry) ((ArrayList) record.first).get(k);
                                if (!entry.disabled) {
                                    entry.receiver.onReceive(dispatcher.context, (Intent) record.second);
                                }
                            }
                        }
                    }
                }
                super.handleMessage(message);
                return;
            }
            case 5: {
                super.handleMessage(message);
                // What 1 refreshes the follow and fans list adapter after the default Handler
                // processing has run.
                if (message.what == 1) {
                    ((FollowAndFansActivity) this.target).adapter.notifyDataSetChanged();
                }
                return;
            }
            case 6: {
                LogoutReminderActivity activity = (LogoutReminderActivity) this.target;
                int countdownWhat = activity.MSG_COUNTDOWN;
                if (activity.countdownHandler == null) return;
                try {
                    // The tick's what comes from the activity's MSG_COUNTDOWN. Starting from 5,
                    // the button shows "(4s)" down to "(1s)", one per second, and on the fifth
                    // tick it shows only the label and becomes enabled.
                    if (message.what == countdownWhat) {
                        if (--activity.countdown > 0) {
                            activity.confirmButton.setText(activity.getString(R.string.string_052c) + "(" + activity.countdown + "s)");
                            sendEmptyMessageDelayed(countdownWhat, 1000L);
                        } else {
                            activity.confirmButton.setText(R.string.string_052c);
                            activity.confirmButton.setEnabled(true);
                        }
                    }
                } catch (Exception exception) {
                    exception.getMessage();
                    Toast toast = Utils.toast;
                }
                return;
            }
            case 7: {
                if (((UserLevelActivity) this.target).requestListener != null) {
                    int what = message.what;
                }
                return;
            }
            case 8: {
                UserProfileActivity activity = (UserProfileActivity) this.target;
                if (activity.requestListener != null) {
                    activity.refresh(message.what, message.obj, message.arg1);
                }
                return;
            }
            case 9: {
                BindPhoneActivity activity = (BindPhoneActivity) this.target;
                if (activity.handler == null) return;
                try {
                    // The same one-second countdown as handleCountdownMessage, driving the
                    // bind-phone button through updateCountdownButton.
                    if (message.what == 0) {
                        activity.countdown--;
                        activity.updateCountdownButton();
                        if (activity.countdown > 0) {
                            sendEmptyMessageDelayed(0, 1000L);
                        }
                    }
                } catch (Exception exception) {
                    exception.getMessage();
                    Toast toast = Utils.toast;
                }
                return;
            }
            case 10: {
                GiftActivity activity = (GiftActivity) this.target;
                // What 10 shows the money amount after the label and switches the adapter to the
                // current tab: tab 0 shows gifts, any other tab shows vip. listType takes the tab
                // number.
                if (message.what == 10) {
                    activity.tipView.setText(activity.getString(R.string.string_0258) + " " + activity.money);
                    int tab = activity.currentTab;
                    GiftGridAdapter giftAdapter = activity.giftAdapter;
                    giftAdapter.listType = tab;
                    if (tab == 0) {
                        giftAdapter.items = activity.gifts;
                    } else {
                        giftAdapter.items = activity.vip;
                    }
                    giftAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 11: {
                HomeActivity activity = (HomeActivity) this.target;
                if (message.what == 0) {
                    // The counter is decremented before it is shown, so a start value of 3
                    // displays 2, 1 and 0, and the splash is hidden on the tick that reaches 0.
                    // The next tick is posted through splashHandler.
                    activity.countdownView.setText(Utils.getString(R.string.string_0515) + " " + --activity.splashCountdown);
                    if (activity.splashCountdown <= 0) {
                        HomeActivity.hideSplash(activity);
                    } else {
                        activity.splashHandler.sendEmptyMessageDelayed(0, 1000L);
                    }
                }
                return;
            }
            case 12: {
                MyPhoneRegActivity activity = (MyPhoneRegActivity) this.target;
                int stepValue = activity.stepValue;
                if (activity.handler == null) return;
                try {
                    int what = message.what;
                    // A what equal to stepValue is a countdown tick. Any other what is treated as
                    // a reply and passed to refresh, inside the same try.
                    if (what == stepValue) {
                        activity.countdown--;
                        activity.updateCountdownText();
                        if (activity.countdown > 0) {
                            sendEmptyMessageDelayed(stepValue, 1000L);
                        }
                    } else {
                        activity.refresh(what, message.obj, message.arg1);
                    }
                } catch (Exception exception) {
                    exception.getMessage();
                    Toast toast = Utils.toast;
                }
                return;
            }
            case 13: {
                ProfileActivity activity = (ProfileActivity) this.target;
                int what = message.what;
                if (what == 1) {
                    // What 1 shows the edit markers and what 2 hides them.
                    activity.nicknameArrow.setVisibility(View.VISIBLE);
                    activity.birthdayArrow.setVisibility(View.VISIBLE);
                    activity.introArrow.setVisibility(View.VISIBLE);
                    activity.genderIcon.setVisibility(View.VISIBLE);
                } else if (what == 2) {
                    activity.nicknameArrow.setVisibility(View.GONE);
                    activity.birthdayArrow.setVisibility(View.GONE);
                    activity.introArrow.setVisibility(View.GONE);
                    activity.genderIcon.setVisibility(View.GONE);
                }
                return;
            }
            case 14: {
                this.handleProfileSelectMessage(message);
                return;
            }
            case 15: {
                if (((SearchRoomActivity) this.target).callback != null) {
                    int what = message.what;
                }
                return;
            }
            case 16: {
                SearchRoomUserActivity activity = (SearchRoomUserActivity) this.target;
                if (activity.callback != null) {
                    activity.refresh(message.what, message.obj, message.arg1);
                }
                return;
            }
            case 17: {
                SearchUserActivity activity = (SearchUserActivity) this.target;
                if (activity.taskCallback != null) {
                    activity.refresh(message.what, message.obj, message.arg1);
                }
                return;
            }
            case 18: {
                this.handlePayResultMessage(message);
                return;
            }
            case 19: {
                this.handleVipMoreMessage(message);
                return;
            }
            case 20: {
                this.handleWardMoreMessage(message);
                return;
            }
            case 21: {
                this.handleCheckedMessage(message);
                return;
            }
            case 22: {
                this.handleFriendListMessage(message);
                return;
            }
            case 23: {
                this.handleStubMessage(message);
                return;
            }
            case 24: {
                this.handleConvertMoneyMessage(message);
                return;
            }
            case 25: {
                this.handleChannelMessage(message);
                return;
            }
            case 26: {
                this.handleDelegateMessage(message);
                return;
            }
            case 27: {
                this.handleCountdownMessage(message);
                return;
            }
            case 28: {
                this.handleAlbumMessage(message);
                return;
            }
            default: {
                // The default branch covers any type not listed above. It handles reply 200050,
                // which returns a page of entities for a ListLoader.
                ListLoader listLoader = (ListLoader) this.target;
                if (listLoader.listener == null) return;
                Object[] result = {message.what, message.obj, message.arg1};
                boolean enabled = listLoader.enabled;
                ArrayList items = listLoader.items;
                Utils.dismissProgress();
                StatusViewController statusViewController = listLoader.loader;
                // The footer is reset to state 0 before the reply is read, so a null map or
                // another request id leaves it in that state.
                statusViewController.setState(0);
                int requestId = (Integer) result[0];
                HashMap map = (HashMap) result[1];
                if (map == null) return;
                int statusCode = (Integer) map.get("statuscode");
                // Other request ids return after the progress display is dismissed, and neither
                // the list nor the adapter is touched.
                if (requestId != 200050) return;
                listLoader.loading = false;
                if (statusCode == 0) {
                    List list = (List) map.get("entities");
                    if (list != null) {
                        if (listLoader.start == 0) {
                            items.clear();
                        }
                        items.addAll(list);
                        // A page shorter than count ends paging and sets footer state 2; a full
                        // page keeps hasMore true. start advances by the page length, for example
                        // 0 → 10 with a count of 10.
                        if (list.size() < listLoader.count) {
                            listLoader.hasMore = false;
                            statusViewController.setState(2);
                        } else {
                            statusViewController.setState(0);
                            listLoader.hasMore = true;
                        }
                        // When no items exist even after a successful reply, an empty-state icon
                        // is shown with one of two messages, chosen by enabled.
                        if (items.size() == 0) {
                            if (enabled) {
                                statusViewController.showIcon(R.drawable.drawable_020b, 20, Utils.getString(R.string.string_03ab));
                            } else {
                                statusViewController.showIcon(R.drawable.drawable_020b, 20, Utils.getString(R.string.string_03b2));
                            }
                        }
                        int start = listLoader.start;
                        listLoader.start = list.size() + start;
                    }
                } else if (items.size() == 0) {
                    if (enabled) {
                        statusViewController.showIcon(R.drawable.drawable_020b, 20, Utils.getString(R.string.string_03ab));
                    } else {
                        statusViewController.showIcon(R.drawable.drawable_020b, 20, Utils.getString(R.string.string_03b2));
                    }
                } else {
                    statusViewController.setState(2);
                }
                MyVideoAdapter adapter = listLoader.adapter;
                // The adapter receives the loader's tag as imageUrl and the shared items list on
                // every reply, then redraws.
                adapter.imageUrl = listLoader.tag;
                adapter.items = items;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
