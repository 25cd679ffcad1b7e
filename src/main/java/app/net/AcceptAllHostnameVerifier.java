/*
 * Hostname verifier whose every kind delegates to the platform default taken from
 * HttpsURLConnection, so it accepts exactly what that default accepts.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname验证类
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier
{
    /**
     * Captured once at class initialization, so a later setDefaultHostnameVerifier call does not
     * change what this class uses.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public final int kind;

    public AcceptAllHostnameVerifier(int kind)
    {
        this.kind = kind;
    }

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        switch (kind) {
            case 0:
                return PLATFORM_VERIFIER.verify(hostname, session);
            default:
                return PLATFORM_VERIFIER.verify(hostname, session);
        }
    }
}
