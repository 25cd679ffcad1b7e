package com.zenrotro.opensdk.common;

/** Told when the capability service accepts the client. */
public interface OnConnectionSucceedListener {
    void onConnectionSucceed();
}
