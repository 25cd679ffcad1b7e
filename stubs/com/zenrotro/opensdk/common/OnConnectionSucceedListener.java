// Stand-in for the phone vendor's karaoke (KTV) SDK (a device SDK, not served), beside its
// code in src/main/java: told when the capability service accepts the client.
package com.zenrotro.opensdk.common;

public interface OnConnectionSucceedListener {
    void onConnectionSucceed();
}
