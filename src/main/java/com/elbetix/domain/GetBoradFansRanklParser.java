/*
 * Parses the fans-rank response into a map with "connect", "statuscode" and "message". When
 * statuscode is 0 and a rankMetadata array exists, it adds "rankDataArray": a list of
 * FansRankDataBean in response order, each with its own FansDataBean list built from rankDefList.
 * The first category alone is marked with text_bg true. This parser compares the status against
 * the literal 0 rather than NetConstants.SUCCESS.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.FansDataBean;
import com.elbetix.show.bean.FansRankDataBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBoradFansRanklParser extends ResponseParser{

	public GetBoradFansRanklParser(){
		super(2);
	}
	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null)
		    return parseFansRank(mResponse);
		return null;
	}

	/**
	 * Returns null when no status object exists. On a JSONException it returns the map filled so
	 * far, which may hold only connect, statuscode and message.
	 */
	public static HashMap<Object, Object> parseFansRank(String result){
       HashMap<Object, Object> returnMap = new HashMap<Object, Object>();
		int failed = 0;
		if (result.equals("fail")) {
			failed = 1;
			returnMap.put("connect", failed);
			return returnMap;
		}
		returnMap.put("connect", failed);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject statusObject = json.optJSONObject("status");
			if (statusObject == null) {
				return null;
			}
			int statuscode = Integer.parseInt(statusObject.optString("statuscode"));
			String message = statusObject.optString("message");
			returnMap.put("statuscode", statuscode);
			returnMap.put("message", message);
			if(statuscode == 0){
                  JSONObject dataObject = json.optJSONObject("data");
                  if(dataObject != null){
				      JSONArray rankMetadataListsArray = dataObject.optJSONArray("rankMetadata");
					   ArrayList<FansRankDataBean> fansRankDataBeen = new ArrayList<>();
					   // An empty rankMetadata array still puts an empty list under
					   // "rankDataArray", while a missing array or data object puts no key.
					   if(rankMetadataListsArray != null){
							for(int i = 0; i < rankMetadataListsArray.length(); i++){
								JSONObject jsonDataObject = rankMetadataListsArray.optJSONObject(i);
								FansRankDataBean fansRankDataBean = new FansRankDataBean();
								fansRankDataBean.setName(jsonDataObject.optString("name"));
								fansRankDataBean.setId(jsonDataObject.optInt("id"));
								fansRankDataBean.setStyleType(jsonDataObject.optInt("styleType"));
								fansRankDataBean.setAnchors(jsonDataObject.optBoolean("anchors"));
								// Index 0 gets text_bg true and every later entry false. For
								// example, three categories give true, false, false.
								if(i == 0){
									fansRankDataBean.setText_bg(true);
								}else{
									fansRankDataBean.setText_bg(false);
								}
								JSONArray rankDefLists = jsonDataObject.optJSONArray("rankDefList");
								if(rankDefLists != null){
									// setmFansDataBeen is called only when rankDefList has
									// entries. Otherwise the bean keeps whatever list it starts
									// with.
									if(rankDefLists.length() > 0){
										ArrayList<FansDataBean> dataBeen = new ArrayList<>();
										for(int j = 0; j < rankDefLists.length(); j++){
											JSONObject jsonFansRank = rankDefLists.optJSONObject(j);
											FansDataBean fansDataBean = new FansDataBean();
											fansDataBean.setUrl(jsonFansRank.optString("url"));
											fansDataBean.setName(jsonFansRank.optString("name"));
											fansDataBean.setStyleType(jsonFansRank.optInt("styleType"));
											// Each inner entry copies url, name, styleType and
											// anchors, the same last three fields the outer
											// category reads.
											fansDataBean.setAnchors(jsonFansRank.optBoolean("anchors"));
											dataBeen.add(fansDataBean);
										}
										fansRankDataBean.setmFansDataBeen(dataBeen);
									}
								}
								fansRankDataBeen.add(fansRankDataBean);
							}
							returnMap.put("rankDataArray", fansRankDataBeen);
					  }
                  }
			}
		} catch (JSONException e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return returnMap;
	}
}
