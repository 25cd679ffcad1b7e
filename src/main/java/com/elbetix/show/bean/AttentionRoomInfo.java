/*
 * Holds one live-room entry for room lists and turns server JSON into lists of these entries. Two
 * static parsers, json2Bean and recommendJson2Bean, each walk a named array inside a JSON object
 * and create one entry per element with the no-argument constructor. They copy keys into fields
 * through setters and build a small seat-member list when an element carries roomMembers. The
 * parsers differ in how level_url is filled, and only json2Bean fills location and heat. Any field
 * can be changed afterwards through its public setter.
 */
package com.elbetix.show.bean;

import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fixed serialVersionUID keeps serialized instances readable after compatible changes, such as
 * added fields, as long as this value stays the same.
 */
public class AttentionRoomInfo implements Serializable {
    private static final long serialVersionUID = 12345678L;

    /**
     * Both parsers read this from the replay_id key, so a missing key leaves it 0.
     */
    private int replay_id;

    public int getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(int replay_id) {
        this.replay_id = replay_id;
    }

    public long getEnd_dt() {
        return end_dt;
    }

    public void setEnd_dt(long end_dt) {
        this.end_dt = end_dt;
    }

    /**
     * Read with optLong from end_dt, so a missing key gives 0; the value is stored as the server
     * sends it, with no conversion here.
     */
    private long end_dt;

    /**
     * Room number from the roomid key; together with avatar, it is one of only two fields the
     * two-argument constructor sets.
     */
    private int roomid;

    private String avatar;

    private String greeting;

    private int member_num;

    private int live_status;

    private String nick_name;

    private String big_avatar;

    private int uid;

    private String location;

    private int gender;

    /**
     * Image address for the level badge. json2Bean copies it from the JSON, while
     * recommendJson2Bean derives it from a numeric level through Utils.getLevelUrl.
     */
    private String level_url;

    /**
     * Despite its name, this holds the string read from the vip_url key, not a yes or no flag.
     */
    private String is_vip;
    //观众数量
    private int visit_count;
    //认证信息
    private String verified_url;
    //角标类型(1:pk，2:连赢，8：聚惠，空或者非以上数字：无)
    private int cornerMarkId;
    //连赢场次
    private int winTimes;
    //pk相关角标玩法(1表示普通pk角标,2表示pk百分百抽奖角标,3表示pk三倍奖励角标,4表示pk五倍奖励角标)
    private int pkType;


    /**
     * recommend and highRecommend are raw ints copied from keys of the same names; no meaning is
     * applied to them in this class.
     */
    private int recommend;

    private int highRecommend;
    //家族代理名
    private String familyAgentName;
    //粉丝家族名字
    private String familyName;
    //cp房pk前ID
    private String interRoomid;
    //本日流水时长-小时
    private String workloadHour;
    //本日流水时长-分钟
    private String workloadMinute;
    //流水数
    private String rankWealth;

    private int showGameIcon;//是否显示游戏图标，1显示、2不显示

    /**
     * speRecommend and speRecommendFlag are copied unchanged from keys of the same names by both
     * parsers, and a missing key gives 0.
     */
    private int speRecommend;

    private int speRecommendFlag;

    /**
     * tag is read with optString, so a missing key gives an empty string rather than null.
     */
    private String tag;
    /**
     * Neither parser sets voiceGg, so it stays 0 unless a caller uses setVoiceGg.
     */
    private int voiceGg;
    private int category;//1视频直播 2语言直播 7游戏直播
    private String gameIconUrl;//游戏直播间-tag-图标地址
    private int roomType;//房间类型
    //热力值
    private int heat;


    private List<UserBean> roomSeatMembers;//在房间,麦上的用户列表

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * Only json2Bean reads heat, so entries built by recommendJson2Bean report 0 here unless a
     * caller sets the value later.
     */
    public int getHeat() {
        return heat;
    }

    public int getCategory() {
        return category;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getVoiceGg() {
        return voiceGg;
    }

    public void setVoiceGg(int voiceGg) {
        this.voiceGg = voiceGg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSpeRecommendFlag() {
        return speRecommendFlag;
    }

    public void setSpeRecommendFlag(int speRecommendFlag) {
        this.speRecommendFlag = speRecommendFlag;
    }

    public int getSpeRecommend() {
        return speRecommend;
    }

    public void setSpeRecommend(int speRecommend) {
        this.speRecommend = speRecommend;
    }

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getHighRecommend() {
        return highRecommend;
    }

    public void setHighRecommend(int highRecommend) {
        this.highRecommend = highRecommend;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }

    public int getCornerMarkId() {
        return cornerMarkId;
    }

    public void setCornerMarkId(int cornerMarkId) {
        this.cornerMarkId = cornerMarkId;
    }

    public String getVerified_url() {
        return verified_url;
    }

    public void setVerified_url(String verified_url) {
        this.verified_url = verified_url;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getLevel_url() {
        return level_url;
    }

    public void setLevel_url(String level_url) {
        this.level_url = level_url;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Sets only roomid and avatar; every other field keeps its default of 0 or null until a setter
     * runs.
     */
    public AttentionRoomInfo(int roomid, String avatar) {
        this.roomid = roomid;
        this.avatar = avatar;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBig_avatar() {
        return big_avatar;
    }

    public void setBig_avatar(String big_avatar) {
        this.big_avatar = big_avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    /**
     * Both parsers use this constructor and then fill every field they read through setters.
     */
    public AttentionRoomInfo() {
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFamilyAgentName() {
        return familyAgentName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getInterRoomid() {
        return interRoomid;
    }

    public String getWorkloadHour() {
        return workloadHour;
    }

    public String getRankWealth() {
        return rankWealth;
    }

    public String getWorkloadMinute() {
        return workloadMinute;
    }

    public void setFamilyAgentName(String familyAgentName) {
        this.familyAgentName = familyAgentName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setInterRoomid(String interRoomid) {
        this.interRoomid = interRoomid;
    }

    public void setWorkloadHour(String workloadHour) {
        this.workloadHour = workloadHour;
    }

    public void setRankWealth(String rankWealth) {
        this.rankWealth = rankWealth;
    }

    public void setWorkloadMinute(String workloadMinute) {
        this.workloadMinute = workloadMinute;
    }

    public int getShowGameIcon() {
        return showGameIcon;
    }

    public void setShowGameIcon(int showGameIcon) {
        this.showGameIcon = showGameIcon;
    }

    /**
     * Returns null when the source element had no roomMembers array, and an empty list when that
     * array was empty, so callers have to handle both.
     */
    public List<UserBean> getRoomSeatMembers() {
        return roomSeatMembers;
    }

    public void setRoomSeatMembers(List<UserBean> roomSeatMembers) {
        this.roomSeatMembers = roomSeatMembers;
    }

    /**
     * 关注列表转换对象
     */
    public static ArrayList<AttentionRoomInfo> json2Bean(JSONObject jsonObjectFollow, String jsonArrayName) {
        // Returns a new list that is never null. The list is empty when the named array is absent,
        // not an array, or has no elements; otherwise it has one entry per element, in array
        // order.
        ArrayList<AttentionRoomInfo> attentionRoomInfoList = new ArrayList<>();
        // optJSONArray returns null both for an absent key and for a value that is not an array,
        // so either case leads to an empty result.
        JSONArray infoJsonArray = jsonObjectFollow.optJSONArray(jsonArrayName);
        if (infoJsonArray != null && infoJsonArray.length() > 0) {
            for (int i = 0; i < infoJsonArray.length(); i++) {
                AttentionRoomInfo attentionRoomInfo = new AttentionRoomInfo();
                JSONObject itemObject = infoJsonArray.optJSONObject(i);
                // Most keys match field names, but nickname fills nick_name and vip_url fills
                // is_vip. Through the opt getters, a missing int key becomes 0 and a missing
                // string key becomes an empty string.
                attentionRoomInfo.setRoomid(itemObject.optInt("roomid"));
                attentionRoomInfo.setUid(itemObject.optInt("uid"));
                attentionRoomInfo.setLive_status(itemObject.optInt("live_status"));
                attentionRoomInfo.setIs_vip(itemObject.optString("vip_url"));
                attentionRoomInfo.setGender(itemObject.optInt("gender"));
                attentionRoomInfo.setMember_num(itemObject.optInt("member_num"));
                attentionRoomInfo.setAvatar(itemObject.optString("avatar"));
                attentionRoomInfo.setGreeting(itemObject.optString("greeting"));
                attentionRoomInfo.setNick_name(itemObject.optString("nickname"));
                // Only this parser reads location; recommendJson2Bean leaves it null.
                attentionRoomInfo.setLocation(itemObject.optString("location"));
                attentionRoomInfo.setBig_avatar(itemObject.optString("big_avatar"));
                // isNull is true when level_url is absent or JSON null, and only then is the
                // camelCase levelUrl key used. For an item with only levelUrl set to a.png, the
                // field becomes a.png. When both keys are present, level_url wins, and when
                // neither is, the field becomes an empty string.
                if (itemObject.isNull("level_url")) {
                    attentionRoomInfo.setLevel_url(itemObject.optString("levelUrl"));
                } else {
                    attentionRoomInfo.setLevel_url(itemObject.optString("level_url"));
                }
                //回放id，默认为0，非0时是回放流的id
                attentionRoomInfo.setReplay_id(itemObject.optInt("replay_id"));
                //结束时间
                attentionRoomInfo.setEnd_dt(itemObject.optLong("end_dt"));

                attentionRoomInfo.setVisit_count(itemObject.optInt("visit_count"));
                attentionRoomInfo.setVerified_url(itemObject.optString("verified_url"));

                attentionRoomInfo.setCornerMarkId(itemObject.optInt("cornerMarkId"));
                attentionRoomInfo.setWinTimes(itemObject.optInt("winTimes"));
                attentionRoomInfo.setPkType(itemObject.optInt("pkType"));
                attentionRoomInfo.setRecommend(itemObject.optInt("recommend"));
                attentionRoomInfo.setHighRecommend(itemObject.optInt("highRecommend"));
                attentionRoomInfo.setTag(itemObject.optString("tag"));
                attentionRoomInfo.setFamilyAgentName(itemObject.optString("familyAgentName"));
                attentionRoomInfo.setFamilyName(itemObject.optString("familyName"));
                attentionRoomInfo.setInterRoomid(itemObject.optString("interRoomid"));
                attentionRoomInfo.setWorkloadHour(itemObject.optString("workloadHour"));
                attentionRoomInfo.setRankWealth(itemObject.optString("rankWealth"));
                attentionRoomInfo.setSpeRecommend(itemObject.optInt("speRecommend"));
                attentionRoomInfo.setWorkloadMinute(itemObject.optString("workloadMinute"));
                attentionRoomInfo.setCategory(itemObject.optInt("category"));
                attentionRoomInfo.setGameIconUrl(itemObject.optString("gameIconUrl"));
                attentionRoomInfo.setShowGameIcon(itemObject.optInt("showGameIcon"));
                attentionRoomInfo.setRoomType(itemObject.optInt("roomType"));
                attentionRoomInfo.setSpeRecommendFlag(itemObject.optInt("speRecommendFlag"));
                attentionRoomInfo.setHeat(itemObject.optInt("heat"));
                // Skipped when roomMembers is absent or JSON null, which leaves roomSeatMembers
                // null; a value that is present but is not an array is caught by the null check
                // below.
                if (!itemObject.isNull("roomMembers")) {
                    JSONArray roomMembersJsonArray = itemObject.optJSONArray("roomMembers");
                    if (roomMembersJsonArray != null) {
                        ArrayList<UserBean> userBeanArrayList = new ArrayList<>();
                        // An empty array still produces an empty list that replaces null, so
                        // callers can tell an element with no members apart from one with no
                        // roomMembers key.
                        for (int j = 0; j < roomMembersJsonArray.length(); j++) {
                            JSONObject jsonObject = roomMembersJsonArray.optJSONObject(j);
                            // Each seat member carries only avatar, uid and nickname; all other
                            // UserBean fields keep their defaults.
                            UserBean userBean = new UserBean();
                            userBean.setAvatar(jsonObject.optString("avatar"));
                            userBean.setUid(jsonObject.optInt("uid"));
                            userBean.setNickname(jsonObject.optString("nickname"));
                            userBeanArrayList.add(userBean);
                        }
                        attentionRoomInfo.setRoomSeatMembers(userBeanArrayList);
                    }
                }
                // Each entry is added only after all its fields are set, so the list order matches
                // the source array.
                attentionRoomInfoList.add(attentionRoomInfo);
            }
        }
        return attentionRoomInfoList;
    }

    //推荐页，直播列表数据解析
    public static ArrayList<AttentionRoomInfo> recommendJson2Bean(JSONObject jsonObjectFollow, String jsonArrayName) {
        // Same result rules as json2Bean: never null, empty when the named array is missing or
        // empty, and otherwise one entry per element, in order.
        ArrayList<AttentionRoomInfo> attentionRoomInfoList = new ArrayList<>();
        JSONArray infoJsonArray = jsonObjectFollow.optJSONArray(jsonArrayName);
        if (infoJsonArray != null && infoJsonArray.length() > 0) {
            for (int i = 0; i < infoJsonArray.length(); i++) {
                AttentionRoomInfo attentionRoomInfo = new AttentionRoomInfo();
                JSONObject itemObject = infoJsonArray.optJSONObject(i);
                // This parser differs from json2Bean in three ways: level_url comes from a numeric
                // level, and neither location nor heat is read, so they stay null and 0.
                attentionRoomInfo.setRoomid(itemObject.optInt("roomid"));
                attentionRoomInfo.setGender(itemObject.optInt("gender"));
                attentionRoomInfo.setUid(itemObject.optInt("uid"));
                attentionRoomInfo.setLive_status(itemObject.optInt("live_status"));
                attentionRoomInfo.setIs_vip(itemObject.optString("vip_url"));
                attentionRoomInfo.setAvatar(itemObject.optString("avatar"));
                attentionRoomInfo.setMember_num(itemObject.optInt("member_num"));
                attentionRoomInfo.setGreeting(itemObject.optString("greeting"));
                attentionRoomInfo.setNick_name(itemObject.optString("nickname"));
                // The level arrives as a number here; a missing level key passes 0 to
                // Utils.getLevelUrl, and whatever string it returns becomes level_url.
                int level1 = itemObject.optInt("level");
                String url_vip = Utils.getLevelUrl(level1);
                attentionRoomInfo.setLevel_url(url_vip);
                attentionRoomInfo.setBig_avatar(itemObject.optString("big_avatar"));
                //回放id
                attentionRoomInfo.setReplay_id(itemObject.optInt("replay_id"));
                attentionRoomInfo.setEnd_dt(itemObject.optLong("end_dt"));

                attentionRoomInfo.setVisit_count(itemObject.optInt("visit_count"));
                attentionRoomInfo.setVerified_url(itemObject.optString("verified_url"));

                attentionRoomInfo.setCornerMarkId(itemObject.optInt("cornerMarkId"));
                attentionRoomInfo.setWinTimes(itemObject.optInt("winTimes"));
                attentionRoomInfo.setPkType(itemObject.optInt("pkType"));
                attentionRoomInfo.setRecommend(itemObject.optInt("recommend"));
                attentionRoomInfo.setHighRecommend(itemObject.optInt("highRecommend"));
                attentionRoomInfo.setTag(itemObject.optString("tag"));
                attentionRoomInfo.setFamilyAgentName(itemObject.optString("familyAgentName"));
                attentionRoomInfo.setFamilyName(itemObject.optString("familyName"));
                attentionRoomInfo.setInterRoomid(itemObject.optString("interRoomid"));
                attentionRoomInfo.setWorkloadHour(itemObject.optString("workloadHour"));
                attentionRoomInfo.setRankWealth(itemObject.optString("rankWealth"));
                attentionRoomInfo.setSpeRecommend(itemObject.optInt("speRecommend"));
                attentionRoomInfo.setWorkloadMinute(itemObject.optString("workloadMinute"));
                attentionRoomInfo.setCategory(itemObject.optInt("category"));
                attentionRoomInfo.setGameIconUrl(itemObject.optString("gameIconUrl"));
                attentionRoomInfo.setShowGameIcon(itemObject.optInt("showGameIcon"));
                attentionRoomInfo.setRoomType(itemObject.optInt("roomType"));
                attentionRoomInfo.setSpeRecommendFlag(itemObject.optInt("speRecommendFlag"));
                // Seat members are built the same way as in json2Bean: roomSeatMembers stays null
                // without a roomMembers array and becomes an empty list for an empty one.
                if (!itemObject.isNull("roomMembers")) {
                    JSONArray roomMembersJsonArray = itemObject.optJSONArray("roomMembers");
                    if (roomMembersJsonArray != null) {
                        ArrayList<UserBean> userBeanArrayList = new ArrayList<>();
                        for (int j = 0; j < roomMembersJsonArray.length(); j++) {
                            JSONObject jsonObject = roomMembersJsonArray.optJSONObject(j);
                            UserBean userBean = new UserBean();
                            userBean.setAvatar(jsonObject.optString("avatar"));
                            userBean.setUid(jsonObject.optInt("uid"));
                            userBean.setNickname(jsonObject.optString("nickname"));
                            userBeanArrayList.add(userBean);
                        }
                        attentionRoomInfo.setRoomSeatMembers(userBeanArrayList);
                    }
                }
                attentionRoomInfoList.add(attentionRoomInfo);
            }
        }
        return attentionRoomInfoList;
    }
}
