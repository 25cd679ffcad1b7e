/*
 * Turns ranking JSON from the server into RankListInfo objects: a single object from a string, a
 * flat list from an array, or one list per gift for a second ranking board. All three parsers copy
 * fields the same way. Each key is read only when present and not JSON null, so absent keys leave
 * Java defaults (0, false, null). They differ on the gift name: the single-object parser copies
 * gift_name from the JSON, while the two array parsers look the name up by giftid through
 * DefaultResourceProvider. PersonComparator orders the per-gift lists by cal_rank.
 */
package com.elbetix.domain;

import android.text.TextUtils;

import com.elbetix.rsparser.DefaultResourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排名信息
 * 
 */
public class RankListInfo {
	/**用户昵称*/
	private String username;
	/**用户头像*/
	private String avatar;
	/**用户ID*/
	private int uid;
	/**余额*/
	private int credit;
	/**余额图*/
	private String credit_url;
	/**用户角色类型*/
	private int role_type;
	/**房间ID*/
	private int roomid;
	/**媒体地址*/
	private String media_url;
	/**礼物id*/
	private int giftid;
	/**礼物名字*/
	private String gift_name;
	/**礼物图片*/
	private String gift_image;
	/**排名值*/
	private int rank_value;
	/**排名名次*/
	private int cal_rank;
	/**是否在看*/
	private boolean onShow;
	/**分类*/
	private int category;

	/**按礼物id查询礼物名称的资源查询串*/
	private static final String PREFIX_SQL_GIFTS = "{\"res\":\"gifts\", \"cons\":{\"giftid\":\"";
	/**
	 * The prefix and this suffix wrap a gift id to form the lookup string passed to
	 * DefaultResourceProvider. For giftid 12 the string is {"res":"gifts",
	 * "cons":{"giftid":"12"},"property":"name"}, which asks for the name property of that gift.
	 */
	private static final String SUFFIX_SQL_GIFTS = "\"},\"property\":\"name\"}";
	
	/**
	 * Returns null only for null input; otherwise an object is always returned. Unlike the array
	 * parsers, it does not read category and takes gift_name straight from the JSON instead of
	 * looking it up.
	 */
	public static RankListInfo jsonToRankListInfo(String json) {
		RankListInfo rankListInfo = null;
		if (json != null) {
			rankListInfo = new RankListInfo();
			try {
				JSONObject obj = new JSONObject(json);
				if (!obj.isNull("uid")) {
					// uid, role_type, roomid, giftid and cal_rank go through optString and
					// Integer.parseInt, so both numbers and numeric strings such as "42" are
					// accepted. A non-numeric value throws NumberFormatException, which the
					// JSONException catch below does not stop.
					rankListInfo.setUid(Integer.parseInt(obj.optString("uid")));
				}
				if (!obj.isNull("username")) {
					rankListInfo.setUsername(obj.optString("username"));
				}
				if (!obj.isNull("avatar")) {
					rankListInfo.setAvatar(obj.optString("avatar"));
				}
				if (!obj.isNull("credit")) {
					rankListInfo.setCredit(obj.optInt("credit"));
				}
				if (!obj.isNull("role_type")){
					rankListInfo.setRole_type(Integer.parseInt(obj.optString("role_type")));
				}
				if(!obj.isNull("roomid")){
					rankListInfo.setRoomid(Integer.parseInt(obj.optString("roomid")));
				}
				if(!obj.isNull("media_url_android")){
					rankListInfo.setMedia_url(obj.optString("media_url_android"));
				}
				if(!obj.isNull("giftid")){
					rankListInfo.setGiftid(Integer.parseInt(obj.optString("giftid")));
				}
				if(!obj.isNull("gift_name")){
					rankListInfo.setGift_name(obj.optString("gift_name"));
				}
				if(!obj.isNull("gift_image")){
					rankListInfo.setGift_image(obj.optString("gift_image"));
				}
				if(!obj.isNull("rank_value")){
					rankListInfo.setRank_value(obj.optInt("rank_value"));
				}
				if(!obj.isNull("cal_rank")){
					rankListInfo.setCal_rank(Integer.parseInt(obj.optString("cal_rank")));
				}
				if(!obj.isNull("onShow")){
					rankListInfo.setOnShow(obj.optBoolean("onShow"));
				}
			} catch (JSONException e) {
				// Only the JSONObject constructor throws JSONException here, so a parse failure
				// returns the object with every field still at its default.
				e.getMessage();
			}
		}
		return rankListInfo;
	}
	
	/**
	 * json Aarry转 排名信息列表
	 */
	public static ArrayList<RankListInfo> jsonArrayToRankListInfo(JSONArray json){
		// Always returns a list, never null; it is empty for null or empty input.
		ArrayList<RankListInfo> rankListInfos = new ArrayList<RankListInfo>();
		if(json != null && json.length() > 0){
			for(int i = 0;i < json.length();i++){
					try {
						// The try sits inside the loop, so a JSONException drops only the element
						// being read and the loop goes on with the next one.
						String jsonInfo = json.optJSONObject(i).toString();
						if(jsonInfo != null){
							RankListInfo rankListInfo = new RankListInfo();
							JSONObject object = new JSONObject(jsonInfo);
							if (!object.isNull("uid")) {
								rankListInfo.setUid(Integer.parseInt(object.optString("uid")));
							}
							if (!object.isNull("username")) {
								rankListInfo.setUsername(object.optString("username"));
							}
							if (!object.isNull("avatar")) {
								rankListInfo.setAvatar(object.optString("avatar"));
							}
							if (!object.isNull("credit")) {
								rankListInfo.setCredit(object.optInt("credit"));
							}
							if (!object.isNull("role_type")){
								rankListInfo.setRole_type(Integer.parseInt(object.optString("role_type")));
							}
							if(!object.isNull("roomid")){
								rankListInfo.setRoomid(Integer.parseInt(object.optString("roomid")));
							}
							if(!object.isNull("media_url_android")){
								rankListInfo.setMedia_url(object.optString("media_url_android"));
							}
							if(!object.isNull("giftid")){
								int giftid = Integer.parseInt(object.optString("giftid"));
								rankListInfo.setGiftid(giftid);
								// The name comes from the resource lookup, not from the JSON
								// gift_name key. When the lookup gives null or an empty string,
								// gift_name stays null.
								String sqlString = PREFIX_SQL_GIFTS + giftid + SUFFIX_SQL_GIFTS;
								String giftName = (String) DefaultResourceProvider.getInstance().getResource(sqlString);
								if(!TextUtils.isEmpty(giftName)){
									rankListInfo.setGift_name(giftName);
								}
							}
							if(!object.isNull("gift_image")){
								rankListInfo.setGift_image(object.optString("gift_image"));
							}
							if(!object.isNull("rank_value")){
								rankListInfo.setRank_value(object.optInt("rank_value"));
							}
							if(!object.isNull("cal_rank")){
								rankListInfo.setCal_rank(Integer.parseInt(object.optString("cal_rank")));
							}
							if(!object.isNull("onShow")){
								rankListInfo.setOnShow(object.optBoolean("onShow"));
							}
							// Only this parser reads category; objects built by the other two keep
							// 0.
							if(!object.isNull("category")){
								rankListInfo.setCategory(object.optInt("category"));
							}
							rankListInfos.add(rankListInfo);
						}
					} catch (JSONException e) {
						e.getMessage();
					}
			}
		}
		return rankListInfos;
	}
	
	/**
	 * 第二个榜排序
	 */
	public static ArrayList<ArrayList<RankListInfo>> getSecondParams(JSONArray json, ArrayList<RankListInfo> giftList){
		// Builds one list per entry of giftList, in the same order. Each list holds the JSON
		// entries whose giftid matches that entry's, leaving out rank 1. The whole array is
		// reparsed for every entry. With null or empty json the result is empty, whatever
		// giftList holds.
		ArrayList<ArrayList<RankListInfo>> rankListInfos = new ArrayList<ArrayList<RankListInfo>>();
		if(json != null && json.length() > 0){
			// giftList must be non-null once json has entries. Every json element is parsed again
			// for each gift, so the work is giftList.size() times json.length().
			for(int i = 0;i < giftList.size(); i++){
				ArrayList<RankListInfo> giftRanks = new ArrayList<RankListInfo>();
				for(int j = 0; j < json.length();j++){
					String jsonInfo = json.optJSONObject(j).toString();
					if(jsonInfo != null){
						try {
							RankListInfo rankListInfo = new RankListInfo();
							JSONObject object = new JSONObject(jsonInfo);
							if (!object.isNull("uid")) {
								rankListInfo.setUid(Integer.parseInt(object.optString("uid")));
							}
							if (!object.isNull("username")) {
								rankListInfo.setUsername(object.optString("username"));
							}
							if (!object.isNull("avatar")) {
								rankListInfo.setAvatar(object.optString("avatar"));
							}
							if (!object.isNull("credit")) {
								rankListInfo.setCredit(object.optInt("credit"));
							}
							if (!object.isNull("role_type")){
								rankListInfo.setRole_type(Integer.parseInt(object.optString("role_type")));
							}
							if(!object.isNull("roomid")){
								rankListInfo.setRoomid(Integer.parseInt(object.optString("roomid")));
							}
							if(!object.isNull("media_url_android")){
								rankListInfo.setMedia_url(object.optString("media_url_android"));
							}
							if(!object.isNull("giftid")){
								int giftid = Integer.parseInt(object.optString("giftid"));
								rankListInfo.setGiftid(giftid);
								String sqlString = PREFIX_SQL_GIFTS + giftid + SUFFIX_SQL_GIFTS;
								String giftName = (String) DefaultResourceProvider.getInstance().getResource(sqlString);
								if(!TextUtils.isEmpty(giftName)){
									rankListInfo.setGift_name(giftName);
								}
							}
							if(!object.isNull("gift_image")){
								rankListInfo.setGift_image(object.optString("gift_image"));
							}
							if(!object.isNull("rank_value")){
								rankListInfo.setRank_value(object.optInt("rank_value"));
							}
							if(!object.isNull("cal_rank")){
								rankListInfo.setCal_rank(Integer.parseInt(object.optString("cal_rank")));
							}
							if(!object.isNull("onShow")){
								rankListInfo.setOnShow(object.optBoolean("onShow"));
							}
							// Entries without a giftid keep 0 and so match a gift whose id is 0.
							// Entries without cal_rank keep 0, are kept, and sort ahead of the
							// rest. Example: for gifts [5, 8] and entries (gift 5, rank 1), (5,
							// 3), (8, 2), (5, 2), the result is [[(5,2),(5,3)], [(8,2)]].
							if(rankListInfo.getGiftid() == giftList.get(i).getGiftid() && rankListInfo.getCal_rank() != 1){
								giftRanks.add(rankListInfo);
							}
						} catch (JSONException e) {
							e.getMessage();
						}
					}
				}
				//giftRanks排序
				Collections.sort(giftRanks, new PersonComparator());
				rankListInfos.add(giftRanks);
			}
		}
		return rankListInfos;
	}
	/**
	 * 定义一个排序类，实现比较器接口  
	 *
	 */
	public static class PersonComparator implements Comparator<RankListInfo> {
	    // 实现接口中的compare方法  
	    public int compare(RankListInfo p1, RankListInfo p2) {  
	        // Orders by ascending cal_rank. Integer.compare gives the sign without subtraction, so
	        // extreme values cannot overflow into the wrong order.
	        return Integer.compare(p1.getCal_rank(), p2.getCal_rank());  
	    }  
	}  
	
	/**
	 * 获取put值
	 */
	public String getUsername() {
		return username;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getUid() {
		return uid;
	}
	public int getCredit() {
		return credit;
	}
	/**
	 * None of this class's parsers sets credit_url, so it stays null unless setCredit_url is
	 * called.
	 */
	public String getCredit_url() {
		return credit_url;
	}
	public int getRole_type() {
		return role_type;
	}
	public int getRoomid() {
		return roomid;
	}
	public String getMedia_url() {
		return media_url;
	}
	public int getGiftid() {
		return giftid;
	}
	public String getGift_name() {
		return gift_name;
	}
	public String getGift_image() {
		return gift_image;
	}
	public int getRank_value() {
		return rank_value;
	}
	public int getCal_rank() {
		return cal_rank;
	}
	public boolean isOnShow() {
		return onShow;
	}
	public int getCategory() {
		return category;
	}
	
	/**
	 * setput值
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public void setCredit_url(String credit_url) {
		this.credit_url = credit_url;
	}
	public void setRole_type(int role_type) {
		this.role_type = role_type;
	}
	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}
	public void setGiftid(int giftid) {
		this.giftid = giftid;
	}
	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}
	public void setGift_image(String gift_image) {
		this.gift_image = gift_image;
	}
	public void setRank_value(int rank_value) {
		this.rank_value = rank_value;
	}
	public void setCal_rank(int cal_rank) {
		this.cal_rank = cal_rank;
	}
	public void setOnShow(boolean onShow) {
		this.onShow = onShow;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	
	
}
