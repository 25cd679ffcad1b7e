/*
 * Keeps a process-wide stack of context entries, one per activity, and turns them into request
 * parameters. Server responses and explicit calls push or merge key/value pairs into the top entry
 * when it belongs to the same activity, otherwise they push a new entry. getHeadMap flattens the
 * whole stack into one map that addContextDataToUrl appends to URLs. The methods that change or
 * read the stack are synchronized on the class, so peek is only called while that lock is held.
 */
package com.taltatec.request.header.contextdata;

import android.text.TextUtils;

import com.taltatec.TaltaTecEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TaltaTecContextUtil {
    /**
     * Ordered bottom to top; the last element is the top. Shared by all callers through the static
     * methods.
     */
    private static ArrayList<ContextData> mContextStack = new ArrayList();

    /**
     * Nothing is stored when the engine reports no current activity or data is null. The entry is
     * tagged with the currentActivity argument, not the engine's name.
     */
    public static synchronized void addCTEContext(HashMap<String, String> data, String currentActivity) {
        String activityName = getCurrentActivityName();
        if (!TextUtils.isEmpty(activityName) && data != null) {
            ContextData _stackData = peek();
            ContextData stackData = null;
            // Merging into the top entry pops it and re-adds it below, so it stays on top instead
            // of being duplicated.
            if (_stackData != null && _stackData.getmActivityName().equals(currentActivity)) {
                stackData = _stackData;
                pop(currentActivity);
            }

            if (stackData == null) {
                stackData = new ContextData();
            }

            HashMap<String, String> contextMap = stackData.getmContextMap();
            if (contextMap == null) {
                contextMap = new HashMap<>();
            }
            Set<Map.Entry<String, String>> entrySet = data.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                contextMap.put(entry.getKey(), entry.getValue());
            }
            stackData.setmContextMap(contextMap);
            stackData.setmActivityName(currentActivity);
            mContextStack.add(stackData);
        }
    }

    /**
     * Reads the "context" object from a raw response body. Keys containing "CT-E" are never
     * stored, and any parse failure, including a null body, is printed and ignored.
     */
    public static synchronized void addContextData(String jsonStr) {
        try {
            JSONObject rootJson = new JSONObject(jsonStr);
            JSONObject jsonObject = rootJson.optJSONObject("context");
            if (jsonObject != null) {
                ContextData stackData = null;
                // On a login or loading screen the whole stack is replaced by a single
                // "ShowselfApp" entry built only from this response.
                if (isLoginData()) {
                    mContextStack.clear();
                    stackData = new ContextData();
                    stackData.setmActivityName("ShowselfApp");
                    HashMap<String, String> contextMap = new HashMap<>();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!key.contains("CT-E")) {
                            contextMap.put(key, jsonObject.optString(key));
                        }
                    }
                    stackData.setmContextMap(contextMap);
                } else {
                    String activityName = getCurrentActivityName();
                    // With no current activity name, stackData stays null and nothing is pushed.
                    if (!TextUtils.isEmpty(activityName)) {
                        ContextData _stackData = peek();
                        if (_stackData != null && _stackData.getmActivityName().equals(activityName)) {
                            pop(activityName);
                            stackData = _stackData;
                        }
                        if (stackData == null) {
                            stackData = new ContextData();
                        }
                        HashMap<String, String> contextMap = stackData.getmContextMap();
                        if (contextMap == null) {
                            contextMap = new HashMap<>();
                        }
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (!key.contains("CT-E")) {
                                contextMap.put(key, jsonObject.optString(key));
                            }
                        }
                        stackData.setmActivityName(activityName);
                        stackData.setmContextMap(contextMap);
                    }
                }
                if (stackData != null) {
                    mContextStack.add(stackData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String addContextDataToUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            HashMap<String, String> headMap = getHeadMap();
            String mark = "?";
            if(url.contains("?")) {
                mark = "&";
            }
            Set<Map.Entry<String, String>> entrySet = headMap.entrySet();
            for(Map.Entry<String, String> entry : entrySet) {
                url = new StringBuilder().append(url).append(mark)
                        .append(entry.getKey()).append("=").append(entry.getValue()).toString();
                mark = "&";
            }
        }
        return url;
    }

    /**
     * Unlike addContextData, this keeps "CT-E" keys and does not touch the stack; it returns an
     * empty map when the root or its "context" object is missing.
     */
    public static HashMap<String, String> getContextMapFromJson(JSONObject rootJson) {
        HashMap<String, String> contextMap = new HashMap<>();
        if (rootJson != null) {
            JSONObject jsonObject = rootJson.optJSONObject("context");
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    contextMap.put(key, jsonObject.optString(key));
                }
            }
        }
        return contextMap;
    }
    private static String getCurrentActivityName() {
        return TaltaTecEngine.getInstance().getCurrentActName();
    }
    /**
     * Later entries overwrite earlier ones for the same key, while LinkedHashMap keeps each key at
     * its first position. Example: stack [{a=1}, {a=2, b=3}] gives {a=2, b=3}.
     */
    public static synchronized HashMap<String, String> getHeadMap() {
        HashMap<String, String> allContetMap = new LinkedHashMap<>();

        for (int i = 0; i < mContextStack.size(); i++) {
            ContextData item = mContextStack.get(i);
            Set<Map.Entry<String, String>> entrySet = item.getmContextMap().entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                allContetMap.put(entry.getKey(), entry.getValue());
            }
        }
        return allContetMap;
    }

    /**
     * Substring match on the engine's current activity name.
     */
    private static boolean isLoginData() {
        if (TaltaTecEngine.getInstance().getCurrentActName() != null) {
            if (TaltaTecEngine.getInstance().getCurrentActName().contains("LoginListActivity")
                    || TaltaTecEngine.getInstance().getCurrentActName().contains("LoadingActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the top entry, or null on an empty stack.
     */
    private static ContextData peek() {
        ContextData data = null;
        int stackSize = mContextStack.size();
        if (stackSize > 0) {
            data = mContextStack.get(stackSize - 1);
        }
        return data;
    }

    /**
     * Removes the top entry only when its activity name equals currentActivity; otherwise the
     * stack is left as it is.
     */
    public static synchronized void pop(String currentActivity) {
        int stackSize = mContextStack.size();
        if (stackSize > 0) {
            ContextData data = peek();
            if (data.getmActivityName().equals(currentActivity)) {
                mContextStack.remove(mContextStack.size() - 1);
            }
        }
    }

}
