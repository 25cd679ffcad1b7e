// Stand-in for Google Play services' GoogleApiClient (play-services-base; needs Play services):
// only the two listener interfaces the app implements, and the set of live clients (none here) that the
// sign-in hub's loader reads.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class GoogleApiClient {
    private static final Set<GoogleApiClient> ALL_CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

    /** The clients alive in this process. */
    public static Set<GoogleApiClient> getAllClients() {
        synchronized (ALL_CLIENTS) {
            return Collections.unmodifiableSet(new java.util.HashSet<>(ALL_CLIENTS));
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
