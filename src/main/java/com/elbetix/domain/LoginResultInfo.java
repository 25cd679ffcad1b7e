/*
 * A plain bean with a getter and setter for every field. jsonToLoginInfo builds a new instance
 * from a login reply by copying each key that is present and not JSON null into its field; any
 * other key leaves the field at its Java default, or -1 for languageId. customerOFPswd, loginType
 * and accessToken are not read from the reply and get values only through their setters. The
 * fields hold both the account's data and the numeric switches and limits the reply carries, which
 * the getters hand on unchanged.
 */
package com.elbetix.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's session and account data: filled from the "data" object of a login reply
 * (jsonToLoginInfo), kept in the "login_info" preferences by AppUtils, and completed by the
 * server config (AppUtils.saveServerConfig). sessionId is the reply's accessToken and is sent as
 * accessToken with every request; loginToken renews it (users/login/auto). accessToken holds the
 * third-party sign-in token.
 */
public class LoginResultInfo implements Serializable {
    /**
     * The server's uid, read as an int; 0 until a reply gives it.
     */
    private int userId;
    private String sessionId;
    private String loginToken;
    private String userName;
    private int gender;
    private String avatar;
    private int showid;
    private String email;
    private int emailstatus;
    private String mobile;
    private int mobilestatus;
    private String accountString;
    /**
     * -1 marks that no languageId was given, since the parser only overwrites it when the reply
     * has a non-null value.
     */
    private int languageId = -1;
    private int photoNum;
    private String intro;
    private int alterpwd;
    private long regHours;
    private String skey;
    private int skyVersion;
    private String appVersion;
    private String appUrl;
    private String xmppServer;
    private int xmppPort;
    /**
     * Not filled by jsonToLoginInfo; set only through its setter.
     */
    private String customerOFPswd;
    private int client_timeout;
    private int client_retry_times;
    /**
     * Not filled by jsonToLoginInfo; set only through its setter, so a freshly parsed object has
     * 0.
     */
    private int loginType;
    /**
     * Not filled by jsonToLoginInfo, which puts the reply's accessToken into sessionId instead;
     * this field is set only through its setter.
     */
    private String accessToken;
    private int partner;
    private int discover_index;
    private int homepage_index;
    private int liveshow_index;
    private int messagebox_index;
    private int taskDef;
    private int roomposter_display;
    private int pop_senconds;
    private int pop_times;
    private int priv_letter_upload_switch;
    private String annoucement;
    /**
     * Filled from the reply key "gb_switch", not "gbswitch".
     */
    private int gbswitch;
    private boolean domainReplace;
    private int notificationInterval;
    private int min_wealth_credit;
    private int max_msglength_forlimitation;
    /**
     * A long, read with optLong; its setter takes an int, which widens to long.
     */
    private long min_sendmsg_interval;
    private String msg_tolong_alertmessage;
    private String min_sendmsg_alertmessage;
    private String repeat_sendmsg_alertmessage;
    private String fly_screen_alertmessage;
    private int fly_screen_words;

    /**
     * Reads a login reply's data object. Keys that are absent leave their field at its default.
     * Returns null when the text is no JSON object.
     */
    public static LoginResultInfo jsonToLoginInfo(String json) {
        // A null text returns null without trying to parse, the same result as for text that is
        // not a JSON object.
        if (json == null) {
            return null;
        }
        try {
            // Only this constructor can throw JSONException here; the opt getters below never
            // throw, so a field of the wrong type becomes a default value instead of failing the
            // whole reply.
            JSONObject obj = new JSONObject(json);
            LoginResultInfo info = new LoginResultInfo();
            // isNull is true both for a missing key and for an explicit JSON null, so neither one
            // overwrites the field; e.g. {"uid":12,"nickname":null} gives userId 12, userName null
            // and languageId -1.
            if (!obj.isNull("uid")) {
                // optInt accepts a number or numeric text; a value that cannot be read as a number
                // gives 0.
                info.userId = obj.optInt("uid");
            }
            if (!obj.isNull("accessToken")) {
                // The reply's accessToken becomes the sessionId, not the accessToken field.
                info.sessionId = obj.optString("accessToken");
            }
            if (!obj.isNull("loginToken")) {
                info.loginToken = obj.optString("loginToken");
            }
            if (!obj.isNull("nickname")) {
                info.userName = obj.optString("nickname");
            }
            if (!obj.isNull("gender")) {
                info.gender = obj.optInt("gender");
            }
            if (!obj.isNull("avatar")) {
                info.avatar = obj.optString("avatar");
            }
            if (!obj.isNull("showid")) {
                info.showid = obj.optInt("showid");
            }
            if (!obj.isNull("email")) {
                info.email = obj.optString("email");
            }
            if (!obj.isNull("emailstatus")) {
                info.emailstatus = obj.optInt("emailstatus");
            }
            if (!obj.isNull("mobile")) {
                info.mobile = obj.optString("mobile");
            }
            if (!obj.isNull("mobilestatus")) {
                info.mobilestatus = obj.optInt("mobilestatus");
            }
            if (!obj.isNull("accountString")) {
                info.accountString = obj.optString("accountString");
            }
            if (!obj.isNull("languageId")) {
                // Only a non-null languageId replaces the -1 default; {"languageId":3} gives 3.
                info.languageId = obj.optInt("languageId");
            }
            if (!obj.isNull("photoNum")) {
                info.photoNum = obj.optInt("photoNum");
            }
            if (!obj.isNull("intro")) {
                info.intro = obj.optString("intro");
            }
            if (!obj.isNull("alterpwd")) {
                info.alterpwd = obj.optInt("alterpwd");
            }
            if (!obj.isNull("regHours")) {
                // regHours is a long, so it is read with optLong to keep values beyond int range.
                info.regHours = obj.optLong("regHours");
            }
            if (!obj.isNull("skey")) {
                info.skey = obj.optString("skey");
            }
            if (!obj.isNull("skyVersion")) {
                info.skyVersion = obj.optInt("skyVersion");
            }
            if (!obj.isNull("appVersion")) {
                info.appVersion = obj.optString("appVersion");
            }
            if (!obj.isNull("appUrl")) {
                info.appUrl = obj.optString("appUrl");
            }
            if (!obj.isNull("xmppServer")) {
                info.xmppServer = obj.optString("xmppServer");
            }
            if (!obj.isNull("xmppPort")) {
                info.xmppPort = obj.optInt("xmppPort");
            }
            if (!obj.isNull("client_timeout")) {
                info.client_timeout = obj.optInt("client_timeout");
            }
            if (!obj.isNull("client_retry_times")) {
                info.client_retry_times = obj.optInt("client_retry_times");
            }
            if (!obj.isNull("partner")) {
                info.partner = obj.optInt("partner");
            }
            if (!obj.isNull("discover_index")) {
                info.discover_index = obj.optInt("discover_index");
            }
            if (!obj.isNull("homepage_index")) {
                info.homepage_index = obj.optInt("homepage_index");
            }
            if (!obj.isNull("liveshow_index")) {
                info.liveshow_index = obj.optInt("liveshow_index");
            }
            if (!obj.isNull("messagebox_index")) {
                info.messagebox_index = obj.optInt("messagebox_index");
            }
            if (!obj.isNull("taskDef")) {
                info.taskDef = obj.optInt("taskDef");
            }
            if (!obj.isNull("roomposter_display")) {
                info.roomposter_display = obj.optInt("roomposter_display");
            }
            if (!obj.isNull("pop_senconds")) {
                info.pop_senconds = obj.optInt("pop_senconds");
            }
            if (!obj.isNull("pop_times")) {
                info.pop_times = obj.optInt("pop_times");
            }
            if (!obj.isNull("priv_letter_upload_switch")) {
                info.priv_letter_upload_switch = obj.optInt("priv_letter_upload_switch");
            }
            if (!obj.isNull("annoucement")) {
                info.annoucement = obj.optString("annoucement");
            }
            // The JSON key is "gb_switch" while the field is gbswitch; renaming either side breaks
            // the match.
            if (!obj.isNull("gb_switch")) {
                info.gbswitch = obj.optInt("gb_switch");
            }
            if (!obj.isNull("domainReplace")) {
                // optBoolean gives true for a JSON true or the text "true"; other values give
                // false.
                info.domainReplace = obj.optBoolean("domainReplace");
            }
            if (!obj.isNull("notificationInterval")) {
                info.notificationInterval = obj.optInt("notificationInterval");
            }
            if (!obj.isNull("min_wealth_credit")) {
                info.min_wealth_credit = obj.optInt("min_wealth_credit");
            }
            if (!obj.isNull("max_msglength_forlimitation")) {
                info.max_msglength_forlimitation = obj.optInt("max_msglength_forlimitation");
            }
            if (!obj.isNull("min_sendmsg_interval")) {
                // Read with optLong to match the long field.
                info.min_sendmsg_interval = obj.optLong("min_sendmsg_interval");
            }
            if (!obj.isNull("msg_tolong_alertmessage")) {
                info.msg_tolong_alertmessage = obj.optString("msg_tolong_alertmessage");
            }
            if (!obj.isNull("min_sendmsg_alertmessage")) {
                info.min_sendmsg_alertmessage = obj.optString("min_sendmsg_alertmessage");
            }
            if (!obj.isNull("repeat_sendmsg_alertmessage")) {
                info.repeat_sendmsg_alertmessage = obj.optString("repeat_sendmsg_alertmessage");
            }
            if (!obj.isNull("fly_screen_alertmessage")) {
                info.fly_screen_alertmessage = obj.optString("fly_screen_alertmessage");
            }
            if (!obj.isNull("fly_screen_words")) {
                info.fly_screen_words = obj.optInt("fly_screen_words");
            }
            // Keys that are not listed above, such as customerOFPswd or loginType, leave their
            // fields unchanged on the returned object.
            return info;
        } catch (JSONException e) {
            // A parse failure only prints the stack trace and returns null, so every caller has to
            // check for null before use.
            e.printStackTrace();
            return null;
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The session token taken from the reply's accessToken key; null if the reply had none.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The token kept to renew the session; null if the reply had none.
     */
    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getShowid() {
        return showid;
    }

    public void setShowid(int showid) {
        this.showid = showid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailstatus() {
        return emailstatus;
    }

    public void setEmailstatus(int emailstatus) {
        this.emailstatus = emailstatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobilestatus() {
        return mobilestatus;
    }

    public void setMobilestatus(int mobilestatus) {
        this.mobilestatus = mobilestatus;
    }

    public String getAccountString() {
        return accountString;
    }

    public void setAccountString(String accountString) {
        this.accountString = accountString;
    }

    /**
     * -1 when no reply or setter has given a language.
     */
    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getAlterpwd() {
        return alterpwd;
    }

    public void setAlterpwd(int alterpwd) {
        this.alterpwd = alterpwd;
    }

    /**
     * Hours as a long, read with optLong by the parser.
     */
    public long getRegHours() {
        return regHours;
    }

    public void setRegHours(long regHours) {
        this.regHours = regHours;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public int getSkyVersion() {
        return skyVersion;
    }

    public void setSkyVersion(int skyVersion) {
        this.skyVersion = skyVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getXmppServer() {
        return xmppServer;
    }

    public void setXmppServer(String xmppServer) {
        this.xmppServer = xmppServer;
    }

    public int getXmppPort() {
        return xmppPort;
    }

    public void setXmppPort(int xmppPort) {
        this.xmppPort = xmppPort;
    }

    /**
     * Null unless set through setCustomerOFPswd, since the parser never reads it.
     */
    public String getCustomerOFPswd() {
        return customerOFPswd;
    }

    public void setCustomerOFPswd(String customerOFPswd) {
        this.customerOFPswd = customerOFPswd;
    }

    public int getClient_timeout() {
        return client_timeout;
    }

    public void setClient_timeout(int client_timeout) {
        this.client_timeout = client_timeout;
    }

    public int getClient_retry_times() {
        return client_retry_times;
    }

    public void setClient_retry_times(int client_retry_times) {
        this.client_retry_times = client_retry_times;
    }

    /**
     * 0 unless set through setLoginType, since the parser never reads it.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Null unless set through setAccessToken; the reply's accessToken goes to sessionId instead.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public int getDiscover_index() {
        return discover_index;
    }

    public void setDiscover_index(int discover_index) {
        this.discover_index = discover_index;
    }

    public int getHomepage_index() {
        return homepage_index;
    }

    public void setHomepage_index(int homepage_index) {
        this.homepage_index = homepage_index;
    }

    public int getLiveshow_index() {
        return liveshow_index;
    }

    public void setLiveshow_index(int liveshow_index) {
        this.liveshow_index = liveshow_index;
    }

    public int getMessagebox_index() {
        return messagebox_index;
    }

    public void setMessagebox_index(int messagebox_index) {
        this.messagebox_index = messagebox_index;
    }

    public int getTaskDef() {
        return taskDef;
    }

    public void setTaskDef(int taskDef) {
        this.taskDef = taskDef;
    }

    public int getRoomposter_display() {
        return roomposter_display;
    }

    public void setRoomposter_display(int roomposter_display) {
        this.roomposter_display = roomposter_display;
    }

    public int getPop_senconds() {
        return pop_senconds;
    }

    public void setPop_senconds(int pop_senconds) {
        this.pop_senconds = pop_senconds;
    }

    public int getPop_times() {
        return pop_times;
    }

    public void setPop_times(int pop_times) {
        this.pop_times = pop_times;
    }

    public int getPriv_letter_upload_switch() {
        return priv_letter_upload_switch;
    }

    public void setPriv_letter_upload_switch(int priv_letter_upload_switch) {
        this.priv_letter_upload_switch = priv_letter_upload_switch;
    }

    public String getAnnoucement() {
        return annoucement;
    }

    public void setAnnoucement(String annoucement) {
        this.annoucement = annoucement;
    }

    /**
     * Read from the reply key "gb_switch"; 0 when absent or null.
     */
    public int getGbswitch() {
        return gbswitch;
    }

    public void setGbswitch(int gbswitch) {
        this.gbswitch = gbswitch;
    }

    /**
     * False when the reply lacks the key, gives null or gives anything other than true or "true".
     */
    public boolean isDomainReplace() {
        return domainReplace;
    }

    public void setDomainReplace(boolean domainReplace) {
        this.domainReplace = domainReplace;
    }

    public int getNotificationInterval() {
        return notificationInterval;
    }

    public void setNotificationInterval(int notificationInterval) {
        this.notificationInterval = notificationInterval;
    }

    public int getMin_wealth_credit() {
        return min_wealth_credit;
    }

    public void setMin_wealth_credit(int min_wealth_credit) {
        this.min_wealth_credit = min_wealth_credit;
    }

    public int getMax_msglength_forlimitation() {
        return max_msglength_forlimitation;
    }

    public void setMax_msglength_forlimitation(int max_msglength_forlimitation) {
        this.max_msglength_forlimitation = max_msglength_forlimitation;
    }

    /**
     * Returned as a long, the type optLong filled it with.
     */
    public long getMin_sendmsg_interval() {
        return min_sendmsg_interval;
    }

    /**
     * The int argument widens to the long field without loss.
     */
    public void setMin_sendmsg_interval(int min_sendmsg_interval) {
        this.min_sendmsg_interval = min_sendmsg_interval;
    }

    public String getMsg_tolong_alertmessage() {
        return msg_tolong_alertmessage;
    }

    public void setMsg_tolong_alertmessage(String msg_tolong_alertmessage) {
        this.msg_tolong_alertmessage = msg_tolong_alertmessage;
    }

    public String getMin_sendmsg_alertmessage() {
        return min_sendmsg_alertmessage;
    }

    public void setMin_sendmsg_alertmessage(String min_sendmsg_alertmessage) {
        this.min_sendmsg_alertmessage = min_sendmsg_alertmessage;
    }

    public String getRepeat_sendmsg_alertmessage() {
        return repeat_sendmsg_alertmessage;
    }

    public void setRepeat_sendmsg_alertmessage(String repeat_sendmsg_alertmessage) {
        this.repeat_sendmsg_alertmessage = repeat_sendmsg_alertmessage;
    }

    public String getFly_screen_alertmessage() {
        return fly_screen_alertmessage;
    }

    public void setFly_screen_alertmessage(String fly_screen_alertmessage) {
        this.fly_screen_alertmessage = fly_screen_alertmessage;
    }

    /**
     * 0 when the reply lacks the key or gives null.
     */
    public int getFly_screen_words() {
        return fly_screen_words;
    }

    public void setFly_screen_words(int fly_screen_words) {
        this.fly_screen_words = fly_screen_words;
    }
}
