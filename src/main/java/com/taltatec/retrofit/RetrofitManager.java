package com.taltatec.retrofit;

import android.content.Context;

import com.taltatec.TaltaTecConstant;
import com.taltatec.TaltaTecEngine;
import com.taltatec.interceptor.SessionExpireInterceptor;
import com.taltatec.resp.gson.MyGsonConverterFactory;
import com.taltatec.utils.TaltaTecUtil;

import http.HttpCallFactory;
import http.HttpClientBuilder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import tls.TrustChainCleaner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    public static RetrofitManager retrofitManager;
    private Retrofit mRetrofit;
    public static Context mContext;

    private RetrofitManager() {
        HttpClientBuilder httpClient = new HttpClientBuilder();
        boolean isShowLog = TaltaTecEngine.getInstance().isShowLog;

        // java服务器token过期拦截器
        SessionExpireInterceptor sessionExpireInterceptor = new SessionExpireInterceptor();
        httpClient.interceptors.add(sessionExpireInterceptor);

        // 全局设置https证书
        SSLContext sslContext = TaltaTecUtil.getDefaultSLLContext();
        if (sslContext != null) {
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            X509TrustManager trustManager = TaltaTecUtil.trustManagers;
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            } else if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            httpClient.sslSocketFactory = sslSocketFactory;
            httpClient.certificateChainCleaner = TrustChainCleaner.factory.create(trustManager);
        }
        // 设置域名校验
        HostnameVerifier hostnameVerifier = TaltaTecUtil.HOSTNAME_VERIFIER;
        if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
        }
        httpClient.hostnameVerifier = hostnameVerifier;
        // 设置超时时间
        httpClient.setTimeout(10L);

        final HttpCallFactory client = new HttpCallFactory(httpClient);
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
        return mRetrofit.create(clz);
    }
}
