package app.invite.user;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InvitedFriend {
    public String avatar;
    public String nickname;

    /**
     * Builds one InvitedFriend per array element, in array order. An empty array gives an empty list.
     */
    public static ArrayList parseUserList(JSONArray array) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            InvitedFriend userInfo = new InvitedFriend();
            // optString returns an empty string rather than null when a key is missing.
            userInfo.avatar = jsonObject.optString("avatar");
            userInfo.nickname = jsonObject.optString("nickname");
            jsonObject.optInt("uid");
            list.add(userInfo);
        }
        return list;
    }
}
