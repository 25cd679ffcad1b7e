/*
 * Two-step video send for ChatView. Mode 0 runs on the view's executor and does nothing once the
 * view is destroyed. Otherwise it posts mode 1 to the UI thread and then compresses the video with
 * a MessageStore callback. Mode 1 calls sendMessage with mode 8 and payload 2, using the path as
 * both name and message.
 */
package app.chat;

import app.dialog.MessageStore;
import app.range.MessageFormatter;

import com.evsalix.models.album.entity.Photo;

public final class PhotoSendTask implements Runnable {
    public final int mode;
    public final ChatView chatView;
    public final Photo photo;

    public PhotoSendTask(ChatView chatView, Photo photo, int mode) {
        this.mode = mode;
        this.chatView = chatView;
        this.photo = photo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (chatView.isDestroyed) {
                    return;
                }
                chatView.activity.runOnUiThread(new PhotoSendTask(chatView, photo, 1));
                MessageFormatter.compressVideo(photo.path, photo.name, new MessageStore(chatView, photo, 19));
            }
            break;
            default: {
                String path = photo.path;
                ChatView.sendMessage(chatView, 8, path, path, false, 2, "");
            }
            break;
        }
    }
}
