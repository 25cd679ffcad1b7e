// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the profile picture request, of which
// only the completion callback is used (by app/dialog/DelegatingCallback).
package com.facebook.internal;

public class ImageRequest {
    public interface Callback {
        void onCompleted(ImageResponse response);
    }
}
