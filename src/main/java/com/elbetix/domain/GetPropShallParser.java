/*
 * Converts a server response string into a HashMap holding the connection flag, status code and
 * message and, on status 0, the prop shop data. That data covers anchor and user medal lists,
 * ward, vehicle, lucky-number, VIP and managed-room prop lists, a privilege switch list, level
 * URLs and medal counts. parseResponseToHashMap passes the stored response to the static
 * parseEmoji, which reads every section of the "data" object in a fixed order and puts each one
 * under its own map key. Ward names, icons and descriptions, and VIP names and URLs, come from
 * Utils.getConfigValue lookups rather than from the response. jsonToBean is a separate helper that
 * builds an EmojiBean list from an "emoji" array; parseEmoji never calls it.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.EmojiBean;
import com.elbetix.show.bean.MedalListBean;
import com.elbetix.show.bean.PropShallBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPropShallParser extends ResponseParser {

    public GetPropShallParser() { super(2); }

    /**
     * Returns a map with connect=1 for the literal "fail", and null when the JSON has no "status"
     * object or cannot be parsed. Otherwise it returns a map with connect=0, statuscode and message, plus data fields
     * when statuscode is 0. The result argument must not be null.
     */
    public static HashMap<Object, Object> parseEmoji(String result){
        // The map is created before the "fail" check so both outcomes share one shape: connect=1
        // alone means the request failed, and connect=0 is stored before parsing so every returned
        // non-null parsed map carries it.
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        if(result.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject root = new JSONObject(result);
            // optJSONObject returns null when "status" is missing or is not an object, so such a
            // response gives null rather than a map with connect=0.
            JSONObject status = root.optJSONObject("status");
            if (status == null)
                return null;
            // statuscode is read as a string and parsed. A missing value gives "" and parseInt
            // throws, so null is returned.
            int statuscode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");
            map.put("statuscode", statuscode);
            map.put("message", message);
            // Only status 0 reads "data"; any other code leaves the map with just connect,
            // statuscode and message for the caller to show.
            if (statuscode == 0) {
                JSONObject data = root.optJSONObject("data");
                // A success response without a "data" object still returns the status-only map
                // rather than null.
                if(data != null) {
                    // optInt yields 0 when wardSwitch is absent or not numeric, so the key is
                    // always present once data exists.
                    map.put("ward_switch", data.optInt("wardSwitch"));
                    JSONArray anchor_medals = data.optJSONArray("anchor_medal");
                    // Each list is put only when its array exists and has at least one element, so
                    // callers must treat a missing key such as "anchor_medal" as an empty list.
                    if (anchor_medals != null && anchor_medals.length() > 0) {
                        ArrayList<MedalListBean> anchor_medal_list = new ArrayList<MedalListBean>();
                        for (int i = 0, count = anchor_medals.length(); i < count; i++) {
                            // optJSONObject returns null for an element that is not an object; the
                            // setter calls below then throw NullPointerException, and the catch
                            // turns the whole result into null.
                            JSONObject emoji_object = anchor_medals.optJSONObject(i);
                            MedalListBean medal = new MedalListBean();
                            medal.setDesc(emoji_object.optString("desc"));
                            medal.setMedal_url(emoji_object.optString("medal_url"));
                            medal.setValidity(emoji_object.optInt("validity"));
                            medal.setIs_use(emoji_object.optInt("is_use"));
                            medal.setMedal_id(emoji_object.optInt("medal_id"));
                            medal.setStatus(emoji_object.optInt("status"));
                            anchor_medal_list.add(medal);
                        }
                        map.put("anchor_medal", anchor_medal_list);
                    }

                    // User medals use the same field mapping as anchor medals and are stored under
                    // "user_medal".
                    JSONArray user_medals = data.optJSONArray("user_medal");
                    if (user_medals != null && user_medals.length() > 0) {
                        ArrayList<MedalListBean> user_medal_list = new ArrayList<MedalListBean>();
                        for (int i = 0, count = user_medals.length(); i < count; i++) {
                            JSONObject emoji_object = user_medals.optJSONObject(i);
                            MedalListBean medal = new MedalListBean();
                            medal.setDesc(emoji_object.optString("desc"));
                            medal.setMedal_url(emoji_object.optString("medal_url"));
                            medal.setValidity(emoji_object.optInt("validity"));
                            medal.setIs_use(emoji_object.optInt("is_use"));
                            medal.setMedal_id(emoji_object.optInt("medal_id"));
                            medal.setStatus(emoji_object.optInt("status"));
                            user_medal_list.add(medal);
                        }
                        map.put("user_medal", user_medal_list);
                    }

                    JSONArray wards = data.optJSONArray("wards");
                    if (wards != null && wards.length() > 0) {
                        ArrayList<PropShallBean> Ward_list = new ArrayList<PropShallBean>();
                        for (int i = 0, count = wards.length(); i < count; i++) {
                            JSONObject ward_object = wards.optJSONObject(i);
                            PropShallBean prop = new PropShallBean();
                            // adminPropId is read several times: it is stored as admin_pid and is
                            // also the key for the config lookups in the "vehicles" section
                            // matched on "vehicleId" that supply name, icon and description, and
                            // for Utils.getPropSmallUrl.
                            prop.setAdmin_pid(ward_object.optInt("adminPropId"));
                            prop.setPrice(ward_object.optInt("price"));
                            prop.setName(Utils.getConfigValue(ward_object.optInt("adminPropId"),"vehicles", "vehicleId","name"));
                            prop.setPic_url(Utils.getConfigValue(ward_object.optInt("adminPropId"),"vehicles", "vehicleId","icon"));
                            // anchorAvatar fills both anchor_avatar here and avatar further down,
                            // so both setters hold the same string.
                            prop.setAnchor_avatar(ward_object.optString("anchorAvatar"));
                            prop.setDuration(ward_object.optString("duration"));
                            prop.setDesc(Utils.getConfigValue(ward_object.optInt("adminPropId"),"vehicles", "vehicleId","descr"));
                            // Ward entries use camelCase keys such as deadline, renewPrice and
                            // anchorName. The vehicle and lucky-number arrays below use snake_case
                            // keys such as remain and renew_price, so the key lists must not be
                            // merged.
                            prop.setRemain(ward_object.optInt("deadline"));
                            prop.setRoomid(ward_object.optInt("roomId"));
                            prop.setFuid(ward_object.optInt("fuid"));
                            prop.setRenew_pid(ward_object.optInt("renew_pid"));
                            prop.setRenew_price(ward_object.optInt("renewPrice"));
                            prop.setAnchor_nickname(ward_object.optString("anchorName"));
                            prop.setSmall_url(Utils.getPropSmallUrl(ward_object.optInt("adminPropId")));
                            prop.setAvatar(ward_object.optString("anchorAvatar"));
                            prop.setBigAvatar(ward_object.optString("big_avatar"));
                            prop.setAnchorLevelUrl(ward_object.optString("anchorLevelUrl"));
                            Ward_list.add(prop);
                        }
                        // Ward beans are stored under "wardPropsBean", not under the JSON key
                        // "wards".
                        map.put("wardPropsBean", Ward_list);
                    }

                    JSONArray vehicle_props = data.optJSONArray("vehicle_props");
                    if (vehicle_props != null && vehicle_props.length() > 0) {
                        ArrayList<PropShallBean> vehicleprop_list = new ArrayList<PropShallBean>();
                        for (int i = 0, count = vehicle_props.length(); i < count; i++) {
                            JSONObject vehicle_object = vehicle_props.optJSONObject(i);
                            PropShallBean prop = new PropShallBean();
                            // Unlike wards, vehicle props carry name, picture URL and description
                            // directly in the response, and the avatar comes from "t_avatar".
                            prop.setAdmin_pid(vehicle_object.optInt("admin_pid"));
                            prop.setPrice(vehicle_object.optInt("price"));
                            prop.setName(vehicle_object.optString("name"));
                            prop.setPic_url(vehicle_object.optString("pic_url"));
                            prop.setDuration(vehicle_object.optString("duration"));
                            prop.setDesc(vehicle_object.optString("desc"));
                            prop.setRemain(vehicle_object.optInt("remain"));
                            prop.setStatus(vehicle_object.optInt("status"));
                            prop.setRenew_pid(vehicle_object.optInt("renew_pid"));
                            prop.setRenew_price(vehicle_object.optInt("renew_price"));
                            prop.setAvatar(vehicle_object.optString("t_avatar"));
                            prop.setBigAvatar(vehicle_object.optString("big_avatar"));
                            vehicleprop_list.add(prop);
                        }
                        map.put("vehiclePropsBean", vehicleprop_list);
                    }
                    JSONArray luck_number_props = data.optJSONArray("luck_number_props");
                    if (luck_number_props != null && luck_number_props.length() > 0) {
                        ArrayList<PropShallBean> luck_number_list = new ArrayList<PropShallBean>();
                        for (int i = 0, count = luck_number_props.length(); i < count; i++) {
                            JSONObject vehicle_object = luck_number_props.optJSONObject(i);
                            PropShallBean prop = new PropShallBean();
                            // Lucky-number props repeat the vehicle mapping without picture or
                            // avatar fields and add the luck_number string.
                            prop.setAdmin_pid(vehicle_object.optInt("admin_pid"));
                            prop.setPrice(vehicle_object.optInt("price"));
                            prop.setName(vehicle_object.optString("name"));
                            prop.setLuck_number(vehicle_object.optString("luck_number"));
                            prop.setDuration(vehicle_object.optString("duration"));
                            prop.setDesc(vehicle_object.optString("desc"));
                            prop.setRemain(vehicle_object.optInt("remain"));
                            prop.setStatus(vehicle_object.optInt("status"));
                            prop.setRenew_pid(vehicle_object.optInt("renew_pid"));
                            prop.setRenew_price(vehicle_object.optInt("renew_price"));
                            luck_number_list.add(prop);
                        }
                        map.put("luckNumberPropsBean", luck_number_list);
                    }
                    JSONArray vips = data.optJSONArray("vips");
                    if (vips != null && vips.length() > 0) {
                        ArrayList<PropShallBean> viplist = new ArrayList<PropShallBean>();
                        for (int i = 0, count = vips.length(); i < count; i++) {
                            JSONObject vip_object = vips.optJSONObject(i);
                            PropShallBean prop = new PropShallBean();
                            // VIP name and v_url come from the "vips" config section keyed by the
                            // vip value. adminPropId is stored as productid and deadline as left,
                            // so these beans use different setters from the other prop lists.
                            prop.setName(Utils.getConfigValue(vip_object.optInt("vip"), "vips", "vip", "note"));
                            prop.setProductid(vip_object.optInt("adminPropId"));
                            prop.setLeft(vip_object.optInt("deadline"));
                            prop.setVip(vip_object.optInt("vip"));
                            prop.setPrice(vip_object.optInt("price"));
                            prop.setV_url(Utils.getConfigValue(vip_object.optInt("vip"),"vips","vip","url"));
                            prop.setRenew_pid(vip_object.optInt("renew_pid"));
                            prop.setRenew_price(vip_object.optInt("renewPrice"));
                            prop.setDuration(vip_object.optString("duration"));
                            viplist.add(prop);
                        }
                        map.put("vipPropsBean", viplist);
                    }
                    JSONArray managers = data.optJSONArray("managers");
                    if (managers != null && managers.length() > 0) {
                        ArrayList<PropShallBean> managelist = new ArrayList<PropShallBean>();
                        for (int i = 0, count = managers.length(); i < count; i++) {
                            JSONObject vip_object = managers.optJSONObject(i);
                            PropShallBean prop = new PropShallBean();
                            // Managed-room entries fill only nickname, room id, level_url and
                            // avatar; level_url is read with optInt, so a non-numeric value
                            // becomes 0.
                            prop.setNickname(vip_object.optString("anchorName"));
                            prop.setRoomid(vip_object.optInt("roomId"));
                            prop.setLevel_url(vip_object.optInt("level_url"));
                            prop.setAvatar(vip_object.optString("anchorAvatar"));
                            managelist.add(prop);
                        }
                        map.put("manageRoomsBean", managelist);
                    }
                    // The privilege switch is a comma-separated string turned into integers, so
                    // "1,0,1" gives [1, 0, 1]. A missing field gives "" and the key is left out. A
                    // non-numeric piece, as in "1,,2", makes parseInt throw, and the catch returns
                    // null for the whole response.
                    ArrayList<Integer> privilege_switch_array = new ArrayList<Integer>();
                    String switchText=data.optString("shall_privilege_switch");
                    if (!"".equals(switchText) && switchText != null) {
                         String[] temp=switchText.split(",");
                        if(temp != null && temp.length>0){
                            for (int i = 0; i < temp.length; i++) {
                                privilege_switch_array.add(Integer.parseInt(temp[i]));
                            }
                            map.put("shall_privilege_switch",privilege_switch_array);
                        }
                    }
                    // Level URLs and medal counts are put whenever data exists, defaulting to ""
                    // and 0 when absent.
                    map.put("anchor_level_url",data.optString("anchor_level_url"));
                    map.put("user_level_url", data.optString("user_level_url"));


                    map.put("anchor_medal_num",data.optInt("anchor_medal_num"));
                    map.put("user_medal_num",data.optInt("user_medal_num"));


                }
            }
        }catch (Exception e){
            // Any exception ends parsing and null is returned instead of a partial map.
            e.getMessage();
            Toast toast = Utils.toast;
            return null;
        }
        return map;
    }

    /**
     * Builds EmojiBean items from the "emoji" array of the given object, reading code and url from
     * each. A missing or empty array gives an empty list, never null. obj must not be null, and an
     * element that is not an object makes the setter calls throw NullPointerException.
     */
    public static ArrayList<EmojiBean> jsonToBean(JSONObject obj){
        ArrayList<EmojiBean> emojiBeans = new ArrayList<EmojiBean>();
        JSONArray array = obj.optJSONArray("emoji");
        if (array != null && array.length() > 0){
            for (int i = 0, count = array.length(); i < count; i++){
                EmojiBean bean = new EmojiBean();
                JSONObject item = array.optJSONObject(i);
                bean.setCode(item.optString("code"));
                bean.setUrl(item.optString("url"));
                emojiBeans.add(bean);
            }
        }
        return emojiBeans;
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        // mResponse is the response text held by ResponseParser; without one the result is null,
        // the same as an unparseable response.
        if( this.mResponse != null ){
            return parseEmoji(this.mResponse);
        }
        return null;
    }

}
