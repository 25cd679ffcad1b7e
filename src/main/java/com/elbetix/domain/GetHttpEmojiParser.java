/*
 * Handles the emoji reply. parseEmoji joins the codes in data.emoji into one string and saves it
 * in the private Emoji shared preferences under emoji, returning an empty map rather than any
 * parsed values. A separate static helper, jsonToBean, builds EmojiBean objects from an emoji
 * array of objects that have code and url. parseEmoji itself reads the same array as plain
 * strings.
 */
package com.elbetix.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.EmojiBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析Emoji表情
 */
public class GetHttpEmojiParser extends ResponseParser {

    public GetHttpEmojiParser() {
        super(2);

    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseEmoji(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns a new list, empty when the emoji array is absent, with entries in array order.
     */
    public static ArrayList<EmojiBean> jsonToBean(JSONObject jsEmoji) {
        ArrayList<EmojiBean> emojiList = new ArrayList<EmojiBean>();
        JSONArray jsemoji = jsEmoji.optJSONArray("emoji");
        if (jsemoji != null && jsemoji.length() > 0) {
            for (int i = 0; i < jsemoji.length(); i++) {
                EmojiBean bean = new EmojiBean();
                JSONObject jsonEmoji = jsemoji.optJSONObject(i);
                bean.setCode(jsonEmoji.optString("code"));//表情编码
                bean.setUrl(jsonEmoji.optString("url"));//表情地址
                emojiList.add(bean);
            }
        }
        return emojiList;
    }

    /**
     * 获取emoji表情
     */
    public static HashMap<Object, Object> parseEmoji(String jstr) {
        // Nothing is ever put in this map, so callers get either null (missing status or data) or
        // this empty map; the useful result is the preferences write. There is no "fail" check and
        // no connect key, so "fail" makes the JSONObject constructor throw and the exception is
        // caught.
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject js = new JSONObject(jstr);
            JSONObject response = js.optJSONObject("status");
            JSONObject data = js.optJSONObject("data");
            // Both status and data must be present, but statuscode itself is never checked.
            if (response == null || data == null) {
                return null;
            }
            JSONArray emoji = data.optJSONArray("emoji");
            if (emoji != null && emoji.length() > 0) {
                String emojiCode = " ";
                for (int i = 0; i < emoji.length(); i++) {
                    // The cast expects string elements; a non-string element throws
                    // ClassCastException, which the Exception catch absorbs, so the preferences
                    // are not written.
                    String code = (String) emoji.get(i);
                    // 只保留最后5个字符
                    if (code.length() >= 5)
                        code = code.substring(code.length() - 5, code.length());
                    // Codes of 5 or more characters keep only their last 5, so "abcdefg" becomes
                    // "cdefg"; each code is then appended after the separator held in colon.
                    String colon = "s";
                    emojiCode = emojiCode + colon + code;
                }
                // The string starts as one space before the first separator, and trim removes it:
                // codes ab and cdefg build " sabscdefg", which is saved as "sabscdefg".
                emojiCode = emojiCode.trim();
                SharedPreferences sp=ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("Emoji",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit=sp.edit();
                edit.putString("emoji",emojiCode);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.apply();
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return map;
    }
}
