// Stand-in for an internal of the TikTok OpenSDK (sign-in, not served) that its code merged into
// app.click.ClickHandler calls: one app that can answer an authorization request, kind 0 the
// international app, kind 1 its second regional package. The expected signature (SHA-256 hex of its
// signing certificate) is not known here and stays empty, so no installed app passes the check and
// the request always goes to the web authorize page.
package auth;

import android.app.Activity;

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
