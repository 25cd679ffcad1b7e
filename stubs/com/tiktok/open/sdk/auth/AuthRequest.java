// Stand-in for the TikTok OpenSDK auth module (sign-in; not served here): an authorization
// request (PKCE), as the app builds it for the TikTok app or the web authorize page.
package com.tiktok.open.sdk.auth;

public class AuthRequest {
    private final String clientKey;
    private final String scope;
    private final String redirectUri;
    private final String codeVerifier;
    private final boolean autoAuthDisabled;
    private final String state;
    private final String language;

    public AuthRequest(String clientKey, String scope, String redirectUri, String codeVerifier,
                       boolean autoAuthDisabled, String state, String language) {
        this.clientKey = clientKey;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
        this.autoAuthDisabled = autoAuthDisabled;
        this.state = state;
        this.language = language;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getScope() {
        return scope;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public boolean getAutoAuthDisabled() {
        return autoAuthDisabled;
    }

    public String getState() {
        return state;
    }

    public String getLanguage() {
        return language;
    }

    /** The SDK's own check before a request goes out: key, scope and redirect URI are all set. */
    public boolean validate() {
        return clientKey != null && clientKey.length() > 0 && scope != null && scope.length() > 0
                && redirectUri != null && redirectUri.length() > 0;
    }
}
