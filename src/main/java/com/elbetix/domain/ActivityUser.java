/*
 * Holds one participant's entry in a voting activity, built from a server JSON string by the
 * static jsonToActivityUser factory. The factory fills the profile, vote counts and upload limits.
 * It fills four nested lists by passing each array element to its own parser: MediaInfo,
 * PhotoInfo, ActivityMessageInfo and ActivityUserVotePerson. The remaining methods are plain
 * getters and setters over that parsed state. Missing keys fall back to the org.json defaults of 0
 * for numbers and an empty string for text.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ActivityUser {
	/**
	 * has_photo and the other public int fields below are assigned directly by the parser rather
	 * than through setters, and each reads 0 when its key is absent.
	 */
	public int has_photo;
	private String avatar;
	private String nickname;
	private int gender;
	private Date birthday;
	/**
	 * fuid is not read by jsonToActivityUser, so it stays 0 unless setFuid is called.
	 */
	private int fuid;
	/**
	 * Filled from the JSON key "title".
	 */
	private String aname;
	/**
	 * Filled from the JSON key "intro".
	 */
	private String declration;
	
	private int aid;
	/**
	 * Filled from the JSON key "status", not "astatus".
	 */
	private int astatus;
	private int rank;// 海选排名
	private int votenum;// 总票数
	/**
	 * Kept as the server's own text, separately from the numeric votenum.
	 */
	private String votenumdesc;
	private List<MediaInfo> medias;
	private List<PhotoInfo> album;
	public int has_video;
	public int max_photo_num;
	public int max_video_duration;
	public int max_video_num;
	public int min_video_num;
	public int min_photo_num;
	// 评论部分
	private int messagenum;// 评论条数
	private List<ActivityMessageInfo> messages;// 评论数据
	
	// 谁投票部分
	private int voteUsernum;
	/**
	 * Stays null until the parser reaches the "voters" step, which replaces it with a list that
	 * may be empty.
	 */
	private ArrayList<ActivityUserVotePerson> voteUsers = null;
	private int voteid;

	public ActivityUser() {

	}

	/**
	 * Returns null only for a null string. Otherwise the object exists before parsing starts. A
	 * JSONException therefore prints its trace and returns that object with whatever was set
	 * before the failure, and the lists not yet reached stay null.
	 */
	public static ActivityUser jsonToActivityUser(String json) {
		ActivityUser activityUser = null;
		if (json == null)
			return activityUser;

		try {
			activityUser = new ActivityUser();
			JSONObject jso = NBSJSONObjectInstrumentation.init(json);
			activityUser.setAid(jso.optInt("aid"));
			activityUser.setAstatus(jso.optInt("status"));
			activityUser.setAname(jso.optString("title"));

			activityUser.setAvatar(jso.optString("avatar"));
			activityUser.setNickname(jso.optString("nickname"));
			activityUser.setGender(jso.optInt("gender"));
			
			activityUser.has_photo = jso.optInt("has_photo");
			activityUser.has_video = jso.optInt("has_video");
			activityUser.max_photo_num = jso.optInt("max_photo_num");
			activityUser.max_video_duration = jso.optInt("max_video_duration");
			activityUser.max_video_num = jso.optInt("max_video_num");
			activityUser.min_video_num = jso.optInt("min_video_num");
			activityUser.min_photo_num = jso.optInt("min_photo_num");

			// The JSON value is in seconds and Date wants milliseconds. For example, 86400 becomes
			// 86400000, one day after the epoch. A missing key gives 0 and so the epoch itself.
			long birthday = jso.optLong("birthday");
			Date date = new Date(birthday * 1000);
			activityUser.setBirthday(date);
			activityUser.setDeclration(jso.optString("intro"));

			activityUser.setRank(jso.optInt("rank"));
			activityUser.setVotenum(jso.optInt("totalvotenum"));
			activityUser.setVotenumdesc(jso.optString("votenumdesc"));

			// Each nested array follows the same steps. It starts with an empty list, skips the
			// loop when the key is absent, turns each element back into a string for the element
			// parser, and drops elements that parser returns as null. After a successful parse,
			// each of the four lists is therefore set, even if empty.
			ArrayList<MediaInfo> medias = new ArrayList<MediaInfo>();
			JSONArray mediasArray = jso.optJSONArray("media");
			if (mediasArray != null) {
				for (int i = 0; i < mediasArray.length(); i++) {
					JSONObject obj = mediasArray.optJSONObject(i);
					// JSONObject elements are serialised through
					// NBSJSONObjectInstrumentation.toString before MediaInfo.josnToBean parses
					// them again.
					MediaInfo media = MediaInfo.josnToBean(!(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj));
					if (media != null) {
						medias.add(media);
					}
				}
			}
			activityUser.setMedias(medias);

			List<PhotoInfo> album = new ArrayList();
			JSONArray array = jso.optJSONArray("album");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					PhotoInfo activityMessageInfo = PhotoInfo.jsonToPhotoInfo(!(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation
							.toString(obj));
					if (activityMessageInfo != null) {
						album.add(activityMessageInfo);
					}
				}
			}
			activityUser.setAlbum(album);

			// "commentnum" is stored as sent and is never compared with the length of the
			// "comment" array, so the two values are independent.
			activityUser.setMessagenum(jso.optInt("commentnum"));
			List<ActivityMessageInfo> messages = new ArrayList();
			JSONArray messageArray = jso.optJSONArray("comment");
			if (messageArray != null) {
				for (int i = 0; i < messageArray.length(); i++) {
					JSONObject obj = messageArray.optJSONObject(i);
					ActivityMessageInfo activityMessageInfo = ActivityMessageInfo
							.jsonToActivityMessageInfo(!(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj));
					if (activityMessageInfo != null) {
						messages.add(activityMessageInfo);
					}
				}
			}
			activityUser.setMessages(messages);
			// As with comments, "voteusernum" and the size of the "voters" list are separate
			// values.
			activityUser.setVoteUsernum(jso.optInt("voteusernum"));
			ArrayList<ActivityUserVotePerson> voteUsers = new ArrayList();
			JSONArray voteUserArray = jso.optJSONArray("voters");
			if (voteUserArray != null) {
				for (int i = 0; i < voteUserArray.length(); i++) {
					JSONObject obj = voteUserArray.optJSONObject(i);
					ActivityUserVotePerson activityUserVotePerson = ActivityUserVotePerson.jsonToActivityUserVotePerson(!(obj instanceof JSONObject) ? obj.toString()
							: NBSJSONObjectInstrumentation.toString(obj));
					if (activityUserVotePerson != null) {
						voteUsers.add(activityUserVotePerson);
					}
				}
			}
			activityUser.setVoteUsers(voteUsers);
			// Read last, so it stays 0 if an earlier step threw.
			activityUser.setVoteid(jso.optInt("voteid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return activityUser;
	}

	public int getAid() {
		return aid;
	}

	public List<PhotoInfo> getAlbum() {
		return album;
	}

	public String getAname() {
		return aname;
	}

	public int getAstatus() {
		return astatus;
	}

	public String getAvatar() {
		return avatar;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getDeclration() {
		return declration;
	}

	public int getFuid() {
		return fuid;
	}

	public int getGender() {
		return gender;
	}

	public List<MediaInfo> getMedias() {
		return medias;
	}

	public int getMessagenum() {
		return messagenum;
	}

	public List<ActivityMessageInfo> getMessages() {
		return messages;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRank() {
		return rank;
	}

	public int getVoteUsernum() {
		return voteUsernum;
	}

	public ArrayList<ActivityUserVotePerson> getVoteUsers() {
		return voteUsers;
	}

	public int getVoteid() {
		return voteid;
	}

	public int getVotenum() {
		return votenum;
	}

	public String getVotenumdesc() {
		return votenumdesc;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setAlbum(List<PhotoInfo> album) {
		this.album = album;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public void setAstatus(int astatus) {
		this.astatus = astatus;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setDeclration(String declration) {
		this.declration = declration;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setMedias(List<MediaInfo> medias) {
		this.medias = medias;
	}

	public void setMessagenum(int messagenum) {
		this.messagenum = messagenum;
	}

	public void setMessages(List<ActivityMessageInfo> messages) {
		this.messages = messages;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setVoteUsernum(int voteUsernum) {
		this.voteUsernum = voteUsernum;
	}

	public void setVoteUsers(ArrayList<ActivityUserVotePerson> voteUsers) {
		this.voteUsers = voteUsers;
	}

	public void setVoteid(int voteid) {
		this.voteid = voteid;
	}

	public void setVotenum(int votenum) {
		this.votenum = votenum;
	}

	public void setVotenumdesc(String votenumdesc) {
		this.votenumdesc = votenumdesc;
	}

}
