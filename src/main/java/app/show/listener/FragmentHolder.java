/*
 * Holds one RoomListFragment2 reference, fixed at construction.
 */
package app.show.listener;

public final class FragmentHolder {
	public final RoomListFragment2 fragment;
	
	public FragmentHolder(RoomListFragment2 fragment) {
		this.fragment = fragment;
	}
}
