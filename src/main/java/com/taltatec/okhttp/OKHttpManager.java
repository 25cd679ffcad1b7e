/*
 * Static helpers that send blocking GET, JSON POST and form POST requests and return OkHttp's
 * Response, which the caller must close. Each call builds a new client through getClient, which
 * installs the socket factory from TaltaTecUtil.getDefaultSLLContext when that returns a context,
 * plus that class's hostname verifier and a 10-second connect timeout. Every request starts from
 * getRequestBuilder, which sets a single User-Agent. IOExceptions from execute propagate to the
 * caller.
 */
package com.taltatec.okhttp;

import android.os.Build;

import com.elbetix.domain.SystemInfo;
import com.taltatec.utils.TaltaTecUtil;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.concurrent.TimeUnit;

import java.io.IOException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class OKHttpManager {

	public static OkHttpClient getClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		SSLContext sslContext = TaltaTecUtil.getDefaultSLLContext();
		javax.net.ssl.SSLSocketFactory sslSocketFactory = null;
		if (sslContext != null) {
			sslSocketFactory = sslContext.getSocketFactory();
			builder.sslSocketFactory(sslSocketFactory);
		}

		HostnameVerifier hostnameVerifier = TaltaTecUtil.HOSTNAME_VERIFIER;
		// The explicit check turns a missing verifier into a NullPointerException with a named
		// message before the builder receives it.
		if (hostnameVerifier == null) throw new NullPointerException("hostnameVerifier == null");
		builder.hostnameVerifier(hostnameVerifier);
		// 连接超时 10 秒
		builder.connectTimeout(10L, TimeUnit.SECONDS);
		return builder.build();
	}
	
	private static Request.Builder getRequestBuilder()
	{
		Request.Builder builder = new Request.Builder();
		// 移除已有的 User-Agent 头
		builder.removeHeader("User-Agent");
		
		String appName = "showself";
		String appMark = "A";
		StringBuilder sb = new StringBuilder();
		sb.append(appName).append("_");
		sb.append(appMark).append("_");
		// Fields are joined with underscores; for example, app version 2.1 on Android release 11
		// with model X1 gives appName_A_2.1_11_X1.
		sb.append(SystemInfo.getShareSystem().getAppVersion()).append("_");
		sb.append(android.os.Build.VERSION.RELEASE).append("_");
		sb.append(android.os.Build.MODEL);
		String userAgent = sb.toString();
		
		// 校验后添加 User-Agent 头
		builder.addHeader("User-Agent", userAgent);
		return builder;
	}

	public static Response sendSyncGetRequest(String url) throws IOException {
		OkHttpClient okHttpClient = getClient();
		Request.Builder builder = getRequestBuilder();
		builder.url(url);
		builder.get();
		Request request = builder.build();
		
			Call call = okHttpClient.newCall(request);
			return call.execute();
	}

	public static Response sendSyncJavaPostRequest(String url, String params) throws IOException {
		OkHttpClient okHttpClient = getClient();
		MediaType mediaType = null;
		try {
			mediaType = MediaType.get("application/json;charset=UTF-8");
		} catch (IllegalArgumentException e) {
			// 解析失败时 mediaType 保持为 null
		}
		// params is sent as given, so it must already be JSON text; the media type makes the
		// encoding UTF-8.
		RequestBody requestBody = RequestBody.create(mediaType, params);

		Request.Builder builder = getRequestBuilder();
		builder.url(url);
		builder.method("POST", requestBody);
		
		Request request = builder.build();
			Call call = okHttpClient.newCall(request);
			return call.execute();
	}

	public static Response sendSyncPhpPostRequest(String url, String param) throws IOException {
		OkHttpClient okHttpClient = getClient();
		
		FormBody.Builder form = new FormBody.Builder();
		if (param == null) throw new NullPointerException("value == null");
		// The whole payload goes in a single form field named jsonstr; a null param throws
		// NullPointerException before anything is sent.
		form.add("jsonstr", param);
	
		Request.Builder builder = getRequestBuilder();
		builder.url(url);
		builder.method("POST", form.build());
		Request request = builder.build();
			Call call = okHttpClient.newCall(request);
			return call.execute();
	}

}
