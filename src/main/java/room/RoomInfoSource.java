package room;

/**
 * Gives the room (its id and share page).
 */
public interface RoomInfoSource {
}
