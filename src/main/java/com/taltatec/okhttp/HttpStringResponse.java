/*
 * Adapts HttpResponseBody to one String callback: the first argument, cast to String, arrives with
 * true on success or false on failure, and the failure code is dropped.
 */
package com.taltatec.okhttp;

public abstract class HttpStringResponse implements HttpResponseBody {

	public abstract void onStringResponse(boolean isSuc, String response);

	@Override
	public void onResponseSuccess(Object... objects) {
		this.onStringResponse(true, (String)objects[0]);
	}

	@Override
	public void onResponseFail(int failCode, Object... objects) {
		this.onStringResponse(false, (String)objects[0]);
		
	}

	
	
}
