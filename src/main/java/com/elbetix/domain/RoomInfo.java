/*
 * Parses room details JSON into a RoomInfo, covering live status, the room server's ip, port and
 * domain, media and background URLs, box data, a chat password, language ids, gift lists and a
 * nested security setting. jsonToBean is the only method here that fills fields from JSON.
 * mdLanguageIds is split from a comma-separated string into a list, while specialGiftIdList is
 * kept as raw text. Values missing from the JSON take the optXxx defaults: 0, false or an empty
 * string.
 */
package com.elbetix.domain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间信息
 * 
 */
public class RoomInfo {

	/** 直播状态 */
	private int live_status;
	/** APP直播状态 */
	private int app_live_status;
	/** 房间服务器 IP */
	private String shall_serv_ip;
	/** 房间服务器 端口 */
	private int shall_serv_port;
	/** 房间服务器 域名 */
	private String shall_serv_domain;
	/** 宝箱详情 */
	private String chest_rs_url;
	/** 音视频拉流地址 */
	private String media_url;
	/**背景图地址*/
	private String backImageUrl;
	/**直播类型*/
	private int showType;
	private boolean attractAnchor;
	/*** 用户余额 */
	private long money;
	/**我的宝箱数据*/
	private String treasBoxes;
	/**所有宝箱数据*/
	private String playBoxes;
	/**房间安全设置*/
	private int roomType;
	/**
	 * roomMoney is filled, with roomType and hadByTicketFlag, only from the nested
	 * securityRoomSetting object; all three stay 0 when that object is absent.
	 */
	private int roomMoney;
	private int hadByTicketFlag;

	/**音频房类型*/
	private int cylaRaType;
	private String paramQuality;
	
	/**聊天xmpp服务器密码*/
	private String xmpp_pwd;
	/**多语言区域标识id列表*/
	private List<String> mdLanguageIds = new ArrayList<String>();
	
	/**房间贡献值*/
	private long roomContributeValue;
	/**是否游戏白名单用户*/
	private boolean gameWhiteListUser;
	/**特殊礼物id列表*/
	private String specialGiftIdList;
	//特殊礼物资源域名
	private String specialGiftForResourceDomains;


	/**
	 * Returns null for null input and also for text that is not valid JSON, because the object is
	 * created only after the JSONObject constructor succeeds. This differs from
	 * RankListInfo.jsonToRankListInfo and RapidLoginInfo.jsonRapidLoginInfo, which return an
	 * object with unset fields.
	 */
	public static RoomInfo jsonToBean(String json) {
		RoomInfo roomDetails = null;
		if (json != null) {
			try {
				JSONObject obj = new JSONObject(json);
				roomDetails = new RoomInfo();
				roomDetails.setLive_status(obj.optInt("live_status"));
				roomDetails.setApp_live_status(obj.optInt("app_live_status"));
				roomDetails.setShall_serv_ip(obj.optString("shall_serv_ip"));
				roomDetails.setShall_serv_port(obj.optInt("shall_serv_port"));
				roomDetails.setShall_serv_domain(obj.optString("shall_serv_domain"));
				// The JSON keys differ from the setter names here: media_url_app fills media_url,
				// and chest_rs_url is stored through setBoxData.
				roomDetails.setMediaUrl(obj.optString("media_url_app"));
				roomDetails.setBoxData(obj.optString("chest_rs_url"));
				roomDetails.setXmppPwd(obj.optString("xmpp_pwd"));
				roomDetails.setMdLanguageIds(obj.optString("mdLanguageIds"));
				roomDetails.setSpecialGiftIdList(obj.optString("specialGiftIdList"));
				roomDetails.setSpecialGiftForResourceDomains(obj.optString("specialGiftForResourceDomains"));
				roomDetails.setGameWhiteListUser(obj.optBoolean("gameWhiteListUser"));
				roomDetails.setShowType(obj.optInt("showType"));
				roomDetails.setCylaRaType(obj.optInt("cylaRaType"));
				roomDetails.setAttractAnchor(obj.optBoolean("attractAnchor"));
				roomDetails.setMoney(obj.optLong("money"));
				roomDetails.setBackImageUrl(obj.optString("backImageUrl"));
				roomDetails.setPlayBoxes(obj.optString("playBoxes"));
				roomDetails.setTreasBoxes(obj.optString("treasBoxes"));
				roomDetails.setRoomContributeValue(obj.optLong("roomContributeValue"));
				// optJSONObject returns null when securityRoomSetting is missing or not an object,
				// which leaves roomType, roomMoney and hadByTicketFlag at 0.
				JSONObject securityRoomSetting = obj.optJSONObject("securityRoomSetting");
				if(securityRoomSetting != null){
					roomDetails.setRoomType(securityRoomSetting.optInt("roomType"));
					roomDetails.setRoomMoney(securityRoomSetting.optInt("roomMoney"));
					roomDetails.setHadByTicketFlag(securityRoomSetting.optInt("hadByTicketFlag"));
				}
			} catch (JSONException e) {
				// Once the constructor succeeds, none of the optXxx calls throw, so this catch
				// runs only for unparseable text, and roomDetails is then still null.
				e.getMessage();
			}
		}
		return roomDetails;
	}

	/**
	 * get内容
	 */
	public int getLive_status() {
		return live_status;
	}

	public int getApp_live_status() {
		return app_live_status;
	}

	public String getShall_serv_ip() {
		return shall_serv_ip;
	}

	public int getShall_serv_port() {
		return shall_serv_port;
	}

	public String getShall_serv_domain() {
		return shall_serv_domain;
	}

	/**
	 * Returns the chest_rs_url value as stored by setBoxData.
	 */
	public String getBoxData() {
		return chest_rs_url;
	}

	public String getMediaUrl() {
		return media_url;
	}

	public String getBackImageUrl() {
		return backImageUrl;
	}

	public int getShowType() {
		return showType;
	}

	public boolean isAttractAnchor() {
		return attractAnchor;
	}

	public long getMoney() {
		return money;
	}

	public String getTreasBoxes() {
		return treasBoxes;
	}

	public String getPlayBoxes() {
		return playBoxes;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getRoomMoney() {
		return roomMoney;
	}

	public int getHadByTicketFlag() {
		return hadByTicketFlag;
	}

	public int getCylaRaType() {
		return cylaRaType;
	}

	public String getXmppPwd() {
		return xmpp_pwd;
	}

	/**
	 * Returns the list held by this object, not a copy, so changes made by a caller show up here.
	 */
	public List<String> getMdLanguageIds() {
		return mdLanguageIds;
	}

	public long getRoomContributeValue() {
		return roomContributeValue;
	}

	public boolean isGameWhiteListUser() {
		return gameWhiteListUser;
	}

	public String getSpecialGiftIdList() {
		return specialGiftIdList;
	}

	public String getSpecialGiftForResourceDomains() {
		return specialGiftForResourceDomains;
	}

	/**
	 * set内容
	 */

	public void setXmppPwd(String xmpp_pwd) {
		this.xmpp_pwd = xmpp_pwd;
	}

	public void setLive_status(int live_status) {
		this.live_status = live_status;
	}

	public void setApp_live_status(int app_live_status) {
		this.app_live_status = app_live_status;
	}

	public void setShall_serv_ip(String shall_serv_ip) {
		this.shall_serv_ip = shall_serv_ip;
	}

	public void setShall_serv_port(int shall_serv_port) {
		this.shall_serv_port = shall_serv_port;
	}

	public void setShall_serv_domain(String shall_serv_domain) {
		this.shall_serv_domain = shall_serv_domain;
	}

	public void setBoxData(String chest_rs_url) {
		this.chest_rs_url = chest_rs_url;
	}

	public void setMediaUrl(String media_url) {
		this.media_url = media_url;
	}

	public void setBackImageUrl(String backImageUrl) {
		this.backImageUrl = backImageUrl;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setAttractAnchor(boolean attractAnchor) {
		this.attractAnchor = attractAnchor;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setTreasBoxes(String treasBoxes) {
		this.treasBoxes = treasBoxes;
	}

	public void setPlayBoxes(String playBoxes) {
		this.playBoxes = playBoxes;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setRoomMoney(int roomMoney) {
		this.roomMoney = roomMoney;
	}

	public void setHadByTicketFlag(int hadByTicketFlag) {
		this.hadByTicketFlag = hadByTicketFlag;
	}

	public void setCylaRaType(int cylaRaType) {
		this.cylaRaType = cylaRaType;
	}

	/**
	 * Appends rather than replaces: a second call adds its ids after the first call's, duplicates
	 * included, and null or empty input changes nothing. Example: "3,7,12" adds "3", "7" and "12",
	 * and "3,,7" adds an empty string between 3 and 7. Trailing commas add nothing, because
	 * String.split drops trailing empty strings.
	 */
	public void setMdLanguageIds(String mdLanguageIds) {
		if(TextUtils.isEmpty(mdLanguageIds)){
			return;
		}
		String[] ids = mdLanguageIds.split(",");
		if(ids != null){
			for (String id : ids) {
				this.mdLanguageIds.add(id);
			}
		}
	}


	public void setRoomContributeValue(long roomContributeValue) {
		this.roomContributeValue = roomContributeValue;
	}

	public void setGameWhiteListUser(boolean gameWhiteListUser) {
		this.gameWhiteListUser = gameWhiteListUser;
	}

	/**
	 * Kept as the raw JSON string, unlike mdLanguageIds, which is split into a list.
	 */
	public void setSpecialGiftIdList(String specialGiftIdList) {
		this.specialGiftIdList = specialGiftIdList;
	}

	public void setSpecialGiftForResourceDomains(String specialGiftForResourceDomains) {
		this.specialGiftForResourceDomains = specialGiftForResourceDomains;
	}


}
