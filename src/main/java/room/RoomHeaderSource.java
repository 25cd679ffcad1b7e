package room;

/**
 * Gives the room header (the anchor's share image).
 */
public interface RoomHeaderSource {
}
