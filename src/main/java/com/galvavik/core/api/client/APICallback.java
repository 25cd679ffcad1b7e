package com.galvavik.core.api.client;

/**
 * Result of an asynchronous API call.
 */
public interface APICallback<T> {

    void onSuccess(T result);

    void onFailure(Error error);
}
