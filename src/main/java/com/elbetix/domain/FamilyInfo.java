/*
 * Builds a FamilyInfo from a family JSON object, covering identity, class, member counts,
 * popularity, owner, text fields and an optional member list. jsonToBean reads each key into its
 * field, many of them under a different JSON name. It turns each persons element into a
 * FamilyMember through FamilyMember.jsonToBean. Everything else is getters and setters, with no
 * checks between related fields.
 */
package com.elbetix.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyInfo {

    private int family_class;
    private String family_class_url;
    /**
     * Filled from member_count_max, while family_member_count comes from member_count; nothing
     * checks that the count stays within this capacity.
     */
    private int family_member_capacity;
    private int family_member_count;
    private int family_id;
    private String family_medal;
    private String family_name;
    private int family_popularity;
    private String family_poster;
    /**
     * Holds the raw long from family_create_date, with no unit scaling applied here.
     */
    private long family_create_date;

    /**
     * Kept as the int the server sends rather than as a boolean, and a missing key reads as 0.
     */
    private int is_family_member;
    private int my_class;
    private String introduction;

    private int owner_id;
    private String owner_nickname;
    private String notice;
    private String upgrade_desc;

    /**
     * Null when the JSON had no persons array, and an empty list when the array was empty.
     */
    private List<FamilyMember> members;

    /**
     * Returns null for null input. It also returns null for malformed JSON, because the object is
     * created only after the JSONObject parses. Missing keys give 0 for the ints and 0L for the
     * date through optInt and optLong, and empty strings through optString.
     */
    public static FamilyInfo jsonToBean(String info) {
        FamilyInfo fi = null;
        if (info != null) {
            try {
                JSONObject jso = new JSONObject(info);
                fi = new FamilyInfo();
                fi.setFamily_id(jso.optInt("family_id"));
                fi.setIs_family_member(jso.optInt("is_family_member"));
                fi.setFamily_name(jso.optString("family_name"));
                // Several fields are read under other JSON names: member_count, member_count_max,
                // family_introduction, family_owner_id, family_owner_name, family_image_url,
                // family_medal_imgurl and family_notice. If a key is renamed, the string here must
                // change, not the field.
                fi.setFamily_member_count(jso.optInt("member_count"));
                fi.setFamily_member_capacity(jso.optInt("member_count_max"));
                fi.setFamily_class(jso.optInt("family_class"));
                fi.setFamily_class_url(jso.optString("family_class_url"));
                fi.setUpgrade_desc(jso.optString("upgrade_desc"));
                fi.setMy_class(jso.optInt("my_class"));
                fi.setFamily_popularity(jso.optInt("family_popularity"));
                fi.setIntroduction(jso.optString("family_introduction"));
                fi.setOwner_id(jso.optInt("family_owner_id"));
                fi.setOwner_nickname(jso.optString("family_owner_name"));
                fi.setFamily_poster(jso.optString("family_image_url"));
                fi.setFamily_medal(jso.optString("family_medal_imgurl"));
                fi.setNotice(jso.optString("family_notice"));
                // Read into a local and then set; when the key is absent the stored date is 0.
                long familyCreateDate = jso.optLong("family_create_date");
                fi.setFamily_create_date(familyCreateDate);
                JSONArray persons = jso.optJSONArray("persons");
                if (persons != null) {
                    List<FamilyMember> list = new ArrayList<FamilyMember>();
                    int length = persons.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject o = persons.optJSONObject(i);
                        // Each element is serialized back to text for FamilyMember.jsonToBean.
                        // Null results are skipped, so the list size can be smaller than
                        // persons.length().
                        FamilyMember e = FamilyMember
                                .jsonToBean(o.toString());
                        if (e != null) {
                            list.add(e);
                        }
                    }
                    fi.setMembers(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fi;
    }

    public int getFamily_class() {
        return family_class;
    }

    public String getFamily_class_url() {
        return family_class_url;
    }

    public long getFamily_create_date() {
        return family_create_date;
    }

    public int getFamily_id() {
        return family_id;
    }

    public String getFamily_medal() {
        return family_medal;
    }

    public int getFamily_member_capacity() {
        return family_member_capacity;
    }

    public int getFamily_member_count() {
        return family_member_count;
    }

    public String getFamily_name() {
        return family_name;
    }

    public int getFamily_popularity() {
        return family_popularity;
    }

    public String getFamily_poster() {
        return family_poster;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_family_member() {
        return is_family_member;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it affect this FamilyInfo.
     */
    public List<FamilyMember> getMembers() {
        return members;
    }

    public int getMy_class() {
        return my_class;
    }

    public String getNotice() {
        return notice;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public String getOwner_nickname() {
        return owner_nickname;
    }

    public String getUpgrade_desc() {
        return upgrade_desc;
    }

    public void setFamily_class(int family_class) {
        this.family_class = family_class;
    }

    public void setFamily_class_url(String family_class_url) {
        this.family_class_url = family_class_url;
    }

    public void setFamily_create_date(long familyCreateDate) {
        this.family_create_date = familyCreateDate;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setFamily_medal(String family_medal) {
        this.family_medal = family_medal;
    }

    public void setFamily_member_capacity(int family_member_capacity) {
        this.family_member_capacity = family_member_capacity;
    }

    public void setFamily_member_count(int family_member_count) {
        this.family_member_count = family_member_count;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setFamily_popularity(int family_popularity) {
        this.family_popularity = family_popularity;
    }

    public void setFamily_poster(String family_poster) {
        this.family_poster = family_poster;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_family_member(int is_family_member) {
        this.is_family_member = is_family_member;
    }

    /**
     * Stores the reference as passed, with no copy, and accepts null.
     */
    public void setMembers(List<FamilyMember> members) {
        this.members = members;
    }

    public void setMy_class(int my_class) {
        this.my_class = my_class;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public void setOwner_nickname(String owner_nickname) {
        this.owner_nickname = owner_nickname;
    }

    public void setUpgrade_desc(String upgrade_desc) {
        this.upgrade_desc = upgrade_desc;
    }
}
