// Stand-in for an internal of Google Sign-In (play-services-auth; its obfuscated sign-out loader), so that
// the Google internal zbw in the tree compiles. When started it signs nothing out (no live clients here)
// and delivers at once.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;

final class zbc extends Loader<Void> {
    private final Set<GoogleApiClient> clients;

    zbc(Context context, Set<GoogleApiClient> clients) {
        super(context);
        this.clients = clients;
    }

    @Override
    protected void onStartLoading() {
        deliverResult(null);
    }
}
