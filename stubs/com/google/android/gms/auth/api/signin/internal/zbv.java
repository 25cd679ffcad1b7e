// Stand-in for an internal of Google Sign-In (play-services-auth; an obfuscated marker type the loader
// callbacks' constructor takes), so that the Google internal zbw in the tree compiles.
package com.google.android.gms.auth.api.signin.internal;

final class zbv {
    private zbv() {
    }
}
