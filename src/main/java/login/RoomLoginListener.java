package login;

/**
 * Receives the result code of a room login; 0 is success.
 */
public interface RoomLoginListener {
    void onRoomLoginResult(int code);
}
