/*
 * Reacts to messages about an AudioPlayer's stream push, with its behavior chosen once by the mode
 * given at construction. Both modes share owner.retryCount: mode 0 resets it to 0 on what 1 and
 * what 2, so a later failure starts a fresh round of up to ten retries.
 */
package app.show.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.net.MapHolder;

import com.showself.ui.show.TelraFenActivity;

import java.util.HashMap;

// Mode 0 handles push results, any other mode retries the push.
public final class PushRetryHandler extends Handler {
    public final int mode;

    public final AudioPlayer owner;

    public PushRetryHandler(AudioPlayer audioPushController, int mode) {
        this.mode = mode;
        this.owner = audioPushController;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                // A message with no obj is ignored. For any what other than 1 or 2, the obj's text
                // is shown as a long toast.
                if (message != null && message.obj != null) {
                    String text = message.obj.toString();
                    int what = message.what;
                    AudioPlayer audioPushController = this.owner;
                    // what 1 is the connected path: it resets retries and sends the live status
                    // on. When the activity is pushing a stream, it queues task 200066 with the
                    // room id and state true. It then marks the activity connecting and reports
                    // event 7.
                    if (what != 1) {
                        if (what != 2) {
                            Context context = audioPushController.context;
                            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // what 2 marks the activity as leaving and resets the retry count without
                        // retrying.
                        TelraFenActivity telraFenActivity = audioPushController.activity;
                        telraFenActivity.isLeaving = true;
                        audioPushController.retryCount = 0;
                        return;
                    }
                    audioPushController.retryCount = 0;
                    TelraFenActivity activity = audioPushController.activity;
                    activity.sendLiveStatusOn();
                    if (activity.isPushStream) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("roomid", activity.roomId);
                        hashMap.put("state", Boolean.TRUE);
                        activity.addTask(new MapHolder(hashMap, 200066), activity);
                    }
                    activity.isConnecting = true;
                    audioPushController.activity.reportEvent(7, "Video", "Push");
                    return;
                }
                return;
            default:
                // Only what 9999 is handled in retry mode; any other message is ignored.
                if (message.what == 9999) {
                    AudioPlayer audioPushController = this.owner;
                    Log.i("tag", "-----retry----->>" + audioPushController.retryCount);
                    int retryCount = audioPushController.retryCount;
                    // Counts 0 through 9 are incremented and retried, so a count of 9 becomes 10
                    // and retries. The next 9999 arrives with 10 and gives up, which makes ten
                    // retries per round.
                    if (retryCount < 10) {
                        retryCount++;
                        audioPushController.retryCount = retryCount;
                        audioPushController.retryPush();
                        return;
                    }
                    audioPushController.giveUpPush();
                    return;
                }
                return;
        }
    }
}
