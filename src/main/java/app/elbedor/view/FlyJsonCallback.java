/*
 * Callback for the background JSON load in FlyMessageManager, carrying the sender fields captured
 * when that load started.
 */
package app.elbedor.view;

import com.elbetix.utils.JsonCallback;

import org.json.JSONObject;

public final class FlyJsonCallback implements JsonCallback {

	public final FlyMessageManager owner;
	public final String nickname;
	public final String content;
	public final String avatar;
	public final int uid;

	public FlyJsonCallback(FlyMessageManager owner, String nickname, String content, String avatar, int uid) {
		this.owner = owner;
		this.nickname = nickname;
		this.content = content;
		this.avatar = avatar;
		this.uid = uid;
	}

	@Override
	public void onResult(JSONObject extras) {
		FlyMessageManager manager = owner;
		// Nothing is posted once the manager's handler is null; the 10 passed lands in the item's
		// style and so selects FlyFourBgView.
		if (manager.handler != null) {
			manager.handler.post(new FlyMessageTask(manager, avatar, nickname, 10, content, uid, extras));
		}
	}
}
