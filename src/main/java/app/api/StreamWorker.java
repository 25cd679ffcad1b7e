package app.api;

import android.os.Handler;
import android.os.Looper;

import app.state.BridgeTask;

/**
 * Completion of an SVGA decode: hands the prepared movie to the decode task's callback on the
 * main thread. kind 1 is the decode from a stream.
 */
public final class StreamWorker implements Runnable {

    public final MovieLoader movie;
    public final BridgeTask task;
    public final int kind;

    public StreamWorker(MovieLoader movie, BridgeTask task, int kind) {
        this.movie = movie;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        final ParseCallback callback = (ParseCallback) task.third;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(movie);
            }
        });
    }
}
