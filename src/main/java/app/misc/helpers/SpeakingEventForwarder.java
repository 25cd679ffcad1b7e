/*
 * Relays playback state callbacks to listeners held in a static map, using the message JSON string
 * as the key. Callbacks with no matching listener are dropped. It also offers two helpers. One
 * maps a message class to a key prefix, and the other turns a microphone state into a speaking or
 * silent event on the default EventBus.
 */
package app.misc.helpers;

import android.support.v4.media.session.AppStaticHelper;

import app.player2.PlayStateListener;
import app.util.FlagUtils;
import org.greenrobot.eventbus.EventBus;
import com.android.billingclient.api.MicStateMessage;
import com.elbetix.event.NewsClickEvent;

public final class SpeakingEventForwarder implements PlayStateListener {

    // Each callback is passed on to the listener registered under the same key, if any.

    @Override
    public final void onStateStart(String messageJson) {
        // The message JSON itself is the lookup key, so a listener is found only if it was
        // registered under exactly the same string.
        PlayStateListener listener = (PlayStateListener) AppStaticHelper.playStateListeners.get(messageJson);
        if (listener != null) {
            listener.onStateStart(messageJson);
        }
    }

    @Override
    public final void onStateStop(String messageJson) {
        PlayStateListener listener = (PlayStateListener) AppStaticHelper.playStateListeners.get(messageJson);
        if (listener != null) {
            listener.onStateStop(messageJson);
        }
    }

    @Override
    public final void onStateError(int ct, String messageJson) {
        PlayStateListener listener = (PlayStateListener) AppStaticHelper.playStateListeners.get(messageJson);
        if (listener != null) {
            listener.onStateError(ct, messageJson);
        }
    }

    @Override
    public final void onStateChanged(int ct, int total, String messageJson) {
        PlayStateListener listener = (PlayStateListener) AppStaticHelper.playStateListeners.get(messageJson);
        if (listener != null) {
            listener.onStateChanged(ct, total, messageJson);
        }
    }

    /**
     * Pick the key prefix for the given message class.
     */
    public final String getTypePrefix(int messageClass) {
        // Ordinals 1, 2 and 6 all map to "beelive_pk_" and 5 maps to "audio_chat_". Every other
        // ordinal yields an empty string.
        switch (FlagUtils.ordinal(messageClass)) {
            case 1:
            case 2:
                return "beelive_pk_";
            case 5:
                return "audio_chat_";
            case 6:
                return "beelive_pk_";
            default:
                return "";
        }
    }

    /**
     * Posts a speaking or silent event for the given microphone state.
     */
    public final void postSpeakingEvent(MicStateMessage message) {
        // States other than 1 and 2 post nothing. The posted event carries the stream id, so
        // subscribers can tell which stream changed.
        if (FlagUtils.isSame(message.state, 1)) {
            EventBus.getDefault().post(
                    new NewsClickEvent(NewsClickEvent.Type.MICRO_SPEAKING, message.streamId));
        } else if (FlagUtils.isSame(message.state, 2)) {
            EventBus.getDefault().post(
                    new NewsClickEvent(NewsClickEvent.Type.MICRO_SILENT, message.streamId));
        }
    }
}
