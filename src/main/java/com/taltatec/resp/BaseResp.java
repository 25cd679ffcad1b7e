/*
 * Carries a parsed server reply: its status, the data payload as a JSON string, and the raw
 * response text. The helper methods parse data, or a string passed in, with org.json or Gson. Each
 * overload without a string argument delegates to the one that takes it, passing the data field.
 * Failures are printed and turned into defaults: an empty list, null, false, 0 or "".
 */
package com.taltatec.resp;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResp implements Serializable {

    /**
     * Full response body text; the response observers pass it to the context stack so it can pick
     * up "context" values.
     */
    public String originalResp;
    public String data;
    public Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    @NonNull
    public String toString() {
        // Reads status fields directly, so a status must be set before this is called.
        return "BaseRep{" +
                ", statuscode='" + status.getStatuscode() + '\'' +
                ", message='" + status.getMessage() + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Parses the string into a list of generic Gson JsonObjects first, then maps each element to
     * clazz; a non-array or unparsable string yields an empty list.
     */
    public <T> ArrayList<T> dataToArrayList(Class<T> clazz, String data) {
        try {
            Type typeToken = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> objectArray = new Gson().fromJson(data, typeToken);
            ArrayList<T> tArrayList = new ArrayList<>();
            for (JsonObject jsonObject : objectArray) {
                T details = new Gson().fromJson(jsonObject, clazz);
                tArrayList.add(details);
            }
            return tArrayList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public <T> ArrayList<T> dataToArrayList(Class<T> clazz) {

        return dataToArrayList(clazz, data);
    }

    public <T> T dataToDomain(Class<T> clazz, String data) {
        try {
            return new Gson().fromJson(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T dataToDomain(Class<T> clazz) {
        return dataToDomain(clazz, data);
    }

    public boolean getJsonBool(String data, String name) {
        try {
            JSONObject json = new JSONObject(data);
            // optBoolean returns false for a missing key, so false can't tell "absent" from
            // "false".
            return json.optBoolean(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getJsonBool(String name) {
        return getJsonBool(data, name);
    }

    public int getJsonInt(String data, String name) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing or non-numeric value also gives 0.
            return json.optInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getJsonInt(String name) {
        return getJsonInt(data, name);

    }

    public String getJsonString(String data, String name) {
        try {
            JSONObject json = new JSONObject(data);
            return json.optString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getJsonString(String name) {
        return getJsonString(data, name);

    }

    /**
     * Tries the value as an object first and falls back to an array; if it is neither, the array
     * lookup throws into the outer catch and "" is returned.
     */
    public String getSubJsonStr(String key, String dataStr) {
        try {
            JSONObject dataJson = new JSONObject(dataStr);
            if (dataJson.has(key)) {
                try {
                    JSONObject subJson = dataJson.getJSONObject(key);
                    if (subJson != null) {
                        return subJson.toString();
                    }
                } catch (Exception e) {
                    JSONArray subArr = dataJson.getJSONArray(key);
                    if (subArr != null) {
                        return subArr.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getSubJsonStr(String key) {
        return getSubJsonStr(key, data);
    }

    /**
     * Unlike the other helpers, this one has no overload that reads the data field.
     */
    public JSONArray getJsonArray(String key, String dataStr) {
        try {
            JSONObject dataJson = new JSONObject(dataStr);
            return dataJson.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns element 0 of the "entities" array, or null when the array is missing or empty.
     */
    public JSONObject getFirstEntityJSON() {
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray subArr = dataJson.getJSONArray("entities");
            return subArr.getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T getFirstEntity(Class<T> clazz) {
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray subArr = dataJson.getJSONArray("entities");
            return dataToDomain(clazz, subArr.getJSONObject(0).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same two-step Gson mapping as dataToArrayList, applied to the array stored under key inside
     * data.
     */
    public <T> ArrayList<T> keyToArrayList(Class<T> clazz, String key) {
        try {

            JSONObject dataJson = new JSONObject(data);
            JSONArray arr = dataJson.getJSONArray(key);
            Type typeToken = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> objectArray = new Gson().fromJson(arr.toString(), typeToken);
            ArrayList<T> tArrayList = new ArrayList<>();
            for (JsonObject jsonObject : objectArray) {
                T details = new Gson().fromJson(jsonObject, clazz);
                tArrayList.add(details);
            }
            return tArrayList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The cast to Type lets Gson return the generic T; the caller's expected type decides T
     * without a check, and null is returned on a parse failure.
     */
    public <T> T data2Model(Class clazz) {
        Gson gson = new Gson();
        T paramT=null;
        try {
            paramT= gson.fromJson(data,(Type) clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramT;
    }

}
