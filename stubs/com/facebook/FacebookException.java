// Stand-in for the Facebook SDK (sign-in, share, analytics; not served here): its exception.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
