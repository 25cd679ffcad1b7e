/*
 * Parses a fan-rank metadata reply. On status 0 it takes only the first object of
 * data.fansRankMetadata, stores its name, and turns its rankDefList into FansDataBean entries with
 * url and name under fansData. The data object, the fansRankMetadata array, its first element and
 * rankDefList are each null-checked, so if any is missing the matching keys are simply left out.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.FansDataBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFansRanklParser extends ResponseParser {


    public GetFansRanklParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (this.mResponse != null) {
            result = parseFansRank(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Public and static, so it can be called directly with a reply string; parseResponseToHashMap
     * only adds the null check on mResponse.
     */
    public static HashMap<Object, Object> parseFansRank(String jstr) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        // The reply "fail" gives a map holding only connect = 1.
        if (jstr.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject j = new JSONObject(jstr);
            JSONObject response = j.optJSONObject("status");
            // A reply without status gives null.
            if (response == null)
                return null;
            int nStatus = Integer.parseInt(response.optString("statuscode"));
            String strMessage = response.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject data = j.optJSONObject("data");
                if (data != null) {
                    JSONArray rank = data.optJSONArray("fansRankMetadata");
                    if (rank != null) {
                        // Only index 0 is read, and any further metadata objects are ignored; on
                        // an empty array optJSONObject(0) returns null, which skips the rest.
                        JSONObject jsonObject = rank.optJSONObject(0);
                        if (jsonObject != null) {
                            map.put("name", jsonObject.optString("name"));
                            JSONArray rankDefList = jsonObject.optJSONArray("rankDefList");
                            // An empty rankDefList stores no fansData key, so callers cannot tell
                            // it apart from a missing list.
                            if (rankDefList != null && rankDefList.length() > 0) {
                                ArrayList<FansDataBean> fansData = new ArrayList<FansDataBean>();
                                for (int i = 0; i < rankDefList.length(); i++) {
                                    JSONObject obj=rankDefList.optJSONObject(i);
                                    FansDataBean bean=new FansDataBean();
                                    // A missing url or name becomes an empty string through
                                    // optString.
                                    bean.setUrl(obj.optString("url"));
                                    bean.setName(obj.optString("name"));
                                    fansData.add(bean);
                                }
                                map.put("fansData",fansData);
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }
}
