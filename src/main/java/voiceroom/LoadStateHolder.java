package voiceroom;

/**
 * The voice room session of the room screen: the room it was opened for.
 */
public final class LoadStateHolder {

    public int roomId;
}
