package app.invite.user;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfo2 {
    public String avatar;
    public String nickname;

    /**
     * Builds one UserInfo2 per array element, in array order. An empty array gives an empty list.
     */
    public static ArrayList parseUserList(JSONArray array) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            UserInfo2 userInfo = new UserInfo2();
            // optString returns an empty string rather than null when a key is missing.
            userInfo.avatar = jsonObject.optString("avatar");
            userInfo.nickname = jsonObject.optString("nickname");
            jsonObject.optInt("uid");
            list.add(userInfo);
        }
        return list;
    }
}
