package com.taltatec.okhttp;

import android.os.Build;

import com.taltatec.SystemInfo;
import com.taltatec.utils.TaltaTecUtil;

import ec.FormBody;
import ec.HttpUrl;
import ec.MediaType;
import ec.OkHttpClient;
import ec.RealCall;
import ec.Request;
import ec.RequestBody;
import ec.Response;
import ec.e0_2;
import ec.p_2;
import ec.z_2;

import java.io.IOException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * Static helpers. Every call builds a new client and request, and IOException propagates to the
 * caller instead of being caught. The caller must close the returned Response.
 */
public class OKHttpManager {

	public static OkHttpClient getClient() {
		z_2 builder = new z_2();
		SSLContext sslContext = TaltaTecUtil.getDefaultSLLContext();
		javax.net.ssl.SSLSocketFactory sslSocketFactory = null;
		// Without an SSL context, the builder's default socket factory stays in place.
		if (sslContext != null) {
			sslSocketFactory = sslContext.getSocketFactory();
			builder.sslSocketFactory(sslSocketFactory);
		}

		HostnameVerifier hostnameVerifier = TaltaTecUtil.HOSTNAME_VERIFIER;
		// A missing verifier throws here, before any client is built.
		if (hostnameVerifier == null) throw new NullPointerException("hostnameVerifier == null");
		builder.hostnameVerifier = hostnameVerifier;
		// 连接超时 10 秒
		builder.a(10L);
		return new OkHttpClient(builder);
	}
	
	private static e0_2 getRequestBuilder()
	{
		e0_2 builder = new e0_2();
		// 移除已有的 User-Agent 头
		builder.headers.d("User-Agent");
		
		// The result looks like showself_A_<app version>_<Android release>_<device model>.
		String appName = "showself";
		String appMark = "A";
		StringBuilder sb = new StringBuilder();
		sb.append(appName).append("_");
		sb.append(appMark).append("_");
		sb.append(SystemInfo.getInstance().getAppVersion()).append("_");
		sb.append(android.os.Build.VERSION.RELEASE).append("_");
		sb.append(android.os.Build.MODEL);
		String userAgent = sb.toString();
		
		// 校验后添加 User-Agent 头
		p_2 headers = builder.headers;
		p_2.c("User-Agent", userAgent);
		headers.b("User-Agent", userAgent);
		return builder;
	}

	public static Response sendSyncGetRequest(String url) throws IOException {
		OkHttpClient okHttpClient = getClient();
		e0_2 builder = getRequestBuilder();
		builder.url(url);
		builder.get();
		Request request = builder.build();
		
			RealCall call = RealCall.d(okHttpClient, request);
			return call.execute();
	}

	/**
	 * params is sent verbatim as the body, so it must already be JSON text.
	 */
	public static Response sendSyncJavaPostRequest(String url, String params) throws IOException {
		OkHttpClient okHttpClient = getClient();
		MediaType mediaType = null;
		try {
			mediaType = MediaType.get("application/json;charset=UTF-8");
		} catch (IllegalArgumentException e) {
			// 解析失败时 mediaType 保持为 null
		}
		RequestBody requestBody = RequestBody.create(mediaType, params);

		e0_2 builder = getRequestBuilder();
		builder.url(url);
		builder.method("POST", requestBody);
		
		Request request = builder.build();
			RealCall call = RealCall.d(okHttpClient, request);
			return call.execute();
	}

	/**
	 * The whole param becomes one form field named jsonstr. A null param throws before any
	 * connection is made.
	 */
	public static Response sendSyncPhpPostRequest(String url, String param) throws IOException {
		OkHttpClient okHttpClient = getClient();
		
		ArrayList<String> encodedNames = new ArrayList();
		ArrayList<String> encodedValues = new ArrayList();
		if (param == null) throw new NullPointerException("value == null");
		encodedNames.add(HttpUrl.a("jsonstr", 0, "jsonstr".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
		encodedValues.add(HttpUrl.a(param, 0, param.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
	
		e0_2 builder = getRequestBuilder();
		builder.url(url);
		builder.method("POST", new FormBody(encodedNames,
              encodedValues));
		Request request = builder.build();
			RealCall call = RealCall.d(okHttpClient, request);
			return call.execute();
	}

}
