package auth;

import android.app.Activity;

/**
 * One TikTok app that can answer an authorization request: kind 0 is the international app, kind
 * 1 its second regional package. The signature is the SHA-256 digest (hex) of the app's signing
 * certificate, checked before the request is handed to it. Its value is not known here, so it stays
 * empty: no installed app passes the check and the request always goes to the web authorize page.
 */
public final class AuthAppInfo {
    public final Activity activity;
    public final int kind;
    public final String signature = "";

    public AuthAppInfo(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public String targetPackage() {
        return kind == 0 ? "com.zhiliaoapp.musically" : "com.ss.android.ugc.trill";
    }
}
