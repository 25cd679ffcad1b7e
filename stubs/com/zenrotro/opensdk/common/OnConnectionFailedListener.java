// Stand-in for the phone vendor's karaoke (KTV) SDK (a device SDK, not served), beside its
// code in src/main/java: told when the capability service refuses the client, with its result code.
package com.zenrotro.opensdk.common;

public interface OnConnectionFailedListener {
    void onConnectionFailed(int resultCode);
}
