/*
 * Routes both kinds of failure into one processError method and successful results into
 * processResultData, so subclasses implement two methods instead of three.
 */
package com.galvavik.core.api.client;

import com.galvavik.core.api.result.ResultData;
import com.galvavik.core.api.result.ResultStatus;

public abstract class AbstractResponseListener<T extends ResultData> implements
        ResponseListener<T> {

    @Override
    public void onFailure(ResultStatus status) {
     // 应用级别的接口错误
        APIError apiError = new APIError();
        // An application-level status becomes an APIError carrying its code and message, then
        // takes the same path as a network error.
        apiError.setErrorCode(status.getStatuscode());
        apiError.setMessage(status.getMessage());
        this.processError(apiError);

    }

    @Override
    public void onResponse(T response) {
       // 收到返回值处理
        this.processResultData(response);

    }

    @Override
    public void onFailure(Error error) {
        // 网络错误
        this.processError(error);
    }

    public abstract void processError(Error error);

    public abstract void processResultData(T resultData);

}
