// Stand-in: android-async-http's AsyncHttpResponseHandler under the name R8 gave it in the app's
// build (g_2). TypedHandler kind 4 is the library's own responder handler, merged by R8, and it
// calls handleMessage, which the real class keeps protected; this subclass only opens that one
// member and passes it to the real library.
package com.loopj.android.http;

import android.os.Message;

public abstract class g_2 extends AsyncHttpResponseHandler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
