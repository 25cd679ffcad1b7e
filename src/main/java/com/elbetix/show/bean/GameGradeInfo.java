/*
 * Describes one game level entry and builds lists of them from JSON. json2Bean reads the array
 * under a key chosen by the caller and copies each element's fields into a new GameGradeInfo. The
 * other members are plain getters and setters.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameGradeInfo {
	private String url;
	private String newZipUrl;
	private String levelName;
	private String luaName;
	private int miniLevel;
	private int version;
	private int code;
	private String showselfSign;
	private String showselfKey;
	
	/**
	 * Elements are copied in array order. A missing int key gives 0 and a missing string key gives
	 * an empty string, so an element {"code":3} yields code 3, version 0, miniLevel 0 and empty
	 * url and names.
	 */
	public static ArrayList<GameGradeInfo> json2Bean(JSONObject obj,String key){
		ArrayList<GameGradeInfo> arraysList=new ArrayList<>();
		JSONArray array=obj.optJSONArray(key);
		// A missing key, a value that is not an array and an empty array all return the empty list
		// created above, never null.
		if(array!=null&&array.length()>0){
			for (int i = 0; i < array.length(); i++) {
				GameGradeInfo gradeInfo=new GameGradeInfo();
				JSONObject object=array.optJSONObject(i);
				gradeInfo.setCode(object.optInt("code"));
				gradeInfo.setVersion(object.optInt("version"));
				gradeInfo.setUrl(object.optString("url"));
				gradeInfo.setMiniLevel(object.optInt("miniLevel"));
				// newZipUrl is filled from the JSON key newGameUrl, not from a key named after the
				// field.
				gradeInfo.setNewZipUrl(object.optString("newGameUrl"));
				gradeInfo.setLevelName(object.optString("levelName"));
				gradeInfo.setLuaName(object.optString("luaName"));
				gradeInfo.setShowselfSign(object.optString("showselfSign"));
				gradeInfo.setShowselfKey(object.optString("showselfKey"));
				arraysList.add(gradeInfo);
			}
		}
		return arraysList;
	}
	
	public int getCode() {
		return code;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public int getVersion() {
		return version;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getNewZipUrl() {
		return newZipUrl;
	}
	
	public void setNewZipUrl(String newZipUrl) {
		this.newZipUrl = newZipUrl;
	}
	
	public String getLevelName() {
		return levelName;
	}
	
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	
	public String getLuaName() {
		return luaName;
	}
	
	public void setLuaName(String luaName) {
		this.luaName = luaName;
	}
	
	public int getMiniLevel() {
		return miniLevel;
	}
	
	public void setMiniLevel(int miniLevel) {
		this.miniLevel = miniLevel;
	}
	
	public String getShowselfSign() {
		return showselfSign;
	}
	
	public void setShowselfSign(String showselfSign) {
		this.showselfSign = showselfSign;
	}
	
	public String getShowselfKey() {
		return showselfKey;
	}
	
	public void setShowselfKey(String showselfKey) {
		this.showselfKey = showselfKey;
	}
}
