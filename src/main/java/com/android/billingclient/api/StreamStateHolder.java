package com.android.billingclient.api;

/**
 * The app's own holder classes that R8 merged into one class in this package (not Play Billing
 * code): the live stream state kept in AppGlobals (kind 7: the push url in d, the stream/user id
 * in b), the voice room stream session (a = logged in, b = room name, c = stream id, d = engine,
 * e = room manager, f = playing streams), and the web dialog state (a = closed, b = activity or
 * stream id, c = progress bar, e = dialog or handler). The named fields are the values some
 * callers keep under their own names.
 */
public final class StreamStateHolder {

    public final int kind;

    public boolean a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public Object streamId;
    public Object pushUrl;
    public Object streamUrl;
    public Object first;
    public Object second;
    public Object userId;
    public Object roomId;
    public Object mixOutputTarget;

    public StreamStateHolder() {
        this.kind = 0;
    }

    public StreamStateHolder(int kind) {
        this.kind = kind;
    }
}
