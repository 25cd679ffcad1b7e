/*
 * Wraps a blocking HttpSyncRequest as a Runnable for a worker thread. run executes the request
 * there, turns its result or APIException into one delivery action, and posts that action to the
 * main looper. The action runs only if cancel was not called in between, and only when a listener
 * is set.
 */
package com.galvavik.services.api.http;

import android.os.Handler;
import android.os.Looper;

import com.galvavik.core.api.client.APIError;
import com.galvavik.core.api.client.APIException;
import com.galvavik.core.api.client.ResponseListener;
import com.galvavik.core.api.result.ResultData;
import com.galvavik.core.api.result.ResultStatus;

/**
 * A service request run in the background; its listener hears the outcome on the main thread
 * unless the request was cancelled first.
 */
public class HttpRequest<T extends ResultData> implements Runnable {

    private final HttpSyncRequest<T> request;
    private final ResponseListener<T> listener;
    /**
     * Written by cancel on any thread and read on both the worker and the main thread, hence
     * volatile; once set it is never cleared.
     */
    private volatile boolean canceled;

    public HttpRequest(HttpSyncRequest<T> request, ResponseListener<T> listener) {
        this.request = request;
        this.listener = listener;
    }

    public Object getTag() {
        return request.getTag();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void run() {
        // A request cancelled before it starts makes no network call and delivers nothing.
        if (canceled) {
            return;
        }
        Runnable delivery;
        try {
            // Blocks for up to the connect and read timeouts. Only APIException becomes a failure,
            // so any other runtime exception leaves run with nothing posted.
            final T result = request.executeSync();
            delivery = () -> listener.onResponse(result);
        } catch (final APIException e) {
            // A NO_REPLY code (no reply, or an unreadable one) reaches the listener as an
            // APIError; any other server code reaches it as a ResultStatus with that code and
            // message.
            if (e.getCode() != APIException.NO_REPLY) {
                delivery = () -> listener.onFailure(new ResultStatus(e.getCode(), e.getMessage()));
            } else {
                final APIError error = new APIError();
                error.setErrorCode(APIException.NO_REPLY);
                error.setMessage(e.getMessage());
                delivery = () -> listener.onFailure(error);
            }
        }
        final Runnable deliver = delivery;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked again on the main thread, so a cancel between the end of the request and
            // this post's turn still suppresses delivery.
            if (!canceled && listener != null) {
                deliver.run();
            }
        });
    }
}
