/*
 * Parses a media item, a picture or a video depending on category, from JSON into a serializable
 * bean, and formats its length for display. josnToBean fills every field with the opt defaults and
 * converts the raw duration through stringForTime. equals and hashCode use only category,
 * dateline, imageurl, mid, note and url, so items that differ only in counts, author fields or
 * tags compare equal and hash alike. getNote returns the note with the tags prefixed, not the
 * stored note alone.
 */
package com.elbetix.domain;

import android.text.TextUtils;
import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.Formatter;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int actionid;
	private String avatar;
	private int category; // 0图片 1视频
	private int commentNum;
	private long dateline;
	private String duration;
	private int gender;
	private String imageurl; // 视频是时间轴 图片是url地址
	private int mid;
	private String nickname;
	private String note;
	private int praiseNum;
	private String tags;
	private int uid;
	private String url;

	/**
	 * Static buffers that stringForTime replaces on every call, so no value carries over from one
	 * call to the next.
	 */
	private static StringBuilder mFormatBuilder;
	private static Formatter mFormatter;

	/**
	 * Returns null for null input, and also for malformed JSON, because the constructor throws
	 * before info is assigned. Missing numeric keys give 0, and missing string keys give ""
	 * through optString.
	 */
	public static MediaInfo josnToBean(String json) {
		MediaInfo info = null;
		try {
			if (null != json) {
				JSONObject jsonObject = new JSONObject(json);
				info = new MediaInfo();

				info.setCategory(jsonObject.optInt("category"));
				info.setMid(jsonObject.optInt("mid"));
				info.setNote(jsonObject.optString("note"));
				
				// The image address may arrive under imageurl or image_url, and imageurl wins when
				// both exist. If neither exists, the field stays null, unlike the other strings,
				// which become "".
				if (!jsonObject.isNull("imageurl")) {
					info.setImageurl(jsonObject.optString("imageurl"));
				} else if (!jsonObject.isNull("image_url")) {
					info.setImageurl(jsonObject.optString("image_url"));
				}
				
				info.setDateline(jsonObject.optLong("dateline"));
				
				info.setUrl(jsonObject.optString("url"));
				info.setTags(jsonObject.optString("tags"));
				// The raw value is passed on as a count of whole seconds. For example, 125 becomes
				// 02:05 and 3725 becomes 1:02:05.
				info.setDuration(stringForTime(jsonObject.optInt("duration")));
				info.setPraiseNum(jsonObject.optInt("praisenum"));
				info.setCommentNum(jsonObject.optInt("commentnum"));
				info.setUid(jsonObject.optInt("uid"));
				info.setAvatar(jsonObject.optString("avatar"));
				info.setGender(jsonObject.optInt("gender"));
				info.setNickname(jsonObject.optString("nickname"));
				info.setActionid(jsonObject.optInt("actionid"));

			}
		} catch (JSONException e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return info;

	}

	/**
	 * timeMs is used directly as totalSeconds. Hours appear only when nonzero, so 59 gives 00:59
	 * and 3600 gives 1:00:00. The digits follow the default locale.
	 */
	public static String stringForTime(int timeMs) {
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		int totalSeconds = timeMs;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
					.toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	/**
	 * Compares exactly the six fields that hashCode mixes, so objects that are equal always get
	 * the same hash.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MediaInfo other = (MediaInfo) obj;
		if (category != other.category)
			return false;
		if (dateline != other.dateline)
			return false;
		if (imageurl == null) {
			if (other.imageurl != null)
				return false;
		} else if (!imageurl.equals(other.imageurl))
			return false;
		if (mid != other.mid)
			return false;
		if (note == null) {
			if (other.note != null)
				return false;
		} else if (!note.equals(other.note))
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	public int getActionid() {
		return actionid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCategory() {
		return category;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public long getDateline() {
		return dateline;
	}

	public String getDuration() {
		return duration;
	}

	public int getGender() {
		return gender;
	}

	public String getImageurl() {
		return imageurl;
	}

	public int getMid() {
		return mid;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * With tags "travel" and note "hi" this returns "#travel#hi". With null or empty tags it
	 * returns the note as stored.
	 */
	public String getNote() {
		if(TextUtils.isEmpty(getTags())){
			return note;
		}else{
			return "#"+getTags()+"#"+note;
		}
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public String getTags() {
		return tags;
	}

	public int getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + category;
		// Folds the 64-bit dateline into 32 bits by XOR-ing its high and low halves, the same way
		// Long.hashCode does.
		result = prime * result + (int) (dateline ^ (dateline >>> 32));
		result = prime * result
				+ ((imageurl == null) ? 0 : imageurl.hashCode());
		result = prime * result + mid;
		result = prime * result + ((note == null) ? 0 : note.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	public void setActionid(int actionid) {
		this.actionid = actionid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
