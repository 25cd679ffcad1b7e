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
}
