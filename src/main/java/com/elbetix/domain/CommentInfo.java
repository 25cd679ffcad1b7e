/*
 * Models a comment together with the photo, audio, video and owner data around it, extends
 * UserInfo, and is built from a JSON object string by the static jsonToCommentInfo. The parser
 * fills two groups of fields in different ways. Most identity, comment, photo and owner fields are
 * copied only when their key is present and not null, and otherwise keep Java defaults. The audio,
 * note, tag, duration, type and video fields are written from opt defaults. The integer fields in
 * the first group are read as text and then parsed, so they accept either numbers or numeric
 * strings.
 */
package com.elbetix.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo extends UserInfo {
    private static final long serialVersionUID = 1L;
    private int a_uid;
    private String a_nickname;
    private String a_avatar;
    private int type;// 视频类型
    private String vedio_url;
    private String vedio_image;
    private int vedio_id;
    
    private String b_nickname;
    private String comment;
    private int comment_id;
    private int photo_id;
    private int praise_num;
    private int comment_num;
    private String photo_url;
    private String photo_bigurl;

    private int owner_uid;
    private String owner_avatar;
    private String owner_nickname;
    private int owner_gender;

    private int is_praise;
    private int relation;
    
    /**照片详情*/
	private String audio_url;
	private String note;
	private String tags;//标签
	private int duration;//录音长度

    /**
     * Returns null only when json is null. Otherwise the instance is created before parsing, so
     * malformed text that makes new JSONObject throw JSONException returns an instance with only
     * default values. Only JSONException is caught, so a NumberFormatException from any
     * Integer.parseInt call below leaves the method.
     */
    public static CommentInfo jsonToCommentInfo(String json) {
        CommentInfo info = null;
        if (json != null) {
            info = new CommentInfo();
            try {
                JSONObject jo = new JSONObject(json);

                // isNull is true both for a missing key and for a JSON null, so either case skips
                // the setter and a_uid stays 0. Reading through optString lets 42 and "42" both
                // parse to 42, while text such as "abc" throws NumberFormatException.
                if (!jo.isNull("a_uid")) {
                    info.setA_uid(Integer.parseInt(jo.optString("a_uid")));
                }

                // The string fields in this guarded group stay null when their key is missing or
                // null, unlike the unguarded strings further down, which become empty strings.
                if (!jo.isNull("a_avatar")) {
                    info.setA_avatar(jo.optString("a_avatar"));
                }

                if (!jo.isNull("a_nickname")) {
                    info.setA_nickname(jo.optString("a_nickname"));
                }

                if (!jo.isNull("b_nickname")) {
                    info.setB_nickname(jo.optString("b_nickname"));
                }

                if (!jo.isNull("comment")) {
                    info.setComment(jo.optString("comment"));
                }

                if (!jo.isNull("comment_id")) {
                    info.setComment_id(Integer.parseInt(jo.optString("comment_id")));
                }

                if (!jo.isNull("photo_id")) {
                    info.setPhoto_id(Integer.parseInt(jo.optString("photo_id")));
                }

                if (!jo.isNull("photo_url")) {
                    info.setPhoto_url(jo.optString("photo_url"));
                }

                if (!jo.isNull("photo_bigurl")) {
                    info.setPhoto_bigurl(jo.optString("photo_bigurl"));
                }

                // The counters are parsed the same way as the ids, so a decimal such as 3.0 in the
                // JSON becomes the text "3.0" and fails Integer.parseInt.
                if (!jo.isNull("praise_num")) {
                    info.setPraise_num(Integer.parseInt(jo
                            .optString("praise_num")));
                }

                if (!jo.isNull("comment_num")) {
                    info.setComment_num(Integer.parseInt(jo
                            .optString("comment_num")));
                }

                // The owner_ fields are filled independently of the a_ fields, each under its own
                // key, so either set can be present without the other.
                if (!jo.isNull("owner_uid")) {
                    info.setOwner_uid(Integer.parseInt(jo
                            .optString("owner_uid")));
                }

                if (!jo.isNull("owner_avatar")) {
                    info.setOwner_avatar(jo.optString("owner_avatar"));
                }

                if (!jo.isNull("owner_nickname")) {
                    info.setOwner_nickname(jo.optString("owner_nickname"));
                }

                if (!jo.isNull("owner_gender")) {
                    info.setOwner_gender(Integer.parseInt(jo
                            .optString("owner_gender")));
                }

                // is_praise and relation are stored as plain ints, and this parser applies no
                // range check, so any integer the JSON holds is kept.
                if (!jo.isNull("is_praise")) {
                    info.setIs_praise(Integer.parseInt(jo
                            .optString("is_praise")));
                }
                if (!jo.isNull("relation")) {
                    info.setRelation(Integer.parseInt(jo
                            .optString("relation")));
                }
                
                // From here the setters run unconditionally. A missing or non-numeric int key such
                // as duration or vedio_id gives 0 through optInt, and a missing string key gives
                // an empty string through optString, so these string fields are not null after a
                // successful parse.
                info.setAudio_url(jo.optString("audio_url"));
                info.setNote(jo.optString("note"));
                info.setTags(jo.optString("tags"));
                info.setDuration(jo.optInt("duration"));
                // type is read with optInt like the other trailing ints, so a numeric string such
                // as "2" is also accepted and converted.
                info.setType(jo.optInt("type"));
                info.setVedio_url(jo.optString("vedio_url"));
                info.setVedio_image(jo.optString("vedio_image"));
                info.setVedio_id(jo.optInt("vedio_id"));
                
            } catch (JSONException e) {
                e.getMessage();
            }

        }
        return info;
    }

    public String getA_avatar() {
		return a_avatar;
	}

	public void setA_avatar(String a_avatar) {
		this.a_avatar = a_avatar;
	}

	public String getA_nickname() {
		return a_nickname;
	}

	public void setA_nickname(String a_nickname) {
		this.a_nickname = a_nickname;
	}

	public int getA_uid() {
		return a_uid;
	}

	public void setA_uid(int a_uid) {
		this.a_uid = a_uid;
	}

	public String getB_nickname() {
		return b_nickname;
	}

	public void setB_nickname(String b_nickname) {
		this.b_nickname = b_nickname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getOwner_gender() {
		return owner_gender;
	}

	public void setOwner_gender(int owner_gender) {
		this.owner_gender = owner_gender;
	}

	public String getOwner_nickname() {
		return owner_nickname;
	}

	public void setOwner_nickname(String owner_nickname) {
		this.owner_nickname = owner_nickname;
	}

	public int getOwner_uid() {
		return owner_uid;
	}

	public void setOwner_uid(int owner_uid) {
		this.owner_uid = owner_uid;
	}

	public String getOwner_avatar() {
		return owner_avatar;
	}

	public void setOwner_avatar(String owner_avatar) {
		this.owner_avatar = owner_avatar;
	}

	public int getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(int photo_id) {
		this.photo_id = photo_id;
	}

    public String getPhoto_bigurl() {
        return photo_bigurl;
    }

    public void setPhoto_bigurl(String photo_bigurl) {
        this.photo_bigurl = photo_bigurl;
    }

    public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}
	
    public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public String getVedio_image() {
        return vedio_image;
    }

    public void setVedio_image(String vedio_image) {
        this.vedio_image = vedio_image;
    }

    public int getVedio_id() {
        return vedio_id;
    }

    public void setVedio_id(int vedio_id) {
        this.vedio_id = vedio_id;
    }
    
    
}
