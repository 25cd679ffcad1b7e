/*
 * Parses a response into a result map with connect, statuscode and message as in the other
 * parsers. On status code 0 it also stores the raw defs JSONArray, unparsed, for the caller to
 * read.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVipPaopaoParser extends ResponseParser {

    public GetVipPaopaoParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (mResponse!= null) {
            return parseVipPaopao(mResponse);
        }
        return null;
    }

    private HashMap<Object, Object> parseVipPaopao(String response) {
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        if (response.equals("fail")) {
            result.put("connect", 1);
            return result;
        } else {
            result.put("connect", 0);
        }
        try {
            JSONObject jsonobject = new JSONObject(response);

            JSONObject status = jsonobject.optJSONObject("status");
            if (null == status) {
                return null;
            }

            int statusCode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");

            result.put("statuscode", statusCode);
            result.put("message", message);

            // Success is compared with the literal 0. Only a non-empty defs array is stored, so an
            // absent key covers both a missing and an empty array.
            if (statusCode == 0) {
                JSONObject data = jsonobject.optJSONObject("data");
                JSONArray jsonDefs = data.optJSONArray("defs");

                if (jsonDefs != null) {
                    if (jsonDefs.length() > 0) {
                        // The JSONArray itself is stored rather than converted into beans, so
                        // callers read it with org.json accessors.
                        result.put("defs", jsonDefs);
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException sets connect back to 1, so callers treat malformed JSON like a
            // failed connection, while statuscode and message may already be present.
            result.put("connect", 1);
            e.getMessage();
            Toast toast = Utils.toast;
        }

        return result;
    }

}
