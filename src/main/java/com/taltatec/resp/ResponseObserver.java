/*
 * Adapts an RxJava Observer of BaseResp to a single onResponseFinish callback for both success and
 * failure. Errors are turned into a code and a message by ExceptionHandler and wrapped in a
 * BaseResp with only a status. Successful replies with no status get code -1 and the engine's
 * network-error text. Before the callback, the raw body is passed to the context stack so its
 * "context" values are recorded; the error path skips this.
 */
package com.taltatec.resp;

import androidx.annotation.NonNull;

import com.taltatec.TaltaTecEngine;
import com.taltatec.exception.ExceptionHandler;
import com.taltatec.request.header.contextdata.TaltaTecContextUtil;
import com.taltatec.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver  implements Observer<BaseResp> {
    public ResponseObserver() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        ResponseThrowable apiException = ExceptionHandler.handleException(e);
        BaseResp baseResp = new BaseResp();
        try {
            Status status = new Status();
            baseResp.status = status;
            status.statuscode = apiException.code;
            status.message = apiException.message;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        onResponseFinish(apiException.code, apiException.message, baseResp);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResp response) {

        if(response.status==null){
            Status status=new Status();
            response.status = status;
            status.statuscode = -1;
            status.message = TaltaTecEngine.getInstance().getNetErrorStr();
        }

        String msg="";
        // Example: code 5 with an empty message sends the network-error text; code 0 with an empty
        // message sends "" as is.
        if(StringUtils.isEmpty(response.status.message)&&response.status.statuscode!=0){

                msg=TaltaTecEngine.getInstance().getNetErrorStr();

        }else{
            msg=response.status.message;
        }

        TaltaTecContextUtil.addContextData(response.originalResp);
        onResponseFinish(response.status.statuscode, msg, response);

    }
    public abstract void onResponseFinish(int statuscode, String message, BaseResp baseResp);

}
