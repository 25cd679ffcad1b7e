/*
 * Holds one lazily built Retrofit instance behind double-checked locking and hands out service
 * proxies from it. Its OkHttp client adds a session-expiry interceptor, an optional custom SSL
 * socket factory with trust manager, a required hostname verifier and a 10-second connect timeout.
 * Responses go through MyGsonConverterFactory and calls are adapted to RxJava2 Observables. The
 * constructor reads the TaltaTecEngine singleton, so that engine must be usable before the first
 * getInstance call; init only stores a Context and has no part in building the client.
 */
package com.taltatec.retrofit;

import android.content.Context;

import com.taltatec.TaltaTecConstant;
import com.taltatec.TaltaTecEngine;
import com.taltatec.interceptor.SessionExpireInterceptor;
import com.taltatec.resp.gson.MyGsonConverterFactory;
import com.taltatec.utils.TaltaTecUtil;

import okhttp3.OkHttpClient;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    /**
     * Volatile so a thread that skips the lock in getInstance never sees a partly constructed
     * manager.
     */
    public static volatile RetrofitManager retrofitManager;
    private Retrofit mRetrofit;
    public static Context mContext;

    private RetrofitManager() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        boolean isShowLog = TaltaTecEngine.getInstance().isShowLog;

        // java服务器token过期拦截器
        SessionExpireInterceptor sessionExpireInterceptor = new SessionExpireInterceptor();
        httpClient.addInterceptor(sessionExpireInterceptor);

        // 全局设置https证书
        SSLContext sslContext = TaltaTecUtil.getDefaultSLLContext();
        // A null SSL context leaves OkHttp's default TLS setup in place; a non-null one needs both
        // a socket factory and a trust manager, or construction fails.
        if (sslContext != null) {
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            X509TrustManager trustManager = TaltaTecUtil.trustManagers;
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            } else if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            httpClient.sslSocketFactory(sslSocketFactory, trustManager);
        }
        // 设置域名校验
        HostnameVerifier hostnameVerifier = TaltaTecUtil.HOSTNAME_VERIFIER;
        // A missing verifier throws out of the constructor, so getInstance throws and the
        // singleton stays null; the next call tries again.
        if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
        }
        httpClient.hostnameVerifier(hostnameVerifier);
        // 设置超时时间
        httpClient.connectTimeout(10L, TimeUnit.SECONDS);

        final OkHttpClient client = httpClient.build();
        // Relative @Url values in RetrofitService resolve against BASE_JAVA_URL, and absolute ones
        // replace it.
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(TaltaTecConstant.BASE_JAVA_URL)
                .build();
    }

    public static RetrofitManager getInstance() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                // Second null check inside the lock stops two threads that both passed the first
                // check from building two clients.
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    public static void init(Context context) {
        mContext = context;
    }

    public <T> T getService(Class<T> clz) {
        // Each call creates a fresh proxy; every proxy shares the one client and interceptor
        // chain.
        return mRetrofit.create(clz);
    }
}
