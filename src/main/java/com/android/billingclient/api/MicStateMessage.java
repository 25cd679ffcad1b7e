package com.android.billingclient.api;

/**
 * The app's microphone state message (not Play Billing code): a is the state (1 speaking,
 * 2 silent, 0 unchanged), b the stream id it belongs to.
 */
public final class MicStateMessage {

    public int a;
    public String b;

    public MicStateMessage() {
    }
}
