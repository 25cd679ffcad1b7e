/*
 * Builds the app's HTTP calls and returns them as RxJava observables of BaseResp, except two
 * blocking helpers. Request methods turn the parameter map into a RequestBuilder.Builder via
 * getBuilder, then hand its final URL and body strings to the RetrofitService obtained from
 * RetrofitManager. Overloads without a LifecycleProvider delegate with null. The provider
 * overloads pass the built observable through RxAdapter.transFormRequest. The simple methods skip
 * the builder and use the raw URI. getJsonStr and syncDownloadAnim instead run a plain OkHttp GET
 * on a client built per call, reporting failure as null rather than by throwing.
 */
package com.taltatec.request;

import com.taltatec.okhttp.JavaPostRequestBody;
import com.taltatec.resp.BaseResp;
import com.taltatec.retrofit.RetrofitManager;
import com.taltatec.retrofit.RetrofitService;
import com.taltatec.rx.RxAdapter;
import com.trello.rxlifecycle2.LifecycleProvider;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求管理类。
 */
public class RequestManager {
	public static final String ORIGIN_JSON_STR = "ORIGIN_JSON_STR";

	/**
	 * The JAVA_POST builder supplies both the URL and the body text, which getOrgDataString yields
	 * and createBody wraps with the JSON media type before postDataJava sends it.
	 */
	private static Observable<BaseResp> postJavaRequest(String uri, Map<String, Object> params) {
		RequestBuilder.Builder builder = getBuilder(RequestBuilder.RequestType.JAVA_POST, uri, params);
		JavaPostRequestBody requestBody = new JavaPostRequestBody();
		MediaType jsonType = null;
		try {
			jsonType = MediaType.parse("application/json;charset=UTF-8");
		} catch (IllegalArgumentException ignored) {
			// an unparsable media type is passed on as null
		}
		requestBody.createBody(jsonType, builder.getOrgDataString());
		return RetrofitManager.getInstance().getService(RetrofitService.class)
				.postDataJava(builder.getFinalRequestUrl(), requestBody);
	}

	/**
	 * Same steps as postJavaRequest, but the builder is made with JAVA_PUT and the request goes
	 * through putDataJava.
	 */
	private static Observable<BaseResp> putJavaRequest(String uri, Map<String, Object> params) {
		RequestBuilder.Builder builder = getBuilder(RequestBuilder.RequestType.JAVA_PUT, uri, params);
		JavaPostRequestBody requestBody = new JavaPostRequestBody();
		MediaType jsonType = null;
		try {
			jsonType = MediaType.parse("application/json;charset=UTF-8");
		} catch (IllegalArgumentException ignored) {
		}
		requestBody.createBody(jsonType, builder.getOrgDataString());
		return RetrofitManager.getInstance().getService(RetrofitService.class)
				.putDataJava(builder.getFinalRequestUrl(), requestBody);
	}

	/**
	 * Sends no body, so the parameters reach the server only through whatever the JAVA_DELETE
	 * builder puts into the final URL.
	 */
	private static Observable<BaseResp> deleteJavaRequest(String uri, Map<String, Object> params) {
		RequestBuilder.Builder builder = getBuilder(RequestBuilder.RequestType.JAVA_DELETE, uri, params);
		return RetrofitManager.getInstance().getService(RetrofitService.class)
				.deleteDataJava(builder.getFinalRequestUrl());
	}

	/**
	 * Shared by the Java and PHP GET paths; the type argument alone selects how the builder forms
	 * the URL.
	 */
	private static Observable<BaseResp> getData(RequestBuilder.RequestType type, String uri,
			Map<String, Object> params) {
		RequestBuilder.Builder builder = getBuilder(type, uri, params);
		return RetrofitManager.getInstance().getService(RetrofitService.class).getData(builder.getFinalRequestUrl());
	}

	/**
	 * Unlike the Java variants, the body is the builder's getJsonStr string handed straight to
	 * postData, not a JavaPostRequestBody.
	 */
	private static Observable<BaseResp> postPHPData(String uri, Map<String, Object> params) {
		RequestBuilder.Builder builder = getBuilder(RequestBuilder.RequestType.PHP_POST, uri, params);
		return RetrofitManager.getInstance().getService(RetrofitService.class)
				.postData(builder.getFinalRequestUrl(), builder.getJsonStr());
	}

	/**
	 * Every entry is copied with setParams before build() runs once, and callers read the URL and
	 * body strings only after that. An empty map yields a builder with no parameters; a null map
	 * throws NullPointerException at entrySet.
	 */
	private static RequestBuilder.Builder getBuilder(RequestBuilder.RequestType type, String uri,
			Map<String, Object> params) {
		RequestBuilder.Builder builder = new RequestBuilder.Builder(type, uri);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			builder.setParams(param.getKey(), param.getValue());
		}
		builder.build();
		return builder;
	}

	/**
	 * Each of these shorter overloads forwards to the matching three-argument method with a null
	 * LifecycleProvider.
	 */
	public static Observable<BaseResp> sendJavaPostRequest(String uri, Map<String, Object> params) {
		return sendJavaPostRequest(uri, params, null);
	}

	public static Observable<BaseResp> sendJavaPutRequest(String uri, Map<String, Object> params) {
		return sendJavaPutRequest(uri, params, null);
	}

	public static Observable<BaseResp> sendJavaDeleteRequest(String uri, Map<String, Object> params) {
		return sendJavaDeleteRequest(uri, params, null);
	}

	public static Observable<BaseResp> sendJavaGetRequest(String uri, Map<String, Object> params) {
		return sendJavaGetRequest(uri, params, null);
	}

	public static Observable<BaseResp> sendPHPPostRequest(String uri, Map<String, Object> params) {
		return sendPHPPostRequest(uri, params, null);
	}

	public static Observable<BaseResp> sendPHPGetRequest(String uri, Map<String, Object> params) {
		return sendPHPGetRequest(uri, params, null);
	}

	/**
	 * The parameters travel twice: in the JSON body from the builder and as form parts. Only
	 * parts.get(0) is sent, and since the file part is added first, that is the file. For params
	 * {a=1} parts are [file, a], so the form part a is not sent.
	 */
	public static Observable<BaseResp> uploadFile(String uri, Map<String, Object> params, File file, String fileName) {
		RequestBuilder.Builder builder = getBuilder(RequestBuilder.RequestType.JAVA_POST, uri, params);
		MultipartBody.Part filePart;
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		MediaType fileType = null;
		try {
			fileType = MediaType.parse("text/x-markdown; charset=utf-8");
		} catch (IllegalArgumentException ignored) {
		}
		// OkHttp reads the file only when the body is written, so the file must still exist when
		// the request runs.
		RequestBody fileBody = RequestBody.create(fileType, file);
		filePart = MultipartBody.Part.createFormData(fileName, file.getName(), fileBody);
		multipartBuilder.addPart(filePart);
		for (String key : params.keySet()) {
			// Concatenation turns any value into text, so 5 becomes "5" and null becomes "null".
			String value = "" + params.get(key);
			// A null media type leaves the form part without a Content-Type header.
			RequestBody body = RequestBody.create(null, value);
			MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, body);
			multipartBuilder.addPart(part);
		}
		MultipartBody build = multipartBuilder.build();
		List<MultipartBody.Part> parts = build.parts();

		JavaPostRequestBody requestBody = new JavaPostRequestBody();
		MediaType jsonType = null;
		try {
			jsonType = MediaType.parse("application/json;charset=UTF-8");
		} catch (IllegalArgumentException ignored) {
		}
		requestBody.createBody(jsonType, builder.getOrgDataString());
		return RetrofitManager.getInstance().getService(RetrofitService.class).uploadFile(builder.getFinalRequestUrl(),
				requestBody, parts.size() == 0 ? null : parts.get(0));
	}

	/**
	 * Every file becomes a part under the same form name fileName, and unlike uploadFile the whole
	 * part list is sent, parameter parts included, while the parameters also go in the JSON body.
	 */
	public static Observable<BaseResp> uploadMultyFile(String uri, Map<String, Object> params, String fileName,
			ArrayList<File> files) {
		RequestBuilder.Builder builder = getBuilder(RequestBuilder.RequestType.JAVA_POST, uri, params);
		MultipartBody.Part filePart;
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		// An empty list adds no file parts, so only the parameter parts are sent.
		for (File item : files) {
			MediaType fileType = null;
			try {
				fileType = MediaType.parse("text/x-markdown; charset=utf-8");
			} catch (IllegalArgumentException ignored) {
			}
			RequestBody fileBody = RequestBody.create(fileType, item);
			filePart = MultipartBody.Part.createFormData(fileName, item.getName(), fileBody);
			multipartBuilder.addPart(filePart);
		}
		// These parts are added once, after all files, so two files and one param give the order
		// file1, file2, param.
		for (String key : params.keySet()) {
			String value = "" + params.get(key);
			RequestBody body = RequestBody.create(null, value);
			MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, body);
			multipartBuilder.addPart(part);
		}
		MultipartBody build = multipartBuilder.build();
		List<MultipartBody.Part> parts = build.parts();
		JavaPostRequestBody requestBody = new JavaPostRequestBody();
		MediaType jsonType = null;
		try {
			jsonType = MediaType.parse("application/json;charset=UTF-8");
		} catch (IllegalArgumentException ignored) {
		}
		requestBody.createBody(jsonType, builder.getOrgDataString());
		return RetrofitManager.getInstance().getService(RetrofitService.class)
				.uploadMultiFiles(builder.getFinalRequestUrl(), requestBody, parts);
	}

	/**
	 * 简单的get请求
	 */
	public static Observable<BaseResp> sendSimpleGetRequest(String uri, Map<String, Object> params,
			Map<String, Object> headParams, LifecycleProvider provider) {
		StringBuffer buffer = new StringBuffer(uri);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			buffer.append(buffer.toString().contains("?") ? "&" : "?").append(param.getKey()).append("=")
					.append(param.getValue());
		}
		return RxAdapter.transFormRequest(
				RetrofitManager.getInstance().getService(RetrofitService.class).getDataNormal(headParams, buffer.toString()),
				provider);
	}

	/**
	 * 简单的post json字符串请求
	 *
	 */
	public static Observable<BaseResp> sendSimplePostJson(String uri, String jsonData, Map<String, Object> params,
			LifecycleProvider provider) {

		// A null payload becomes an empty JSON body instead of reaching RequestBody.create.
		if (jsonData == null) {
			jsonData = "";
		}
		MediaType jsonType = null;
		try {
			jsonType = MediaType.parse("application/json; charset=utf-8");
		} catch (IllegalArgumentException ignored) {
		}
		// The params map is passed to postDataNormal beside the body and is not merged into the
		// JSON text.
		RequestBody body = RequestBody.create(jsonType, jsonData);
		return RxAdapter.transFormRequest(
				RetrofitManager.getInstance().getService(RetrofitService.class).postDataNormal(params, uri, body),
				provider);
	}

	/**
	 * 简单的post 字节
	 */
	public static Observable<BaseResp> sendSimplePostBytes(String uri, byte[] data,
			Map<String, Object> params, LifecycleProvider provider) {

		// A null array becomes a zero-length octet-stream body.
		if (data == null) {
			data = new byte[0];
		}
		MediaType streamType = null;
		try {
			streamType = MediaType.parse("application/octet-stream");
		} catch (IllegalArgumentException ignored) {
		}
		RequestBody body = RequestBody.create(streamType, data);
		return RxAdapter.transFormRequest(
				RetrofitManager.getInstance().getService(RetrofitService.class).postDataNormal(params, uri, body),
				provider);
	}

	public static Observable<BaseResp> sendJavaGetRequest(String uri, Map<String, Object> params,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(getData(RequestBuilder.RequestType.JAVA_GET, uri, params), provider);
	}

	/**
	 * Emits the single fetched result, then completes; declaring throws Exception lets
	 * Observable.create route failures to onError.
	 */
	private static void getJsonStrAndComplete(String url, int socketTimeout, ObservableEmitter<String> e)
			throws Exception {
		e.onNext(getJsonStr(url, socketTimeout));
		e.onComplete();
	}

	/**
	 * Blocks the calling thread. A client built per call applies socketTimeout seconds to connect,
	 * read and write, so 10 allows 10 s for each, and 0 means no timeout in OkHttp. The body text
	 * is returned only for a 2xx response; an I/O error, another status or any exception yields
	 * null.
	 */
	public static String getJsonStr(String url, int socketTimeout) {
		try {
			String responseStr = null;
			Request.Builder req = null;
			Response response = null;
			try {

				final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
				clientBuilder.connectTimeout(socketTimeout, TimeUnit.SECONDS);
				clientBuilder.readTimeout(socketTimeout, TimeUnit.SECONDS);
				clientBuilder.writeTimeout(socketTimeout, TimeUnit.SECONDS);
				OkHttpClient mHttpCall = clientBuilder.build();

				req = new Request.Builder();
				req.url(url);
				req.get();
				final Call call = mHttpCall.newCall(req.build());
				try {
					response = call.execute();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				// isSuccessful holds for status codes 200 to 299; other codes leave responseStr
				// null.
				if (response != null && response.isSuccessful()) {
					ResponseBody responseBody = response.body();
					try {
						responseStr = responseBody.string();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Closing after the body is read releases the connection, also for responses that
				// were not successful.
				if (response != null) {
					response.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return responseStr;

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;

	}

	/**
	 * Nothing is fetched until subscription, and the blocking getJsonStr then runs on the
	 * schedulers RxAdapter.schedulersTransformer applies.
	 */
	public static Observable<String> getJsonStrAsync(String url, int socketTimeout) {
		return Observable.create((ObservableEmitter<String> e) -> getJsonStrAndComplete(url, socketTimeout, e))
				.compose(RxAdapter.schedulersTransformer());
	}

	/**
	 * Returns the live body stream of a 2xx response, or null otherwise. A successful response is
	 * left open because closing it would end the stream, so the caller must close the returned
	 * stream.
	 */
	public static InputStream syncDownloadAnim(String url, int socketTimeout) {
		InputStream responseStream = null;
		Request.Builder req = null;
		Response response = null;
		try {

			final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			clientBuilder.connectTimeout(socketTimeout, TimeUnit.SECONDS);
			clientBuilder.readTimeout(socketTimeout, TimeUnit.SECONDS);
			clientBuilder.writeTimeout(socketTimeout, TimeUnit.SECONDS);
			OkHttpClient mHttpCall = clientBuilder.build();

			req = new Request.Builder();
			req.url(url);
			req.get();
			final Call call = mHttpCall.newCall(req.build());
			try {
				response = call.execute();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			if (response != null && response.isSuccessful()) {
				ResponseBody responseBody = response.body();
				try {
					if (responseBody != null) {
						responseStream = responseBody.byteStream();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (response != null) {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseStream;
	}

	/**
	 * Applies the provider to the four-argument uploadFile, which itself returns the service
	 * observable unwrapped.
	 */
	public static Observable<BaseResp> uploadFile(String uri, Map<String, Object> params, File file, String fileName,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(uploadFile(uri, params, file, fileName), provider);
	}

	/**
	 * The provider overloads build the request first, then wrap it with RxAdapter.transFormRequest
	 * along with the given provider.
	 */
	public static Observable<BaseResp> sendJavaPostRequest(String uri, Map<String, Object> params,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(postJavaRequest(uri, params), provider);
	}

	public static Observable<BaseResp> sendJavaPutRequest(String uri, Map<String, Object> params,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(putJavaRequest(uri, params), provider);
	}

	public static Observable<BaseResp> sendJavaDeleteRequest(String uri, Map<String, Object> params,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(deleteJavaRequest(uri, params), provider);
	}

	public static Observable<BaseResp> sendPHPPostRequest(String uri, Map<String, Object> params,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(postPHPData(uri, params), provider);
	}

	/**
	 * Uses the same getData path as sendJavaGetRequest but with PHP_GET, which changes only how
	 * the builder forms the URL.
	 */
	public static Observable<BaseResp> sendPHPGetRequest(String uri, Map<String, Object> params,
			LifecycleProvider provider) {
		return RxAdapter.transFormRequest(getData(RequestBuilder.RequestType.PHP_GET, uri, params), provider);
	}
}
