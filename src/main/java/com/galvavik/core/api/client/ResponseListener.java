package com.galvavik.core.api.client;

import com.galvavik.core.api.result.ResultData;
import com.galvavik.core.api.result.ResultStatus;

/**
 * Receives the outcome of an asynchronous request: the data, a non-zero reply status, or a
 * failure to get a reply.
 */
public interface ResponseListener<T extends ResultData> {

    void onResponse(T response);

    void onFailure(ResultStatus status);

    void onFailure(Error error);
}
