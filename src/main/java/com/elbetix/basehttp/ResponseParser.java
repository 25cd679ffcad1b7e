/*
 * Converts a raw response string into the form chosen at construction: a reduced JSONObject, a
 * HashMap of status fields, or the string unchanged. parseResponse stores the string in mResponse,
 * which the two parse methods read, so they act on whatever string was last passed in. Both
 * structured forms return null when the body has no status object or cannot be parsed.
 */
package com.elbetix.basehttp;

import com.elbetix.net.NetConstants;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http接口响应结果解析类
 */
public class ResponseParser {

    public static final int HTTP_PARSER_JSON_OBJ_TYPE = 1;
    public static final int HTTP_PARSER_HASH_MAP_TYPE = 2;
    public static final int HTTP_PARSER_STR_TYPE = 3;

    protected String mResponse;
    private int mParserType;

    public static final String STATUS_KEY = "status";
    public static final String DATA_KEY = "data";

    public ResponseParser(int type) {
        mParserType = type;
    }

    /**
     * 解析Http请求返回结果字符串
     *
     * @param response 接口请求返回的字符串
     * @return 可以是JSONObject, HashMap或原始字符串
     */
    public Object parseResponse(String response) {
        mResponse = response;
        Object ret = null;
        // A type other than the three constants leaves ret null.
        switch (mParserType) {
            case HTTP_PARSER_JSON_OBJ_TYPE:
                ret = parseResponseToJSONObj();
                break;
            case HTTP_PARSER_HASH_MAP_TYPE:
                ret = parseResponseToHashMap();
                break;
            case HTTP_PARSER_STR_TYPE:
                ret = response;
                break;
        }

        return ret;
    }

    /**
     * 将接口返回的字符串解析成HashMap
     *
     * @return HashMap结果
     */
    public HashMap parseResponseToHashMap() {
        HashMap ret = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            JSONObject statusObj = jsonObject.optJSONObject(STATUS_KEY);
            if (statusObj == null) {
                return null;
            }
            // statuscode is read as a string and then parsed, so both 0 and "0" yield 0; a
            // non-numeric value is caught below and makes the whole result null.
            int statuscode = Integer.parseInt((statusObj.optString("statuscode")));
            String message = statusObj.optString("message");

            ret.put("statuscode", statuscode);
            ret.put("message", message);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return ret;
    }

    /**
     * 将接口返回的字符串解析成JSONObject
     *
     * @return JSONObject结果
     */
    public JSONObject parseResponseToJSONObj() {
        try {
            JSONObject srcDataObj = new JSONObject(mResponse);
            JSONObject statusObj = srcDataObj.optJSONObject(STATUS_KEY);

            if (statusObj == null) {
                return null;
            }

            // Only statuscode and message are copied, plus data on success; other top-level keys
            // of the body are dropped.
            JSONObject resultObj = new JSONObject();
            int statuscode = Integer.parseInt((statusObj.optString("statuscode")));
            String message = statusObj.optString("message");

            resultObj.put("statuscode", statuscode);
            resultObj.put("message", message);

            // optJSONObject gives null for a missing or non-object data, and putting null removes
            // the key, so such a success result has no data entry.
            if (statuscode == NetConstants.SUCCESS) {
                JSONObject dataObj = srcDataObj.optJSONObject(DATA_KEY);
                resultObj.put(DATA_KEY, dataObj);
            }

            return resultObj;
        } catch (JSONException e) {
            e.getMessage();
        }

        return null;
    }
}
