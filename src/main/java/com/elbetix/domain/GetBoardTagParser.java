/*
 * Parses the room-tag response into a map of status fields, a "tag" list of BoardTagPerson and a
 * "url" string. Each tag gets its id, name and selectedFlag, with select_statc set to 0. Tag id 11
 * also carries an area list built from its "areas" array. Unlike the sibling parsers, it puts no
 * "connect" key and does not treat the "fail" body specially.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBoardTagParser extends ResponseParser{

	public GetBoardTagParser() {
		super(2);
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null){
			// Stays null until the status is read, so invalid JSON, including the text "fail",
			// makes the method return null.
			HashMap<Object, Object> returnMap = null;
		     try {
		    	JSONObject json = new JSONObject(mResponse);
				JSONObject statusObject = json.optJSONObject("status");
				if (statusObject == null) {
					return null;
				}
				int statuscode = Integer
						.parseInt(statusObject.optString("statuscode"));
				String message = statusObject.optString("message");
				returnMap = new HashMap<Object, Object>();
				returnMap.put("statuscode", statuscode);
				returnMap.put("message", message);
                if(statuscode == NetConstants.SUCCESS){
                	// If a successful status has no data object, the next line throws
                	// NullPointerException. The catch below handles it, leaving a map with only
                	// statuscode and message.
                	JSONObject jsonObject = json.optJSONObject("data");
                	JSONArray mRoomTagsLists = jsonObject.optJSONArray("roomTags");
                	ArrayList<BoardTagPerson> mTagPersons = new ArrayList<BoardTagPerson>();
                	if(mRoomTagsLists != null){
                		// An absent or empty roomTags array puts no "tag" key, but "url" is still
                		// put.
                		if(mRoomTagsLists.length() > 0){
                			for(int i = 0; i < mRoomTagsLists.length(); i++){
                				JSONObject createInfo = mRoomTagsLists.optJSONObject(i);
                				BoardTagPerson roomTags = new BoardTagPerson();
                				roomTags.setTag_id(createInfo.optInt("tag_id"));
                				roomTags.setTag_name(createInfo.optString("tag_name"));
                				// A tag without selectedFlag reads as the string "0".
                				roomTags.setSelectedFlag(createInfo.optString("selectedFlag","0"));
                				roomTags.setSelect_statc(0);
                				// Only tag_id 11 gets an areas list. Its list is set even when
                				// "areas" is missing or empty, so it is never null, while other
                				// tags never have setAreas called.
                				if(createInfo.optInt("tag_id") == 11){
                					ArrayList<BoardTagPerson.AreasBean> areasBeen = new ArrayList<BoardTagPerson.AreasBean>();
                					JSONArray mAreaLists = createInfo.optJSONArray("areas");
                					if(mAreaLists != null){
                						if(mAreaLists.length() > 0){
                							for(int j = 0; j < mAreaLists.length(); j++){
                								JSONObject areaInfo = mAreaLists.optJSONObject(j);
                								BoardTagPerson.AreasBean areasBean = new BoardTagPerson.AreasBean();
                								areasBean.setAreaName(areaInfo.optString("areaName"));
                								areasBean.setAreaId(areaInfo.optInt("areaId"));
                								areasBeen.add(areasBean);
                							}
                						}
                					}
                					roomTags.setAreas(areasBeen);
                				}
                				mTagPersons.add(roomTags);
                			}
                			returnMap.put("tag",mTagPersons);
                		}
                	}
                	// Holds the empty string when "url" is absent.
                	String url = jsonObject.optString("url");
                	returnMap.put("url",url);
                }
			} catch (Exception e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}

			return returnMap;
		}
		return null;
	}
}
