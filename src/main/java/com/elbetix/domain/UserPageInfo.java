/*
 * Holds a user's profile-page data on top of what UserInfo already carries, and builds one from a
 * profile JSON response through the static jsonToUserPage. The parser reads each key into a
 * setter. It turns numeric strings into ints with Integer.parseInt and keeps nested objects and
 * the gift list as raw JSON text. Album, medal and media entries are handed to their own parsers.
 * While parsing, it also writes an exchangePassFlag value into the app's userinfo
 * SharedPreferences. equals and hashCode share one fixed subset of the profile fields, toString
 * dumps most fields as text, and the rest are getters and setters, several of which the parser
 * never feeds.
 */
package com.elbetix.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import app.contact.ContactInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPageInfo extends UserInfo implements Serializable
{
    /**
     * Fixed at 1 so that Java serialization accepts stored or passed instances as long as this
     * value stays the same. Without an explicit value the runtime computes one from the class
     * shape, and adding or removing a field here would then stop older serialized forms from
     * loading.
     */
    private static final long serialVersionUID = 1L;
    private int category;
    private String bigAvatar;
    private String thumbAvatar;
    private int avatarFrameId;
    private String rawAvatar;
    /**
     * Holds a Date that jsonToUserPage builds from a seconds value scaled to milliseconds. It
     * stays null when the response has no birthday key or the key holds JSON null.
     */
    private Date birthday;
    private String intro;
    private int activityId;
    private String referee_showid;
    private int beautyValue;
    //財富等級
    private int wealthValue;
    private int affinityValue;
    private int followings;
    private int followers;
    private int giftNum;
    private int praiseNum;
    private int photoNum;
    /**
     * Filled by jsonToUserPage from the album array, with one PhotoInfo for each entry that
     * parses. It is null when the key is missing, but an empty list when the array is present and
     * empty.
     */
    private List<PhotoInfo> album;
    private int mediaNum;
    /**
     * Parsed from the media array through MediaInfo.josnToBean. Its size can therefore differ from
     * mediaNum, which is read separately from the medianum key.
     */
    private List<MediaInfo> medias;
    private String interest;
    private String occupation;//职业
    private String affectivestatus;//感情状态
    private String location;//工作地点（省/市/区）
    /**
     * 居住地（省/市/区）
     */
    private String location_full_str;
    private String oftenHauntedPlaces;//常去的地方
    private String education;
    private String measurements;//三围
    private int height;
    private int weight;
    private String bloodtype;
    private String company;
    private String salary;
    private String school;
    private String mobile;
    private String tags;
    private int relation; //是否关注此用户   1:互粉  2：已关注  0：未关注  -1:对方不关注，但是本人粉了对方
    private int grade;
    private int money;
    private String email;
    private String grade_image;
    private String credit_image;
    /**
     * Filled from the rcv_medals key, not from a key named medals. Entries whose MedalInfo parse
     * returns null are dropped.
     */
    private List<MedalInfo> medals;
    private int isRedPerson;//是否是红人
    private int approve;//个人认证
    private int max_video;//私信视频限制，0不限制
    private int max_voice;//私信语音限制，0不限制
    private String is_v_str;//是否认证主播标示
    private String not_v_str;//未认证标示
    private int dancer_trend;//热舞趋势
    private int dancer_level;//热舞特点
    private int is_anchor;//是否是主播
    private int anchor_status; //主播的状态, 1直播(全局)， 2是在别的房间聊天
    private int roomid; //主播的roomid
    private String media_url;
    private String verified_reason;
    private String verified_url;
    private String member_num;
    private String room_notice;
    private String max_num;
    private int online; //users表是否在线 0是在线，1是离线
    private String anchor_level;
    private String msg; //新的粉丝
    private int familyId;
    private String familyIcon;
    private String familyPosition;
    private int visitorNum;
    /**
     * 实名认证信息
     */
    private String anchor_info;
    /**
     * 礼物列表信息
     */
    private String gifts_list;
    /**
     * Read with optInt from the verified key, so a missing or non-numeric value yields 0, the same
     * as the field's default.
     */
    private int verified;
    private String welcome;
    /**
     * 用户等级说明
     */
    private String wealth_info;
    private String beauty_info;
    /**
     * Never set by jsonToUserPage; only setIsLive changes it, so a freshly parsed page reports
     * false.
     */
    private boolean isLive;
    /**
     * 主播等级说明
     */
    private String affinity_info;
    /**
     * 用户钻石数
     */
    private int myJewel;
    /**
     * 靓号信息
     */
    private PrettyNumBean prettyNumBean;
    /**
     * 主播靓号图片地址
     */
    private String prettyNumUrl;

    /**
     * Filled via optLong from the camel-case key wealthValue. This is a different key from the
     * lowercase wealthvalue that is parsed into the int wealthValue field, so the two fields can
     * hold unrelated numbers.
     */
    private long spendmoney;

    /**
     * Not touched by jsonToUserPage. It stays null until setPhoneAndEmailBean is called.
     */
    private ContactInfo phoneAndEmailBean;

    /**
     * Left null by jsonToUserPage when small_medals is absent or an empty array, so readers must
     * handle null rather than expect an empty list.
     */
    private List<String> small_medals;

    /**
     * 国家
     */
    private String nationality;

    /**
     * 粉丝总数
     */
    private int fansTotalCount;

    private String badge_url;
    /**
     * Read from the isgender key with optInt. It is kept apart from the gender value that the
     * inherited setGender receives from the gender key.
     */
    private int isGender;
    /**
     * The army fields, like badge_url, are never filled by jsonToUserPage. They keep 0 or null
     * until their setters are called.
     */
    private int army_id;
    private int army_level;
    private String army_name;
    private int army_role;

    /**
     * Parses profile JSON text into a new page. It returns null only for null input. Any
     * JSONException is caught and the page built so far is returned, which for text that is not a
     * JSON object means an empty page. Keys are read in a fixed order with the preferences write
     * partway through, so the flag is already saved before the later fields are read.
     */
    public static UserPageInfo jsonToUserPage(String retString)
    {
        // Stays null only when retString is null. Any non-null input, even an empty string, leads
        // to a non-null result.
        UserPageInfo userpage = null;
        if (retString!=null)
        {
            userpage = new UserPageInfo();
            try
            {
                // Throws JSONException for text that is not a JSON object. Control then jumps
                // straight to the catch below, and the still-empty page created above is returned.
                JSONObject json = new JSONObject(retString);

                // isNull is true both for a missing key and for an explicit JSON null, so the uid
                // setter is skipped in either case. A present but non-numeric value makes
                // Integer.parseInt throw NumberFormatException. That is not a JSONException, so
                // the handler below does not catch it, and the same holds for the other parseInt
                // calls except wealthvalue.
                if(!json.isNull("uid")){
                    userpage.setUid(Integer.parseInt(json.getString("uid")));
                }

                // The response's showid key is stored as referee_showid.
                if(!json.isNull("showid")){
                    userpage.setReferee_showid(json.getString("showid"));
                }
                // optInt, optLong and optString fall back to 0 or an empty string when a key is
                // missing, so these setters run unconditionally and do not throw on absent keys.
                userpage.setIsGender(json.optInt("isgender"));
                userpage.setVerified(json.optInt("verified"));
                userpage.setSpendmoney(json.optLong("wealthValue"));
                userpage.setIs_anchor(json.optInt("is_anchor"));
                userpage.setAnchor_status(json.optInt("anchor_status"));
                // The key here is camel-case roomId, while most other keys in this response are
                // lowercase or snake case.
                userpage.setRoomid(json.optInt("roomId"));
                // The media URL comes from the media_url_android key, and nothing else in the
                // parser fills media_url.
                userpage.setMedia_url(json.optString("media_url_android"));
                userpage.setVerified_reason(json.optString("verified_reason"));
                userpage.setVerified_url(json.optString("verified_url"));
                userpage.setMember_num(json.optString("member_num"));
                // The room notice is read from the key notice.
                userpage.setRoom_notice(json.optString("notice"));
                userpage.setMax_num(json.optString("max_num"));
                // online is read with optInt, so a missing key gives 0, the same value the field
                // comment assigns to the online state.
                userpage.setOnline(json.optInt("online"));
                userpage.setAnchor_level(json.optString("anchor_level"));
                userpage.setMsg(json.optString("msg"));//新的粉丝
                userpage.setFamilyId(json.optInt("family_id"));
                userpage.setFamilyIcon(json.optString("family_icon"));
                userpage.setFamilyPosition(json.optString("family_position"));
                userpage.setVisitorNum(json.optInt("visitor_num"));
                // exchangePassFlag is not kept on the page object. It is only written to the
                // userinfo preferences below, and a missing key stores 0.
                int exchangePassFlag = json.optInt("exchangePassFlag");
                // Takes its Context from the application instance instead of a parameter, so every
                // parse that gets this far also writes app storage.
                SharedPreferences.Editor editor = ShowSelfApp.getInstance().getSharedPreferences(
                        "userinfo", Context.MODE_PRIVATE).edit();
                editor.putInt("exchangePassFlag",exchangePassFlag);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so this call does not block the parsing thread.
                editor.apply();

                userpage.setNationality(json.optString("nationality"));
                // Username, avatar and gender go through setters inherited from UserInfo, and the
                // nickname key maps to the username.
                userpage.setUsername(json.optString("nickname"));
                userpage.setAvatar(json.optString("avatar"));
                userpage.setEmail(json.optString("email"));
                userpage.setBigAvatar(json.optString("big_avatar"));
                userpage.setThumbAvatar(json.optString("thumbAvatar"));
                userpage.setAvatarFrameId(json.optInt("avatarFrameId"));
                userpage.setRawAvatar(json.optString("raw_avatar"));

                // gender is read as text and then parsed, so a value of 1 sent as a number or as
                // the string "1" becomes 1 either way. When the key is absent or null, the
                // inherited gender is left untouched.
                if(!json.isNull("gender")){
                    userpage.setGender(Integer.parseInt(json.optString("gender")));
                }
                userpage.setIntro(json.optString("intro"));
                userpage.setWelcome(json.optString("welcome"));
                userpage.setInterest(json.optString("interest"));

                // birthday is taken as seconds since the epoch and multiplied by 1000 because Date
                // expects milliseconds. For example, 86400 becomes 86400000 ms, one day after the
                // epoch. time is a long, so the product is computed in long arithmetic.
                if(!json.isNull("birthday")){
                    String value=json.optString("birthday");
                    long time=Long.parseLong(value);
                    userpage.setBirthday(new Date(time*1000));
                }

                userpage.setMax_video(json.optInt("max_video"));
                userpage.setDancer_trend(json.optInt("dancer_trend"));
                userpage.setDancer_level(json.optInt("dancer_level"));
                userpage.setOccupation(json.optString("occupation"));
                userpage.setAffectivestatus(json.optString("affectivestatus"));
                // location and location_full_str come from keys of the same names. Like the other
                // optString fields, they become empty strings when the key is missing.
                userpage.setLocation(json.optString("location"));
                userpage.setLocation_full_str(json.optString("location_full_str"));
                // Guarded with isNull, so an absent key leaves oftenHauntedPlaces null, unlike the
                // neighbouring optString fields, which become empty strings.
                if(!json.isNull("oftenhauntedplaces")){
                    userpage.setOftenHauntedPlaces(json.optString("oftenhauntedplaces"));
                }
                // approve is set only when its text is non-empty, so an empty string keeps 0
                // instead of reaching Integer.parseInt, which throws on empty text.
                if (!json.isNull("approve")&&!TextUtils.isEmpty(json.optString("approve"))) {
                    userpage.setApprove(Integer.parseInt(json.optString("approve")));
                }
                userpage.setEducation(json.optString("education"));
                userpage.setMeasurements(json.optString("measurements"));
                // Height and weight are set together, and only when both keys are non-null. If
                // either one is missing, both stay 0.
                if(!json.isNull("height")&&!json.isNull("weight")){
                    userpage.setHeight(Integer.parseInt(json.optString("height")));
                    userpage.setWeight(Integer.parseInt(json.optString("weight")));
                }
                userpage.setTags(json.optString("tags"));
                userpage.setBloodtype(json.optString("bloodtype"));
                userpage.setCompany(json.optString("company"));
                userpage.setSalary(json.optString("salary"));
                // The school field is fed from the graduateschool key.
                userpage.setSchool(json.optString("graduateschool"));
                userpage.setMobile(json.optString("mobile"));

                // relation, grade and money follow the same pattern: each is parsed only when
                // present and left at 0 otherwise.
                if(!json.isNull("relation")){
                    userpage.setRelation(Integer.parseInt(json.optString("relation")));
                }
                if(!json.isNull("grade")){
                    userpage.setGrade(Integer.parseInt(json.optString("grade")));
                }
                if(!json.isNull("money")){
                    userpage.setMoney(Integer.parseInt(json.optString("money")));
                }

                if(!json.isNull("beautyvalue")){
                    userpage.setBeautyValue(Integer.parseInt(json.optString("beautyvalue")));
                }
                // wealthvalue alone is parsed inside its own try. A non-numeric value such as
                // "abc" leaves the local at 0 and parsing continues, whereas a bad number in the
                // other parsed fields leaves the method.
                int wealthvalue = 0;
                try {
                    if(!json.isNull("wealthvalue")){
                        wealthvalue = Integer.parseInt(json.optString("wealthvalue"));
                    }
                } catch (NumberFormatException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
                // Always called, so the field ends up 0 both when the key is absent and when its
                // text could not be parsed.
                userpage.setWealthValue(wealthvalue);
                if(!json.isNull("affinityvalue")){
                    userpage.setAffinityValue(Integer.parseInt(json.optString("affinityvalue")));
                }
                if(!json.isNull("followings")){
                    userpage.setFollowings(Integer.parseInt(json.optString("followings")));
                }
                if(!json.isNull("followers")){
                    userpage.setFollowers(Integer.parseInt(json.optString("followers")));
                }
                if(!json.isNull("giftnum")){
                    userpage.setGiftNum(Integer.parseInt(json.optString("giftnum")));
                }
                userpage.setIs_v_str(json.optString("is_v_str"));
                userpage.setNot_v_str(json.optString("not_v_str"));
                // The role key is stored as isRedPerson.
                userpage.setIsRedPerson( json.optInt("role"));
                if(!json.isNull("praisenum")){
                    userpage.setPraiseNum(Integer.parseInt(json.optString("praisenum")));

                }
                if(!json.isNull("photoNum")){
                    userpage.setPhotoNum(Integer.parseInt(json.optString("photoNum")));
                }

                // medianum uses optInt instead of Integer.parseInt, so a non-numeric value yields
                // 0 instead of throwing.
                if(!json.isNull("medianum")){
                    userpage.setMediaNum(json.optInt("medianum"));
                }

                if(!json.isNull("aid")){
                    userpage.setActivityId(Integer.parseInt(json.optString("aid")));
                }

                if(!json.isNull("grade_image")){
                    userpage.setGrade_image(json.optString("grade_image"));
                }

                if(!json.isNull("credit_image")){
                    userpage.setCredit_image(json.optString("credit_image"));
                }

                // gift_list is kept as its JSON array text, not as objects, and getGifts_list
                // returns that text unchanged. A missing key or a non-array value leaves the field
                // null.
                JSONArray jsonArray = json.optJSONArray("gift_list");
                if (jsonArray != null){
                    userpage.setGifts_list(jsonArray.toString());
                }

                // Each entry is copied with optString, so non-string entries become their text
                // form. The list is created only when the array has at least one element.
                JSONArray medalArray = json.optJSONArray("small_medals");
                if(medalArray != null && medalArray.length() > 0){
                    ArrayList<String> small_medals = new ArrayList<String>();
                    for(int i=0;i<medalArray.length();i++){
                        small_medals.add(medalArray.optString(i));
                    }
                    userpage.setSmall_medals(small_medals);
                }

                // beauty_info, affinity_info and wealth_info are each stored as the serialized
                // text of their JSON object. Each stays null if its value is absent or is not an
                // object.
                JSONObject beauty_info = json.optJSONObject("beauty_info");
                if (beauty_info != null){
                    userpage.setBeauty_info(beauty_info.toString());
                }

                JSONObject affinity_info = json.optJSONObject("affinity_info");
                if (affinity_info != null){
                    userpage.setAffinity_info(affinity_info.toString());
                }

                JSONObject wealth_info = json.optJSONObject("wealth_info");
                if (wealth_info != null){
                    userpage.setWealth_info(wealth_info.toString());
                }
                // Each album entry is turned back into text and parsed by
                // PhotoInfo.jsonToPhotoInfo, and entries it returns as null are skipped. The list
                // can therefore be shorter than the array, and photoNum is not recomputed from it.
                if(!json.isNull("album")){
                    JSONArray jsonArr = json.optJSONArray("album");
                    if(jsonArr!=null){
                        PhotoInfo bean = null;
                        List<PhotoInfo> temp = new ArrayList<PhotoInfo>();
                        for(int i=0;i<jsonArr.length();i++){
                            bean = PhotoInfo.jsonToPhotoInfo(jsonArr.optJSONObject(i).toString());
                            if(bean!=null){
                                temp.add(bean);
                            }
                        }
                        userpage.setAlbum(temp);
                    }
                }

                // Same pattern as the album, using MedalInfo.jsonToMedalInfo and storing the
                // result through setMedals.
                if(!json.isNull("rcv_medals")){
                    JSONArray jsonArr = json.optJSONArray("rcv_medals");
                    if(jsonArr!=null){
                        MedalInfo bean = null;
                        List<MedalInfo> temp = new ArrayList<MedalInfo>();
                        for(int i=0;i<jsonArr.length();i++){
                            bean = MedalInfo.jsonToMedalInfo(jsonArr.optJSONObject(i).toString());
                            if(bean!=null){
                                temp.add(bean);
                            }
                        }
                        userpage.setMedals(temp);
                    }
                }
                // Same pattern again for the media key, producing the medias list. mediaNum keeps
                // whatever medianum gave.
                if(!json.isNull("media")){
                    JSONArray jsonArr = json.optJSONArray("media");
                    if(jsonArr!=null){
                        MediaInfo bean = null;
                        List<MediaInfo> temp = new ArrayList<MediaInfo>();
                        for(int i=0;i<jsonArr.length();i++){
                            bean = MediaInfo.josnToBean(jsonArr.optJSONObject(i).toString());
                            if(bean!=null){
                                temp.add(bean);
                            }
                        }
                        userpage.setMedias(temp);
                    }
                }
            }
            catch (JSONException e)
            {
                e.getMessage();
                Toast toast = Utils.toast;
            }
        }
        // Returns null only when retString was null; otherwise it returns the page, whether
        // complete or partly filled.
        return userpage;
    }

    public String getInterest()
    {
        return interest;
    }

    public void setInterest(String interest)
    {
        this.interest = interest;
    }

    public String getOccupation()
    {
        return occupation;
    }

    public void setOccupation(String occupation)
    {
        this.occupation = occupation;
    }

    public String getAffectivestatus()
    {
        return affectivestatus;
    }

    public void setAffectivestatus(String affectivestatus)
    {
        this.affectivestatus = affectivestatus;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getLocation_full_str() {
        return location_full_str;
    }

    public void setLocation_full_str(String location_full_str) {
        this.location_full_str = location_full_str;
    }

    public String getOftenHauntedPlaces()
    {
        return oftenHauntedPlaces;
    }

    public void setOftenHauntedPlaces(String oftenHauntedPlaces)
    {
        this.oftenHauntedPlaces = oftenHauntedPlaces;
    }

    public String getEducation()
    {
        return education;
    }

    public void setEducation(String education)
    {
        this.education = education;
    }

    public String getMeasurements()
    {
        return measurements;
    }

    public void setMeasurements(String measurements)
    {
        this.measurements = measurements;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public String getBloodtype()
    {
        return bloodtype;
    }

    public void setBloodtype(String bloodtype)
    {
        this.bloodtype = bloodtype;
    }

    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public String getSalary()
    {
        return salary;
    }

    public void setSalary(String salary)
    {
        this.salary = salary;
    }

    public String getSchool()
    {
        return school;
    }

    public void setSchool(String school)
    {
        this.school = school;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getTags()
    {
        return tags;
    }

    public void setTags(String tags)
    {
        this.tags = tags;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public List<PhotoInfo> getAlbum()
    {
        return album;
    }

    public void setAlbum(List<PhotoInfo> album)
    {
        this.album = album;
    }

    public int getPhotoNum()
    {
        return photoNum;
    }

    public void setPhotoNum(int photoNum)
    {
        this.photoNum = photoNum;
    }

    public int getPraiseNum()
    {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum)
    {
        this.praiseNum = praiseNum;
    }

    public int getGiftNum()
    {
        return giftNum;
    }

    public void setGiftNum(int giftNum)
    {
        this.giftNum = giftNum;
    }

    public int getFollowers()
    {
        return followers;
    }

    public void setFollowers(int followers)
    {
        this.followers = followers;
    }

    public int getFollowings()
    {
        return followings;
    }

    public void setFollowings(int followings)
    {
        this.followings = followings;
    }

    public int getAffinityValue()
    {
        return affinityValue;
    }

    public void setAffinityValue(int affinityValue)
    {
        this.affinityValue = affinityValue;
    }

    public int getWealthValue()
    {
        return wealthValue;
    }

    public void setWealthValue(int wealthValue)
    {
        this.wealthValue = wealthValue;
    }

    public int getBeautyValue()
    {
        return beautyValue;
    }

    public void setBeautyValue(int beautyValue)
    {
        this.beautyValue = beautyValue;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public String getIntro()
    {
        return intro;
    }

    /**
     * Returns the held Date itself, so changing it through this reference changes the page's
     * birthday too.
     */
    public Date getBirthday()
    {
        return birthday;
    }

    public void setBirthday(Date birthday)
    {
        this.birthday = birthday;
    }

    public String getBigAvatar()
    {
        return bigAvatar;
    }

    public void setBigAvatar(String bigAvatar)
    {
        this.bigAvatar = bigAvatar;
    }

    public String getThumbAvatar() {
        return thumbAvatar;
    }

    public void setThumbAvatar(String thumbAvatar) {
        this.thumbAvatar = thumbAvatar;
    }

    public String getRawAvatar() {
        return rawAvatar;
    }

    /**
     * This setter is private, so from outside this class rawAvatar can only come from the
     * raw_avatar key in jsonToUserPage.
     */
    private void setRawAvatar(String rawAvatar) {
        this.rawAvatar = rawAvatar;
    }

    public int getActivityId()
    {
        return activityId;
    }

    public void setActivityId(int activityId)
    {
        this.activityId = activityId;
    }

    public String getReferee_showid() {
        return referee_showid;
    }

    public void setReferee_showid(String referee_showid) {
        this.referee_showid = referee_showid;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getGrade_image() {
        return grade_image;
    }

    public void setGrade_image(String grade_image) {
        this.grade_image = grade_image;
    }

    public String getCredit_image() {
        return credit_image;
    }

    public void setCredit_image(String credit_image) {
        this.credit_image = credit_image;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public int getMediaNum() {
        return mediaNum;
    }

    public void setMediaNum(int mediaNum) {
        this.mediaNum = mediaNum;
    }

    public int getIsRedPerson() {
        return isRedPerson;
    }

    public void setIsRedPerson(int isRedPerson) {
        this.isRedPerson = isRedPerson;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public int getMax_video() {
        return max_video;
    }

    public void setMax_video(int max_video) {
        this.max_video = max_video;
    }

    /**
     * jsonToUserPage reads max_video but not max_voice, so this stays 0 after parsing unless
     * setMax_voice is called.
     */
    public int getMax_voice() {
        return max_voice;
    }

    public void setMax_voice(int max_voice) {
        this.max_voice = max_voice;
    }

    public String getNot_v_str() {
        return not_v_str;
    }

    public void setNot_v_str(String not_v_str) {
        this.not_v_str = not_v_str;
    }

    public String getIs_v_str() {
        return is_v_str;
    }

    public void setIs_v_str(String is_v_str) {
        this.is_v_str = is_v_str;
    }

    public int getDancer_trend() {
        return dancer_trend;
    }

    public void setDancer_trend(int dancer_trend) {
        this.dancer_trend = dancer_trend;
    }

    public int getDancer_level() {
        return dancer_level;
    }

    public void setDancer_level(int dancer_level) {
        this.dancer_level = dancer_level;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getAnchor_status() {
        return anchor_status;
    }

    public void setAnchor_status(int anchor_status) {
        this.anchor_status = anchor_status;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getVerified_reason() {
        return verified_reason;
    }

    public void setVerified_reason(String verified_reason) {
        this.verified_reason = verified_reason;
    }

    public String getVerified_url() {
        return verified_url;
    }

    public void setVerified_url(String verified_url) {
        this.verified_url = verified_url;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    public String getAnchor_level() {
        return anchor_level;
    }

    /**
     * jsonToUserPage never reads a jewel count, so this stays 0 until setMyJewel is called.
     */
    public int getMyJewel() {
        return myJewel;
    }

    public void setMyJewel(int myJewel) {
        this.myJewel = myJewel;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    /**
     * Compares a fixed list of profile fields one by one and returns false at the first
     * difference. Values held by UserInfo, as well as roomid, is_anchor, familyId, the info
     * strings, spendmoney and nationality, take no part. Two pages that differ only in those
     * therefore count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a plain UserPageInfo,
        // even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        UserPageInfo other = (UserPageInfo) obj;
        // Primitive fields compare with != directly. Each object field below uses a null-safe
        // pattern in which two nulls match and null never matches a value.
        if (activityId != other.activityId)
            return false;
        if (affectivestatus == null) {
            if (other.affectivestatus != null)
                return false;
        } else if (!affectivestatus.equals(other.affectivestatus))
            return false;
        if (affinityValue != other.affinityValue)
            return false;
        // Lists compare through List.equals, which requires the same size and order and relies on
        // each element's own equals.
        if (album == null) {
            if (other.album != null)
                return false;
        } else if (!album.equals(other.album))
            return false;
        if (approve != other.approve)
            return false;
        if (beautyValue != other.beautyValue)
            return false;
        if (bigAvatar == null) {
            if (other.bigAvatar != null)
                return false;
        } else if (!bigAvatar.equals(other.bigAvatar))
            return false;
        // Dates compare by their millisecond value, so two birthdays parsed from the same seconds
        // are equal.
        if (birthday == null) {
            if (other.birthday != null)
                return false;
        } else if (!birthday.equals(other.birthday))
            return false;
        if (bloodtype == null) {
            if (other.bloodtype != null)
                return false;
        } else if (!bloodtype.equals(other.bloodtype))
            return false;
        if (company == null) {
            if (other.company != null)
                return false;
        } else if (!company.equals(other.company))
            return false;
        if (credit_image == null) {
            if (other.credit_image != null)
                return false;
        } else if (!credit_image.equals(other.credit_image))
            return false;
        if (dancer_level != other.dancer_level)
            return false;
        if (dancer_trend != other.dancer_trend)
            return false;
        if (education == null) {
            if (other.education != null)
                return false;
        } else if (!education.equals(other.education))
            return false;
        if (email == null) {
            if (other.email != null)
                return false;
        } else if (!email.equals(other.email))
            return false;
        if (followers != other.followers)
            return false;
        if (followings != other.followings)
            return false;
        if (giftNum != other.giftNum)
            return false;
        if (grade != other.grade)
            return false;
        if (grade_image == null) {
            if (other.grade_image != null)
                return false;
        } else if (!grade_image.equals(other.grade_image))
            return false;
        if (height != other.height)
            return false;
        if (interest == null) {
            if (other.interest != null)
                return false;
        } else if (!interest.equals(other.interest))
            return false;
        if (intro == null) {
            if (other.intro != null)
                return false;
        } else if (!intro.equals(other.intro))
            return false;
        if (isRedPerson != other.isRedPerson)
            return false;
        if (is_v_str == null) {
            if (other.is_v_str != null)
                return false;
        } else if (!is_v_str.equals(other.is_v_str))
            return false;
        if (location == null) {
            if (other.location != null)
                return false;
        } else if (!location.equals(other.location))
            return false;
        if (location_full_str == null) {
            if (other.location_full_str != null)
                return false;
        } else if (!location_full_str.equals(other.location_full_str))
            return false;
        if (max_video != other.max_video)
            return false;
        if (max_voice != other.max_voice)
            return false;
        if (measurements == null) {
            if (other.measurements != null)
                return false;
        } else if (!measurements.equals(other.measurements))
            return false;
        if (medals == null) {
            if (other.medals != null)
                return false;
        } else if (!medals.equals(other.medals))
            return false;
        if (mediaNum != other.mediaNum)
            return false;
        if (medias == null) {
            if (other.medias != null)
                return false;
        } else if (!medias.equals(other.medias))
            return false;
        if (mobile == null) {
            if (other.mobile != null)
                return false;
        } else if (!mobile.equals(other.mobile))
            return false;
        if (money != other.money)
            return false;
        if (not_v_str == null) {
            if (other.not_v_str != null)
                return false;
        } else if (!not_v_str.equals(other.not_v_str))
            return false;
        if (occupation == null) {
            if (other.occupation != null)
                return false;
        } else if (!occupation.equals(other.occupation))
            return false;
        if (oftenHauntedPlaces == null) {
            if (other.oftenHauntedPlaces != null)
                return false;
        } else if (!oftenHauntedPlaces.equals(other.oftenHauntedPlaces))
            return false;
        if (photoNum != other.photoNum)
            return false;
        if (praiseNum != other.praiseNum)
            return false;
        if (referee_showid == null) {
            if (other.referee_showid != null)
                return false;
        } else if (!referee_showid.equals(other.referee_showid))
            return false;
        if (relation != other.relation)
            return false;
        if (salary == null) {
            if (other.salary != null)
                return false;
        } else if (!salary.equals(other.salary))
            return false;
        if (school == null) {
            if (other.school != null)
                return false;
        } else if (!school.equals(other.school))
            return false;
        if (tags == null) {
            if (other.tags != null)
                return false;
        } else if (!tags.equals(other.tags))
            return false;
        if (wealthValue != other.wealthValue)
            return false;
        if (weight != other.weight)
            return false;
        return true;
    }

    /**
     * Mixes exactly the fields that equals compares, in the same order, so equal pages always get
     * equal hashes. A field added to one method must also be added to the other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each step multiplies by 31 and adds the next field, with null objects adding 0. For
        // activityId 5 the result becomes 31*1+5 = 36, and a null affectivestatus then gives
        // 31*36+0 = 1116. Overflow simply wraps, which does not harm hashing.
        result = prime * result + activityId;
        result = prime * result + ((affectivestatus == null) ? 0 : affectivestatus.hashCode());
        result = prime * result + affinityValue;
        result = prime * result + ((album == null) ? 0 : album.hashCode());
        result = prime * result + approve;
        result = prime * result + beautyValue;
        result = prime * result + ((bigAvatar == null) ? 0 : bigAvatar.hashCode());
        result = prime * result + ((birthday == null) ? 0 : birthday.hashCode());
        result = prime * result + ((bloodtype == null) ? 0 : bloodtype.hashCode());
        result = prime * result + ((company == null) ? 0 : company.hashCode());
        result = prime * result + ((credit_image == null) ? 0 : credit_image.hashCode());
        result = prime * result + dancer_level;
        result = prime * result + dancer_trend;
        result = prime * result + ((education == null) ? 0 : education.hashCode());
        result = prime * result + ((email == null) ? 0 : email.hashCode());
        result = prime * result + followers;
        result = prime * result + followings;
        result = prime * result + giftNum;
        result = prime * result + grade;
        result = prime * result + ((grade_image == null) ? 0 : grade_image.hashCode());
        result = prime * result + height;
        result = prime * result + ((interest == null) ? 0 : interest.hashCode());
        result = prime * result + ((intro == null) ? 0 : intro.hashCode());
        result = prime * result + isRedPerson;
        result = prime * result + ((is_v_str == null) ? 0 : is_v_str.hashCode());
        result = prime * result + ((location == null) ? 0 : location.hashCode());
        result = prime * result + ((location_full_str == null) ? 0 : location_full_str.hashCode());
        result = prime * result + max_video;
        result = prime * result + max_voice;
        result = prime * result + ((measurements == null) ? 0 : measurements.hashCode());
        result = prime * result + ((medals == null) ? 0 : medals.hashCode());
        result = prime * result + mediaNum;
        result = prime * result + ((medias == null) ? 0 : medias.hashCode());
        result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
        result = prime * result + money;
        result = prime * result + ((not_v_str == null) ? 0 : not_v_str.hashCode());
        result = prime * result + ((occupation == null) ? 0 : occupation.hashCode());
        result = prime * result + ((oftenHauntedPlaces == null) ? 0 : oftenHauntedPlaces.hashCode());
        result = prime * result + photoNum;
        result = prime * result + praiseNum;
        result = prime * result + ((referee_showid == null) ? 0 : referee_showid.hashCode());
        result = prime * result + relation;
        result = prime * result + ((salary == null) ? 0 : salary.hashCode());
        result = prime * result + ((school == null) ? 0 : school.hashCode());
        result = prime * result + ((tags == null) ? 0 : tags.hashCode());
        result = prime * result + wealthValue;
        result = prime * result + weight;
        return result;
    }

    /**
     * category is never set by jsonToUserPage and keeps 0 until setCategory is called. It appears
     * in toString but not in equals or hashCode.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * No JSON key feeds this count in jsonToUserPage, so it is 0 unless setFansTotalCount is
     * called.
     */
    public int getFansTotalCount() {
        return fansTotalCount;
    }

    public void setFansTotalCount(int fansTotalCount) {
        this.fansTotalCount = fansTotalCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Read with optInt from family_id, yet it takes no part in equals or hashCode.
     */
    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getFamilyIcon() {
        return familyIcon;
    }

    public void setFamilyIcon(String familyIcon) {
        this.familyIcon = familyIcon;
    }

    public String getFamilyPosition() {
        return familyPosition;
    }

    public void setFamilyPosition(String familyPosition) {
        this.familyPosition = familyPosition;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public String getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(String anchor_info) {
        this.anchor_info = anchor_info;
    }

    /**
     * Returns the gift list as raw JSON array text, or null. It is never parsed into objects in
     * this class.
     */
    public String getGifts_list() {
        return gifts_list;
    }

    public void setGifts_list(String gifts_list) {
        this.gifts_list = gifts_list;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getWealth_info() {
        return wealth_info;
    }

    public void setWealth_info(String wealth_info) {
        this.wealth_info = wealth_info;
    }

    public String getBeauty_info() {
        return beauty_info;
    }

    public void setBeauty_info(String beauty_info) {
        this.beauty_info = beauty_info;
    }

    /**
     * Reports only what setIsLive stored. Nothing in this class derives it from anchor_status or
     * online.
     */
    public boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(boolean live) {
        isLive = live;
    }

    public String getAffinity_info() {
        return affinity_info;
    }

    /**
     * Holds the long read from the camel-case wealthValue key, not the int that getWealthValue
     * returns.
     */
    public long getSpendmoney() {
        return spendmoney;
    }

    public void setSpendmoney(long spendmoney) {
        this.spendmoney = spendmoney;
    }

    public void setAffinity_info(String affinity_info) {
        this.affinity_info = affinity_info;
    }

    /**
     * jsonToUserPage never fills this bean, so it is null until setPrettyNumBean is called.
     */
    public PrettyNumBean getPrettyNumBean() {
        return prettyNumBean;
    }

    public void setPrettyNumBean(PrettyNumBean prettyNumBean) {
        this.prettyNumBean = prettyNumBean;
    }

    public String getPrettyNumUrl() {
        return prettyNumUrl;
    }

    public void setPrettyNumUrl(String prettyNumUrl) {
        this.prettyNumUrl = prettyNumUrl;
    }

    /**
     * Null unless setPhoneAndEmailBean was called, because parsing never creates it.
     */
    public ContactInfo getPhoneAndEmailBean() {
        return phoneAndEmailBean;
    }

    public void setPhoneAndEmailBean(ContactInfo phoneAndEmailBean) {
        this.phoneAndEmailBean = phoneAndEmailBean;
    }

    /**
     * May return null, since jsonToUserPage leaves it unset when the small_medals array is absent
     * or empty.
     */
    public List<String> getSmall_medals() {
        return small_medals;
    }

    public void setSmall_medals(List<String> small_medals) {
        this.small_medals = small_medals;
    }

    public int getAvatarFrameId() {
        return avatarFrameId;
    }

    public void setAvatarFrameId(int avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Lists most page fields as name=value pairs. Inherited values and fields such as nationality,
     * spendmoney and the army fields are left out.
     */
    @Override
    public String toString() {
        // The builder chain stops after the visitorNum label. The number and the closing bracket
        // are passed separately to appendWithSuffix, whose result is returned.
        return com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder("UserPageInfo [bigAvatar=").append(bigAvatar)
                .append(", birthday=").append(birthday).append(", intro=").append(intro).append(", activityId=")
                .append(activityId).append(", referee_showid=").append(referee_showid).append(", beautyValue=")
                .append(beautyValue).append(", wealthValue=").append(wealthValue).append(", affinityValue=")
                .append(affinityValue).append(", followings=").append(followings).append(", followers=")
                .append(followers).append(", giftNum=").append(giftNum).append(", praiseNum=").append(praiseNum)
                .append(", photoNum=").append(photoNum).append(", album=").append(album).append(", mediaNum=")
                .append(mediaNum).append(", medias=").append(medias).append(", interest=").append(interest)
                .append(", occupation=").append(occupation).append(", affectivestatus=").append(affectivestatus)
                .append(", location=").append(location).append(", location_full_str=").append(location_full_str)
                .append(", oftenHauntedPlaces=").append(oftenHauntedPlaces).append(", education=").append(education)
                .append(", measurements=").append(measurements).append(", height=").append(height).append(", weight=")
                .append(weight).append(", bloodtype=").append(bloodtype).append(", company=").append(company)
                .append(", salary=").append(salary).append(", school=").append(school).append(", mobile=")
                .append(mobile).append(", tags=").append(tags).append(", relation=").append(relation).append(", grade=")
                .append(grade).append(", money=").append(money).append(", email=").append(email)
                .append(", grade_image=").append(grade_image).append(", credit_image=").append(credit_image)
                .append(", medals=").append(medals).append(", isRedPerson=").append(isRedPerson).append(", approve=")
                .append(approve).append(", max_video=").append(max_video).append(", max_voice=").append(max_voice)
                .append(", is_v_str=").append(is_v_str).append(", not_v_str=").append(not_v_str)
                .append(", dancer_trend=").append(dancer_trend).append(", dancer_level=").append(dancer_level)
                .append(", is_anchor=").append(is_anchor).append(", anchor_status=").append(anchor_status)
                .append(", roomid=").append(roomid).append(", media_url=").append(media_url).append(", member_num=")
                .append(member_num).append(", room_notice=").append(room_notice).append(", max_num=").append(max_num)
                .append(", online=").append(online).append(", anchor_level=").append(anchor_level).append(", msg=")
                .append(msg).append(", category=").append(category).append(", familyId=").append(familyId)
                .append(", familyIcon").append(familyIcon).append(", familyPosition").append(familyPosition)
                .append(", visitorNum"), visitorNum, "]");
    }

    /**
     * Returns the isgender flag from the response, not the gender value held by UserInfo.
     */
    public int getIsGender() {
        return isGender;
    }

    public void setIsGender(int gender) {
        isGender = gender;
    }
    public int getArmy_id() {
        return army_id;
    }

    public void setArmy_id(int army_id) {
        this.army_id = army_id;
    }

    public int getArmy_role() {
        return army_role;
    }

    public void setArmy_role(int army_role) {
        this.army_role = army_role;
    }

    public String getArmy_name() {
        return army_name;
    }

    public void setArmy_name(String army_name) {
        this.army_name = army_name;
    }

    public int getArmy_level() {
        return army_level;
    }

    public void setArmy_level(int army_level) {
        this.army_level = army_level;
    }

    /**
     * badge_url has no JSON key in jsonToUserPage and is filled only through setBadge_url.
     */
    public String getBadge_url() {
        return badge_url;
    }

    public void setBadge_url(String badge_url) {
        this.badge_url = badge_url;
    }
}
