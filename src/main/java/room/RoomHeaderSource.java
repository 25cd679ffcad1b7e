package room;

/**
 * Gives the room header (the anchor's share image) to the share loader.
 */
public interface RoomHeaderSource {
}
