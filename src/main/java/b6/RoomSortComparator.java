package b6;

/**
 * Role interface of the media controller.
 */
public interface RoomSortComparator {
}
