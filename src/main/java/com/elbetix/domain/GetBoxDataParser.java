/*
 * Turns a JSON box-list response into a HashMap of result entries: parseResponseToHashMap hands
 * the stored response text to parseFansTagNum, which does the parsing. The map carries a connect
 * flag. Once the status object is read it also holds the status code and message. On success it
 * adds a list of BoxItemBean entries sorted by seq, plus the raw entities JSON. Each appearance
 * icon is fetched in the background by ImageDownloader, whose callback writes the local path into
 * the BoxBean later, so iconPath may still be unset when the map is returned.
 */
package com.elbetix.domain;

import android.text.TextUtils;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.BoxBean;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.utils.ImageDownloader;
import com.elbetix.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import constants.ResultKeys;

public class GetBoxDataParser extends ResponseParser {
    public GetBoxDataParser() {
        super(2);
    }

    /**
     * Starts an asynchronous .png download for an appearance icon and ignores progress reports. A
     * null or empty URL leaves iconPath untouched, and the callback fills it in only when the
     * download reports a path.
     */
    private void downloadImg(final BoxBean bean, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new ImageDownloader(url, ".png", new ImageDownloader.ImageDownloadCallback() {

            @Override
            public void filePath(String path) {
                bean.iconPath = path;
            }

            @Override
            public void updataProgress(int progress, int total) {
            }
        }).execute();
    }

    public HashMap<Object, Object> parseFansTagNum(String response) {
        HashMap<Object, Object> object = new HashMap<>();
        // The literal text fail marks a connection failure, so the map then holds only connect = 1
        // and no status fields.
        if (response.equals("fail")) {
            object.put("connect", 1);
            return object;
        }
        object.put("connect", 0);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject status = jsonObject.getJSONObject("status");
            if (status == null) {
                return null;
            }
            // statuscode arrives as a string and is parsed to an int. Any nonzero code returns the
            // map with just connect, code and message, so callers must check the code before
            // looking for box_list.
            int statusCode = Integer.parseInt(status.getString("statuscode"));
            String message = status.getString("message");
            object.put(ResultKeys.STATUS_CODE, statusCode);
            object.put(ResultKeys.MESSAGE, message);
            if (statusCode != 0) {
                return object;
            }
            JSONArray entities = jsonObject.getJSONObject("data").optJSONArray("entities");
            // A missing or empty entities array yields a map without box_list or box_data.
            if (entities != null && entities.length() > 0) {
                ArrayList<BoxItemBean> boxItems = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(entities.toString());
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        BoxItemBean boxItemBean = new BoxItemBean();
                        // Fields absent from an item fall back to the optString, optInt and
                        // optBoolean defaults (empty string, 0, false) instead of raising an
                        // error.
                        JSONObject itemObject = jsonArray.optJSONObject(i);
                        boxItemBean.type = itemObject.optString("type");
                        boxItemBean.codeKey = itemObject.optInt("codeKey");
                        boxItemBean.gameCode = itemObject.optInt("gameCode");
                        boxItemBean.seq = itemObject.optInt("seq");
                        boxItemBean.enabled = itemObject.optBoolean("enabled");
                        boxItemBean.url = itemObject.optString("url");
                        ArrayList<BoxBean> appearances = new ArrayList<>();
                        JSONArray appearanceArray = itemObject.optJSONArray("appearances");
                        if (appearanceArray != null && appearanceArray.length() > 0) {
                            for (int j = 0; j < appearanceArray.length(); ++j) {
                                JSONObject appearanceObject = appearanceArray.optJSONObject(j);
                                BoxBean boxBean = new BoxBean();
                                // The download starts before icon is assigned, from the same icon
                                // value, and runs asynchronously, so its result reaches iconPath
                                // independently of the parsing order.
                                this.downloadImg(boxBean, appearanceObject.optString("icon"));
                                boxBean.icon = appearanceObject.optString("icon");
                                boxBean.text = appearanceObject.optString("text");
                                boxBean.state = appearanceObject.optInt("state");
                                appearances.add(boxBean);
                            }
                        }
                        boxItemBean.appearances = appearances;
                        boxItems.add(boxItemBean);
                    }
                }
                if (boxItems.size() > 0) {
                    // Sorts items by seq ascending. For seq 3 against 1, compare returns 1, so the
                    // item with seq 1 comes first. Collections.sort is stable, so items with equal
                    // seq keep their JSON order.
                    Collections.sort(boxItems, new Comparator<BoxItemBean>(){

                        @Override
                        public int compare(BoxItemBean o1, BoxItemBean o2) {
                            if (o1.seq > o2.seq) {
                                return 1;
                            }
                            return o1.seq == o2.seq ? 0 : -1;
                        }
                    });
                }
                object.put("box_list", boxItems);
                // The raw entities JSON text is returned alongside the parsed list.
                object.put("box_data", entities.toString());
                return object;
            }
            return object;
        }
        catch (JSONException jsonException) {
            // On malformed JSON the partly filled map is returned, so it may carry connect and
            // status fields without box_list.
            LogUtils.error("Exception", "Exception----" + jsonException.getMessage());
            return object;
        }
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (this.mResponse != null) {
            return this.parseFansTagNum(this.mResponse);
        }
        return null;
    }

}
