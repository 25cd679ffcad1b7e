/*
 * Sends a photo in the service-centre chat. Mode 0 does nothing once videoStopped is set;
 * otherwise it queues mode 1 on the UI thread and starts image processing of the photo with a
 * VariantHolder callback in mode 22. Mode 1 sends the photo's path as a chat message of type 8.
 */
package app.chat.task;

import com.evsalix.models.album.entity.Photo;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;

import app.misc.helpers.VariantHolder;
import app.range.MessageFormatter;

public final class PhotoSendRunnable implements Runnable {
    public final int mode;
    public final ChatServiceCenterActivity activity;

    public final Photo photo;

    public PhotoSendRunnable(ChatServiceCenterActivity chatServiceCenterActivity, Photo photo, int mode) {
        this.mode = mode;
        this.activity = chatServiceCenterActivity;
        this.photo = photo;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChatServiceCenterActivity chatServiceCenterActivity = this.activity;
                if (!chatServiceCenterActivity.videoStopped) {
                    chatServiceCenterActivity.runOnUiThread(new PhotoSendRunnable(chatServiceCenterActivity, photo, 1));
                    Photo photo = this.photo;
                    // Image processing starts right after mode 1 is queued and does not wait for
                    // it to run.
                    MessageFormatter.processImage(photo.path, photo.name, new VariantHolder(chatServiceCenterActivity, photo, 22));
                    break;
                }
                break;
            default:
                String absolutePath = this.photo.path;
                ChatServiceCenterActivity.sendMessage(this.activity, 8, absolutePath, absolutePath, false, 2, "");
                break;
        }
    }
}
