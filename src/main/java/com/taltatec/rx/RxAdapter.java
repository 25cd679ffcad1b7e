/*
 * Helpers that move a request Observable's subscription onto the IO scheduler and deliver its
 * results on the Android main thread. They can also bind the request to a LifecycleProvider, which
 * ends the stream when the provider's lifecycle does.
 */
package com.taltatec.rx;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxAdapter {
    // 请求带生命周期感应
    public static <R> Observable<R> transFormRequest(Observable<R> request, LifecycleProvider provider) {
        // Without a provider nothing unsubscribes automatically, so the caller must dispose of the
        // subscription.
        if (provider == null) {
            return request.compose(schedulersTransformer());
        } else {
            return request.compose(schedulersTransformer()).compose(bindToLifecycle(provider));
        }
    }

    // IO线程请求，主线程更新ui
    public static ObservableTransformer schedulersTransformer() {
        // subscribeOn runs the network work on IO threads; observeOn switches every downstream
        // callback to the main thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull LifecycleProvider provider) {
        return provider.bindToLifecycle();
    }
}
