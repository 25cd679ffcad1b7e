package player;

/**
 * Told by a PlayerController how playback goes.
 */
public interface PlayerCallback {
    /** Player state or statistics changed; params depend on the player. */
    void refresh(Object... params);

    /** Playback failed with the player's error code. */
    void onError(int code);

    /** The stream played to its end. */
    void onCompletion();
}
