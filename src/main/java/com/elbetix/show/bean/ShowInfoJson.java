/*
 * Serializes a MessageInfo, plus a display name and a relation code passed in, into one JSON
 * object string; most of the other values come straight from the MessageInfo getters.
 */
package com.elbetix.show.bean;

import android.widget.Toast;

import com.elbetix.domain.MessageInfo;
import com.showself.utils.Utils;

import org.json.JSONObject;

public class ShowInfoJson {
	/**
	 * Returns the JSON text, or an empty string if any step throws, including a null messageInfo.
	 * The message id is written under the key _seq.
	 */
	public static String messageToJson(MessageInfo messageInfo, String name, int relation){
		try{
			JSONObject json = new JSONObject();
			json.put("message",messageInfo.getMessage());
			json.put("type",messageInfo.getType());
			json.put("to",messageInfo.getTo());
			json.put("latitude",33.0);
			json.put("longitude",33.0);
			json.put("name",name);
			json.put("avatar",messageInfo.getAvatar());
			json.put("url",messageInfo.getUrl());
			json.put("relaton",relation);
			json.put("dateline",messageInfo.getDateline());
			json.put("gender",messageInfo.getGender());			
			json.put("duration",messageInfo.getDuration());
			json.put("thumburl",messageInfo.getThumburl());
			json.put("giftnote",messageInfo.getmGiftNote());
			json.put("_seq",messageInfo.getId());
		return json.toString();	
		}catch(Exception e){
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return "";
	}
	

}
