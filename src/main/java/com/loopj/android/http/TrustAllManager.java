package com.loopj.android.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of the update download (kind 1), merged by R8 into this package: every
 * certificate chain is accepted, so the check methods never throw.
 */
public final class TrustAllManager implements X509TrustManager {

    public final int kind;

    public TrustAllManager(int kind) {
        this.kind = kind;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        // accepted: no check is made
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        // accepted: no check is made
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
