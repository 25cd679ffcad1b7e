package com.android.billingclient.api;

/**
 * The app's microphone state message (not Play Billing code): state is the microphone state (1 speaking,
 * 2 silent, 0 unchanged), streamId the stream id it belongs to.
 */
public final class MicStateMessage {

    public int state;
    public String streamId;

    public MicStateMessage() {
    }
}
