package app.valdania;

import com.elbetix.event.JinShanPushEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The delayed start of the multi-room link of a type-2 PK (posted on the panel's handler): asks
 * for the link to side1Room, or side2Room when side1Room is 0, with the other rooms and the PK id.
 */
public final class PkStartRunnable implements Runnable {
    public final int side1Room;
    public final int side2Room;
    public final ArrayList targetRooms;
    public final int pkId;

    public PkStartRunnable(int side1Room, int side2Room, ArrayList targetRooms, int pkId) {
        this.side1Room = side1Room;
        this.side2Room = side2Room;
        this.targetRooms = targetRooms;
        this.pkId = pkId;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.START_MULTI_RTC,
                new Object[]{"" + (side1Room == 0 ? side2Room : side1Room), targetRooms, Integer.valueOf(pkId)}));
    }
}
