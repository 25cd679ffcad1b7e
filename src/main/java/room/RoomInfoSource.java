package room;

/**
 * Gives the room (its id and share page) to the share loader.
 */
public interface RoomInfoSource {
}
