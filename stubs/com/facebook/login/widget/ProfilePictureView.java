// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the profile picture view, whose
// response handling is merged into app/dialog/DelegatingCallback: a picture that came back is shown.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.internal.ImageResponse;

public class ProfilePictureView extends FrameLayout {
    private final ImageView image;

    public ProfilePictureView(Context context) {
        this(context, null);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.image = new ImageView(context);
        addView(this.image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the picture of a response, when it has one. */
    public static void a(ProfilePictureView view, ImageResponse response) {
        if (response != null && response.getBitmap() != null) {
            view.image.setImageBitmap(response.getBitmap());
        }
    }
}
