package scheduling;

/**
 * Source of the room information a delayed show task reads.
 */
public interface RoomInfoSource {
}
