// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the login client's outcome and its
// listener, used by the login-fragment code merged into app/dialog/DelegatingCallback.
package com.facebook.login;

public class LoginClient {
    public interface OnCompletedListener {
        void onCompleted(Result result);
    }

    /** A login's outcome: cancelled unless a token came back. */
    public static class Result {
        public final String token;

        public Result(String token) {
            this.token = token;
        }

        public boolean isCancelled() {
            return this.token == null;
        }
    }
}
