package com.elbetix;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chat thread sends ordered broadcasts (MessagePacketListener). Robolectric hands the receiver
 * its result on the sending thread and delivers on the main looper, so a second broadcast to that
 * receiver before the first is delivered makes both finish the second's result ("Broadcast already
 * finished"). Here such a broadcast is sent from the main looper, and the sending thread waits until
 * it has been delivered, as each is on a phone before the next.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowOrderedBroadcasts extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.sendOrderedBroadcast(intent, receiverPermission);
            return;
        }
        CountDownLatch delivered = new CountDownLatch(1);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            super.sendOrderedBroadcast(intent, receiverPermission);
            main.post(delivered::countDown);
        });
        try {
            delivered.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
