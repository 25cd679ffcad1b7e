package app.room;

/**
 * The callback told when a room security setting (password or ticket) was saved.
 */
public final class RoomCallbackHolder {
    public Object callback;
}
