/*
 * Builds a call record from a JSON object string. jsonToPrivateCallRecord copies each key only
 * when it is present and not JSON null, turning numeric strings into numbers and second counts
 * into milliseconds. Getters and setters then expose the result, and a field whose key is absent
 * keeps its default of 0 or null.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PrivateCallRecord {
	private String avatar ;
	private Date birthday ;
	/**
	 * Holds milliseconds, since the parser has already multiplied the value by 1000.
	 */
	private long dateline ;
	private int gender ;
	private String nickname ;
	private int relation ;
	private String talk_time ;
	private int uid ;

	private String money;

	
	public static PrivateCallRecord jsonToPrivateCallRecord(String json){
		PrivateCallRecord record = null ;
	
		// Null input gives null; otherwise an instance comes back even if parsing fails partway.
		if(json!=null ){
			record = new PrivateCallRecord() ;
			
			try{
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json) ;
				
				if(!jsonObject.isNull("uid")){
					// The isNull check skips absent keys, but a present non-numeric value still
					// makes parseInt throw NumberFormatException, which escapes the JSONException
					// catch.
					record.setUid(Integer.parseInt(jsonObject.optString("uid")));
				}
				if(!jsonObject.isNull("nickname")){
					record.setNickname(jsonObject.optString("nickname")) ;
				}
				if(!jsonObject.isNull("avatar")){
					record.setAvatar(jsonObject.optString("avatar"));
				}
				
				if(!jsonObject.isNull("gender")){
					record.setGender(Integer.parseInt(jsonObject.optString("gender")));
				}
				
				if(!jsonObject.isNull("birthday")){
					// The value is treated as seconds and scaled to the milliseconds Date expects,
					// so 86400 becomes 86400000.
					long timeLong = Long.parseLong(jsonObject.optString("birthday")) * 1000 ;
					
					record.setBirthday(new Date(timeLong)) ;
				}
				
				if(!jsonObject.isNull("talk_time")){
					record.setTalk_time(jsonObject.optString("talk_time"));
				}
				
				
				if(!jsonObject.isNull("dateline")){
					// Uses the same scaling as birthday, so 1500 is stored as 1500000; the product
					// is computed in long.
					record.setDateline(Long.parseLong(jsonObject.optString("dateline")) * 1000);
				}
				
				if(!jsonObject.isNull("relation")){
					record.setRelation(Integer.parseInt(jsonObject.optString("relation")));
				}
				
				// money is kept as the raw string, as talk_time is.
				if(!jsonObject.isNull("money")){
					record.setMoney(jsonObject.optString("money"));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		return record ;
	}

	public String getAvatar() {
		return avatar;
	}

	public Date getBirthday() {
		return birthday;
	}

	public long getDateline() {
		return dateline;
	}

	
	public int getGender() {
		return gender;
	}
	
	
	public String getMoney() {
		return money;
	}

	
	public String getNickname() {
		return nickname;
	}

	public int getRelation() {
		return relation;
	}

	public String getTalk_time() {
		return talk_time;
	}
	
	public int getUid() {
		return uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setRelation(int relation) {
		this.relation = relation;
	}
	public void setTalk_time(String talk_time) {
		this.talk_time = talk_time;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
}
