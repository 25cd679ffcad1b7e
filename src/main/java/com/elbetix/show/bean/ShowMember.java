/*
 * Holds a room member's profile on top of UserBean's identity fields, built from server JSON by
 * one of two static factories. json2Bean reads the full member record, including a list of medal
 * image URLs. json2DiversionBean fills only avatar, uid, nickname, status, credit and sex. Both
 * return null for a null object. Keys missing from the JSON get org.json's opt defaults, 0 or an
 * empty string, instead of failing.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMember extends UserBean{

	private int roomid;
    private int level;	
	private int adminPropId;
    private int rank;
    private int noble;
    private int wand;
    private int gold_vip;
    private int vehicle;
    private String vehicle_url;
    private int vip;
    private String role_icon;
    private int online;    
    private int sex;
    private int credit;
    private int status;
    private String tag_url;
    private boolean open;
    private int avatarFrameId;
    /**
     * Medal image URLs in the order of the JSON medals array. json2Bean always sets this to a new
     * list, but a member built by json2DiversionBean or the default constructor leaves it null.
     */
    private ArrayList<String> medalArray;

    /**
     * Maps the full member record. Several keys differ from the field names: roleUrl goes to
     * role_icon, gender to sex and verified_url to tag_url.
     */
    public static ShowMember json2Bean(JSONObject json){
        if(json==null) return null;
        ShowMember member = new ShowMember();
        member.setRoomid(json.optInt("roomid"));
        member.setAvatar(json.optString("avatar"));
        member.setUid(json.optInt("uid"));
        member.setNickname(json.optString("nickname"));
        member.setRole(json.optInt("role"));
        member.setLevel(json.optInt("level"));
        member.setAdminPropId(json.optInt("adminPropId"));
        member.setRank(json.optInt("rank"));
        member.setNoble(json.optInt("noble"));
        member.setWand(json.optInt("wand"));
        member.setGold_vip(json.optInt("gold_vip"));
        member.setVehicle(json.optInt("vehicle"));
        member.setVehicle_url(json.optString("vehicle_url"));
        member.setVip(json.optInt("vip"));
        member.setRole_icon(json.optString("roleUrl"));
        member.setOnline(json.optInt("online"));
        member.setSex(json.optInt("gender"));
        member.setCredit(json.optInt("credit"));
        member.setTag_url(json.optString("verified_url"));
        member.setAvatarFrameId(json.optInt("avatarFrameId"));
        // The list is created before the medals are read, so getMedalArray is non-null even when
        // the medals key is missing or is not an array.
        member.setMedalArray(new ArrayList<String>());
        JSONArray array = json.optJSONArray("medals");
        if(array!=null){
        	// Each element's medal_url is appended in array order; for example, two medal objects
        	// give a two-entry list.
        	for(int i=0;i<array.length();i++){
                JSONObject object = array.optJSONObject(i);
                member.getMedalArray().add(object.optString("medal_url"));
            }
        }
        return member;
    }
    
	/**
	 * Fills only six fields. The JSON level value is stored through setCredit, and roomid, level
	 * and medalArray stay at their defaults of 0, 0 and null.
	 */
	public static ShowMember json2DiversionBean(JSONObject json){
		if(json==null)return null;
		ShowMember member = new ShowMember();
		member.setAvatar(json.optString("avatar"));
		member.setUid(json.optInt("uid"));
		member.setNickname(json.optString("nickname"));
		member.setStatus(json.optInt("status"));
        member.setCredit(json.optInt("level"));
        member.setSex(json.optInt("gender"));
		return member;
	}

    /**
     * Neither factory sets open, so it is false until setOpen is called.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getRank() {
        return this.rank;
    }

    public int getNoble() {
        return this.noble;
    }

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setNoble(int noble) {
		this.noble = noble;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getRole_icon() {
		return role_icon;
	}

	public void setRole_icon(String role_icon) {
		this.role_icon = role_icon;
	}


	public int getAdminPropId() {
		return adminPropId;
	}
	public void setAdminPropId(int adminPropId) {
		this.adminPropId = adminPropId;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getOnline() {
		return online;
	}
	public void setOnline(int online) {
		this.online = online;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getWand() {
		return wand;
	}

	public void setWand(int wand) {
		this.wand = wand;
	}

	public int getGold_vip() {
		return gold_vip;
	}

	public void setGold_vip(int gold_vip) {
		this.gold_vip = gold_vip;
	}

	public int getVehicle() {
		return vehicle;
	}
	public void setVehicle(int vehicle) {
		this.vehicle = vehicle;
	}
	public String getVehicle_url() {
		return vehicle_url;
	}
	public void setVehicle_url(String vehicle_url) {
		this.vehicle_url = vehicle_url;
	}

	public int getCredit() {
		return credit;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getAvatarFrameId() {
        return avatarFrameId;
    }
    public void setAvatarFrameId(int avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

	/**
	 * Returns the stored list itself, not a copy, so additions made by callers change this member.
	 */
	public ArrayList<String> getMedalArray() {
		return medalArray;
	}

	public void setMedalArray(ArrayList<String> medalArray) {
		this.medalArray = medalArray;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTag_url() {
		return tag_url;
	}

	public void setTag_url(String tag_url) {
		this.tag_url = tag_url;
	}
}
