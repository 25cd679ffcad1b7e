/*
 * Delegates hostname checks to TaltaTecUtil.verifyHostname and returns its verdict for each host
 * and session unchanged.
 */
package com.taltatec.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class TaltaTecHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String host, SSLSession session) {
        return TaltaTecUtil.verifyHostname(host, session);
    }
}
