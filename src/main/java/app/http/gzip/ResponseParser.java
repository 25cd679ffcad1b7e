/*
 * Turns server JSON replies into HashMaps that the rest of the app reads by key. Most methods
 * parse the text, read the top-level status object into statuscode and message, and then, usually
 * only when statuscode is 0, copy chosen fields from the data object or turn its arrays into
 * domain bean lists through each bean's own factory. A few parsers also write values into
 * SharedPreferences, the app session or server config storage. Errors inside the try blocks are
 * caught, so callers get either null, when status could not be read, or a map holding only the
 * keys put before the error, and must check for both.
 */
package app.http.gzip;

import android.content.Context;
import app.account.AppSession;
import app.contact.ContactInfo;
import app.priletec.SortComparator;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.domain.ActivityMessageInfo;
import com.elbetix.domain.BlockUserInfo;
import com.elbetix.domain.ChargeChannelBean;
import com.elbetix.domain.CommentInfo;
import com.elbetix.domain.FansConsumInfo;
import com.elbetix.domain.FriendInfo;
import com.elbetix.domain.GiftInfo;
import com.elbetix.domain.GoogleRechargeValue;
import com.elbetix.domain.Md5Info;
import com.elbetix.domain.MedalInfo;
import com.elbetix.domain.MediaInfo;
import com.elbetix.domain.MessageManageInfo;
import com.elbetix.domain.MineVIP;
import com.elbetix.domain.MyAttentionInfo;
import com.elbetix.domain.MyViedoInfo;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.domain.PrettyNumBean;
import com.elbetix.domain.ProductChargeInfo;
import com.elbetix.domain.ProductInfo;
import com.elbetix.domain.PropInfo;
import com.elbetix.domain.ShowPosterInfo;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.domain.VIPDetial;
import com.elbetix.show.bean.ArmyContributionBean;
import com.elbetix.show.bean.ArmyHomeInfoBean;
import com.elbetix.show.bean.ArmyListBean;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.bean.BaseInfoInRoom;
import com.elbetix.show.bean.GiftBean;
import com.elbetix.show.bean.GiftNotice;
import com.elbetix.show.bean.MassHintListBean;
import com.elbetix.show.bean.ShowGiftPack;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.show.bean.ShowProp;
import com.elbetix.show.bean.ShowRoomThemeInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and no instance members. Every parser is static and builds its own map, so calls
 * need no set order and share nothing except the SharedPreferences files, AppSession and AppUtils
 * storage that a few of them write.
 */
public abstract class ResponseParser {

    /**
     * 解析响应状态
     */
    public static HashMap<String, Object> parseRetMsg(String json) {
        // The map stays null until a status object is found, so a null return means the text was
        // not JSON, had no status object, or carried a statuscode that could not be read as an
        // int.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                // optString gives an empty string when statuscode is missing, and parseInt then
                // throws, sending control to the catch with the map still null; a value of "0"
                // gives 0 and "-1" gives -1.
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // retmsg is copied only for a zero statuscode and only when data holds a
                    // non-null retmsg. If the data object itself is absent, this call throws and
                    // the map returned holds just statuscode and message.
                    if (!data.isNull("retmsg")) {
                        map.put("retmsg", data.optString("retmsg"));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing here; the method returns the map as far as it was built,
            // which is null when the failure came before status was read.
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 按action解析操作结果
     */
    public static HashMap<String, Object> parseActionResponse(int action, String json) {
        // Branches on the caller's action code. Once status is read, statuscode, message and
        // action are put; only a zero statuscode with one of the listed actions adds extra keys
        // from data. Any other action, or a non-zero status, gives just those three keys.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                // The action code is echoed into the map, so the result carries the request code
                // it was parsed for.
                map.put("action", action);
                if (statuscode == 0) {
                    if (action == 22) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // optInt gives 0 when online is missing, so a missing count and a real
                            // zero look the same to the caller.
                            int online = data.optInt("online");
                            map.put("online", online);
                        }
                    } else if (action == 13
                            || action == 14 || action == 53) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Actions 13, 14 and 53 share this branch. money, eventTypeId and
                            // event_cost each default to 0 when absent, so callers cannot tell a
                            // missing field from a real zero.
                            int money = data.optInt("money");
                            int eventTypeId = data.optInt("eventTypeId");
                            int event_cost = data.optInt("event_cost");
                            String eventTime = data.optString("");
                            map.put("money", money);
                            map.put("eventTypeId", eventTypeId);
                            map.put("event_cost", event_cost);
                        }
                    } else if (action == 32) {
                        JSONObject response = jsonObject.optJSONObject("data");
                        if (response != null) {
                            // flower_num is put only when data is an object, and reads as 0 when
                            // the field is absent.
                            map.put("flower_num", response.optInt("flower_num"));
                        }
                    } else if (action == 33) {//背包礼物
                        JSONObject response = jsonObject.optJSONObject("data");
                        if (response != null) {
                            // money is stored as an int here, before the bag gifts are parsed, so
                            // it stays in the map even if the gift steps below throw.
                            map.put("money", response.optInt("money"));
                            JSONObject bagGift = response.optJSONObject("bagGifts");
                            Map<String, ArrayList<GiftBean>> giftMap = new LinkedHashMap<String, ArrayList<GiftBean>>();
                            // This needs ShowSelfApp.getInstance() to return the running app. The
                            // same localized string is used both as the category name passed to
                            // GiftBean.jsonToBean and as the only key of giftMap. A LinkedHashMap
                            // keeps insertion order, so a reader of gift_list sees this single bag
                            // category.
                            String bagGiftKey = ShowSelfApp.getInstance().getResources().getString(R.string.string_0584);
                            // bagGift is null when bagGifts is missing or not an object, and is
                            // passed to GiftBean.jsonToBean as it is.
                            ArrayList<GiftBean> bean = GiftBean.jsonToBean(bagGiftKey, bagGift);
                            giftMap.put(bagGiftKey, bean);
                            map.put("gift_list", giftMap);
                        }
                    } else if (action == 30) {//设置简介
                        JSONObject response = jsonObject.optJSONObject("data");
                        if (response != null) {
                            // descr becomes an empty string when the field is missing, so descr is
                            // present whenever a zero-status reply has data.
                            String descr = response.optString("descr");
                            map.put("descr", descr);
                        }
                    } else if (action == 55) {//匿名名称
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // anonyname follows the same rule as descr: empty string when absent,
                            // present whenever data is an object.
                            String anonyname = data.optString("anonyname");
                            map.put("anonyname", anonyname);
                        }
                    }
                    else if (action == 26) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // has() checks only that the key exists. If user is present but not an
                            // array, optJSONArray returns null and null is stored under userjson.
                            // The arrays are stored raw, leaving conversion to the caller; gifts
                            // is handled the same way under giftsJson.
                            if (data.has("user")) {
                                map.put("userjson", data.optJSONArray("user"));
                            }
                            if (data.has("gifts")) {
                                map.put("giftsJson", data.optJSONArray("gifts"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure in any action branch lands here after statuscode, message and action were
            // put, so the caller still sees the status with only the extras added before the
            // error.
            e.getMessage();
            Toast toast = Utils.toast;
        }

        return map;
    }

    /**
     * 加载道具
     */
    public static HashMap<String, Object> parseProps(String json) {
        // Reads the balance, the current prop id and the prop list for a zero status; other
        // statuscodes give a map with only statuscode and message.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // data is read without a null check, so a zero statuscode with no data object
                    // throws here and the map keeps only statuscode and message.
                    int money = data.optInt("money");
                    map.put("money", money);
                    // current_pid defaults to 0 when absent and is stored under the same key name.
                    int currentIndex = data.optInt("current_pid");
                    map.put("current_pid", currentIndex);
                    JSONArray propArr = data.optJSONArray("props");
                    // props is put only for a non-empty array; an empty or missing array leaves
                    // the key absent rather than mapping it to an empty list.
                    if (propArr != null && propArr.length() > 0) {
                        List<PropInfo> list = new ArrayList<PropInfo>();
                        for (int i = 0, count = propArr.length(); i < count; i++) {
                            // get(i).toString() serializes each element, whatever its JSON type,
                            // and PropInfo.jsonToBean parses it back. Null results are dropped, so
                            // the list can be shorter than the array: three elements with one
                            // failure give two props.
                            PropInfo propInfo = PropInfo.jsonToBean(propArr.get(i).toString());
                            if (propInfo != null) {
                                list.add(propInfo);
                            }
                        }
                        map.put("props", list);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析响应状态
     */
    public static HashMap<String, Object> parseStatus(String json) {
        // Reads only statuscode and message and never looks at data, so any statuscode gives a
        // two-key map and a failure gives null. parseStatusOnly, parseStatusResult and
        // parseStatusBrief follow the same steps.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析礼物列表
     */
    public static HashMap<String, Object> parseGiftList(String json) {
        // For a zero status, collects up to four parts from data: gifts and vip as GiftInfo lists,
        // money as text, and prop as a PropInfo list, each put only when present.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    // data has no null check; if it is missing, the first optJSONArray call throws
                    // and only the status keys are returned.
                    JSONObject data = jsonObject.optJSONObject("data");
                    //礼物
                    JSONArray giftArr = data.optJSONArray("gifts");
                    if (giftArr != null && giftArr.length() > 0) {
                        List<GiftInfo> list = new ArrayList<GiftInfo>();
                        // Each element is serialized with optJSONObject(i).toString(). A
                        // non-object element makes optJSONObject return null and toString throw,
                        // which ends the parse with gifts and every later key absent. The vip loop
                        // below works the same way.
                        for (int i = 0; i < giftArr.length(); i++) {
                            GiftInfo giftInfo = GiftInfo.jsonToGiftInfo(giftArr.optJSONObject(i).toString());
                            if (giftInfo != null) {
                                list.add(giftInfo);
                            }
                        }
                        map.put("gifts", list);
                    }
                    //vip
                    JSONArray vipArr = data.optJSONArray("vip");
                    if (vipArr != null && vipArr.length() > 0) {
                        List<GiftInfo> vips_list = new ArrayList<>();
                        for (int i = 0; i < vipArr.length(); i++) {
                            GiftInfo giftInfo = GiftInfo.jsonToGiftInfo(vipArr.optJSONObject(i).toString());
                            if (giftInfo != null) {
                                vips_list.add(giftInfo);
                            }
                        }
                        // vip holds GiftInfo beans like gifts, built with the same factory but
                        // from the separate vip array.
                        map.put("vip", vips_list);
                    }
                    //钱数
                    String money = data.optString("money");
                    if (money != null) {
                        map.put("money", money);
                    }
                    //道具
                    JSONArray propArr = data.optJSONArray("prop");
                    if (propArr != null && propArr.length() > 0) {
                        List<PropInfo> list = new ArrayList<PropInfo>();
                        for (int i = 0, count = propArr.length(); i < count; i++) {
                            PropInfo propInfo = PropInfo.jsonToBean(propArr.optJSONObject(i).toString());
                            if (propInfo != null) {
                                list.add(propInfo);
                            }
                        }
                        map.put("props", list);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析充值列表
     */
    public static HashMap<String, Object> parseRechargeList(String json) {
        // For a zero status, reads the product list and publicKey from data and returns the
        // products sorted.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // data is used without a null check; a missing data object throws here,
                    // leaving only the status keys.
                    JSONArray array = data.optJSONArray("productList");
                    // publicKey is put before the list, and as an empty string when absent, so it
                    // is present for each zero-status reply that has data.
                    String publicKey = data.optString("publicKey");
                    map.put("publicKey", publicKey);
                    if (array != null && array.length() > 0) {
                        List<GoogleRechargeValue> googleRechargeValues = new ArrayList<GoogleRechargeValue>();
                        for (int i = 0; i < array.length(); i++) {
                            GoogleRechargeValue googleRechargeValue = GoogleRechargeValue.jsonToBean(array.optJSONObject(i)
                                    .toString());
                            if (googleRechargeValue != null) {
                                googleRechargeValues.add(googleRechargeValue);
                            }
                        }
                        // Sorting uses a SortComparator built with 27; the resulting order is
                        // defined in that class. The list is put even when every element failed to
                        // parse, in which case it is empty and unsorted.
                        if (googleRechargeValues.size() > 0)
                            Collections.sort(googleRechargeValues, new SortComparator(27));
                        map.put("recharge_list", googleRechargeValues);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析单个图片信息
     */
    public static HashMap<String, Object> parsePhotoInfo(String json) {
        // Parses one photo for a zero status; any other statuscode returns only statuscode and
        // message.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The whole data object is handed to PhotoInfo.jsonToPhotoInfo as text. A null
                    // data throws at toString, leaving only the status keys. The photo is stored
                    // under smsMedia only when parsing returns non-null.
                    PhotoInfo info = PhotoInfo.jsonToPhotoInfo(data.toString());
                    if (info != null) {
                        map.put("smsMedia", info);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析好友列表
     */
    public static HashMap<String, Object> parseFriends(String json) {
        // For a zero status, returns the friend list under friends plus a hasNext flag.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray array = null;
                    // isNull is true for a missing key or a JSON null; either way array stays null
                    // and no friends key is put. A null data object throws here instead.
                    if (!data.isNull("list"))
                        array = data.optJSONArray("list");
                    if (array != null && array.length() > 0) {
                        List<FriendInfo> friends = new ArrayList<FriendInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            // Null friends from the factory are skipped, and the list is put only
                            // when the array had at least one element.
                            FriendInfo friendInfo = FriendInfo.jsonToFriendInfo(array.optJSONObject(i).toString());
                            if (friendInfo != null) {
                                friends.add(friendInfo);
                            }
                        }
                        map.put("friends", friends);
                    }
                    // hasNext defaults to false when absent and is put whether or not a list was
                    // built, so it is present after any zero-status reply that reaches this point.
                    boolean hasNext = data.optBoolean("hasNext", false);
                    map.put("hasNext", hasNext);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析响应状态和内容
     */
    public static HashMap<String, Object> parseStatusData(String json) {
        // The returned map holds only statuscode and message, or is null when status cannot be
        // read.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析礼物通知与主播礼包
     */
    public static HashMap<String, Object> parseGiftNotice(int action, String json) {
        // The action argument picks which bean type to build from data; it is not stored in the
        // map.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Action 2 builds GiftNotice beans from data and adds hasNext, false if
                        // absent; action 1 builds ShowGiftPack beans. Any other action leaves only
                        // the status keys. Both factories receive the whole data object, not a
                        // sub-array.
                        if (action == 2) {
                            ArrayList<GiftNotice> notice = GiftNotice.json2Bean(data);
                            map.put("giftnotice", notice);
                            map.put("hasNext", data.optBoolean("hasNext", false));
                        } else if (action == 1) {
                            ArrayList<ShowGiftPack> pack = ShowGiftPack.json2Bean(data);
                            map.put("giftpack", pack);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 房间管理员列表解析
     */
    public static HashMap<String, Object> parseRoomManagers(String json) {
        // For a zero status with data, copies room counts and visitor fields as text and builds
        // ShowMember lists from roomManagerList and wards.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Counts are copied through optString, so a numeric JSON value becomes its
                        // text form (12 becomes "12") and a missing one becomes an empty string.
                        // The map keys total_num and online_num differ from the JSON keys totalNum
                        // and onlineNum.
                        map.put("admin_num", data.optString("admin_num"));
                        map.put("total_num", data.optString("totalNum"));
                        map.put("noble_num", data.optString("noble_num"));
                        map.put("wand_num", data.optString("wand_num"));
                        map.put("visitor_avatar", data.optString("visitor_avatar"));
                        map.put("guest", data.optString("guest"));
                        map.put("vnum_plus_guest", data.optString("vnum_plus_guest"));
                        map.put("online_num", data.optString("onlineNum"));
                        JSONArray array = data.optJSONArray("roomManagerList");
                        if (array != null && array.length() > 0) {
                            List<ShowMember> user = new ArrayList<ShowMember>();
                            for (int i = 0, count = array.length(); i < count; i++) {
                                // The result of ShowMember.json2Bean is added as returned, with no
                                // null filter, so the list length equals the array length.
                                ShowMember showMember = ShowMember.json2Bean(array.optJSONObject(i));
                                user.add(showMember);
                            }
                            map.put("user", user);
                        }
                        JSONArray wardsArr = data.optJSONArray("wards");
                        if (wardsArr != null && wardsArr.length() > 0) {
                            List<ShowMember> user = new ArrayList<ShowMember>();
                            for (int i = 0, count = wardsArr.length(); i < count; i++) {
                                ShowMember showMember = ShowMember.json2Bean(wardsArr.optJSONObject(i));
                                user.add(showMember);
                            }
                            map.put("user", user);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 头衔和坐驾
     *
     * @param action
     *            1是头衔。2是坐驾
     */
    public static HashMap<String, Object> parseWardsOrVehicles(int action, String json) {
        // Reads status, statuscode and message with the throwing getters, so a reply missing any
        // of them returns null instead of a map; when control reaches the status != null check it
        // has already passed.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.getJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.getString("statuscode"));
                String message = status.getString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Action 1 reads wards and action 2 reads vehicles into ShowProp lists.
                        // Each list is created first but put only when its array is non-empty, so
                        // an empty array leaves the key absent. Other actions add nothing beyond
                        // status.
                        if (action == 1) {
                            JSONArray wardsArr = data.optJSONArray("wards");
                            List<ShowProp> wards = new ArrayList<ShowProp>();
                            if (wardsArr != null && wardsArr.length() > 0) {
                                for (int i = 0, count = wardsArr.length(); i < count; i++) {
                                    ShowProp prop = ShowProp.json2Bean(wardsArr.optJSONObject(i));
                                    wards.add(prop);
                                }
                                map.put("wards", wards);
                            }
                        } else if (action == 2) {
                            JSONArray vehiclesArr = data.optJSONArray("vehicles");
                            List<ShowProp> vehicles = new ArrayList<ShowProp>();
                            if (vehiclesArr != null && vehiclesArr.length() > 0) {
                                for (int i = 0, count = vehiclesArr.length(); i < count; i++) {
                                    ShowProp prop = ShowProp.json2Bean(vehiclesArr.optJSONObject(i));
                                    vehicles.add(prop);
                                }
                                map.put("vehicles", vehicles);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析关注的在房间的用户列表
     */
    public static HashMap<String, Object> parseAttentionRooms(String json) {
        // For a zero status with data, returns a room list, the raw posters, msg and a
        // have_content flag saying which room source was used.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // rooms is parsed once to test for emptiness. With entries, type stays
                        // rooms and have_content is true; with none, type becomes recommend_rooms
                        // and have_content is false. Example: rooms [] and recommend_rooms [r1,
                        // r2] give rooms = [r1, r2] and have_content = false.
                        List<AttentionRoomInfo> rooms = AttentionRoomInfo.json2Bean(data, "rooms");
                        //是否有可以显示的内容
                        boolean havecontent = true;
                        String type = "rooms";
                        if (rooms.isEmpty()) {
                            havecontent = false;
                            type = "recommend_rooms";
                        }
                        // posters is stored as the raw JSONArray under the singular key poster,
                        // and only when non-empty.
                        JSONArray posters = data.optJSONArray("posters");
                        if (posters != null && posters.length() > 0) {
                            map.put("poster", posters);
                        }
                        // The list is parsed again from the chosen key, so the rooms entry may
                        // come from recommend_rooms rather than rooms.
                        rooms = AttentionRoomInfo.json2Bean(data, type);
                        map.put("rooms", rooms);
                        String msg = data.optString("msg");
                        map.put("msg", msg);
                        map.put("have_content", havecontent);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析主题列表
     */
    public static HashMap<String, Object> parseThemeList(String json) {
        // For a zero status with data, gathers posters, button settings, a ranked theme list and
        // language choices.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // poster and middlePoster are kept as raw JSONArrays and put only when
                        // non-empty; showButtonIcon and buttonUrl appear only when present and not
                        // JSON null.
                        JSONArray posters = data.optJSONArray("poster");
                        if (posters != null && posters.length() > 0) {
                            map.put("poster", posters);
                        }
                        JSONArray posters1 = data.optJSONArray("middlePoster");
                        if (posters1 != null && posters1.length() > 0) {
                            map.put("middlePoster", posters1);
                        }
                        if (!data.isNull("showButtonIcon")) {
                            map.put("showButtonIcon", data.optInt("showButtonIcon"));
                        }
                        if (!data.isNull("buttonUrl")) {
                            map.put("buttonUrl", data.optString("buttonUrl"));
                        }
                        // 主题列表
                        JSONArray array = data.optJSONArray("themelist");
                        // A LinkedList holds the themes in array order; themelist is put even when
                        // it is empty.
                        LinkedList<ShowRoomThemeInfo> themelist = new LinkedList<ShowRoomThemeInfo>();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Elements that are missing or not objects are skipped without a
                                // bean.
                                if (array.optJSONObject(i) == null || "".equals(array.optJSONObject(i))) {
                                    continue;
                                }

                                ShowRoomThemeInfo info = new ShowRoomThemeInfo();
                                JSONObject theme = array.optJSONObject(i);
                                // Ranking is the raw array index plus one, so skipped entries
                                // still use up a position: [theme, null, theme] gives rankings 1
                                // and 3.
                                info.setTheme_ranking(i + 1);
                                info.setTheme_id(theme.optInt("theme_id"));
                                info.setTheme_title(theme.optString("theme_title"));
                                // The JSON key theme_color feeds setTitle_color.
                                info.setTitle_color(theme.optString("theme_color"));
                                info.setTheme_icon(theme.optString("theme_icon"));
                                // Each theme's rooms come from its own roominfolist array, through
                                // the same AttentionRoomInfo factory that parseAttentionRooms
                                // uses.
                                ArrayList<AttentionRoomInfo> rooms = AttentionRoomInfo.json2Bean(theme, "roominfolist");
                                info.setRoominfolist(rooms);

                                themelist.add(info);
                            }
                        }

                        List<Integer> languages = new ArrayList<>();

                        if (!data.isNull("languages")) {
                            JSONArray languageArr = data.optJSONArray("languages");
                            if (languageArr != null) {
                                for (int i = 0; i < languageArr.length(); i ++) {
                                    // getInt throws on an element that is not a number, which ends
                                    // parsing before themelist and the keys below are put. Such a
                                    // map keeps only the status keys and any poster and button
                                    // entries.
                                    languages.add(languageArr.getInt(i));
                                }
                            }
                        }
                        // Once control reaches this point, themelist and languages are both put,
                        // even when empty; needSelect and firstLanguageId default to 0.
                        map.put("themelist", themelist);
                        map.put("msg", data.optString("msg"));
                        map.put("languages", languages);
                        map.put("needSelect", data.optInt("needSelect"));
                        map.put("firstLanguageId", data.optInt("firstLanguageId"));
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析头像等信息json
     *
     */
    public static HashMap<String, Object> parseAvatarFlower(String json) {
        // For a zero status, copies avatar, flower and cost fields from data into loadDataMap.
        HashMap loadDataMap = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                loadDataMap = new HashMap();
                loadDataMap.put("statuscode", statuscode);
                loadDataMap.put("message", message);
                if (statuscode == 0) {
                    // dataobj is used without a null check; a zero statuscode with no data throws
                    // at the first read and the map keeps just the status keys.
                    JSONObject dataobj = jsonObject.optJSONObject("data");
                    // Each field takes its opt default when missing: empty strings for avatar,
                    // animation_message and token, false for success, and 0 for the int fields.
                    String avatar = dataobj.optString("avatar");
                    String animationMessage = dataobj.optString("animation_message"); // 动画
                    loadDataMap.put("avatar", avatar);
                    loadDataMap.put("success", dataobj.optBoolean("success"));
                    loadDataMap.put("animation_message", animationMessage);
                    loadDataMap.put("money", dataobj.optInt("money"));
                    loadDataMap.put("flower_add_time", dataobj.optInt("flower_add_time"));
                    loadDataMap.put("token", dataobj.optString("token"));
                    loadDataMap.put("event_cost", dataobj.optInt("event_cost"));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            Toast toast = Utils.toast;
        }
        return loadDataMap;
    }

    /**
     * 解析门票可入场房间
     *
     */
    public static HashMap<String, Object> parseTicketRooms(String json) {
        // For a zero status, returns the ticket count, a show time and, when there are exactly two
        // rooms, their ids and avatars.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");

                    // ticketCount is stored under the shorter key tickets; showTime is read as a
                    // long and is 0 when absent.
                    map.put("tickets", data.optInt("ticketCount"));
                    map.put("showTime", data.optLong("showTime"));
                    // 房间列表
                    JSONArray roomlist = data.optJSONArray("roomlist");
                    // Room keys are written only when roomlist has exactly two entries; with one
                    // or three entries none of the four keys appear. A non-object entry makes
                    // optJSONObject return null and the next line throw.
                    if (roomlist != null && roomlist.length() == 2) {
                        JSONObject room1 = roomlist.optJSONObject(0);
                        JSONObject room2 = roomlist.optJSONObject(1);
                        map.put("room1_roomid", room1.optInt("roomid"));
                        map.put("room2_roomid", room2.optInt("roomid"));
                        // The avatar is taken from big_avatar and stored under room1_avatar or
                        // room2_avatar.
                        map.put("room1_avatar", room1.optString("big_avatar"));
                        map.put("room2_avatar", room2.optString("big_avatar"));
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析app配置内容
     *
     */
    public static HashMap<String, Object> parseAppConfig(String json) {
        // Runs when status and data are both objects, whatever the statuscode, so config is saved
        // even for a non-zero status.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            JSONObject data = jsonObject.optJSONObject("data");
            if (status != null && data != null) {
                // Side effects come first: the whole data object goes to AppUtils.saveServerConfig
                // and several fields go to SharedPreferences, all before statuscode is parsed. An
                // unreadable statuscode therefore leaves them stored while the method returns
                // null.
                AppUtils.saveServerConfig(data.toString());
                // shallDiscoverySwitch is written as text, empty when absent, into the
                // hongren_search_switch file under the key search_switch.
                String shallDiscoverySwitch =  data.optString("shallDiscoverySwitch");
                SharedPreferences sharedPreferences =ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("hongren_search_switch", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("search_switch",shallDiscoverySwitch);
                // apply() queues the disk write and returns at once; readers in the same process
                // see the new value right away through the in-memory copy.
                editor.apply();

                String h5Url = data.optString("h5Url");
                // The h5Url value goes into a file named web_address under the same key name, as
                // an empty string when absent.
                SharedPreferences sharedPreferenceH5 = ShowSelfApp.getInstance().getSharedPreferences("web_address", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorH5 = sharedPreferenceH5.edit();
                editorH5.putString("web_address", h5Url);
                editorH5.apply();

                // The wait goes into a file named search_switch under waiting; this file differs
                // from hongren_search_switch above, which holds the search_switch key.
                long autoRefreshWaittingSeconds = data.optLong("autoRefreshWaittingSeconds");
                SharedPreferences sharedPrefere = ShowSelfApp.getInstance().getSharedPreferences("search_switch", Context.MODE_PRIVATE);
                SharedPreferences.Editor editors = sharedPrefere.edit();
                editors.putLong("waiting",autoRefreshWaittingSeconds);
                editors.apply();

                // optDouble gives NaN when checkUserSpeakDecibel is absent or not numeric, and
                // that NaN is stored as a float.
                float checkUserSpeakDecibel = (float) data.optDouble("checkUserSpeakDecibel");
                SharedPreferences sharedPreferences3 = ShowSelfApp.getInstance().getSharedPreferences("audiochat", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = sharedPreferences3.edit();
                editor3.putFloat("checkUserSpeakDecibel", checkUserSpeakDecibel);
                editor3.apply();

                // This block and the next write to the same audiochat file as the decibel value,
                // each with its own editor and apply; missing ints are stored as 0.
                int getUserSignalMilliseconds = data.optInt("getUserSignalMilliseconds");
                SharedPreferences sharedPreferences4 = ShowSelfApp.getInstance().getSharedPreferences("audiochat", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor4 = sharedPreferences4.edit();
                editor4.putInt("getUserSignalMilliseconds", getUserSignalMilliseconds);
                editor4.apply();

                int audioStreamKbs = data.optInt("audioStreamKbs");
                SharedPreferences sharedPreferences5 = ShowSelfApp.getInstance().getSharedPreferences("audiochat", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor5 = sharedPreferences5.edit();
                editor5.putInt("audioStreamKbs", audioStreamKbs);
                editor5.apply();

                // statuscode is parsed only after all the preference writes, so they happen even
                // when this line throws.
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                // upgradeMsg and upgradeAndroidUrl are put for any statuscode, as empty strings
                // when absent.
                String upgradeMsg = data.optString("upgradeMsg");
                map.put("upgradeMsg", upgradeMsg);
                String upgradeAndroidUrl = data.optString("upgradeAndroidUrl");
                map.put("upgradeAndroidUrl", upgradeAndroidUrl);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析商品列表
     */
    public static HashMap<String, Object> parseProductList(String json) {
        // For a zero status, builds product and free lists, with card products spliced in, and
        // copies balances and exchange tables from data.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    //if we have card prodcuts
                    JSONArray cardProductsJson = data.optJSONArray("card_products");
                    List<ProductInfo> cardProducts = new ArrayList<ProductInfo>();
                    ProductInfo info = null;
                    if (cardProductsJson != null && cardProductsJson.length() > 0) {
                        for (int i = 0, count = cardProductsJson.length(); i < count; i++) {
                            info = ProductInfo.jsonToPosterInfo(cardProductsJson.optJSONObject(i).toString());
                            if (info != null) {
                                cardProducts.add(info);
                            }
                        }
                    }
                    JSONArray array = data.optJSONArray("products");
                    if (array != null && array.length() > 0) {
                        List<ProductInfo> products = new ArrayList<ProductInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            info = ProductInfo.jsonToPosterInfo(array.optJSONObject(i).toString());
                            if (info != null) {
                                // An entry of type 101 is replaced by all card products in card
                                // order and is not added itself. Example: products [A type 1, B
                                // type 101, C type 1] with cards [X, Y] give [A, X, Y, C]; with no
                                // cards, B simply drops out.
                                if (info.getType() == 101) {
                                    products.addAll(cardProducts);
                                } else {
                                    products.add(info);
                                }
                            }
                        }
                        map.put("products", products);
                    }
                    JSONArray freesJson = data.optJSONArray("frees");
                    if (freesJson != null && freesJson.length() > 0) {
                        List<ProductInfo> frees = new ArrayList<>();
                        ProductInfo free = null;
                        for (int i = 0; i < freesJson.length(); i++) {
                            free = ProductInfo.jsonToPosterInfo(freesJson.optJSONObject(i).toString());
                            if (free != null) {
                                if (free.getType() == 101) {
                                    // frees follow the same replacement rule, and the same card
                                    // objects go into both lists, so a change to one card bean
                                    // shows in both.
                                    frees.addAll(cardProducts);
                                } else {
                                    frees.add(free);
                                }
                            }
                        }
                        map.put("frees", frees);
                    }
                    // Balances default to 0. The exchange arrays are put as raw JSONArrays, or as
                    // null when missing, because optJSONArray returns null and the put has no
                    // condition.
                    int money = data.optInt("money");
                    int wealthgrade = data.optInt("wealthgrade");
                    int goldIngot = data.optInt("goldingot");
                    String jsk_desc = data.optString("jsk_desc");
                    map.put("goldingot", goldIngot);
                    map.put("wealthgrade", wealthgrade);
                    map.put("money", money);
                    int diamond = data.optInt("diamond");
                    map.put("diamond", diamond);
                    JSONArray diamondExchange = data.optJSONArray("diamondExchanges");
                    map.put("convert", diamondExchange);
                    // 元宝兑换钻石
                    JSONArray goldingot_convert = data.optJSONArray("goldingot_convert");
                    map.put("goldingot_convert", goldingot_convert);
                    map.put("jsk_desc", jsk_desc);
                    // official_qq is copied as text and is an empty string when absent.
                    String official_qq = data.optString("official_qq");
                    map.put("official_qq",official_qq);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析头像地址
     *
     */
    public static HashMap<String, Object> parseAvatar(String json) {
        // For a zero status with data, returns the avatar address under avatar.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // The avatar is read from a field named str; optString gives an empty
                        // string when it is missing, so avatar is present whenever data exists.
                        String str = data.optString("str");
                        if (str != null) {
                            map.put("avatar", str);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析服务器状态
     *
     */
    public static HashMap<String, Object> parseStatusOnly(String json) {
        // Gives a map with only statuscode and message, or null when status cannot be read.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 位置
     *
     */
    public static HashMap<String, Object> parseLocation(String json) {
        // For a zero status, adds longitude and latitude from data.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Coordinates are copied as text, so 12.5 becomes "12.5" and missing values
                    // become empty strings; without data this line throws and only the status keys
                    // remain.
                    map.put("longitude", data.optString("longitude"));
                    map.put("latitude", data.optString("latitude"));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析VIP信息
     *
     */
    public static HashMap<String, Object> parseVipInfo(String json) {
        // For a zero status with data, copies description fields and builds the owned VIP list and
        // the VIP detail list.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // 解释
                        String desc = data.optString("curr_desc");
                        // curr_desc, info and btn_show are put once data exists, with empty or
                        // zero defaults.
                        map.put("curr_desc", desc);
                        String detial = data.optString("info");
                        map.put("info", detial);
                        int btn_show = data.optInt("btn_show");
                        map.put("btn_show", btn_show);

                        // owns is put only when it is a non-empty array. Each element becomes a
                        // MineVIP from six fields in constructor order: vip, left, vimage, vdes,
                        // btn_des, alert_des.
                        if (!data.isNull("owns")) {
                            JSONArray mineVIPJSon = data.optJSONArray("owns");
                            List<MineVIP> mineVIPs = null;
                            if (mineVIPJSon != null && mineVIPJSon.length() > 0) {
                                mineVIPs = new ArrayList<MineVIP>();
                                for (int i = 0, count = mineVIPJSon.length(); i < count; i++) {
                                    JSONObject mineJSon = mineVIPJSon.optJSONObject(i);
                                    // A non-object element makes mineJSon null, so this
                                    // constructor call throws and vips is never parsed.
                                    MineVIP mineVIP = new MineVIP(mineJSon.optInt("vip"), mineJSon.optInt("left"),
                                            mineJSon.optString("vimage"), mineJSon.optString("vdes"),
                                            mineJSon.optString("btn_des"), mineJSon.optString("alert_des"));
                                    mineVIPs.add(mineVIP);
                                }
                                map.put("owns", mineVIPs);
                            }
                        }
                        if (!data.isNull("vips")) {
                            // vips
                            JSONArray vips = data.optJSONArray("vips");
                            if (vips != null && vips.length() > 0) {
                                List<VIPDetial> vipDetial = new ArrayList<VIPDetial>();
                                for (int i = 0, count = vips.length(); i < count; i++) {
                                    // VIP details that fail to parse come back null and are
                                    // dropped, so vips can be shorter than the array.
                                    VIPDetial vip = VIPDetial.jsonToBean(vips.optJSONObject(i).toString());
                                    if (vip != null) {
                                        vipDetial.add(vip);
                                    }
                                }
                                map.put("vips", vipDetial);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 升级
     *
     */
    public static HashMap<String, Object> parseUpdateInfo(String json) {
        // Reads status, and copies update fields from data whatever the statuscode.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            JSONObject data = jsonObject.optJSONObject("data");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                // Data fields are copied whenever data is an object: newestVersion, forceUpdate
                // (false if absent), downloadUrl and updateLog.
                if (data != null) {
                    map.put("newestVersion", data.optString("newestVersion"));
                    map.put("forceUpdate", data.optBoolean("forceUpdate"));
                    map.put("downloadUrl", data.optString("downloadUrl"));
                    map.put("updateLog", data.optString("updateLog"));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析广告栏
     *
     */
    public static HashMap<String, Object> parsePosters(String json) {
        // For a zero status with data, returns the rotation time and a ShowPosterInfo list.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // take_turn_time defaults to 0 and is put before the posters, so it is
                        // present even when there are none.
                        int take_turn_time = data.optInt("take_turn_time");
                        map.put("take_turn_time", take_turn_time);

                        JSONArray array = null;
                        // posters takes precedence: hotposters is read only when posters is absent
                        // altogether, so a posters key holding JSON null or a non-array leaves
                        // array null and no posters entry, even if hotposters exists.
                        if (data.has("posters")) {
                            array = data.optJSONArray("posters");
                        } else if (data.has("hotposters")) {
                            array = data.optJSONArray("hotposters");
                        }
                        if (array != null && array.length() > 0) {
                            List<ShowPosterInfo> posters = new ArrayList<ShowPosterInfo>();
                            for (int i = 0, count = array.length(); i < count; i++) {
                                // Each element is serialized and parsed back; null beans are
                                // dropped.
                                ShowPosterInfo info = ShowPosterInfo.jsonToBean(array.get(i).toString());
                                if (info != null) {
                                    posters.add(info);
                                }
                            }
                            map.put("posters", posters);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 获取媒体详情
     *
     */
    public static HashMap<String, Object> parseMediaDetail(String json) {
        // For a zero status with data, returns the media bean, its comments and a message count.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // 媒体
                        MediaInfo mediainfo = MediaInfo.josnToBean(data.toString());
                        map.put("mediainfo", mediainfo);
                        // 留言
                        JSONArray messages = data.optJSONArray("comments");
                        // Comments go under messages only when the array is non-empty; entries
                        // that fail to parse are dropped.
                        if (messages != null && messages.length() > 0) {
                            List<ActivityMessageInfo> messageInfos = new ArrayList<ActivityMessageInfo>();
                            for (int i = 0; i < messages.length(); i++) {
                                ActivityMessageInfo info = ActivityMessageInfo.jsonToActivityMessageInfo(messages
                                                .optJSONObject(i).toString());
                                if (info != null) {
                                    messageInfos.add(info);
                                }
                            }
                            map.put("messages", messageInfos);
                        }
                        // msgnum is read as text and then parsed, so both 5 and "5" give 5;
                        // non-numeric text throws, and the map keeps mediainfo and messages but no
                        // number.
                        if (!data.isNull("msgnum")) {
                            String msgnum = data.optString("msgnum");
                            map.put("number", Integer.parseInt(msgnum));
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 相册和媒体
     *
     */
    public static HashMap<String, Object> parseAlbumsAndMedia(String json) {
        // For a zero status, returns the album photos with their count and the media list, each
        // only when its key is present.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray inphotos = null;
                    // album is put as a list, possibly empty, whenever albums is present and not
                    // JSON null. number is then parsed from text and is 0 when absent: "7" gives
                    // 7.
                    if (!data.isNull("albums")) {
                        inphotos = data.optJSONArray("albums");
                        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
                        if (inphotos != null && inphotos.length() > 0) {
                            for (int i = 0; i < inphotos.length(); i++) {
                                PhotoInfo info = PhotoInfo.jsonToPhotoInfo(inphotos.optJSONObject(i).toString());
                                if (info != null) {
                                    photos.add(info);
                                }
                            }
                        }
                        map.put("album", photos);
                        map.put("number", !data.isNull("number") ? Integer.parseInt(data.optString("number")) : 0);
                    }
                    JSONArray media = null;
                    // media maps to null when the key exists but is not an array, and to a list
                    // otherwise; a failure here still leaves any album entry already in the map.
                    if (!data.isNull("media")) {
                        media = data.optJSONArray("media");
                        List<MediaInfo> mediaInfos = null;
                        if (media != null) {
                            mediaInfos = new ArrayList<MediaInfo>();
                            for (int i = 0, count = media.length(); i < count; i++) {
                                MediaInfo mediaInfo = MediaInfo.josnToBean(media.optJSONObject(i).toString());
                                if (mediaInfo != null) {
                                    mediaInfos.add(mediaInfo);
                                }
                            }
                        }
                        map.put("media", mediaInfos);
                    }

                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 军团本周贡献解析
     *
     */
    public static HashMap<String, Object> parseArmyContribution(String json) {
        // For a zero status, returns the contribution beans built from data.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The factory receives the whole data object, and its results are copied into
                    // a new ArrayList stored under armyContribution.
                    ArrayList<ArmyContributionBean> armyContribution = new ArrayList<ArmyContributionBean>();
                    armyContribution.addAll(ArmyContributionBean.jsonToContributionBean(data));
                    map.put("armyContribution", armyContribution);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 军团主页解析
     *
     */
    public static HashMap<String, Object> parseArmyHome(String json) {
        // For a zero status with data, returns the home bean, the army list, the last anchor
        // object and the hint list.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // jsonToBean is called on a new instance and its return value replaces
                        // that instance, so armyhomeinfo holds what the call returns.
                        ArmyHomeInfoBean bean = new ArmyHomeInfoBean();
                        bean = bean.jsonToBean(data);
                        ArrayList<ArmyListBean> armylist = new ArrayList<ArmyListBean>();
                        // ArmyListBean.jsonToBean also receives the whole data object, and its
                        // results are copied into a new list.
                        armylist.addAll(ArmyListBean.jsonToBean(data));
                        map.put("armylist", armylist);
                        map.put("armyhomeinfo", bean);
                        // custArmyGuardAnchor is stored as a raw JSONObject under lastweekarmy,
                        // only when it is present as an object.
                        JSONObject lastAnchor = data.optJSONObject("custArmyGuardAnchor");
                        if (lastAnchor != null) {
                            map.put("lastweekarmy", data.optJSONObject("custArmyGuardAnchor"));
                        }
                        JSONArray messages = data.optJSONArray("massHintList"); // 提示
                        // Each hint element is copied field by field into a MassHintListBean; a
                        // non-object element throws and leaves massHint absent while the earlier
                        // keys stay.
                        if (messages != null && messages.length() >= 1) {
                            List<MassHintListBean> messageInfos = new ArrayList<MassHintListBean>();
                            for (int i = 0; i < messages.length(); i++) {
                                MassHintListBean list = new MassHintListBean();
                                JSONObject m = messages.optJSONObject(i);
                                list.setText(m.optString("text"));
                                list.setColor(m.optString("color"));
                                list.setId(m.optInt("id"));
                                messageInfos.add(list);
                            }
                            map.put("massHint", messageInfos);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析广告列表
     */
    public static HashMap<String, Object> parsePosterList(String json) {
        // For a zero status with data, keeps a non-empty posters array raw under poster.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        JSONArray posters = data.optJSONArray("posters");
                        if (posters != null && posters.length() > 0) {
                            map.put("poster", posters);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 我的关注
     */
    public static HashMap<String, Object> parseAttentionUsers(String json) {
        // For a zero status, returns MyAttentionInfo beans under users.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // data has no null check, so a missing data object throws here; elements that
                    // fail to parse are dropped, and users is put only for a non-empty array.
                    JSONArray messages = data.optJSONArray("users");
                    if (messages != null && messages.length() > 0) {
                        List<MyAttentionInfo> messageInfos = new ArrayList<MyAttentionInfo>();
                        for (int i = 0; i < messages.length(); i++) {
                            MyAttentionInfo info = MyAttentionInfo.jsonToMyAttentionInfo(messages
                                    .optJSONObject(i).toString());
                            if (info != null) {
                                messageInfos.add(info);
                            }
                        }
                        map.put("users", messageInfos);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 黑名单用户列表
     */
    public static HashMap<String, Object> parseBlockUsers(String data) {
        // The parameter data is the full reply text; the data object inside it is obj1.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject obj1 = jsonObject.optJSONObject("data");
                    if (obj1 != null) {
                        // blocklist entries become BlockUserInfo beans through jsonToUserPage;
                        // nulls are dropped, and blockusers is put only for a non-empty array.
                        JSONArray array = obj1.optJSONArray("blocklist");
                        if (array != null && array.length() > 0) {
                            List<BlockUserInfo> blockUserInfos = new ArrayList<BlockUserInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                BlockUserInfo blockUserInfo = BlockUserInfo.jsonToUserPage(
                                        array.optJSONObject(i).toString());
                                if (blockUserInfo != null) {
                                    blockUserInfos.add(blockUserInfo);
                                }
                            }
                            map.put("blockusers", blockUserInfos);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析商品列表
     */
    public static HashMap<String, Object> parseChargeProducts(String json) {
        // For a zero status, builds charge products with card products spliced in, the payment
        // channels, and the same balance fields as parseProductList.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // if we have card prodcuts
                    JSONArray cardProductsJson = data.optJSONArray("cardProducts");
                    List<ProductChargeInfo> cardProducts = new ArrayList<ProductChargeInfo>();
                    ProductChargeInfo info = null;
                    if (cardProductsJson != null && cardProductsJson.length() > 0) {
                        for (int i = 0, count = cardProductsJson.length(); i < count; i++) {
                            info = ProductChargeInfo.jsonToPosterInfo(cardProductsJson.optJSONObject(i)
                                    .toString());
                            if (info != null) {
                                cardProducts.add(info);
                            }
                        }
                    }
                    JSONArray array = data.optJSONArray("products");
                    if (array != null && array.length() > 0) {
                        List<ProductChargeInfo> products = new ArrayList<ProductChargeInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            info = ProductChargeInfo.jsonToPosterInfo(array.optJSONObject(i).toString());
                            if (info != null) {
                                if (info.getType() == 101) {
                                    products.addAll(cardProducts);
                                } else {
                                    products.add(info);
                                }
                            }
                        }
                        map.put("products", products);
                    }
                    // 解析可用的支付渠道
                    JSONArray channels = data.optJSONArray("channels");
                    if (channels != null && channels.length() > 0) {
                        List<ChargeChannelBean> products = new ArrayList<>();
                        for (int i = 0; i < channels.length(); i++) {
                            // Each channel element is passed as text to
                            // ChargeChannelBean.jsonToPosterInfo and added as returned, with no
                            // null filter.
                            products.add(ChargeChannelBean.jsonToPosterInfo(channels.optString(i)));
                        }
                        map.put("channel", products);
                    }

                    // Balances default to 0, and the exchange arrays are put raw or as null, the
                    // same as in parseProductList.
                    int money = data.optInt("money");
                    int wealthgrade = data.optInt("wealthgrade");
                    int goldIngot = data.optInt("goldingot");
                    String jsk_desc = data.optString("jsk_desc");
                    map.put("goldingot", goldIngot);
                    map.put("wealthgrade", wealthgrade);
                    map.put("money", money);
                    int diamond = data.optInt("diamond");
                    map.put("diamond", diamond);
                    JSONArray diamondExchange = data.optJSONArray("diamondExchanges");
                    map.put("convert", diamondExchange);
                    // 元宝兑换钻石
                    JSONArray goldingot_convert = data.optJSONArray("goldingot_convert");
                    map.put("goldingot_convert", goldingot_convert);
                    map.put("jsk_desc", jsk_desc);
                    String official_qq = data.optString("official_qq");
                    map.put("official_qq",official_qq);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    public static HashMap<String, Object> parseVideoUrl(String json) {
        // The map is created before anything else, so this parser never returns null: connect is 1
        // for the literal text fail and 0 otherwise. A null json throws NullPointerException to
        // the caller, because the equals check is outside the try.
        HashMap map = new HashMap();
        JSONObject data = null;
        if (json.equals("fail")) {
            map.put("connect", 1);
        } else {
            map.put("connect", 0);
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject status = jsonObject.optJSONObject("status");
                if (status != null) {
                    int statuscode = Integer.parseInt(status.optString("statuscode"));
                    String message = status.optString("message");
                    map.put("statuscode", statuscode);
                    map.put("message", message);
                    if (statuscode == 0) {
                        // data is kept only for a zero statuscode. It is read after the try, so a
                        // parse failure still returns connect plus whatever status keys were put.
                        data = jsonObject.optJSONObject("data");
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
        }
        if (data != null) {
            // The video address comes from the str field, an empty string when missing.
            String videoUrl = data.optString("str");
            map.put("videoUrl", videoUrl);
        }
        return map;
    }

    /**
     * 解析响应状态
     *
     */
    public static HashMap<String, Object> parseStatusResult(String json) {
        // Same status-only steps as parseStatus: two keys, or null on failure.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析评论列表
     */
    public static HashMap<String, Object> parseComments(String json) {
        // For a zero status, returns CommentInfo beans under comments.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    //评论
                    JSONArray commentArr = data.optJSONArray("comments");
                    if (commentArr != null && commentArr.length() > 0) {
                        List<CommentInfo> list = new ArrayList<CommentInfo>();
                        CommentInfo comentInfo = null;
                        for (int i = 0; i < commentArr.length(); i++) {
                            comentInfo = CommentInfo.jsonToCommentInfo(commentArr.optJSONObject(i).toString());
                            if (comentInfo != null) {
                                list.add(comentInfo);
                            }
                        }
                        map.put("comments", list);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析房间聊天设置
     *
     */
    public static HashMap<String, Object> parseChatSettings(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // shall_chests_switch is a comma-separated list of ints: "1,3,5" gives [1, 3,
                    // 5]. A blank piece, as in "1,,3", makes parseInt throw, so none of the later
                    // keys or preferences are written. shall_chests appears only when the string
                    // is non-empty.
                    List<Integer> shallChests = new ArrayList<Integer>();
                    String shallChestString = data.optString("shall_chests_switch");
                    if (!TextUtils.isEmpty(shallChestString)) {
                        String[] shallChestsStrings = shallChestString.split(",");
                        if (shallChestsStrings != null && shallChestsStrings.length > 0) {
                            for (int i = 0; i < shallChestsStrings.length; i++) {
                                shallChests.add(Integer.parseInt(shallChestsStrings[i]));
                            }
                            map.put("shall_chests", shallChests);
                        }
                    }
                    // Room fields follow with opt defaults; desc is taken from the JSON key descr.
                    map.put("flower_add_time", data.optInt("flower_add_time"));
                    map.put("flower_num", data.optInt("flower_num"));//送花数量
                    map.put("desc", data.optString("descr"));
                    map.put("visitor_pass", data.optString("visitor_pass"));
                    map.put("has_subscribed", data.optInt("has_subscribed"));
                    map.put("resource_id", data.optString("resource_id"));//资源id
                    map.put("visitor_uid", data.optInt("visitor_uid"));
                    map.put("flower_total_num", data.optInt("flower_total_num"));//送花总数量
                    map.put("is_popup",data.optInt("is_popup"));

                    //自己等级
                    AppSession.getDefaultInstance().setGrade(data.optInt("grade"));
                    //最低财富值
                    int  min_wealth_credit = data.optInt("min_wealth_credit");
                    // By this point the session grade has been set from grade, 0 if absent. Five
                    // values now go to the myLoginInfo file, each through its own editor and
                    // commit(), which writes to disk before returning and so blocks the calling
                    // thread.
                    SharedPreferences sharedPreference1 = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreference1.edit();
                    editor1.putInt("minWealthCredit", min_wealth_credit);
                    editor1.commit();
                    //消息长度限制
                    int max_msglength_forlimitation = data.optInt("max_msglength_forlimitation");
                    SharedPreferences sharedPreference = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    editor.putInt("maxMsgLengthForLimitation", max_msglength_forlimitation);
                    editor.commit();
                    //发消息时间间隔
                    int min_sendmsg_interval = data.optInt("min_sendmsg_interval");
                    SharedPreferences sharedPreference2 = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreference2.edit();
                    editor2.putInt("minSendMsgInterval", min_sendmsg_interval);
                    editor2.commit();
                    //消息过长提示
                    String msg_tolong_alertmessage = data.optString("msg_tolong_alertmessage");
                    SharedPreferences sharedPreference3 = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = sharedPreference3.edit();
                    editor3.putString("msgToLongAlertMessage", msg_tolong_alertmessage);
                    editor3.commit();
                    //间隔提示
                    String min_sendmsg_alertmessage = data.optString("min_sendmsg_alertmessage");
                    SharedPreferences sharedPreference4 = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = sharedPreference4.edit();
                    editor4.putString("minSendMsgAlertMessage",min_sendmsg_alertmessage);
                    editor4.commit();
                    //重复提示
                    String repeat_sendmsg_alertmessage = data.optString("repeat_sendmsg_alertmessage");
                    SharedPreferences sharedPreference5 = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor5 = sharedPreference5.edit();
                    editor5.putString("repeatSendMsgAlertMessage",repeat_sendmsg_alertmessage);
                    editor5.commit();

                    // grade is read again for the map and gives the same value the session got;
                    // roominfo is built by BaseInfoInRoom from the whole data object as text.
                    map.put("grade", data.optInt("grade"));
                    map.put("wand", data.optInt("wand"));
                    map.put("vip", data.optInt("vip"));
                    map.put("roominfo", BaseInfoInRoom.jsonToBean(data.toString()));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 版本更新
     *
     */
    public static HashMap<String, Object> parseAppVersion(String json) {
        // For a zero status with data, returns version text, the download address and the game
        // hall status.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        map.put("appver", data.optString("appver"));
                        map.put("appurl", data.optString("appurl"));
                        map.put("is_new_android", data.optString("is_new_android"));
                        // global_gamehall_status has an explicit default of 1, so a missing field
                        // reads as 1, while the other int fields in this class default to 0.
                        map.put("global_gamehall_status", data.optInt("global_gamehall_status", 1));
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 获取用户主页信息
     *
     */
    public static HashMap<String, Object> parseUserPage(int action, String json) {
        // For a zero status, builds a UserPageInfo from one of two data layouts chosen by action,
        // then adds contact, fan and number details and page settings.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    UserPageInfo info = null;
                    // Action 1 builds the user from userInfo and then sets isLive, relation and
                    // category only when present, plus fansTotalCount, 0 if absent; any other
                    // action builds it from userDetailInfo. A missing user object makes toString
                    // throw.
                    if (action == 1) {//第一个接口
                        JSONObject user = data.optJSONObject("userInfo");
                        info = UserPageInfo.jsonToUserPage(user.toString());
                        if (!data.isNull("isLive"))
                            info.setIsLive(data.optBoolean("isLive"));
                        if (!data.isNull("relation"))
                            info.setRelation(data.optInt("relation"));
                        if (!data.isNull("category"))
                            info.setCategory(data.optInt("category"));
                        info.setFansTotalCount(data.optInt("fansTotalCount"));  //粉丝总数

                    } else {//第二个接口
                        JSONObject user = data.optJSONObject("userDetailInfo");
                        info = UserPageInfo.jsonToUserPage(user.toString());
                    }
                    // The setters from here on run on info without a null check; if jsonToUserPage
                    // returned null, the first one reached throws and no user key is put.
                    if (!data.isNull("userContactInfo"))
                        info.setPhoneAndEmailBean(ContactInfo.fromJson(data.optJSONObject("userContactInfo")));
                    if (!data.isNull("showButtonIcon")) {
                        map.put("showButtonIcon", data.optInt("showButtonIcon"));
                    }
                    if (!data.isNull("showInviteUserIcon")) {
                        map.put("showInviteUserIcon", data.optInt("showInviteUserIcon"));
                    }
                    if (!data.isNull("buttonUrl")) {
                        map.put("buttonUrl", data.optString("buttonUrl"));
                    }
                    // userA is put only when fans is a non-empty array; non-object elements and
                    // null beans are skipped.
                    if (!data.isNull("fans")) {
                        JSONArray userA = data.optJSONArray("fans");
                        List<FansConsumInfo> fansUser = new ArrayList<FansConsumInfo>();
                        if (userA != null && userA.length() > 0) {
                            for (int i = 0; i < userA.length(); i++) {
                                JSONObject userInfo = userA.optJSONObject(i);

                                if (userInfo != null) {
                                    FansConsumInfo fansConsumInfo = FansConsumInfo.jsonToBean(userInfo.toString());
                                    if (fansConsumInfo != null) {
                                        fansUser.add(fansConsumInfo);
                                    }
                                }
                            }
                            map.put("userA", fansUser);
                        }
                    }
                    if (!data.isNull("uniqueNumInfo")) {
                        JSONObject input = data.optJSONObject("uniqueNumInfo");
                        // The pretty number bean is built from the raw uniqueNumInfo object and
                        // attached to the user.
                        PrettyNumBean bean = PrettyNumBean.jsonToBean(input);
                        info.setPrettyNumBean(bean);
                    }
                    if (info != null) {
                        map.put("user", info);
                    }
                    String official_qq = data.optString("official_qq");
                    map.put("official_qq",official_qq);
                    String recruit_qq = data.optString("recruit_qq");
                    map.put("recruit_qq",recruit_qq);
                    // vip is read as text with the default "0" and then parsed, so an absent vip
                    // gives vip_status 0 and "3" gives 3; non-numeric text throws and leaves the
                    // keys after it absent.
                    String vip = data.optString("vip", "0");
                    map.put("vip_status",Integer.parseInt(vip));
                    String vUrl = data.optString("v_url");
                    map.put("v_url",vUrl);
                    map.put("beauty_propid",data.optInt("beauty_propid"));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析type、retmsg和vip
     *
     */
    public static HashMap<String, Object> parseTypeResult(String json) {
        // For a zero status, type and vip default to 0 and retmsg to an empty string; without data
        // the first read throws and only the status keys remain.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    map.put("type", data.optInt("type"));
                    map.put("retmsg", data.optString("retmsg"));
                    map.put("vip", data.optInt("vip"));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析响应状态
     *
     */
    public static HashMap<String, Object> parseStatusBrief(String json) {
        // Same status-only steps as parseStatus.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);

            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析响应状态, purchase为空
     *
     */
    public static HashMap<String, Object> parseStatusPurchase(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                // purchase is put with a null value, so containsKey("purchase") is true while get
                // returns null.
                map.put("purchase", null);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析响应状态和DATA_KEY中的status
     *
     */
    public static HashMap<String, Object> parseDataStatus(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                // The nested status comes from a top-level object named DATA_KEY, not from data,
                // and is read whatever the statuscode; it is 0 when absent.
                JSONObject dataobj = jsonObject.optJSONObject("DATA_KEY");
                if (dataobj != null) {
                    map.put("status", dataobj.optInt("status"));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 获取原始数据
     *
     */
    public static HashMap<String, Object> parseRawData(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // data is stored as the JSONObject itself, not turned into a bean, so
                        // callers read its fields directly.
                        map.put("data", data);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析MD5校验返回结果
     *
     */
    public static HashMap<String, Object> parseMd5Info(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            JSONObject data = jsonObject.optJSONObject("data");
            // status and data must both be objects; otherwise null is returned and nothing is
            // saved.
            if (status != null && data != null) {
                Md5Info md5Info = Md5Info.jsonToBean(data.toString());
                if (md5Info != null) {
                    // Mode 0 is Context.MODE_PRIVATE. The check result, message and custom URL
                    // from Md5Info are written through one editor and applied together; saving is
                    // skipped when the bean is null, but the status map is still built.
                    SharedPreferences sp = ShowSelfApp.getInstance().getSharedPreferences("md5_info",
                            0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("md5ChecktResult", md5Info.getCheckResult());
                    editor.putString("md5Msg", md5Info.getMsg());
                    editor.putString("md5Url", md5Info.getCustomUrl());
                    editor.apply();
                }
                // statuscode is parsed after the save, so the values are stored even when this
                // line throws and the method returns null.
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析所有勋章
     *
     */
    public static HashMap<String, Object> parseMedals(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Received medals go into allMedals first. Each wanted medal is then added
                        // to both notAchieveMedals and allMedals, so rcv_medals holds received
                        // followed by wanted: received [a, b] and wanted [c] give rcv_medals [a,
                        // b, c] and wanted_medals [c].
                        JSONArray array = data.optJSONArray("rcv_medals");
                        List<MedalInfo> allMedals = new ArrayList<MedalInfo>();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                MedalInfo medal = MedalInfo.jsonToMedalInfo(array.optJSONObject(i).toString());
                                if (medal != null) {
                                    allMedals.add(medal);
                                }
                            }
                        }

                        JSONArray array2 = data.optJSONArray("wanted_medals");
                        if (array2 != null && array2.length() > 0) {
                            List<MedalInfo> notAchieveMedals = new ArrayList<MedalInfo>();
                            for (int i = 0; i < array2.length(); i++) {
                                MedalInfo medal = MedalInfo.jsonToMedalInfo(array2.optJSONObject(i).toString());
                                if (medal != null) {
                                    notAchieveMedals.add(medal);
                                    allMedals.add(medal);
                                }
                            }
                            map.put("rcv_medals", allMedals);
                            map.put("wanted_medals", notAchieveMedals);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 关注
     * 粉丝
     *
     */
    public static HashMap<String, Object> parseFollowings(String json) {
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // ispush gates the list: only 1 builds members, and any other value (0
                        // when absent) skips it. push_switch is put either way when data exists.
                        int is_push = data.optInt("ispush");
                        if (is_push == 1) {
                            JSONArray array = data.optJSONArray("followings");
                            if (array != null && array.length() > 0) {
                                List<MessageManageInfo> list = new ArrayList<MessageManageInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    // Each following is copied field by field; nickname feeds
                                    // setUsername and anchorLevelUrl feeds setLevel_url. A
                                    // non-object element throws, leaving both members and
                                    // push_switch out.
                                    JSONObject jsonObj = array.optJSONObject(i);
                                    MessageManageInfo info = new MessageManageInfo();
                                    info.setAvatar(jsonObj.optString("avatar"));
                                    info.setDateline(jsonObj.optInt("dateline"));
                                    info.setGender(jsonObj.optInt("gender"));
                                    info.setPush(jsonObj.optInt("ispush"));
                                    info.setRoomId(jsonObj.optInt("roomid"));
                                    info.setIntro(jsonObj.optString("intro"));
                                    info.setLevel_url(jsonObj.optString("anchorLevelUrl"));//主播等级图片
                                    info.setUid(jsonObj.optInt("uid"));
                                    info.setUsername(jsonObj.optString("nickname"));
                                    list.add(info);
                                }
                                map.put("members", list);
                            }
                        }
                        map.put("push_switch", is_push);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    public static HashMap<String, Object> parseReplays(String json) {
        // For a zero status, builds MyViedoInfo beans from data's replays array and puts them
        // under entities when the array is non-empty.
        HashMap map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                int statuscode = Integer.parseInt(status.optString("statuscode"));
                String message = status.optString("message");
                map = new HashMap();
                map.put("statuscode", statuscode);
                map.put("message", message);
                if (statuscode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray array = data.optJSONArray("replays");
                    if (array != null && array.length() > 0) {
                        List<MyViedoInfo> list = new ArrayList<MyViedoInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object element makes item null and the next call throw, so
                            // entities is left out. endDt is read as a long, the other numbers as
                            // ints.
                            JSONObject item = array.optJSONObject(i);
                            MyViedoInfo info = new MyViedoInfo();
                            info.setId(item.optInt("id"));
                            info.setNickname(item.optString("nickname"));
                            info.setEndDt(item.optLong("endDt"));
                            info.setTicketEnd(item.optInt("ticketEnd"));
                            info.setTicketStart(item.optInt("ticketStart"));
                            info.setVisitCount(item.optInt("visitCount"));
                            info.setGreeting(item.optString("greeting"));
                            info.setRoomId(item.optInt("roomid"));

                            list.add(info);
                        }
                        map.put("entities", list);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }

    /**
     * 解析密码字符串
     *
     */
    public static HashMap<String, Object> parsePassword(String json) {
        // For a zero status with data, returns the value of data's str field under ofPwd, an empty
        // string when the field is missing.
        HashMap loadDataMap = null;
        try {
            JSONObject data = null;
            JSONObject jsonObject = new JSONObject(json);
            JSONObject objofStatus = jsonObject.optJSONObject("status");
            int statuscode;
            String message;
            if (objofStatus != null) {
                statuscode = Integer.parseInt(objofStatus.optString("statuscode"));
                message = objofStatus.optString("message");
                loadDataMap = new HashMap();
                loadDataMap.put("statuscode", statuscode);
                loadDataMap.put("message", message);
                if (statuscode == 0) {
                    data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        String ofPwd = data.optString("str");
                        loadDataMap.put("ofPwd", ofPwd);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            Toast toast = Utils.toast;
        }
        return loadDataMap;

    }

    /**
     * 解析支付订单
     *
     */
    public static HashMap<String, Object> parseWeChatPayOrder(String json) {
        // For a zero status with data, copies the order and payment fields needed to start a
        // payment into loadDataMap.
        HashMap loadDataMap = null;
        try {
            JSONObject data = null;
            JSONObject jsonObject = new JSONObject(json);

            JSONObject objofStatus = jsonObject.optJSONObject("status");
            int statuscode;
            String message;
            if (objofStatus != null) {
                statuscode = Integer.parseInt(objofStatus.optString("statuscode"));
                message = objofStatus.optString("message");
                loadDataMap = new HashMap();
                loadDataMap.put("statuscode", statuscode);
                loadDataMap.put("message", message);
                if (statuscode == 0) {
                    data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Each order field is copied only when present and not JSON null, so
                        // callers should check containsKey. ret alone is parsed to an int, which
                        // throws on non-numeric text and leaves the fields after it absent.
                        if (!data.isNull("orderid")) {
                            String orderid = data.optString("orderid");
                            loadDataMap.put("orderid", orderid);
                        }
                        if (!data.isNull("ret")) {
                            int ret = Integer.parseInt(data.optString("ret"));
                            loadDataMap.put("ret", ret);
                        }
                        if (!data.isNull("retmsg")) {
                            String retmsg = data.optString("retmsg");
                            loadDataMap.put("retmsg", retmsg);
                        }
                        if (!data.isNull("actiontime")) {
                            String actiontime = data.optString("actiontime");
                            loadDataMap.put("actiontime", actiontime);
                        }
                        if (!data.isNull("appid")) {
                            String appid = data.optString("appid");
                            loadDataMap.put("appid", appid);
                        }
                        if (!data.isNull("mch_id")) {
                            String mch_id = data.optString("mch_id");
                            loadDataMap.put("mch_id", mch_id);
                        }
                        if (!data.isNull("nonce_str")) {
                            String nonce_str = data.optString("nonce_str");
                            loadDataMap.put("nonce_str", nonce_str);
                        }
                        if (!data.isNull("prepay_id")) {
                            String prepay_id = data.optString("prepay_id");
                            loadDataMap.put("prepay_id", prepay_id);
                        }
                        if (!data.isNull("sign")) {
                            String sign = data.optString("sign");
                            loadDataMap.put("sign", sign);
                        }
                        if (!data.isNull("timeStamp")) {
                            String timeStamp = data.optString("timeStamp");
                            loadDataMap.put("timeStamp", timeStamp);
                        }
                        // token_id, unlike the fields above, is always put once data exists, as an
                        // empty string when missing.
                        String token_id = data.optString("token_id");
                        loadDataMap.put("token_id", token_id);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            Toast toast = Utils.toast;
        }
        return loadDataMap;

    }

}
