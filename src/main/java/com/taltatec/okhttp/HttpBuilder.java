/*
 * Configures and sends one HTTP request with OkHttp, then reports the outcome through an
 * HttpResponseBody callback. Chained setters store the URL, method, body encoding, parameters,
 * timeouts, return type and sync/async mode. build reads all of them at call time, creates a fresh
 * client, and assembles a GET, a form POST or a JSON POST. Replies outside 2xx go through
 * failOnErrorStatus to onResponseFail, and successful replies are delivered either as a String or
 * as a length plus a byte stream. syncbuild is a separate path that always issues a plain GET and
 * returns the raw Response, or null if anything throws.
 */
package com.taltatec.okhttp;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.concurrent.TimeUnit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpBuilder {
	//是否异步请求默认为异步（默认为true）
	private boolean isAsyncRequest = true;
	
	//请求连接超时时间默认为5秒
	private int connectTimeout = 5;
	
	//读取连接超时时间
	private int readTimeout = 5;
	
	//写入连接超时时间
	private int writeTimeout = 5;
	
	//请求链接
	private String url = "";
	
	//返回类型
	public static final String RETURN_TYPE_STREAM = "RETURN_TYPE_STREAM";
	/**
	 * build's switch compares returnType against these strings; with any other value the async
	 * path closes the response without a callback and the sync path delivers nothing.
	 */
	public static final String RETURN_TYPE_STRING = "RETURN_TYPE_STRING";
	
	//返回数据默认返回为字符串类型
	private String returnType = RETURN_TYPE_STRING;
	
	
	//请求类型
	public static final String REQUEST_TYPE_GET = "REQUEST_TYPE_GET";
	/**
	 * build matches requestType against these two strings; syncbuild ignores requestType and
	 * always sends a GET.
	 */
	public static final String REQUEST_TYPE_POST = "REQUEST_TYPE_POST";
	
	//请求类型默认为GET请求
	private String requestType = REQUEST_TYPE_GET;
	
	//请求参数
	private Map<Object, Object> requestParams = new HashMap<Object, Object>();
	
	//请求body请求类型
	public static final String REQUEST_BODY_FORM = "REQUEST_BODY_FORM";//表单
	/**
	 * Chooses how requestParams is encoded for POST. For example, params {"a":"1","b":2} work as
	 * JSON, but under FORM the Integer 2 fails the String cast and the request is reported as
	 * onResponseFail(-1, ...).
	 */
	public static final String REQUEST_BODY_JSON = "REQUEST_BODY_JSON";//json
	
	//请求body请求参数类型
	private String requestBodyType = REQUEST_BODY_JSON;
	
	
	/**
	 * 按当前配置发起请求，异步或同步由 isAsyncRequest 决定，结果通过 responseBody 回调
	 * @param responseBody
	 */
	public void build(HttpResponseBody responseBody){
		// Anything thrown while building or executing the request, including a sync IOException or
		// a bad cast in the params loops, lands in the catch below; exceptions raised inside the
		// async callback run later on OkHttp's thread and never reach it.
		try{
			// A new client is built on every call, so timeouts set just before build take effect
			// for that request only.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			
			// 超时时间单位为秒
			if(connectTimeout != 0) {
				builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
			}
			
			if(readTimeout != 0) {
				builder.readTimeout(readTimeout, TimeUnit.SECONDS);
			}
			
			if(writeTimeout != 0) {
				builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
			}
			
			OkHttpClient client = builder.build();
			
			
			
			// Both branches build the request the same way; they differ only in how the call runs
			// and how the reply is handed over.
			if(isAsyncRequest){//异步请求
				//请求类型
				Request request = null;
				switch (requestType) {
				case REQUEST_TYPE_GET:
					request = new Request.Builder().url(url).get().build();
					break;
				case REQUEST_TYPE_POST:
					switch (requestBodyType) {
					case REQUEST_BODY_FORM://表单
						{
							FormBody.Builder form = new FormBody.Builder();
							// Keys and values are cast to String. A non-String entry throws
							// ClassCastException and a null entry throws NullPointerException, and
							// the outer catch reports either one with code -1.
							Iterator iter = requestParams.entrySet().iterator(); 
							while (iter.hasNext()) {
							      Map.Entry entry = (Map.Entry) iter.next();
							      String key = (String) entry.getKey();
							      String val = (String) entry.getValue();
							      
							      if (key == null) throw new NullPointerException("name == null");
							      if (val == null) throw new NullPointerException("value == null");
							      form.add(key, val);
							    }
							request = new Request.Builder().url(url).method("POST", form.build()).build();
						}	
						break;
					case REQUEST_BODY_JSON://json
						// Keys must be Strings because of the cast, and values go in as they are,
						// so {"id": 7} serialises with a numeric 7; a null value leaves the key
						// out of the object.
						JSONObject json = new JSONObject();
						Iterator iter = requestParams.entrySet().iterator(); 
						while (iter.hasNext()) {
						      Map.Entry entry = (Map.Entry) iter.next();
						      String key = (String) entry.getKey();
						      Object val = entry.getValue();
						      json.put(key, val);
						 }
						
						MediaType mediaType = null;
						 try { 
				         	// MediaType.get throws IllegalArgumentException on a malformed string;
				         	// if it did, mediaType stays null and RequestBody.create sends the
				         	// body as UTF-8 with no Content-Type.
				         	mediaType = MediaType.get("application/json; charset=utf-8"); 
				         } catch (IllegalArgumentException e) { 
				             // 解析失败时 mediaType 保持为 null
				         }
						RequestBody reqBody = RequestBody.create(mediaType, json.toString());
						request = new Request.Builder().url(url).method("POST", reqBody).build();
						break;
					}
					break;
				}
				
				
				final OkHttpClient f_client = client;
				//设置请求 异步通知回调
				f_client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						// Transport failures such as no connection, a timeout or a cancellation
						// arrive here and get code -1 with a fixed message, unlike HTTP errors,
						// which carry the real status.
						if(responseBody != null){
							responseBody.onResponseFail(-1, "\u7f51\u7edc\u4e0d\u53ef\u7528");
						}
					}
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// Called for every HTTP status; a status outside 2xx goes to onResponseFail
						// with that status and its reason phrase.
						if (failOnErrorStatus(response, responseBody)) {
							return;
						}
						switch (returnType) {
						// Nothing here closes the stream, so the receiver must read and close it
						// to release the connection; contentLength is -1 when the server sent no
						// length.
						case RETURN_TYPE_STREAM:
							if(responseBody != null){
								responseBody.onResponseSuccess(response.body().contentLength(), response.body().byteStream());
							}
							else{
								// With no receiver the response is closed so its connection is
								// released.
								response.close();
							}
							break;
						case RETURN_TYPE_STRING:
							if(responseBody != null){
								// string() reads the whole body into memory and closes it, so this
								// path needs no explicit close.
								responseBody.onResponseSuccess(response.body().string());
							}
							else{
								response.close();
							}
							break;
						default:
							response.close();
							break;
						}
					}
				});
			}
			else{//同步请求
				//请求类型
				Request request = null;
				switch (requestType) {
				case REQUEST_TYPE_GET:
					request = new Request.Builder().url(url).get().build();
					break;
				case REQUEST_TYPE_POST:
					switch (requestBodyType) {
					case REQUEST_BODY_FORM://表单
						{
							FormBody.Builder form = new FormBody.Builder();
							Iterator iter = requestParams.entrySet().iterator(); 
							while (iter.hasNext()) {
							      Map.Entry entry = (Map.Entry) iter.next();
							      String key = (String) entry.getKey();
							      String val = (String) entry.getValue();
							      if (key == null) throw new NullPointerException("name == null");
							      if (val == null) throw new NullPointerException("value == null");
							      form.add(key, val);
							    }
							request = new Request.Builder().url(url).method("POST", form.build()).build();
						}	
						break;
					case REQUEST_BODY_JSON://json
						JSONObject json = new JSONObject();
						Iterator iter = requestParams.entrySet().iterator();
						while (iter.hasNext()) {
						      Map.Entry entry = (Map.Entry) iter.next();
						      String key = (String) entry.getKey();
						      Object val = entry.getValue();
						      json.put(key, val);
						 }
						
						
						 MediaType mediaType = null;
						 try { 
				         	mediaType = MediaType.get("application/json; charset=utf-8"); 
				         } catch (IllegalArgumentException e) { 
				             // 解析失败时 mediaType 保持为 null
				         }
						RequestBody reqBody = RequestBody.create(mediaType, json.toString());
						request = new Request.Builder().url(url).method("POST", reqBody).build();
						break;
					}
					break;
				}
				

				//执行同步请求
				Response response = client.newCall(request).execute();
				// execute blocks the calling thread; an IOException from it goes to the outer
				// catch as onResponseFail(-1, ...), and non-2xx replies are filtered next.
				if (failOnErrorStatus(response, responseBody)) {
					return;
				}
				switch (returnType) {
				case RETURN_TYPE_STREAM:
					{
					if(responseBody != null){
						// This follows the same stream rule as the async path: the receiver must
						// close the stream.
						responseBody.onResponseSuccess(response.body().contentLength(), response.body().byteStream());
					}
					}
					break;
				case RETURN_TYPE_STRING:
					if(responseBody != null){
						responseBody.onResponseSuccess(response.body().string());
					}
					
					break;
				}
			
			}	
		}
		catch(Exception ex){
			// All exceptions caught here share code -1 and one fixed message, which differs from
			// the message used for async transport failures.
			ex.printStackTrace();
			if(responseBody != null){
				responseBody.onResponseFail(-1, "\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519");
			}
		}		 
	}
	
	/**
	 * A reply outside 2xx is closed and goes to onResponseFail with its status and reason phrase;
	 * returns whether it did.
	 */
	private static boolean failOnErrorStatus(Response response, HttpResponseBody responseBody) {
		// isSuccessful is true for codes 200–299. A 404, for example, closes the response and
		// calls onResponseFail(404, message), where message is the server's reason phrase.
		if (response.isSuccessful()) {
			return false;
		}
		// The response is closed before the callback because the callback gets only the code and
		// message, never the body.
		response.close();
		if (responseBody != null) {
			responseBody.onResponseFail(response.code(), response.message());
		}
		return true;
	}

	/**
	 * Applies the same timeout rules as build but ignores requestType, requestParams and
	 * returnType. The returned Response is open and the caller must close it; any exception,
	 * including an I/O failure, prints its trace and yields null.
	 */
	public Response syncbuild() {
	try {
	OkHttpClient.Builder builder = new OkHttpClient.Builder();
	// 超时时间单位为秒
	if (connectTimeout != 0) {
		builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
	}
	if (readTimeout != 0) {
		builder.readTimeout(readTimeout, TimeUnit.SECONDS);
	}
	if (writeTimeout != 0) {
		builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
	}
	OkHttpClient client = builder.build();
	Request request = new Request.Builder().url(url).get().build();
	// 设置请求 get请求
	return client.newCall(request).execute();

	} catch (Exception ex) {
		ex.printStackTrace();
		return null;
	}
	}
	
	/**
	 * 是否异步请求默认为异步（默认为true）
	 * @param isAsyncRequest
	 */
	public HttpBuilder setAsyncRequest(boolean isAsyncRequest) {
		this.isAsyncRequest = isAsyncRequest;
		return this;
	}

	/**
	 * 请求连接超时时间默认为5秒
	 * @param connectTimeout
	 */
	public HttpBuilder setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		return this;
	}
	
	/**
	 * 读取连接超时时间
	 * @param readTimeout
	 */
	public HttpBuilder setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
		return this;
	}

	/**
	 * 写入连接超时时间
	 * @param writeTimeout
	 */
	public HttpBuilder setWriteTimeout(int writeTimeout) {
		this.writeTimeout = writeTimeout;
		return this;
	}
	
	/**
	 * 设置请求链接
	 * @param url
	 */
	public HttpBuilder setUrl(String url) {
		// The URL is parsed only when build or syncbuild creates the Request; an invalid URL
		// throws IllegalArgumentException there, which build reports as -1 and syncbuild turns
		// into null.
		this.url = url;
		return this;
	}

	/**
	 * Expects RETURN_TYPE_STREAM or RETURN_TYPE_STRING; other strings are stored unchecked and
	 * only matter inside build.
	 */
	public HttpBuilder setReturnType(String returnType) {
		this.returnType = returnType;
		return this;
	}

	public HttpBuilder setRequestType(String requestType) {
		this.requestType = requestType;
		return this;
	}

	public HttpBuilder setRequestParams(Map<Object, Object> requestParams) {
		// Keeps the caller's map itself, so later changes to it are seen by build. A null map
		// makes a POST fail with code -1, while a GET never reads the map.
		this.requestParams = requestParams;
		return this;
	}

	public HttpBuilder setRequestBodyType(String requestBodyType) {
		this.requestBodyType = requestBodyType;
		return this;
	}
	
	
}
