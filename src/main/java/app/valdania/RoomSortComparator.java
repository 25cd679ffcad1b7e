package app.valdania;

import com.elbetix.domain.InvitePkRoomBean;

import java.util.Comparator;

/**
 * Orders the rooms of a multi-room PK: kind 1 by room id, the order the other rooms are listed in;
 * kind 0 by money, most first, the order the ranks are counted in.
 */
public final class RoomSortComparator implements Comparator<Object> {
    public final int kind;

    public RoomSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        InvitePkRoomBean first = (InvitePkRoomBean) a;
        InvitePkRoomBean second = (InvitePkRoomBean) b;
        if (kind == 1) {
            return Integer.compare(first.roomId, second.roomId);
        }
        return Long.compare(second.money, first.money);
    }
}
