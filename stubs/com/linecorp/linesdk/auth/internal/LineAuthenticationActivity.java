// Stand-in for the LINE SDK (sign-in; not served here): its internal login activity, whose static field d
// the login-result code R8 merged into an own class (app/dispatch3/MultiModeHandler) reads (the value is
// unused there). The login screen itself is not stood in: nothing answers it here.
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;

public class LineAuthenticationActivity extends Activity {
    public static int d;
}
