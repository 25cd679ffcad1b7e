package com.taltatec.okhttp;

/**
 * Success receives either a String or a length plus an InputStream. Failure receives -1, or the
 * HTTP status of a reply outside 2xx, and a message.
 */
public interface HttpResponseBody {
	void onResponseSuccess(Object... objects);// 成功
	
	void onResponseFail(int failCode, Object... objects);// 失败
}
