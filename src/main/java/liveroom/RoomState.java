package liveroom;

/**
 * The anchor's stream state in the room: publishState 1 once publishing started.
 */
public final class RoomState {
    public int publishState;
}
