package com.elbetix.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The state of one sign-in method from users/login/method/status ("entities"): the method name
 * (google, facebook, line...), whether it may be used, and the notice shown when it may not.
 */
public class LoginIsInvalidBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String method;
    private boolean valid;
    private String title;
    private String content;

    public static ArrayList<LoginIsInvalidBean> JsonArrayToArrayList(JSONArray array) {
        ArrayList<LoginIsInvalidBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            LoginIsInvalidBean bean = new LoginIsInvalidBean();
            bean.method = obj.optString("method");
            bean.valid = obj.optBoolean("valid");
            bean.title = obj.optString("title");
            bean.content = obj.optString("content");
            list.add(bean);
        }
        return list;
    }

    public String getMethod() {
        return method;
    }

    public boolean isValid() {
        return valid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
