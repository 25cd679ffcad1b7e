package app.callback;

import app.base.AppUtils;
import app.priletec.TuiTaRoomManager;
import app.state2.ProgressListener;

/**
 * Receives the result code of a room login of the live engine.
 * Kind 4: the push room (TuiTaRoomManager) logged in; on success its stream is published under the
 * room name, on failure the room is marked not joined so the next start logs in again.
 */
public final class RoomLoginCallback implements ProgressListener {
    public final Object target;
    public final int kind;

    public RoomLoginCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgress2(int errorCode) {
        switch (kind) {
            case 4: {
                TuiTaRoomManager room = (TuiTaRoomManager) target;
                AppUtils.logError("startTuiTa loginRoom result errorCode=" + errorCode + ",roomName=" + room.roomName);
                if (errorCode == 0) {
                    if (room.engine != null) {
                        room.engine.startPublishingStream(room.roomName);
                    }
                } else {
                    room.joined = false;
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
