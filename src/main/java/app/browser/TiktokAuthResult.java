package app.browser;

import android.os.Bundle;

/**
 * The answer of a TikTok authorization, read from the app's return intent or from the redirect
 * URL of the web flow. A non-empty code means the user granted access.
 */
public final class TiktokAuthResult {
    public final String code;
    public final String state;
    public final String scopes;
    public final int errCode;
    public final String errMsg;
    public final Bundle extraInfo;
    public final String error;
    public final String errorDescription;

    public TiktokAuthResult(String code, String state, String scopes, int errCode, String errMsg, Bundle extraInfo,
                            String error, String errorDescription) {
        this.code = code;
        this.state = state;
        this.scopes = scopes;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.extraInfo = extraInfo;
        this.error = error;
        this.errorDescription = errorDescription;
    }

}
