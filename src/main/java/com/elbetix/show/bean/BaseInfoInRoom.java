/*
 * Parses one JSON object of room data into a flat bean through the static jsonToBean factory, then
 * serves the values through getters. Every key is read with org.json opt getters, so a missing key
 * gives 0, an empty string or a stated default instead of an error. The nested anchor object is
 * passed on to AnchorBean.jsonToBean and wrapped in a list. The nested decorationSetting object is
 * copied field by field into a RoomMagicPropBean. Most setters are public, so callers can change
 * values after parsing, but three are private and can only be reached from the parser.
 */
package com.elbetix.show.bean;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoInRoom {

	/**
	 * member_num is kept as a String exactly as optString returns it, so no number parsing happens
	 * here; a missing key gives an empty string.
	 */
	private String msg, avatar, nickname, member_num, notice,
			shall_serv_domain, html_url, anonymousName, levelUrl, armyName;
	private int uid, role, rank, category, level, noble, vehicle, wand, isanonymous,
			shall_notif_interval, shall_heartbeat_interval, relation,
			wait_interval, use_ip, armyLevel;
	/**
	 * live_status is filled from the JSON key liveStatus, while app_live_status on the next line
	 * comes from the key app_live_status; the two are stored as separate values.
	 */
	private int live_status;
	private int app_live_status;
	private int silent, kick, money;
	private String fly_screen_alertmessage;
	/**
	 * Filled from the JSON key fly_screen_words, not from a key with this field's name.
	 */
	private int fly_screen_limit_count;
	private long show_st;

	//显示游戏icon
	private int showGameIcon,avatarFrameId;
	private String gameIconUrl;
	private int gameCode;
	/**
	 * cylaRaPkStatus starts at 2 and cylaRaHatGameStatus at 0. jsonToBean never reads them,
	 * so they keep these values until their setters are called.
	 */
	private int cylaRaPkStatus=2,cylaRaHatGameStatus ;

	/**
	 * After jsonToBean this is null when the JSON had no anchor object; otherwise it is a list
	 * holding exactly one AnchorBean.
	 */
	private List<AnchorBean> anchors;
	/**
	 * Stays null unless decorationSetting was present and not JSON null.
	 */
	private RoomMagicPropBean mRoomMagicPropBean;


	/**
	 * Returns null for null input. Otherwise every key is optional, so the text {} still yields a
	 * bean with ints at 0, strings empty, wait_interval 10, use_ip 0 and no anchors or decoration.
	 */
	public static BaseInfoInRoom jsonToBean(String json) {
		JSONObject ob;
		BaseInfoInRoom room = null;
		if (json != null) {
			try {
				// If the text is not valid JSON, this constructor throws before room is created,
				// so the catch leaves room null and null is returned.
				ob = new JSONObject(json);
				room = new BaseInfoInRoom();
				room.setCategory(ob.optInt("category"));
				room.setKick(ob.optInt("kick"));
				room.setMsg(ob.optString("msg"));
				room.setAvatar(ob.optString("avatar"));
				room.setUid(ob.optInt("uid"));
				room.setLevel(ob.optInt("level"));
				room.setLive_status(ob.optInt("liveStatus"));
				room.setApp_live_status(ob.optInt("app_live_status"));
				room.setMember_num(ob.optString("member_num"));
				room.setNickname(ob.optString("nickname"));
				room.setNoble(ob.optInt("noble"));
				room.setNotice(ob.optString("notice"));
				room.setRank(ob.optInt("rank"));
				room.setRole(ob.optInt("role"));
				room.setSilent(ob.optInt("silent"));
				room.setFlyScreenAlertMsg(ob.optString("fly_screen_alertmessage"));
				room.setFlyScreenLimitCount(ob.optInt("fly_screen_words"));
				room.setVehicle(ob.optInt("vehicle"));
				room.setWand(ob.optInt("wand"));
				room.setMoney(ob.optInt("money"));
				room.setShall_serv_domain(ob.optString("shall_serv_domain"));
				room.setShall_notif_interval(ob.optInt("shall_notif_interval"));
				room.setShall_heartbeat_interval(ob
						.optInt("shall_heartbeat_interval"));
				room.setHtml_url(ob.optString("html_url"));
				room.setRelation(ob.optInt("relation"));
				room.setShow_st(ob.optLong("show_st"));
				// A missing wait_interval defaults to 10 rather than 0; use_ip on the next line
				// states its default of 0 explicitly.
				room.setWait_interval(ob.optInt("wait_interval", 10));
				room.setUse_ip(ob.optInt("use_ip", 0));
				room.setArmyLevel(ob.optInt("army_level"));
				room.setArmyName(ob.optString("army_name"));
				// The key isanonymous is stored in the field of the same name, but it is read back
				// through getAnonymous.
				room.setAnonymous(ob.optInt("isanonymous"));
				// The key grade_url feeds levelUrl, and the key anonyname feeds anonymousName on
				// the next line.
				room.setLevelUrl(ob.optString("grade_url"));
				room.setAnonymousName(ob.optString("anonyname"));

				room.setShowGameIcon(ob.optInt("showGameIcon"));
				room.setGameIconUrl(ob.optString("gameIconUrl"));
				room.setGameCode(ob.optInt("gameCode"));
				room.setAvatarFrameId(ob.optInt("avatarFrameId"));

				// optJSONObject yields null when anchor is missing or is not an object; anchors is
				// then left null rather than set to an empty list.
				JSONObject anchor = ob.optJSONObject("anchor");
				List<AnchorBean> anchors = null;
				if(anchor!=null){
					anchors = new ArrayList<>();
					// The nested object is turned back into text because AnchorBean.jsonToBean is
					// called with a String.
					AnchorBean bean = AnchorBean.jsonToBean(anchor.toString());
					anchors.add(bean);
				}

				room.setAnchors(anchors);

				// The bean is built on every call but attached to room only inside the branch
				// below, so without a decoration the field stays null.
				RoomMagicPropBean propBean = new RoomMagicPropBean();
				// isNull is true both for a missing key and for an explicit JSON null, so either
				// case skips the decoration.
				if(!ob.isNull("decorationSetting")){
					JSONObject object = ob.optJSONObject("decorationSetting");
					// optDouble gives NaN for a missing or unparseable x or y, and the cast keeps
					// it as float NaN.
					propBean.setX((float) object.optDouble("x"));
					propBean.setY((float)object.optDouble("y"));
					propBean.setText(object.optString("text"));
					propBean.setImgUrl(object.optString("imgUrl"));
					propBean.setType(object.optInt("type"));

					room.setmRoomMagicPropBean(propBean);
				}

			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
		}
		return room;
	}

	public void setShowGameIcon(int showGameIcon) {
		this.showGameIcon = showGameIcon;
	}

	public void setGameIconUrl(String gameIconUrl) {
		this.gameIconUrl = gameIconUrl;
	}

	public void setGameCode(int gameCode) {
		this.gameCode = gameCode;
	}

	public int getShowGameIcon() {
		return showGameIcon;
	}

	public String getGameIconUrl() {
		return gameIconUrl;
	}

	public int getGameCode() {
		return gameCode;
	}

	public int getAvatarFrameId() {
		return avatarFrameId;
	}

	public void setAvatarFrameId(int avatarFrameId) {
		this.avatarFrameId = avatarFrameId;
	}

	public void setUse_ip(int use_ip) {
		this.use_ip = use_ip;
	}

	public int getUse_ip() {
		return use_ip;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setKick(int kick) {
		this.kick = kick;
	}

	public int getKick() {
		return kick;
	}

	public int getWait_interval() {
		return wait_interval;
	}

	public void setWait_interval(int wait_interval) {
		this.wait_interval = wait_interval;
	}

	/**
	 * This setter is private, like setArmyLevel and setArmyName below, so these three values can
	 * only come from jsonToBean.
	 */
	private void setLevelUrl(String levelUrl) {
		this.levelUrl = levelUrl;
	}

	public String getLevelUrl() {
		return levelUrl;
	}

	private void setArmyLevel(int armyLevel) {
		this.armyLevel = armyLevel;
	}

	public int getArmyLevel() {
		return armyLevel;
	}

	private void setArmyName(String armyName) {
		this.armyName = armyName;
	}

	public String getArmyName() {
		return armyName;
	}


	public int getAnonymous() {
		return isanonymous;
	}

	public void setAnonymous(int isanonymous) {
		this.isanonymous = isanonymous;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMember_num() {
		return member_num;
	}

	public void setMember_num(String member_num) {
		this.member_num = member_num;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getAnonymousName() {
		return anonymousName;
	}

	public void setAnonymousName(String anonymousName) {
		this.anonymousName = anonymousName;
	}

	public String getShall_serv_domain() {
		return shall_serv_domain;
	}

	public void setShall_serv_domain(String shall_serv_domain) {
		this.shall_serv_domain = shall_serv_domain;
	}

	public String getHtml_url() {
		return html_url;
	}

	public void setHtml_url(String html_url) {
		this.html_url = html_url;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNoble() {
		return noble;
	}

	public void setNoble(int noble) {
		this.noble = noble;
	}

	public int getVehicle() {
		return vehicle;
	}

	public void setVehicle(int vehicle) {
		this.vehicle = vehicle;
	}

	public int getWand() {
		return wand;
	}

	public void setWand(int wand) {
		this.wand = wand;
	}

	public int getSilent() {
		return silent;
	}

	public void setSilent(int silent) {
		this.silent = silent;
	}

	public int getLive_status() {
		return live_status;
	}

	public void setLive_status(int live_status) {
		this.live_status = live_status;
	}

	public int getApp_live_status() {
		return app_live_status;
	}

	public void setApp_live_status(int app_live_status) {
		this.app_live_status = app_live_status;
	}

	public String getFlyScreenAlertMsg() {
		return fly_screen_alertmessage;
	}

	public void setFlyScreenAlertMsg(String fly_alertmessage) {
		this.fly_screen_alertmessage = fly_alertmessage;
	}

	public void setFlyScreenLimitCount(int fly_screen_limit_count) {
		this.fly_screen_limit_count = fly_screen_limit_count;
	}

	public int  getFlyScreenLimitCount() {
		return fly_screen_limit_count;
	}

	public int getShall_notif_interval() {
		return shall_notif_interval;
	}

	public void setShall_notif_interval(int shall_notif_interval) {
		this.shall_notif_interval = shall_notif_interval;
	}

	public int getShall_heartbeat_interval() {
		return shall_heartbeat_interval;
	}

	public void setShall_heartbeat_interval(int shall_heartbeat_interval) {
		this.shall_heartbeat_interval = shall_heartbeat_interval;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public long getShow_st() {
		return show_st;
	}

	public void setShow_st(long show_st) {
		this.show_st = show_st;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this bean.
	 */
	public List<AnchorBean> getAnchors() {
		return anchors;
	}

	public int getCylaRaPkStatus() {
		return cylaRaPkStatus;
	}

	public void setCylaRaPkStatus(int cylaRaPkStatus) {
		this.cylaRaPkStatus = cylaRaPkStatus;
	}

	public int getCylaRaHatGameStatus() {
		return cylaRaHatGameStatus;
	}

	public void setCylaRaHatGameStatus(int cylaRaHatGameStatus) {
		this.cylaRaHatGameStatus = cylaRaHatGameStatus;
	}

	/**
	 * Stores the list reference as given; null is accepted, and jsonToBean passes null when there
	 * is no anchor.
	 */
	public void setAnchors(List<AnchorBean> anchors) {
		this.anchors = anchors;
	}

	public RoomMagicPropBean getmRoomMagicPropBean() {
		return mRoomMagicPropBean;
	}

	public void setmRoomMagicPropBean(RoomMagicPropBean mRoomMagicPropBean) {
		this.mRoomMagicPropBean = mRoomMagicPropBean;
	}
}
