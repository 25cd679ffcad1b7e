package render;

import app.elbedor.view.FlyMessageManager;
import app.elbedor.view.FlyMessageTask;
import com.elbetix.utils.JsonCallback;

import org.json.JSONObject;

/**
 * Gets the background set of a flying message of subtype 3 (FlyBgLoader) and queues the message
 * on its manager's handler; the subtype picks the view, 3 being the one with backgrounds.
 */
public final class PkRefreshTask implements JsonCallback {
    public final FlyMessageManager owner;
    public final String nickname;
    public final String content;
    public final String avatar;
    public final int uid;
    public final int subtype;

    public PkRefreshTask(FlyMessageManager owner, String nickname, String content, String avatar, int uid, int subtype) {
        this.owner = owner;
        this.nickname = nickname;
        this.content = content;
        this.avatar = avatar;
        this.uid = uid;
        this.subtype = subtype;
    }

    @Override
    public void onResult(JSONObject extras) {
        FlyMessageManager manager = owner;
        // The result is dropped when the owner has no handler.
        if (manager.handler != null) {
            // The subtype goes in the style slot of the task and the real uid travels as subtype,
            // as FlyJsonCallback does for style 10.
            manager.handler.post(new FlyMessageTask(manager, avatar, nickname, subtype, content, uid, extras));
        }
    }
}
