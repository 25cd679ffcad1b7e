package androidx.fragment.app;

import app.elbedor.view.FlyMessageManager;
import app.elbedor.view.FlyMessageTask;

/**
 * A plain flying message (no background art), posted by FlyMessageManager (R8 placed it in this
 * package; not Fragment code). It is queued like the other fly messages, with style 0 (the image
 * view) and the sender's uid as subtype.
 */
public final class PlainFlyMessageTask implements Runnable {

    public final FlyMessageManager manager;
    public final String avatar;
    public final String nickname;
    public final String content;
    public final int uid;

    public PlainFlyMessageTask(FlyMessageManager manager, String avatar, String nickname, String content, int uid) {
        this.manager = manager;
        this.avatar = avatar;
        this.nickname = nickname;
        this.content = content;
        this.uid = uid;
    }

    @Override
    public final void run() {
        new FlyMessageTask(this.manager, this.avatar, this.nickname, 0, this.content, this.uid, null).run();
    }
}
