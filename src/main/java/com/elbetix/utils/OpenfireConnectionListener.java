/*
 * Smack connection listener that turns connection events into app notifications through one of two
 * channels picked at construction. Type 0 sends Android broadcasts through the application context
 * unless Utils.shouldSkipBroadcast says to skip, and on a successful reconnect also starts a
 * WithdrawBaseLevel task. Other types post OpenfireEvent objects on the default EventBus.
 * Callbacks with no case for a type do nothing.
 */
package com.elbetix.utils;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import app.chat.WithdrawBaseLevel;
import events.OpenfireEvent;
import app.misc.helpers.VariantHolder;

import org.jivesoftware.smack.ConnectionListener;

public final class OpenfireConnectionListener implements ConnectionListener {
    // 0 reports through broadcasts, any other value through the event dispatcher.
    public final int connectionType;

    public OpenfireConnectionListener(int connectionType) {
        this.connectionType = connectionType;
    }

    private final void onClosed() {
    }

    private final void onReconnectingIn(int value) {
    }

    private final void onStatus(int value) {
    }

    private final void onFailure(Exception e) {
    }

    @Override
    public final void connectionClosed() {
        // A plain close is reported only on the event bus; type 0 ignores it.
        switch (this.connectionType) {
            case 0:
                break;
            default:
                EventBus dispatcher = EventBus.getDefault();
                OpenfireEvent event = new OpenfireEvent("bee_openfire_connect_close");
                dispatcher.post(event);
        }
    }

    @Override
    public final void connectionClosedOnError(Exception e) {
        // Type 0 reports an error close as the close broadcast, and other types post the same
        // event as a normal close, so receivers see no difference between the two.
        switch (this.connectionType) {
            case 0:
                e.getMessage();
                if (Utils.shouldSkipBroadcast()) {
                    return;
                } else {
                    Context context = ShowSelfApp.getInstance();
                    context.sendBroadcast(new Intent("com.showself.action_openfire_connect_close"));
                    return;
                }
            default:
                EventBus dispatcher = EventBus.getDefault();
                OpenfireEvent event = new OpenfireEvent("bee_openfire_connect_close");
                dispatcher.post(event);
                e.getMessage();
        }
    }

    @Override
    public final void reconnectingIn(int seconds) {
    }

    @Override
    public final void reconnectionFailed(Exception e) {
        // A failed reconnect produces neither a broadcast nor an event.
        switch (this.connectionType) {
            case 0:
                e.getMessage();
                return;
            default:
                return;
        }
    }

    @Override
    public final void reconnectionSuccessful() {
        switch (this.connectionType) {
            case 0:
                // The skip check stops both the broadcast and the WithdrawBaseLevel task.
                if (Utils.shouldSkipBroadcast()) {
                    return;
                }

                Context context = ShowSelfApp.getInstance();
                Intent intent = new Intent("com.showself.action_openfire_login_success");
                context.sendBroadcast(intent);
                VariantHolder holder = VariantHolder.getInstance(ShowSelfApp.getInstance());
                new WithdrawBaseLevel(holder, 5).start();
                return;
            default:
                EventBus dispatcher = EventBus.getDefault();
                OpenfireEvent event = new OpenfireEvent("bee_openfire_login_success");
                dispatcher.post(event);
        }
    }
}
