/*
 * Runnable that builds a MessageItem from sender data and sends it to the owner's cacheManager as
 * message 111, adding the four flyBg paths when extras are given.
 */
package app.elbedor.view;

import android.os.Message;

import org.json.JSONObject;

public final class FlyMessageTask implements Runnable {

	public final FlyMessageManager owner;
	public final String type;
	public final String nickname;
	public final int uid;
	public final String content;
	public final int subtype;
	public final JSONObject extras;

	public FlyMessageTask(FlyMessageManager owner, String type, String nickname, int uid, 
			String content, int subtype, JSONObject extras) {
		this.owner = owner;
		this.type = type;
		this.nickname = nickname;
		this.uid = uid;
		this.content = content;
		this.subtype = subtype;
		this.extras = extras;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 111;
		MessageItem message = new MessageItem();
		// Fields map by position: type becomes imageUrl, uid becomes style and subtype stays
		// subtype; FlyJsonCallback passes the avatar, 10 and the user id there.
		message.imageUrl = type;
		message.subtitle = nickname;
		message.style = uid;
		message.text = content;
		message.subtype = subtype;
		
		// Without extras the four paths stay unset, so the multi-background views keep their
		// layout images.
		if (extras != null) {
			message.avatarPath = extras.optString("flyBg1");
			message.bubbleBgPath = extras.optString("flyBg2");
			message.subtitleBgPath = extras.optString("flyBg3");
			message.bgPath = extras.optString("flyBg4");
		}
		msg.obj = message;
		owner.cacheManager.sendMessage(msg);
	}
}
