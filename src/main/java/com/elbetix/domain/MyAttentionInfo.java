/*
 * Holds one post record: its owner, the followed user and a sharer, text and image fields, an
 * audio URL and duration, praise and comment counts, a praise flag, a type code and a timestamp.
 * jsonToMyAttentionInfo builds an instance from a JSON string by reading each field from a key of
 * the same name. The class is Serializable, so instances can go through Java serialization.
 * getNote combines the tags and note fields instead of returning note alone.
 */
package com.elbetix.domain;

import android.text.TextUtils;
import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionInfo implements Serializable{
	private  static final long serialVersionUID = 1L;
	private  int  follow_uid; 
	private  String  tags; 
	private  String  follow_avatar; 
	private  String  follow_nickname; 
	private  int      owner_uid;   //音频所属UID
	private  String  owner_nickname;
	private  int     owner_gender;  //性别
	private  int     relation_uid;   //转发分享者uid
	private  String  relation_avatar;
	private  String  str1; 
	private  String  str2; 
	private  String  img1; 
	private  String  photo_bigurl; 
	private  int      photo_id;   //音频id
	private  int      praise_num;   //点赞次数
	private  int      comment_num;   //评论次数 
	private  int      is_praise; //是否点赞  0:未点赞  1:已点赞
	private  long  dateline; //时间戳
	private  int type;   //0:未知  1:纯文字  2:纯图片  3: 纯视频  4:文字+图片 5：文字+视频
	private  String  audio_url;
	private  String  note;
	private  int duration;
	
	/**
	 * Returns null for a null string or for text that is not a valid JSON object. Otherwise every
	 * field is filled, and a missing key gives 0 for numbers and empty text for strings, because
	 * optInt, optLong and optString do not throw on absent keys.
	 */
	public  static  MyAttentionInfo jsonToMyAttentionInfo(String jsonString){
		
		if(null==jsonString)
			return null;
		// Created before parsing, so the catch can drop a partly filled object and return null
		// instead.
		MyAttentionInfo attention_info=new MyAttentionInfo();		
		try {
			JSONObject object = new JSONObject(jsonString);	
			attention_info.setFollow_uid(object.optInt("follow_uid"));
			attention_info.setTags(object.optString("tags"));
			attention_info.setFollow_avatar(object.optString("follow_avatar"));
			attention_info.setFollow_nickname(object.optString("follow_nickname"));
			attention_info.setRelation_uid(object.optInt("relation_uid"));
			attention_info.setRelation_avatar(object.optString("relation_avatar"));
			attention_info.setStr1(object.optString("str1"));
			attention_info.setStr2(object.optString("str2"));
			attention_info.setImg1(object.optString("img1"));	
			attention_info.setPhoto_bigurl(object.optString("photo_bigurl"));	
			attention_info.setPhoto_id(object.optInt("photo_id"));
			attention_info.setOwner_uid(object.optInt("owner_uid"));
			attention_info.setOwner_nickname(object.optString("owner_nickname"));
			attention_info.setOwner_gender(object.optInt("owner_gender"));
			attention_info.setPraise_num(object.optInt("praise_num"));
			attention_info.setIs_praise(object.optInt("is_praise"));
			attention_info.setComment_num(object.optInt("comment_num"));
			// The raw value is multiplied by 1000 before it is stored, so 1700 becomes 1700000;
			// getDateline returns the scaled value, and a missing key stays 0.
			attention_info.setDateline(object.optLong("dateline")*1000);
			attention_info.setType(object.optInt("type"));
			attention_info.setAudio_url(object.optString("audio_url"));
			attention_info.setNote(object.optString("note"));
			attention_info.setDuration(object.optInt("duration"));
			
		} catch (JSONException e) {
			e.getMessage();
			Toast toast = Utils.toast;
			return null;
		}
		return attention_info;		
	}
	
	public String getAudio_url() {
		return audio_url;
	}
	public int getComment_num() {
		return comment_num;
	}
	public long getDateline() {
		return dateline;
	}
	public int getDuration() {
		return duration;
	}
	public String getFollow_avatar() {
		return follow_avatar;
	}
	public String getFollow_nickname() {
		return follow_nickname;
	}
	public int getFollow_uid() {
		return follow_uid;
	}
	public String getImg1() {
		return img1;
	}
	public int getIs_praise() {
		return is_praise;
	}
	public int getOwner_gender() {
		return owner_gender;
	}
	public String getOwner_nickname() {
		return owner_nickname;
	}
	public int getOwner_uid() {
		return owner_uid;
	}
	public String getPhoto_bigurl() {
		return photo_bigurl;
	}
	public int getPhoto_id() {
		return photo_id;
	}
	public int getPraise_num() {
		return praise_num;
	}
	public String getRelation_avatar() {
		return relation_avatar;
	}
	public int getRelation_uid() {
		return relation_uid;
	}
	public String getStr1() {
		return str1;
	}
	public String getStr2() {
		return str2;
	}
	public String getTags() {
		return tags;
	}

	public int getType() {
		return type;
	}
	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setFollow_avatar(String follow_avatar) {
		this.follow_avatar = follow_avatar;
	}
	public void setFollow_nickname(String follow_nickname) {
		this.follow_nickname = follow_nickname;
	}
	public void setFollow_uid(int follow_uid) {
		this.follow_uid = follow_uid;
	}
	public void setImg1(String img1) {
		this.img1 = img1;
	}
	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}
	public void setOwner_gender(int owner_gender) {
		this.owner_gender = owner_gender;
	}
	public void setOwner_nickname(String owner_nickname) {
		this.owner_nickname = owner_nickname;
	}
	public void setOwner_uid(int owner_uid) {
		this.owner_uid = owner_uid;
	}
	public void setPhoto_bigurl(String photo_bigurl) {
		this.photo_bigurl = photo_bigurl;
	}
	public void setPhoto_id(int photo_id) {
		this.photo_id = photo_id;
	}
	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
	public void setRelation_avatar(String relation_avatar) {
		this.relation_avatar = relation_avatar;
	}
	public void setRelation_uid(int relation_uid) {
		this.relation_uid = relation_uid;
	}
	public void setStr1(String str1) {
		this.str1 = str1;
	}
	public void setStr2(String str2) {
		this.str2 = str2;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Puts the tags, wrapped in hashes, in front of the note when tags is non-empty: tags "music"
	 * and note "hi" give "#music#hi". With empty or null tags the stored note is returned as is,
	 * possibly null; a null note with tags gives "#music#null" through string concatenation.
	 */
	public String getNote() {
		if(TextUtils.isEmpty(getTags())){
			return note;
		}else {
			return "#"+getTags()+"#"+note;
		}
	}
	/**
	 * Stores the note as given; tags are only added in getNote, so the stored value never carries
	 * the hash prefix.
	 */
	public void setNote(String note) {
		this.note = note;
	}
}
