package com.android.billingclient.api;

/**
 * The app's own holder classes that R8 merged into one class in this package (not Play Billing
 * code): the live stream state kept in AppGlobals (kind 7: the push url in tertiary, the stream/user id
 * in primary), the voice room stream session (flag = logged in, primary = room name, secondary = stream id, tertiary = engine,
 * quaternary = room manager, playingStreams = playing streams), and the web dialog state (flag = closed, primary = activity or
 * stream id, secondary = progress bar, quaternary = dialog or handler). The named fields are the values some
 * callers keep under their own names.
 */
public final class StreamStateHolder {

    public final int kind;

    public boolean flag;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object playingStreams;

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
