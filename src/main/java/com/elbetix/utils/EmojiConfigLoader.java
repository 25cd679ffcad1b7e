/*
 * Requests the system emoji JSON. loadEmojiJson reads its URL from ResourceManager under
 * constants, key, systemEnmojiJsonUrl and value, then sends a POST through BaseHttpRequest. A
 * GetHttpEmojiParser handles the response, and a TaggedHolder of kind KIND_PARAMS acts as the
 * listener, tied to the calling BaseActivity.
 */
package com.elbetix.utils;

import app.account.AppSession;
import app.base.BaseActivity;
import app.dialog.TaggedHolder;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetHttpEmojiParser;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.ShowSelfApp;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class EmojiConfigLoader {

    static {
        new LinkedHashMap<>();
        new HashMap<>();
        ShowSelfApp.getInstance().getCacheDir().getAbsolutePath();
    }

    public static void loadEmojiJson(BaseActivity baseActivity){
        TaggedHolder sharedListener = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        GetHttpEmojiParser dataJsonParse = new GetHttpEmojiParser();
        String systemEnmojiJsonUrl = ResourceManager.getResourceString("constants", "key", "systemEnmojiJsonUrl", "value");
        new BaseHttpRequest(systemEnmojiJsonUrl,sharedListener,dataJsonParse,baseActivity).requestPost(new AppSession(10));
    }
}
