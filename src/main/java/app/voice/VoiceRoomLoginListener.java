/*
 * Handles a voice room login result: code 0 posts an event hiding the media loading indicator, and
 * any other code is logged.
 */
package app.voice;

import com.elbetix.event.NewsClickEvent;
import com.showself.utils.Utils;

import app.callback5.ResultListener;
import voiceroom.LoadStateHolder;
import app.dispatch2.CallbackHandler;
import app.log.file.Settings;
import org.greenrobot.eventbus.EventBus;
public final class VoiceRoomLoginListener implements ResultListener {
    public final LoadStateHolder room;

    public VoiceRoomLoginListener(LoadStateHolder room) {
        this.room = room;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.HIDE_MEDIA_LOADING));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("语音房用户既构sdk loginRoom回调异常：");
        sb.append(code);
        String message = sb.toString();
        CallbackHandler handler = CallbackHandler.create();
        // The message, with the code appended, is stored with code 0, an empty field and a room
        // tag; the handler's target then goes to the log as Settings.
        handler.storeValues(0, message, "", "语音房");
        Utils.writeLog((Settings) handler.target);
    }
}
