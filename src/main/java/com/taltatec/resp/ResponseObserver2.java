/*
 * Works like ResponseObserver: errors and replies both end in onResponseFinish with a code, a
 * message and a BaseResp, and replies first feed their raw body to the context stack. It also
 * forwards onSubscribe to onResponseSubscribe, so subclasses receive the Disposable and can cancel
 * the request. Errors become a status-only BaseResp built from ExceptionHandler's code and
 * message.
 */
package com.taltatec.resp;

import androidx.annotation.NonNull;

import com.taltatec.TaltaTecEngine;
import com.taltatec.exception.ExceptionHandler;
import com.taltatec.request.header.contextdata.TaltaTecContextUtil;
import com.taltatec.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver2  implements Observer<BaseResp> {
    public ResponseObserver2() {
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
        onResponseSubscribe(d);
    }

    @Override
    public void onNext(BaseResp response) {

        // A reply without a status is given code -1 and the network-error text so later steps can
        // read the status.
        if(response.status==null){
            Status status=new Status();
            response.status = status;
            status.statuscode = -1;
            status.message = TaltaTecEngine.getInstance().getNetErrorStr();
        }

        String msg="";
        // The network-error text replaces a message only when it is empty and the code is nonzero;
        // code 0 keeps an empty message.
        if(StringUtils.isEmpty(response.status.message)&&response.status.statuscode!=0){

            msg=TaltaTecEngine.getInstance().getNetErrorStr();

        }else{
            msg=response.status.message;
        }

        TaltaTecContextUtil.addContextData(response.originalResp);
        onResponseFinish(response.status.statuscode, msg, response);

    }
    public abstract void onResponseFinish(int statuscode, String message, BaseResp baseResp);


    public abstract void onResponseSubscribe(Disposable d);
}
