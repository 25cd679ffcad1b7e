package com.galvavik.core.api.client;

/**
 * Result of an asynchronous entity call: an entity or a list of them.
 */
public interface EntityAPICallback<T> {

    void onSuccess(T result);

    void onFailure(Error error);
}
