/*
 * Turns an integer type into a name prefix through FlagUtils.ordinal: ordinals 1, 2 and 6 give
 * "beelive_pk_", 5 gives "audio_chat_", and any other ordinal gives an empty string.
 */
package app.show.listener;

import app.callback5.TypePrefixProvider;

import app.util.FlagUtils;

public final class LiveTypePrefixResolver implements TypePrefixProvider {
    public final AudioPlayer host;

    public LiveTypePrefixResolver(AudioPlayer audioPushController) {
        this.host = audioPushController;
    }

    @Override
    public final String getPrefixForType(int type) {
        switch (FlagUtils.ordinal(type)) {
            case 1:
            case 2:
                return "beelive_pk_";
            case 5:
                return "audio_chat_";
            case 6:
                return "beelive_pk_";
            default:
                // Unmapped ordinals return "" rather than null, so callers can concatenate the
                // result directly.
                return "";
        }
    }
}
