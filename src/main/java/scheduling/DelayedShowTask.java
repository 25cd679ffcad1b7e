package scheduling;

/**
 * The object a provider factory builds from its six dependencies: four providers, the room
 * information source and the request holder. It keeps them for the show it schedules.
 */
public final class DelayedShowTask {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final RoomInfoSource roomInfoSource;
    public final Object holder;

    public DelayedShowTask(Object first, Object second, Object third, Object fourth, RoomInfoSource roomInfoSource, Object holder) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.roomInfoSource = roomInfoSource;
        this.holder = holder;
    }
}
