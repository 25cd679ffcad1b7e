package app.resource2;

import android.content.Context;

import app.resource.MessageSender;

public interface Transformation2 extends Key {
    /**
     * May return the same instance it was given rather than a new one.
     */
    MessageSender transform(Context context, MessageSender resource, int outWidth, int outHeight);
}
