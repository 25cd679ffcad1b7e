package com.zenrotro.opensdk.common;

/** Told when the capability service refuses the client, with its result code. */
public interface OnConnectionFailedListener {
    void onConnectionFailed(int resultCode);
}
