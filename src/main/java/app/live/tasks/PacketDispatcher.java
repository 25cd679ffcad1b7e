/*
 * Wraps each received packet in a dispatch task instead of handling it in processPacket. The owner
 * must match listenerType: a TelraFenState for 0 and a TelraFenActivity for any other value, or
 * the cast throws.
 */
package app.live.tasks;

import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * Routes Smack packets. Type 0 goes to TelraFenState's task queue, any other type to the
 * activity's UI thread.
 */
public final class PacketDispatcher implements PacketListener {

    public final int listenerType;
    public final Object owner;

    public PacketDispatcher(Object owner, int listenerType) {
        this.listenerType = listenerType;
        this.owner = owner;
    }

    @Override // org.jivesoftware.smack.PacketListener
    public final void processPacket(Packet packet) {
        int listenerType = this.listenerType;
        Object obj = this.owner;
        switch (listenerType) {
            case 0:
                TelraFenState telraFenState = (TelraFenState) obj;
                // With no network the packet is dropped; nothing queues or retries it.
                if (Utils.isNetworkAvailable(telraFenState.activity)) {
                    // This is app.runner.DispatchTask with code 29, a different class from the
                    // same-package DispatchTask used for the UI path.
                    telraFenState.postTask(new app.runner.DispatchTask(telraFenState, packet, 29));
                    return;
                }
                return;
            default:
                TelraFenActivity telraFenActivity = (TelraFenActivity) obj;
                telraFenActivity.runOnUiThread(new DispatchTask(telraFenActivity, packet, 17));
                return;
        }
    }
}
