/*
 * Answers lookups against a shared resource store held by the DefaultResourceProvider singleton. A
 * single-value lookup builds a small JSON query naming a table, a field and value to match, and a
 * property to read. The provider resolves that query, and typed wrappers coerce the result,
 * returning "" or -1 when nothing comes back. Most helpers read the "constants" table by key and
 * parse the text into booleans, numbers, URLs or lists. Other helpers read whole tables from the
 * provider's data map and turn each row into JSON or beans. Only getDesList loads that map from
 * the app context when it is still null; the others return empty results instead.
 */
package com.elbetix.rsparser;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.galvavik.core.util.JsonUtil;
import com.elbetix.domain.PKARInfo;
import com.elbetix.domain.ReplaceDomainBean;
import com.elbetix.domain.VipDesBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManager {

    /**
     * Name of the table in the provider's data map that getGameData searches by game code.
     */
    public static final String GAME_RESOURCES = "gameResources";
    /**
     * Table of room backdrops; getCylaRaBgUrl matches its rows by id.
     */
    public static final String CYLARA_BG_TYPE = "backdropsV2";

    public static final String CHEST_GAME_TYPE = "Game";

    public static final String TREASURE_BOXES = "treasureBoxes";
    public static final String PRELOADS = "preloads";

    /**
     * Builds the query and resolves it through the provider; for example ("gifts", "giftid", 12,
     * "url") gives {"res":"gifts", "cons":{"giftid":"12"},"property":"url"}. Any exception thrown
     * during the lookup is swallowed and null is returned.
     */
    private static <T> Object getResourceObj(String whichRes, String idKey, T idValue, String whatProperty) {
        Object res = null;
        try {
            // idValue is joined in by string concatenation and wrapped in quotes, so an int and
            // its decimal string build the same query.
            String format = "{\"res\":\"" + whichRes + "\", \"cons\":{\"" + idKey + "\":\"" + idValue
                    + "\"},\"property\":\"" + whatProperty + "\"}";
            res = getResourceByFormat(format);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return res;
    }

    /**
     * Returns "" for an empty string id or a null result; any other result is cast to String, so a
     * non-String value throws ClassCastException back to the caller.
     */
    public static String getResourceString(String whichRes, String idKey, Object idValue, String whatProperty) {
        String str = "";
        if (idValue instanceof Intent && (int) idValue < 0) {
            return str;
        }
        // An empty id returns early, before any query is built.
        if (idValue instanceof String && TextUtils.isEmpty((String) idValue)) {
            return str;
        }
        Object res = getResourceObj(whichRes, idKey, idValue, whatProperty);
        if (null == res) {
            return str;
        }
        return (String) res;
    }

    /**
     * Returns -1 when nothing is found; the result is unboxed as Integer, so a stored String
     * throws ClassCastException, which getConstantsInt catches.
     */
    public static int getResourceInt(String whichRes, String idKey, Object idValue, String whatProperty) {
        int code = -1;
        if ((idValue instanceof Intent) && (int) idValue < 0) {
            return code;
        }
        if (idValue instanceof String && TextUtils.isEmpty((String) idValue)) {
            return code;
        }
        Object res = getResourceObj(whichRes, idKey, idValue, whatProperty);
        if (null == res) {
            return code;
        }
        return (Integer) res;
    }

    /**
     * The (float) cast on an Object casts to Float and then unboxes, so a Double, Integer or
     * String result throws ClassCastException; getConstantsFloat relies on this to fall back to
     * parsing text.
     */
    private static float getResourceFloat(String whichRes, String idKey, Object idValue, String whatProperty) {
        float code = -1;
        if (idValue instanceof Intent && (int) idValue < 0) {
            return code;
        }
        if (idValue instanceof String && TextUtils.isEmpty((String) idValue)) {
            return code;
        }
        Object res = getResourceObj(whichRes, idKey, idValue, whatProperty);
        if (null == res) {
            return code;
        }
        return (float) res;
    }

    /**
     * Every lookup in this class goes through this one provider instance.
     */
    public static DefaultResourceProvider getProvider() {
        return DefaultResourceProvider.getInstance();
    }

    /**
     * The query string is passed on unchanged.
     */
    public static Object getResourceByFormat(String format) {
        return getProvider().getResource(format);
    }

    /**
     * 0 selects the tie animation and 1 the red one; any other value, such as 2 or -1, selects
     * blue.
     */
    public static String getCylaRaRKResultAnimUrl(int resultType) {
        String url;
        if (resultType == 0)
            url = getConstantsString("audio.pk.anims.end.tie");
        else if (resultType == 1)
            url = getConstantsString("audio.pk.anims.end.red");
        else
            url = getConstantsString("audio.pk.anims.end.blue");
        return url;
    }

    /**
     * Splits on underscores, so "a_b_c" gives three steps; a missing constant comes back as "",
     * which splits into one empty element.
     */
    public static String[] getCylaRaPKStep() {
        return getConstantsString("audio.room.pk.step").split("_");
    }

    public static String getCylaRaRKStartAnimUrl() {
        return getConstantsString("audio.pk.anims.start");
    }

    /**
     * The int id is boxed and matched against the "id" field of backdrop rows.
     */
    public static String getCylaRaBgUrl(int id) {
        return getResourceString(CYLARA_BG_TYPE, "id", id,
                "url");
    }

    public static String getCylaRaHatUrl() {
        return getConstantsString("audio.room.hat.h5");
    }

    /**
     * True only when the value parses to exactly 1; a missing, empty or non-numeric value gives
     * false.
     */
    public static boolean getFirstUserCountDownEnable() {
        String value = getResourceString("constants", "key", "pk.first.user.choose.enable", "value");
        if (!TextUtils.isEmpty(value)) {
            try {
                int temp = Integer.parseInt(value);
                if (temp == 1) return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * -1 means the constant is missing or not an integer.
     */
    public static int getFirstUserCountDownSeconds() {
        String value = getResourceString("constants", "key", "pk.first.user.choose.seconds", "value");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * -1 means the constant is missing or not an integer.
     */
    public static int getFirstUserDisplay() {
        String value = getResourceString("constants", "key", "pk.first.user.display", "value");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * Reads a comma-separated list of gift ids and does two "gifts" lookups per id, one for url
     * and one for name; "3,7" gives two entries. Null is returned when the constant is empty, or
     * when any id fails to parse ("3, 7" fails on the space), because the catch drops the partly
     * built list.
     */
    public static ArrayList<PKARInfo> getPKARList() {
        try {
            String giftForRetired = ResourceManager.getResourceString("constants",
                    "key", "pk.punish.gift.ids", "value");
            if (!TextUtils.isEmpty(giftForRetired)) {
                String[] giftIds = giftForRetired.split(",");
                if (null != giftIds && giftIds.length > 0) {
                    ArrayList<PKARInfo> infos = new ArrayList<>();
                    for (int i = 0; i < giftIds.length; i++) {
                        PKARInfo info = new PKARInfo();
                        int giftId = Integer.parseInt(giftIds[i]);
                        info.setGiftid(giftId);
                        String giftUrl = ResourceManager.getResourceString("gifts", "giftid", giftId, "url");
                        info.setUrl(giftUrl);
                        String giftName = ResourceManager.getResourceString("gifts", "giftid", giftId, "name");
                        info.setName(giftName);
                        infos.add(info);
                    }
                    return infos;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return null;
    }

    public static String getCocosCreatorGameUrl(){
        return getConstantsString("game.h5.url");
    }

    /**
     * Tries a direct Float result first and parses the text on ClassCastException, so a stored
     * "1.5" yields 1.5f. A missing key gives -1 from getResourceFloat without any exception. Empty
     * or unparsable text in the fallback leaves 0.
     */
    public static float getConstantsFloat(String number) {
        float num = 0;
        try {
            num = getResourceFloat("constants", "key", number, "value");
        } catch (ClassCastException e) {
            e.printStackTrace();
            try {
                String value = getConstantsString(number);
                if (!TextUtils.isEmpty(value)) {
                    num = Float.parseFloat(value);
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
        return num;
    }


    /**
     * Works like getConstantsFloat: a stored Integer is returned directly, a stored "15" is parsed
     * to 15, a missing key gives -1, and unparsable text gives 0.
     */
    public static int getConstantsInt(String number) {
        int num = 0;
        try {
            num = getResourceInt("constants", "key", number, "value");
        } catch (ClassCastException e) {
            e.printStackTrace();
            try {
                String value = getConstantsString(number);
                if (!TextUtils.isEmpty(value)) {
                    num = Integer.parseInt(value);
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
        return num;
    }

    public static String getConstantsString(String number) {
        return getResourceString("constants", "key", number, "value");
    }

    /**
     * Defaults to 10 when the constant is missing or not an int; values outside int range also
     * fail to parse and keep 10.
     */
    public static long getMinTicket() {
        long ticket = 10;
        String value = getConstantsString("security.room.ticket.min.money");
        if (!TextUtils.isEmpty(value)) {
            try {
                ticket = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        return ticket;
    }

    /**
     * Integer is returned as is and other Numbers are truncated (3.9 gives 3). Strings are parsed
     * as double and then truncated ("2.7" gives 2). Unparsable strings, null and any other type
     * give 0.
     */
    public static Integer toInteger(Object obj) {

        if (obj instanceof Integer) {
            return ((Integer) obj);
        } else if (obj instanceof Number) {
            return ((Number) obj).intValue();
        } else if (obj instanceof String) {
            try {
                // Java's narrowing cast clamps doubles beyond int range to Integer.MAX_VALUE or
                // MIN_VALUE.
                return (int) Double.parseDouble((String) obj);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static String getThemeName(String id) {
        return getConstantsString("backdrop.name.category." + id);
    }


    /**
     * The constant is in seconds and is converted to milliseconds; it defaults to 120000 ms.
     * Non-numeric text throws NumberFormatException to the caller.
     */
    public static long getVideoMaxDuration() {
        String value = getConstantsString("video.max.duration");
        long retLong = 2 * 60 * 1000;
        if (!TextUtils.isEmpty(value)) {
            retLong = Long.parseLong(value) * 1000;
        }
        return retLong;
    }

    /**
     * Returns the notes of "vipPrivileges" rows whose vip equals viplevel, ordered by orderId
     * ascending; rows with orderId 2 "b" and 1 "a" give ["a", "b"].
     */
    public static ArrayList<String> getDesList(int viplevel){

        DefaultResourceProvider provider = DefaultResourceProvider.getInstance();
        DefaultResourceProvider.ResourceData resourceMap = provider.getResourceMap();
        Map<String, List<Map<String, Object>>> map = resourceMap.getDataLists();
        // The data map may not be loaded yet, so it is loaded from the app context and read again
        // before use.
        if(map == null){
            provider.loadResourToMap(ShowSelfApp.appContext);
            resourceMap = provider.getResourceMap();
            map  = resourceMap.getDataLists();
        }

        String result = JsonUtil.toJson(map.get("vipPrivileges"));
        ArrayList<VipDesBean> list = new ArrayList<>();
        ArrayList<String> notes = new ArrayList<>();

        try {
            // Rows are serialized to JSON text and reparsed with org.json; on JSONException the
            // rows already matched are still sorted and returned.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++){
                JSONObject object = array.optJSONObject(i);
                VipDesBean bean = new VipDesBean();

                // optInt yields 0 when "vip" is absent, so such rows match level 0.
                if (object.optInt("vip") == viplevel){
                    bean.setNote(object.optString("note"));
                    bean.setOrderId(object.optInt("orderId"));
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }

        if (list.size()>0){
            Collections.sort(list, new Comparator<VipDesBean>() {
                @Override
                public int compare(VipDesBean o1, VipDesBean o2) {
                    return o1.getOrderId()>o2.getOrderId() ? 1:-1;
                }
            });
        }
        for(int index = 0; index< list.size(); index++){
            notes.add(list.get(index).getNote());
        }

        return notes;
    }

    public static String getRoomPcOfIp(){
        String ip = getResourceString("pcServers", "serverName", "of_server1", "opServerIp");
        return ip;
    }

    public static int getRoomPcOfPort(){
        int port = getResourceInt("pcServers","serverName", "of_server1","opPort");
        return port;
    }

    /**
     * Linear search for the first gameResources row whose code equals gameCode. An empty
     * JSONObject comes back when the map or table is absent, nothing matches, or parsing fails.
     * Rows without a code read as 0 and so match gameCode 0.
     */
    public static JSONObject getGameData(int gameCode) {
        Map<String, List<Map<String, Object>>> dataLists = getProvider().getResourceMap().getDataLists();
        if (dataLists != null) {
            List<Map<String, Object>> list = dataLists.get(GAME_RESOURCES);
            if (list != null) {
                String result = JsonUtil.toJson(list);
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        int code = jsonObject.optInt("code");
                        if (gameCode == code) {
                            return jsonObject;
                        }
                    }
                } catch (JSONException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
            }
        }
        return new JSONObject();
    }

    /**
     * Converts each row of the named table to clazz through a fastjson string round trip. An empty
     * list comes back when the map or table is missing; the map is not loaded here.
     */
    public static <T> List<T> getResDataListNew(Class<T> clazz, String whichRes) {
        DefaultResourceProvider provider = DefaultResourceProvider.getInstance();
        DefaultResourceProvider.ResourceData resourceMap = provider.getResourceMap();
        Map<String, List<Map<String, Object>>> map = resourceMap.getDataLists();
        if (map == null) {
            return new ArrayList<>();
        }

        List<Map<String, Object>> list = map.get(whichRes);
        List<T> res = new ArrayList<>();
        if (null == list || list.size() <= 0) {
            return res;
        }
        for (int i=0; i<list.size(); i++) {
            Map<String, Object> obj = list.get(i);
            String jsonStr = JSON.toJSONString(obj);
            T t = JSON.parseObject(jsonStr, clazz);
            res.add(t);
        }
        return res;
    }

    /**
     * Same table walk as getResDataListNew, but each row map is converted by MessageDataParse.of.
     */
    public static <T> List<T> getResDataList(Class<T> clazz, String whichRes) {
        List<T> res = new ArrayList<>();
        DefaultResourceProvider provider = getProvider();
        DefaultResourceProvider.ResourceData resourceMap = provider.getResourceMap();
        Map<String, List<Map<String, Object>>> map = resourceMap.getDataLists();
        if (null == map) {
            return res;
        }

        List<Map<String, Object>> list = map.get(whichRes);
        if (null == list || list.size() <= 0) {
            return res;
        }
        for (int i=0; i<list.size(); i++) {
            Map<String, Object> obj = list.get(i);
            res.add(MessageDataParse.of(obj, clazz));
        }
        return res;
    }


    /**
     * Enabled unless the value is exactly "false", so a missing constant ("") counts as enabled.
     */
    public static boolean getPreLoadEnable() {
        String value = getResourceString("constants", "key", "system.pre.load.enable", "value");
        return !"false".equals(value);
    }

    /**
     * 0 when the constant is empty; non-numeric text throws NumberFormatException to the caller.
     */
    public static int getPreLoadMaxPerDay() {
        String value = getResourceString("constants", "key", "system.pre.load.max.per.day", "value");
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        return Integer.parseInt(value);
    }


    /**
     * Unlike getPreLoadEnable, only an exact "true" enables, so a missing constant disables.
     */
    public static boolean getPreLoad4GEnable() {
        return "true".equals(getResourceString("constants", "key", "system.pre.load.4g.enable", "value"));
    }

    /**
     * Only an exact "true" enables; missing or any other text gives false.
     */
    public static boolean getPreLoadEnterRoom() {
        return "true".equals(getResourceString("constants", "key", "system.pre.load.enter.room", "value"));
    }

    public static String getInviteRewardUrl() {
        return getConstantsString("recharge.invite.reward.h5.url");
    }

    public static String getShopUrl() {
        return getConstantsString("points.mall.h5.url");
    }

    /**
     * Parses a JSON array of {replace, original} objects. Empty or malformed text makes the
     * JSONArray constructor throw, and the catch leaves the list empty.
     */
    public static ArrayList<ReplaceDomainBean> getReplaceDomain(){
        String value = getResourceString("constants", "key", "replace.domain", "value");
        JSONArray array = null;
        ArrayList<ReplaceDomainBean> domain = new ArrayList<>();
        try{
            array = new JSONArray(value);
            for (int i=0; i<array.length(); i++){
                ReplaceDomainBean replaceDomainBean = new ReplaceDomainBean();
                JSONObject object = array.optJSONObject(i);
                replaceDomainBean.setReplace(object.optString("replace"));
                replaceDomainBean.setOriginal(object.optString("original"));
                domain.add(replaceDomainBean);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return domain;
    }

    public static String getStarUrl(int lev) {
        // The int level is matched as a string against the "grade" field of shallUserGrades.
        String url = getResourceString("shallUserGrades", "grade", lev, "ext1Image");
        return url;
    }

    public static String getPkLevelUrl(String lev) {
        return getResourceString("constants", "key", "pk.grade.icon.center."+lev, "value");
    }

    /**
     * Counts above 100 are capped, then {winTimes} in the template is replaced; 150 wins puts
     * "100" in the URL. A missing template stays "".
     */
    public static String getPKWinningStreakUrl(int winCount) {
        String url = getResourceString("constants", "key", "pk.winTimes.url", "value");
        if (winCount > 100) {
            winCount = 100;
        }
        url = url.replace("{winTimes}", winCount+"");
        return url;
    }

    /**
     * The key is built from the index, so 3 reads "bubble.3".
     */
    public static String getBubbleUrl(int idx) {
        return getConstantsString("bubble."+idx);
    }
    /**
     * The key is built from the index, so 3 reads "cornMark.3".
     */
    public static String getCornerMarkUrl(int idx) {
        return getConstantsString("cornMark."+idx);
    }

    public static String getPublicMsgBgUrl(String key){
        return getConstantsString(key);
    }

    public static String getH5MallUrl() {
        return getResourceString("constants", "key", "h5.mall", "value");
    }

    public static String getPKMobileBaseUrl() {
        return getConstantsString("pk.mobile.base.url");
    }

    public static String getPKTypeIcon(int kd){
        return getConstantsString("pk.grade.icon."+kd);
    }

    /**
     * Title 1 is read from the key ending in .2.
     */
    public static String getTreasureBoxesTitle1() {
        return getResourceString("constants", "key", "treasurebox.item.name.2", "value");
    }

    /**
     * Title 2 is read from the key ending in .1.
     */
    public static String getTreasureBoxesTitle2() {
        return getResourceString("constants", "key", "treasurebox.item.name.1", "value");
    }

    /**
     * The int is appended to the key, so 1 reads "pk.grade.icon.b.1".
     */
    public static String getPKScoreBigImg(int isWinScore){
        return getConstantsString("pk.grade.icon.b."+isWinScore);
    }
}
