/*
 * Builds a PK state snapshot from a message object whose "dataJson" field holds a nested JSON
 * string. The constructor parses that string once and copies top-level, "pkData" and "items"
 * values into fields; the rest of the class is plain getters and setters. The top level gives the
 * push stream type, "pkData" gives the PK and first-user fields, and each element of "items"
 * becomes a PKAnchorInfo whose contribution list is decoded through Gson. A value that is not
 * found stays at its Java default or at the default the opt* read returns.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.showself.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pk信息,包括主播信息,roomid,uid等
 *
 */
public class PKInfo {
	private int roomId;
	private int pkId;
	private int status;
	private int time;
	private int showTime;	//展示时间
	private String level;
	private String nickname;
	private String avatar;
	private int pkRestShowTime;
	private int pkRestTime;
	private String pkTypeName;
	private int pkType;
	private int pushStreamType;
	/**
	 * Null until the constructor finds an "items" array; after that it holds one entry per array
	 * element, in array order.
	 */
	private ArrayList<PKAnchorInfo> pkAnchorInfoList;
	private int firstUid;
	private String firstAvatar;	//第一个pk主播信息
	private String firstNickname;
	private int firstUserCountDownSeconds;
	private int firstUserDisplaySeconds;

	private int pkGrade;

	/**
	 * Expects a non-null object. All parsing happens here in one pass, and none of the getters
	 * parse anything.
	 */
	public PKInfo(JSONObject jsonObject) {
		String dataJson = jsonObject.optString("dataJson");
		// A payload without double quotes has every single quote made a double quote, so one
		// written with single-quoted names and strings can be parsed as standard JSON. A standard
		// payload is left as it is, so an apostrophe inside a value stays.
		if (!dataJson.contains("\"")) {
			dataJson = dataJson.replace("'", "\"");
		}
		try {
			// This parse is the only step that can throw JSONException, because the opt* reads
			// below return defaults instead of throwing. If it fails, no field is set.
			JSONObject dataObj = new JSONObject(dataJson);
			// Read from the top level, so it is set even when "pkData" is absent.
			this.setPushStreamType(dataObj.optInt("pushStreamType"));

			JSONObject pkDataObj = dataObj.optJSONObject("pkData");
			// Without "pkData", every field set in this block stays 0 or null, showTime included.
			if(pkDataObj != null) {
				this.setPkId(pkDataObj.optInt("pkId"));
				this.setRoomId(pkDataObj.optInt("roomId"));
				this.setStatus(pkDataObj.optInt("status"));
				this.setLevel(pkDataObj.optString("level"));
				this.setNickname(pkDataObj.optString("nickname"));
				this.setAvatar(pkDataObj.optString("avatar"));
				this.setTime(pkDataObj.optInt("time"));
				this.setPkType(pkDataObj.optInt("pkType"));
				this.setPkTypeName(pkDataObj.optString("pkTypeName"));
				this.setPkRestShowTime(pkDataObj.optInt("pkRestShowTime"));
				this.setPkRestTime(pkDataObj.optInt("pkRestTime"));
				// Unlike its neighbours, this value comes from the outer object, not from pkData,
				// but it is read only when pkData exists.
				this.setShowTime(dataObj.optInt("showTime"));
				this.setFirstUid(pkDataObj.optInt("firstUid"));
				this.setFirstAvatar(pkDataObj.optString("firstAvatar"));
				this.setFirstNickname(pkDataObj.optString("firstNickname"));
				this.setFirstUserCountDownSeconds(pkDataObj.optInt("firstUserCountDownSeconds"));
				this.setFirstUserDisplaySeconds(pkDataObj.optInt("firstUserDisplaySeconds"));
				this.setPkGrade(pkDataObj.optInt("pkGrade"));
			}

			// Only a real array counts here. A missing key or a value that is not an array leaves
			// pkAnchorInfoList null rather than empty.
			JSONArray tempArr = dataObj.optJSONArray("items");
			if (tempArr != null) {
				// The list is built locally and assigned only after the loop completes.
				ArrayList<PKAnchorInfo> pkAnchorInfoList = new ArrayList<>();
				PKAnchorInfo pkAnchorInfo;
				JSONObject tempObj;
				for (int i = 0; i < tempArr.length(); i++) {
					tempObj = tempArr.optJSONObject(i);
					pkAnchorInfo = new PKAnchorInfo();
					pkAnchorInfo.setNickname(tempObj.optString("nickname"));
					pkAnchorInfo.setAvatar(tempObj.optString("avatar"));
					pkAnchorInfo.setStatus(tempObj.optInt("status"));
					// coinUpdateTime is the only value read as a long, so it keeps values beyond
					// the int range.
					pkAnchorInfo.setCoinUpdateTime(tempObj.optLong("coinUpdateTime"));
					pkAnchorInfo.setLevel(tempObj.optString("level"));
					pkAnchorInfo.setMoney(tempObj.optInt("money"));
					pkAnchorInfo.setRoomId(tempObj.optInt("roomId"));
					pkAnchorInfo.setWinTimes(tempObj.optInt("winTimes"));
					pkAnchorInfo.setUid(tempObj.optInt("uid"));
					// has() is true even when the value is JSON null. optJSONArray then returns
					// null, and the check below skips it.
					if(tempObj.has("userContributes")) {
						// The anonymous TypeToken subclass keeps the element type
						// List<RoomPkJinzhuBean> at runtime, so Gson builds RoomPkJinzhuBean
						// elements instead of generic maps.
						Type type = new TypeToken<List<RoomPkJinzhuBean>>(){}.getType();
						JSONArray contributesArr = tempObj.optJSONArray("userContributes");
						// A present key whose value is not an array leaves userContributes as it is.
						if (contributesArr != null) {
							// The array is turned back into text and decoded again by Gson. The
							// result is written to the public field directly, not through a
							// setter.
							pkAnchorInfo.userContributes = GsonUtils.fromJson(contributesArr.toString(), type);
						}
					}
					pkAnchorInfoList.add(pkAnchorInfo);
				}
				this.setPkAnchorInfoList(pkAnchorInfoList);
			}
		} catch (JSONException e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
	}

	public String getAvatar() {
		return avatar;
	}
	public String getFirstAvatar() {
		return firstAvatar;
	}
	public String getFirstNickname() {
		return firstNickname;
	}
	public int getFirstUid() {
		return firstUid;
	}
	public int getFirstUserCountDownSeconds() {
		return firstUserCountDownSeconds;
	}
	public int getFirstUserDisplaySeconds() {
		return firstUserDisplaySeconds;
	}
	public String getLevel() {
		return level;
	}
	public String getNickname() {
		return nickname;
	}
	/**
	 * Returns the stored list itself, so any change the caller makes shows up in this object. It
	 * is null when the payload had no "items" array.
	 */
	public ArrayList<PKAnchorInfo> getPkAnchorInfoList() {
		return pkAnchorInfoList;
	}
	public int getPkGrade() {
		return pkGrade;
	}
	public int getPkId() {
		return pkId;
	}
	public int getPkRestShowTime() {
		return pkRestShowTime;
	}
	public int getPkRestTime() {
		return pkRestTime;
	}
	public int getPkType() {
		return pkType;
	}
	public String getPkTypeName() {
		return pkTypeName;
	}
	public int getPushStreamType() {
		return pushStreamType;
	}
	public int getRoomId() {
		return roomId;
	}
	public int getShowTime() {
		return showTime;
	}
	public int getStatus() {
		return status;
	}
	public int getTime() {
		return time;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setFirstAvatar(String firstAvatar) {
		this.firstAvatar = firstAvatar;
	}
	public void setFirstNickname(String firstNickname) {
		this.firstNickname = firstNickname;
	}
	public void setFirstUid(int firstUid) {
		this.firstUid = firstUid;
	}
	public void setFirstUserCountDownSeconds(int firstUserCountDownSeconds) {
		this.firstUserCountDownSeconds = firstUserCountDownSeconds;
	}
	public void setFirstUserDisplaySeconds(int firstUserDisplaySeconds) {
		this.firstUserDisplaySeconds = firstUserDisplaySeconds;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * Stores the given list as it is. Passing null puts the object back in the state of a payload
	 * without "items".
	 */
	public void setPkAnchorInfoList(ArrayList<PKAnchorInfo> pkAnchorInfoList) {
		this.pkAnchorInfoList = pkAnchorInfoList;
	}
	public void setPkGrade(int pkGrade) {
		this.pkGrade = pkGrade;
	}
	public void setPkId(int pkId) {
		this.pkId = pkId;
	}
	public void setPkRestShowTime(int pkRestShowTime) {
		this.pkRestShowTime = pkRestShowTime;
	}
	public void setPkRestTime(int pkRestTime) {
		this.pkRestTime = pkRestTime;
	}
	public void setPkType(int pkType) {
		this.pkType = pkType;
	}
	public void setPkTypeName(String pkTypeName) {
		this.pkTypeName = pkTypeName;
	}
	public void setPushStreamType(int pushStreamType) {
		this.pushStreamType = pushStreamType;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTime(int time) {
		this.time = time;
	}
}
