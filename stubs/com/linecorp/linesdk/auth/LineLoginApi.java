// Stand-in for the LINE SDK (sign-in; not served here). The login intent opens the SDK's login
// screen, which nothing answers here; reading the result reports a cancel unless a test's own call
// has set the login to hand back with setTestLogin.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {
    private static LineLoginResult testResult;

    private LineLoginApi() {
    }

    /** For a test's own call (not LINE SDK API): the login the next result hands back. */
    public static synchronized void setTestLogin(String userId, String displayName, String token, long expiresInMillis) {
        testResult = LineLoginResult.success(new LineProfile(userId, displayName),
                new LineCredential(new LineAccessToken(token, expiresInMillis, System.currentTimeMillis())));
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent("com.linecorp.linesdk.LOGIN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("channelId", channelId);
        return intent;
    }

    public static synchronized LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Callback intent is null"));
        }
        LineLoginResult result = testResult;
        testResult = null;
        return result != null ? result : LineLoginResult.canceledError();
    }
}
