package app.slot;

/**
 * One queued slot of a list: when its turn comes (SwitchRunnable kind 20 runs on the main thread),
 * it is handed back to the owner that queued it.
 */
public final class ListSlot {
    public Owner owner;

    public ListSlot(Owner owner) {
        this.owner = owner;
    }

    /** What queued the slot and handles it in turn. */
    public interface Owner {
        void dispatch(ListSlot slot);
    }
}
