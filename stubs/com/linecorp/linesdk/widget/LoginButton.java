// Stand-in for the LINE SDK's login button (sign-in; not served here): a plain button.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LoginButton extends TextView {
    private String channelId;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The button's own click handler (R8's name): the LINE login it starts here ends as cancelled
     * at once, and nothing is signed in.
     */
    public static void c(LoginButton button) {
        // No LINE app or service here: the login is cancelled before it starts.
    }
}
