/*
 * Sends the app's HTTP requests (GET, DELETE, PUT, POST and multipart uploads) through the Apache
 * HttpClient and returns each reply as JSON text that carries a status object. Each call builds
 * its own client, with http on port 80, https on port 443 and timeouts taken from SystemInfo, and
 * shuts that client's connection manager down in its finally block. A reply body that does not
 * contain the text "status" is hex-decrypted with Utils.getKey() before it is parsed. A status
 * code of -998 sends control to refreshTokenAndRetry, which logs in again, swaps the accessToken
 * in the URL and calls back into the matching request method with delayCount raised by one. Most
 * failures go through reportError, and the upload, PUT and POST paths also turn them into a local
 * status JSON with statuscode -1000.
 */
package app.http.gzip;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;


import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.SystemInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.Coordinates;
import com.elbetix.utils.XmppManager;
import com.showself.utils.Utils;

import app.ui.ViewUtils;

import java.io.File;
import java.nio.charset.Charset;

import app.api.HolaApiClient;
import app.log.file.Settings;
import app.dispatch2.CallbackHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract but holds only static members, so callers use its methods without creating an
 * instance. Each method builds a new client and blocks in execute on the calling thread until the
 * reply has been read or the request fails.
 */
public abstract class ApiRequest {

	/**
	 * Charset name used for multipart text parts, for request entities and, when the reply does
	 * not name a charset, for reading replies.
	 */
	private static final String UTF8 = "UTF-8";

	/**
	 * Upper bound for delayCount in the methods that check it. A retry happens only while the
	 * count is below 4, so a call that starts at 0 can be followed by retries carrying 1, 2, 3 and
	 * 4, and the call at 4 returns its -998 reply as it is.
	 */
	private static final int RETRY_COUNTS = 4;
	/**
	 * Value of status.statuscode that marks the session token as expired. A reply with this code
	 * is not returned directly but handed to refreshTokenAndRetry.
	 */
	private static final int SESSIONID_EXPIRE_CODE = -998;

	/**
	 * Name of the extra request header whose value comes from AppUtils.getContextHeader(). The
	 * header is added only when that value is non-empty.
	 */
	private static final String CONTEXT = "context";

	/**
	 * Multipart POST that sends musicfile as the "image" part, plus optional "audio" and "data"
	 * parts. It returns the reply JSON text or a locally built status JSON with statuscode -1000.
	 * It takes no delayCount, so a -998 reply always starts a refresh at count 0. That retry then
	 * runs through uploadPhoto, which applies the RETRY_COUNTS limit from that point on. A 200
	 * reply without a status object is reported and returns null.
	 */
	public static String uploadMedia(String countURL, File musicfile,
			File audiofile, final String jsonString) {
		String url = AppUtils.buildRequestUrl(countURL, null);
		ShowSelfApp.getInstance().getApplicationContext();
		// The offline check runs before any client is built, so no connection is attempted. The
		// caller gets an err_network status JSON, and the same text is reported together with the
		// built URL.
		if (!Utils.isNetworkAvailable()) {
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
			} catch (JSONException e) {
				Toast toast = Utils.toast;
				e.getMessage();
			}
			reportError(-1000, Utils.getString(R.string.err_network), url);
			return json.toString();
		}
		String result = null;
		HttpClient client = null;
		try {
			// A fresh scheme registry with the default plain and SSL socket factories backs a new
			// thread-safe connection manager for this one request. The finally block shuts that
			// manager down.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			// The user agent joins the XmppManager user prefix, the Android release and the device
			// model with underscores. For example, release 9 on a device whose model is ModelX
			// gives prefix_9_ModelX.
			params.setParameter(CoreProtocolPNames.USER_AGENT,
					XmppManager.userPrefix + "_" + android.os.Build.VERSION.RELEASE + "_"
							+ android.os.Build.MODEL);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			// The connect timeout and the socket read timeout both use the same setting in
			// seconds, converted to milliseconds. A setting of 30 gives 30000 ms for each.
			HttpConnectionParams
					.setConnectionTimeout(
							client.getParams(),
							SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(
					client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);

			HttpPost httpPost = newPost(url);
			MultipartEntity mutiPart = new MultipartEntity();
			// The image part is required. A missing or empty musicfile ends the call with an
			// err_no_file status JSON before anything is sent, and the finally block still shuts
			// the client down.
			if (musicfile.exists() && musicfile.length() > 0) {
				FileBody file = new FileBody(musicfile);
				mutiPart.addPart("image", file);
			} else {
				try {
					JSONObject json = new JSONObject();
					JSONObject status = new JSONObject();
					status.put("statuscode", -1000);
					status.put("message",
							ShowSelfApp.getInstance().getResources()
									.getString(R.string.err_no_file));
					json.put("status", status);
					reportError(-1000, Utils.getString(R.string.err_no_file), url);
					return json.toString();
				} catch (JSONException e) {
					Toast toast = Utils.toast;
					e.getMessage();
				}
			}
			// Audio is optional and is attached only when the file is non-null, exists and holds
			// at least one byte.
			if (audiofile != null && audiofile.exists()
					&& audiofile.length() > 0) {
				FileBody file = new FileBody(audiofile);
				mutiPart.addPart("audio", file);
			}
			// The JSON text is sent as a plain UTF-8 text part named data. Unlike postJson and
			// putJson, it is not encrypted.
			if (jsonString != null) {
				Charset chars = Charset.forName(UTF8);
				StringBody content = new StringBody(jsonString, chars);
				mutiPart.addPart("data", content);
			}
			httpPost.setEntity(mutiPart);
			HttpResponse response = client.execute(httpPost);
			// Only HTTP 200 is parsed. Any other status has its body read and is thrown as a plain
			// Exception, so the generic catch below turns it into an err_exception status.
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				 HttpEntity entity=response.getEntity();
                Header contentEncoding=entity.getContentEncoding();	
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					// Only a gzip Content-Encoding is unwrapped. Both branches fall back to UTF-8
					// when the reply names no charset.
					result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
				}else {
					result = EntityUtils.toString(response.getEntity(),UTF8);
				}
				// A body that contains "status" anywhere is taken as plain JSON. Any other body is
				// treated as hex ciphertext and decrypted with the key from Utils.getKey() before
				// it is parsed.
				if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					reportError(-1000, "status is null", url);
					return null;
				}
				// optString returns an empty string when statuscode is absent, and parseInt then
				// throws NumberFormatException. That exception reaches the generic catch and
				// yields an err_exception status.
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));

				String message = status.optString("message");
				// A -998 reply is replaced by whatever refreshTokenAndRetry returns, which is an
				// empty string when the token cannot be refreshed. Every other status code,
				// including server-side errors, leaves the reply text as the result.
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					return refreshTokenAndRetry(message, countURL, jsonString,
							"photo", musicfile, audiofile, 0);
				}
			} else {
				if (response != null) {
					HttpEntity entity=response.getEntity();
		                Header contentEncoding=entity.getContentEncoding();
			                String result1=null;	
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						result1=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
					}else {
						result1 =EntityUtils.toString(response.getEntity(),UTF8);
					}
					
					// The message is the HTTP code, two spaces and the body, for example "500
					// Internal error". It is passed to reportError, while the caller sees only the
					// err_exception text.
					throw new Exception(response.getStatusLine().getStatusCode()
							+ "  " + result1);
				}
			}
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException is an IOException subclass, so this catch must come before
			// the generic one. Only in this order does a failed connect get the
			// err_request_time_out message instead of err_exception.
			e.getMessage();
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_request_time_out));
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast = Utils.toast;
			}
			reportError(-1000, Utils.getString(R.string.err_request_time_out), url);
			result = json.toString();
		} catch (Exception e) {
			e.getMessage();
			reportError(-1000, e.getMessage(), url);

			Toast toast = Utils.toast;
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_exception));
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast1 = Utils.toast;
			}
			result = json.toString();
		} finally {
			// 释放连接
			client.getConnectionManager().shutdown();
		}
		// a result that is not valid JSON is replaced by a network error status
		try {
			new JSONObject(result);
		} catch (Exception e) {
			// A null result also fails the parse above and ends up here. That happens when execute
			// gave no response object and neither branch set the result.
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
				result = json.toString();
				reportError(-1000, e.getMessage(), url);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast1 = Utils.toast;
				// If even the fallback status cannot be built, the method returns null.
				result = null;
			}
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return result;
	}

	/**
	 * Posts file as the "image" part, audiofile as "audio" when it exists and is non-empty, and
	 * jsonString as "data" when it is non-null. A reply with no status object returns null without
	 * being reported.
	 */
	public static String uploadPhoto(String countURL, File file, File audiofile,
			final String jsonString, int delayCount) {
		String url = AppUtils.buildRequestUrl(countURL, null);
		ShowSelfApp.getInstance().getApplicationContext();
		// Same offline handling as uploadMedia, but the message comes from Utils.getString instead
		// of the application resources.
		if (!Utils.isNetworkAvailable()) {
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						Utils.getString(R.string.err_network));
				json.put("status", status);
			} catch (JSONException e) {
				Toast toast = Utils.toast;
				e.getMessage();
			}
			reportError(-1000, Utils.getString(R.string.err_network), url);

			return json.toString();
		}
		String result = null;
		DefaultHttpClient client = null;
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			params.setParameter(CoreProtocolPNames.USER_AGENT,
					XmppManager.userPrefix + "_" + android.os.Build.VERSION.RELEASE + "_"
							+ android.os.Build.MODEL);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams
					.setConnectionTimeout(
							client.getParams(),
							SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(
					client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);

			HttpPost httpPost = newPost(url);
			MultipartEntity mutiPart = new MultipartEntity();
			// Unlike uploadMedia, a null file is checked here before exists(), so it takes the
			// err_no_file path.
			if (file != null && file.exists() && file.length() > 0) {
				FileBody fileBody = new FileBody(file);
				mutiPart.addPart("image", fileBody);
			} else {
				try {
					JSONObject json = new JSONObject();
					JSONObject status = new JSONObject();
					status.put("statuscode", -1000);
					status.put("message",
							Utils.getString(R.string.err_no_file));
					json.put("status", status);
					reportError(-1000, Utils.getString(R.string.err_no_file), url);
					return json.toString();
				} catch (JSONException e) {
					Toast toast = Utils.toast;
					e.getMessage();
				}
			}
			if (audiofile != null && audiofile.exists() && audiofile.length() > 0) {
				mutiPart.addPart("audio", new FileBody(audiofile));
			}
			if (jsonString != null) {
				mutiPart.addPart("data", new StringBody(jsonString, Charset.forName(UTF8)));
			}
			httpPost.setEntity(mutiPart);
			HttpResponse response = client.execute(httpPost);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity=response.getEntity();
                Header contentEncoding=entity.getContentEncoding();	
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
				}else {
					result = EntityUtils.toString(response.getEntity(),UTF8);
				}
				if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					// Retries only while delayCount is below RETRY_COUNTS. At 4 the -998 reply
					// text falls through and is returned. Retries reach this method from
					// refreshTokenAndRetry with the count already raised, so a chain that starts
					// at 0 here runs 1, 2, 3, 4.
					if (delayCount < RETRY_COUNTS) {
						return refreshTokenAndRetry(message, countURL,
								jsonString, "photo", file, audiofile, delayCount);
					}
				}

			} else {
				if (response != null) {
					HttpEntity entity=response.getEntity();
	                Header contentEncoding=entity.getContentEncoding();
		            String result1=null;	
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						result1=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
					}else {
						result1 = EntityUtils.toString(response.getEntity(),UTF8);
					}
					throw new Exception(response.getStatusLine().getStatusCode()
							+ "  " + result1);
				}
			}
		} catch (ConnectTimeoutException e) {
			e.getMessage();
			Toast toast = Utils.toast;
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_request_time_out));
				json.put("status", status);
			} catch (JSONException jsonE) {
				Toast toast1 = Utils.toast;
				jsonE.getMessage();
			}
			reportError(-1000, Utils.getString(R.string.err_request_time_out), url);
			result = json.toString();
		} catch (Exception e) {
			Toast toast = Utils.toast;
			e.getMessage();
			reportError(-1000, e.getMessage(), url);
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_exception));
				json.put("status", status);
			} catch (JSONException jsonE) {
				Toast toast1 = Utils.toast;
				jsonE.getMessage();
			}
			result = json.toString();
		} finally {
			// client stays null when building the registry, the params or the client throws first.
			// Checking for null keeps the shutdown from failing inside finally.
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		// a result that is not valid JSON is replaced by a network error status
		try {
			new JSONObject(result);
		} catch (Exception e) {
			// errorResult stays null if the fallback status cannot be built, and the method then
			// returns null.
			String errorResult = null;
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
				errorResult = json.toString();
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast1 = Utils.toast;
			}
			e.getMessage();
			Toast toast = Utils.toast;
			reportError(-1000, e.getMessage(), url);
			result = errorResult;
		}
		return result;
	}

	/**
	 * Multipart POST of one required image file. Its URL is built with an empty string instead of
	 * null as the second argument. A missing or empty file is reported with the err_no_video text.
	 * After a -998 reply, the refresh receives the already built url instead of countURL, together
	 * with the image file only, and starts at count 0. No JSON validity check follows the try, so
	 * a null result is returned as null.
	 */
	public static String postImage(File file, String countURL) {
		String url = AppUtils.buildRequestUrl(countURL, "");
		ShowSelfApp.getInstance().getApplicationContext();
		if (!Utils.isNetworkAvailable()) {
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
			} catch (JSONException e) {
				Toast toast = Utils.toast;
				e.getMessage();
			}
			reportError(-1000, Utils.getString(R.string.err_network), url);
			return json.toString();
		}

		String result = null;
		HttpClient client = null;
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			params.setParameter(CoreProtocolPNames.USER_AGENT,
					XmppManager.userPrefix + "_" + android.os.Build.VERSION.RELEASE + "_"
							+ android.os.Build.MODEL);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams
					.setConnectionTimeout(
							client.getParams(),
							SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(
					client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);

			HttpPost httpPost = newPost(url);
			MultipartEntity mutiPart = new MultipartEntity();
			if (file != null && file.exists() && file.length() > 0) {
				FileBody fileBody = new FileBody(file);
				mutiPart.addPart("image", fileBody);
			} else {
				JSONObject json = new JSONObject();
				JSONObject status = new JSONObject();
				try {
					status.put("statuscode", -1000);
					status.put("message",
							ShowSelfApp.getInstance().getResources()
									.getString(R.string.err_no_video));
					json.put("status", status);
				} catch (JSONException e) {
					e.getMessage();
					Toast toast = Utils.toast;
				}
				reportError(-1000, Utils.getString(R.string.err_no_video), url);
				return json.toString();
			}
			httpPost.setEntity(mutiPart);
			HttpResponse response = client.execute(httpPost);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity=response.getEntity();
                Header contentEncoding=entity.getContentEncoding();	
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
				}else {
					result = EntityUtils.toString(response.getEntity(),UTF8);
				}
				if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					reportError(-1000, "status is null", url);
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));

				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					return refreshTokenAndRetry(message, url, null, "photo",
							file, null, 0);
				}
			} else {
				if (response != null) {
					HttpEntity entity=response.getEntity();
		                Header contentEncoding=entity.getContentEncoding();	
		                String result1=null;	
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						result1=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
					}else {
						result1 =EntityUtils.toString(response.getEntity(),UTF8);
					}
					throw new Exception(response.getStatusLine().getStatusCode()
							+ "  " + result1);
				}
			}
		} catch (ConnectTimeoutException e) {
			e.getMessage();
			Toast toast = Utils.toast;
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_request_time_out));
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast1 = Utils.toast;
			}
			reportError(-1000, Utils.getString(R.string.err_request_time_out), url);
			result = json.toString();
		} catch (Exception e) {
			e.getMessage();
			Toast toast = Utils.toast;
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_exception));
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast1 = Utils.toast;
			}
			// This generic catch reports the fixed err_exception text instead of the exception's
			// own message.
			reportError(-1000, Utils.getString(R.string.err_exception), url);
			result = json.toString();
		} finally {
			// 释放连接
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Adds location, channel and device fields from AppUtils.getSystemInfo() and Coordinates to
	 * the given object. refreshTokenAndRetry uses it to build the auto-login body. The same app
	 * version is written under appver, android_appver and android_yujia_appver, and the MAC
	 * address under both macaddr and rawmacaddr, while devicetoken is always empty. A
	 * JSONException from any put skips every key after it, so the object can be left partly
	 * filled.
	 */
	public static void putDeviceInfo(JSONObject json, Context context) {
		try {
			SystemInfo systemInfo = AppUtils.getSystemInfo();
			json.put("longitude", Coordinates.longitude);
			json.put("latitude", Coordinates.latitude);
			json.put("channelid",
					app.base.AppUtils.getChannelCode(context));
			json.put("devicetoken", "");
            json.put("terminal", systemInfo.getTerminal());
			json.put("sysver", systemInfo.getSystemVersion());
			json.put("appver", systemInfo.getA_appver());
			json.put("imei", systemInfo.getImei());
			json.put("imsi", systemInfo.getImsi());
			json.put("idfa", systemInfo.getIdfa());
			json.put("android_appver",
					systemInfo.getA_appver());
			json.put("android_yujia_appver",
					systemInfo.getA_appver());
			json.put("macaddr",systemInfo.getMacaddr());
			json.put("rawmacaddr",systemInfo.getMacaddr());
			json.put("baidu_userid", systemInfo.getBaidu_userid());
			json.put("baidu_channelid", systemInfo.getBaidu_channelid());
			json.put("skeyver", systemInfo.getsKeyVersion());
			json.put("md5", AppUtils.getStoredMd5());
			json.put("gd", systemInfo.getSensor());
		} catch (JSONException e) {
			Toast toast = Utils.toast;
			e.getMessage();
		}
	}

	/**
	 * Multipart POST of a required video file as the videoStream part. It differs from the other
	 * uploads in several ways. The URL is built inside the try, so the offline path returns before
	 * the URL is built and an early failure is logged with countURL as given. It never calls
	 * reportError and writes problems with Utils.writeLog instead. It has no -998 handling. A
	 * non-200 reply returns its raw body instead of a status JSON, and that body is not decrypted.
	 */
	public static String uploadVideo(File file, String countURL) {
		String url = countURL;
		ShowSelfApp.getInstance().getApplicationContext();
		if (!Utils.isNetworkAvailable()) {
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
			} catch (JSONException e) {
				Toast toast = Utils.toast;
				e.getMessage();
			}
			return json.toString();
		}
		String result = null;
		HttpClient client = null;
		try {
			url = AppUtils.buildRequestUrl(countURL, null);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			params.setParameter(CoreProtocolPNames.USER_AGENT,
					XmppManager.userPrefix + "_" + android.os.Build.VERSION.RELEASE + "_"
							+ android.os.Build.MODEL);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams
					.setConnectionTimeout(
							client.getParams(),
							SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(
					client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);

			// Builds the same request that newPost would, with the Accept-Encoding header and the
			// optional context header, but without taking newPost's class lock.
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Accept-Encoding", "gzip, deflate");
			if (!TextUtils.isEmpty(AppUtils.getContextHeader())) {
				httpPost.addHeader(CONTEXT, AppUtils.getContextHeader());
			}
			MultipartEntity mutiPart = new MultipartEntity();
			if (file != null && file.exists() && file.length() > 0) {
				FileBody fileBody = new FileBody(file);
				mutiPart.addPart("videoStream", fileBody);
			} else {
				JSONObject json = new JSONObject();
				JSONObject status = new JSONObject();
				try {
					status.put("statuscode", -1000);
					status.put("message",
							ShowSelfApp.getInstance().getResources()
									.getString(R.string.err_no_video));
					json.put("status", status);
				} catch (JSONException e) {
					e.getMessage();
					Toast toast = Utils.toast;
				}
				return json.toString();
			}
			httpPost.setEntity(mutiPart);
			HttpResponse response = client.execute(httpPost);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				 HttpEntity entity=response.getEntity();
	                Header contentEncoding=entity.getContentEncoding();	
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
					}else {
						result = EntityUtils.toString(response.getEntity(), UTF8);
					}
					// Only a 200 body goes through the decryption check. The non-200 branch below
					// returns the body exactly as read.
					if(result!=null&&!result.contains("status")){
						result = ViewUtils.decryptHex(result, Utils.getKey());
					}
			} else {
				if (response == null) {
					Utils.writeLog("上传视频接口：" + url + ",response为空");
				} else {
					Utils.writeLog("上传视频接口：" + url + ",错误码："
							+ response.getStatusLine().getStatusCode());
					
					 HttpEntity entity=response.getEntity();
		                Header contentEncoding=entity.getContentEncoding();	
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
					}else {
						result = EntityUtils.toString(response.getEntity(), UTF8);
					}
				}
			}
		} catch (ConnectTimeoutException connectTimeout) {
			Utils.writeLog("上传视频接口：" + url + ",请求超时");

			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_request_time_out));
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast = Utils.toast;
			}
			result = json.toString();
		} catch (Exception e) {
			Utils.writeLog("上传视频接口：" + url + ",e=" + e.getMessage());

			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			e.getMessage();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_exception));
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast = Utils.toast;
			}
			result = json.toString();
			return result;
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * Sends an HTTP DELETE and returns the reply text. It returns null on any exception, when a
	 * 200 reply has no status object, and for a non-200 reply, which is reported with the label
	 * getHttp. A -998 reply retries through refreshTokenAndRetry while delayCount is below
	 * RETRY_COUNTS. No network check is made and no user agent is set.
	 */
	public static String sendDelete(int delayCount, String countURL) {
		String result = null;
		HttpClient client = null;
		String url = AppUtils.buildRequestUrl(countURL, null);
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			// No network check or user agent is set here. The body is always read as UTF-8
			// without gzip handling.
			HttpResponse response = client.execute(new HttpDelete(url));
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity(),"UTF-8");
		          // The decryption step appears twice. The second pass runs only if the output of
		          // the first still lacks "status", so a body that decrypts to JSON in one pass is
		          // left alone the second time.
		          if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
		          if(result!=null&&!result.contains("status")){
						result = ViewUtils.decryptHex(result, Utils.getKey());
					}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					reportError(-1000, "status is null", url);
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					if (delayCount < RETRY_COUNTS) {
						return refreshTokenAndRetry(message, countURL, null,
								"delete", null, null, delayCount);
					}
				}
			} else {
				if (response != null) {
	                reportError(response.getStatusLine().getStatusCode(),"getHttp",url);
				}
			}
		} catch (Exception e) {
			e.getMessage();
			reportError(-1000, e.getMessage(), url);
			Toast toast = Utils.toast;
			return null;
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * Same DELETE as sendDelete, but without a count. A -998 reply always starts one refresh at
	 * count 0, and that refresh retries through sendDelete with count 1, so the limit applies from
	 * there. A 200 reply without a status object returns null without being reported. Non-200
	 * replies are reported with the label getDeleteHttp.
	 */
	public static String sendDeleteOnce(String countURL) {
		String result = null;
		HttpClient client = null;
		String url = AppUtils.buildRequestUrl(countURL, null);
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpResponse response = client.execute(new HttpDelete(url));
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
		          if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
		          if(result!=null&&!result.contains("status")){
						result = ViewUtils.decryptHex(result, Utils.getKey());
					}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					return refreshTokenAndRetry(message, countURL, null,
							"delete", null, null, 0);
				}
			} else {
				if (response != null) {
					response.getStatusLine().getStatusCode();
					reportError(response.getStatusLine().getStatusCode(),"getDeleteHttp",url);
				}
			}
		} catch (Exception e) {
			Toast toast = Utils.toast;
			e.getMessage();
			reportError(-1000, e.getMessage(), url);
			return null;
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * GET counterpart of sendDelete, with the same null returns, double decryption check and
	 * getHttp report for non-200 replies. Trace: getJson(0, u) gets -998, the refresh calls
	 * getJson(1, u2) with the new token in u2, and so on. getJson(4, ...) returns its -998 reply
	 * text instead of refreshing again.
	 */
	public static String getJson(int delayCount, String countURL) {
		String result = null;
		HttpClient client = null;
		String url = AppUtils.buildRequestUrl(countURL, null);
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpResponse response = client.execute(new HttpGet(url));
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
		          if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
		          if(result!=null&&!result.contains("status")){
						result = ViewUtils.decryptHex(result, Utils.getKey());
					}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					reportError(-1000, "status is null", url);
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					if (delayCount < RETRY_COUNTS) {
						return refreshTokenAndRetry(message, countURL, null,
								"get", null, null, delayCount);
					}
				}
			} else {
				if (response != null) {
					response.getStatusLine().getStatusCode();
					reportError(response.getStatusLine().getStatusCode(),"getHttp",url);
				}
			}
		} catch (Exception e) {
			e.getMessage();
			reportError(-1000, e.getMessage(), url);
			Toast toast = Utils.toast;
			return null;
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * One-shot GET. A -998 reply always triggers a refresh at count 0, and that refresh retries
	 * through getJson(1, ...), which enforces RETRY_COUNTS on any later retries. A 200 reply
	 * without a status object returns null without being reported.
	 */
	public static String getJsonOnce(String countURL) {
		String result = null;
		HttpClient client = null;
		String url = AppUtils.buildRequestUrl(countURL, null);
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpResponse response = client.execute(new HttpGet(url));
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
		          if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
		          if(result!=null&&!result.contains("status")){
						result = ViewUtils.decryptHex(result, Utils.getKey());
					}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					return refreshTokenAndRetry(message, countURL, null,
							"get", null, null, 0);
				}
			} else {
				if (response != null) {
					response.getStatusLine().getStatusCode();
					reportError(response.getStatusLine().getStatusCode(),"getHttp",url);
				}
			}
		} catch (Exception e) {
			Toast toast = Utils.toast;
			e.getMessage();
			reportError(-1000, e.getMessage(), url);
			return null;
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	/**
	 * Builds a POST that accepts gzip and deflate and, when AppUtils.getContextHeader() is
	 * non-empty, carries the context header. It is synchronized on the class, so concurrent
	 * callers build their posts one at a time. The header value is read twice, once for the check
	 * and once for the header.
	 */
	public static synchronized HttpPost newPost(String url) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Accept-Encoding", "gzip, deflate");
		if (!TextUtils.isEmpty(AppUtils.getContextHeader())) {
			httpPost.addHeader(CONTEXT, AppUtils.getContextHeader());
		}
		return httpPost;
	}

	/**
	 * PUT of a hex-encrypted JSON body. It returns the reply text, the retry result after a -998
	 * reply, or a -1000 status JSON on timeout, exception or non-200 reply. jsonString is passed
	 * both to buildRequestUrl and, after encryption, as the request body. A 200 reply without a
	 * status object is reported and returns null.
	 */
	public static String putJson(int delayCount, String countURL,
			String jsonString) {
		String url = AppUtils.buildRequestUrl(countURL, jsonString);
		ShowSelfApp.getInstance().getApplicationContext();
		
		if (!Utils.isNetworkAvailable()) {
			// 无网络上报
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
				reportError(-1000, Utils.getString(R.string.err_network), url);
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
			return json.toString();
		}
		String result = null;
		HttpClient client = null;
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			params.setParameter(CoreProtocolPNames.USER_AGENT,
					XmppManager.userPrefix + "_" + android.os.Build.VERSION.RELEASE + "_"
							+ android.os.Build.MODEL);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams
					.setConnectionTimeout(
							client.getParams(),
							SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(
					client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);

			HttpPut httpPut = new HttpPut(url);
			httpPut.addHeader("Accept-Encoding", "gzip, deflate");
			if (!TextUtils.isEmpty(AppUtils.getContextHeader())) {
				httpPut.addHeader(CONTEXT, AppUtils.getContextHeader());
			}

			// The body is the hex ciphertext of jsonString made with the Utils.getKey() key. It is
			// labelled application/json with UTF-8 as its content encoding, so the server receives
			// hex text, not readable JSON.
			String encryptedJsonString = ViewUtils.encryptToHex(jsonString,
					Utils.getKey());
			StringEntity stringEntity = new StringEntity("" + encryptedJsonString,
					UTF8);
			stringEntity.setContentEncoding(UTF8);
			stringEntity.setContentType("application/json");
			httpPut.setEntity(stringEntity);

			HttpResponse response = client.execute(httpPut);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				 HttpEntity entity=response.getEntity();
                Header contentEncoding=entity.getContentEncoding();	
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
				}else {
					result = EntityUtils.toString(response.getEntity(), UTF8);
				}
				if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}

				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					reportError(-1000, "status is null", url);
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					// At delayCount RETRY_COUNTS the -998 reply is returned as it is. Below it,
					// the refresh retries through putJson with the count raised by one.
					if (delayCount < RETRY_COUNTS) {
						return refreshTokenAndRetry(message, countURL,
								jsonString, "put", null, null, delayCount);
					}
				}
			} else {
				if (response != null) {
					HttpEntity entity=response.getEntity();
		                Header contentEncoding=entity.getContentEncoding();	
			                String result1=null;	
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						result1=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
					}else {
						result1 = EntityUtils.toString(response.getEntity(),UTF8);
					}
					throw new Exception(response.getStatusLine().getStatusCode()
							+ "  " + result1);
				}
			}
		} catch (ConnectTimeoutException e) {
			e.getMessage();
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_request_time_out));
				json.put("status", status);
				reportError(-1000, Utils.getString(R.string.err_request_time_out), url);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast = Utils.toast;
			}
			result = json.toString();
		} catch (Exception e) {
			reportError(-1000, e.getMessage(), url);
			Toast toast = Utils.toast;
			e.getMessage();
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_exception));
				json.put("status", status);
			} catch (JSONException jsonE) {
				Toast toast1 = Utils.toast;
				jsonE.getMessage();
			}
			result = json.toString();
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * POST counterpart of putJson, built through newPost, with the same encryption, decryption,
	 * status and retry handling. refreshTokenAndRetry also uses it for the auto-login request with
	 * delayCount set to RETRY_COUNTS. Its generic catch differs from putJson's: it uses the
	 * exception's own message as the status message instead of the err_exception text.
	 */
	public static String postJson(int delayCount, String countURL,
			String jsonString) {
		String url = AppUtils.buildRequestUrl(countURL, jsonString);
		ShowSelfApp.getInstance().getApplicationContext();
		if (!Utils.isNetworkAvailable()) {
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_network));
				json.put("status", status);
				reportError(-1000, Utils.getString(R.string.err_network), url);
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
			return json.toString();
		}
		String result = null;
		HttpClient client = null;
		try {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", f, 443));
			PlainSocketFactory s = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", s, 80));
			HttpParams params = new DefaultHttpClient().getParams();
			params.setParameter(CoreProtocolPNames.USER_AGENT,
					XmppManager.userPrefix + "_" + android.os.Build.VERSION.RELEASE + "_"
							+ android.os.Build.MODEL);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					params, schemeRegistry), params);
			HttpConnectionParams
					.setConnectionTimeout(
							client.getParams(),
							SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpConnectionParams.setSoTimeout(
					client.getParams(),
					SystemInfo.getShareSystem().getDefaultTimeOutSeconds() * 1000);
			HttpPost httpPost = newPost(url);
			String encryptedJsonString = ViewUtils.encryptToHex(jsonString,
					Utils.getKey());
			StringEntity stringEntity = new StringEntity("" + encryptedJsonString,
					UTF8);
			stringEntity.setContentEncoding(UTF8);
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);

			HttpResponse response = client.execute(httpPost);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				 HttpEntity entity=response.getEntity();
                Header contentEncoding=entity.getContentEncoding();	
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					result=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
				}else {
					result = EntityUtils.toString(response.getEntity(), UTF8);
				}
				if(result!=null&&!result.contains("status")){
					result = ViewUtils.decryptHex(result, Utils.getKey());
				}
				JSONObject json = new JSONObject(result);
				JSONObject status = json.optJSONObject("status");
				if (status == null) {
					reportError(-1000, "status is null", url);
					return null;
				}
				int statuscode = Integer.parseInt(status
						.optString("statuscode"));
				String message = status.optString("message");
				if (SESSIONID_EXPIRE_CODE == statuscode) {
					if (delayCount < RETRY_COUNTS) {
						return refreshTokenAndRetry(message, countURL,
								jsonString, "post", null, null, delayCount);
					}
				}
			} else {
				if (response != null) {
					HttpEntity entity=response.getEntity();
	                Header contentEncoding=entity.getContentEncoding();	
		                String result1=null;	
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					result1=EntityUtils.toString(new UnknownLengthGzipEntity(entity), UTF8);
				}else {
					result1 = EntityUtils.toString(response.getEntity(),UTF8);
				}
				throw new Exception(response.getStatusLine().getStatusCode()
						+ "  " + result1);
				
				}
			}
		} catch (ConnectTimeoutException e) {
			e.getMessage();
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				status.put("message",
						ShowSelfApp.getInstance().getResources()
								.getString(R.string.err_request_time_out));
				// The timeout is reported before the status is attached, so the report is skipped
				// only if one of the puts above it throws.
				reportError(-1000, Utils.getString(R.string.err_request_time_out), url);
				json.put("status", status);
			} catch (JSONException jsonE) {
				jsonE.getMessage();
				Toast toast = Utils.toast;
			}
			result = json.toString();
		} catch (Exception e) {
			reportError(-1000, e.getMessage(), url);
			Toast toast = Utils.toast;
			e.getMessage();
			JSONObject json = new JSONObject();
			JSONObject status = new JSONObject();
			result = null;
			try {
				status.put("statuscode", -1000);
				// A non-200 reply therefore reaches the caller as statuscode -1000 with a message
				// such as "503  Service Unavailable", made from the code and the body. A missing
				// statuscode shows up as the parse error's text.
				status.put("message", e.getMessage());
				json.put("status", status);

			} catch (JSONException jsonE) {
				Toast toast1 = Utils.toast;
				jsonE.getMessage();
			}
			result = json.toString();
		} finally {
			if (client != null) {
				// 释放连接
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * Stores the code, the text and the URL in a new CallbackHandler, with the fixed label
	 * PostParam, and passes its target, cast to Settings, to Utils.reportEvent. Request methods
	 * call it with -1000 for local failures and with the HTTP status code for non-200 GET and
	 * DELETE replies.
	 */
	public static void reportError(int errorCode, String errorInfo,
			String RequestUrl) {
		CallbackHandler cbh = CallbackHandler.create();
		cbh.storeValues(errorCode, errorInfo, RequestUrl, "PostParam");
		Utils.reportEvent((Settings) cbh.target);
	}

	/**
	 * Logs in again with the stored login token, saves the new access token as the session id,
	 * rewrites the accessToken parameter of requestURL and replays the request through the method
	 * named by method. The method string selects postJson, getJson, putJson, sendDelete or
	 * uploadPhoto, and any other value is not replayed. Each replay gets delayCount raised by one,
	 * which is how the callers' RETRY_COUNTS checks end the chain. Paths that do not replay report
	 * what went wrong and return an empty string.
	 */
	public static String refreshTokenAndRetry(String message,
			String requestURL, String jsonString, String method, File file,
			File audiofile, int delayCount) {
		Context context = ShowSelfApp.getInstance().getApplicationContext();
		LoginResultInfo loginResultInfo = AppUtils.getLoginInfo();
		// the access token in the URL is masked before it is logged
		Utils.writeLog("token is invalid,"
				+ "requestUrl===" + (requestURL == null ? null
						: requestURL.replaceAll("accessToken=[^&]*", "accessToken=***"))
				+ ",message===" + message);
		try {
			JSONObject paramsJson = new JSONObject();
			putDeviceInfo(paramsJson, context);
			String RequestUrl;
			
			RequestUrl = HolaApiClient.getInstance().buildApiUrl("users/login/auto");
			// Without a stored login token no login is attempted, and the method returns an empty
			// string that the caller passes on in place of the reply.
			if (!TextUtils.isEmpty(loginResultInfo.getLoginToken())) {
				paramsJson.put("loginToken", loginResultInfo.getLoginToken());
				// The login call goes through postJson with delayCount RETRY_COUNTS, so a -998
				// answer to the login itself is returned here instead of re-entering this method.
				String result = postJson(RETRY_COUNTS, RequestUrl, paramsJson.toString());
				JSONObject jsonObject = new JSONObject(result);
				JSONObject status = jsonObject.optJSONObject("status");
				int statusCode = Integer.parseInt(status.optString("statuscode"));
				JSONObject data = jsonObject.optJSONObject("data");
				String statusMessage = status.optString("message");
				// Only status code 0 with a non-empty accessToken in data counts as success. A
				// missing or empty token is reported as an invalid token, and it uses the same
				// report when data itself is missing.
				if (statusCode == 0) {
					if (data != null && !data.isNull("accessToken")) {
						String token = data.optString("accessToken");
						if (token != null && !TextUtils.isEmpty(token)){
							// The login info is fetched again here, and the new access token is
							// saved on that object as the session id, so later requests built by
							// AppUtils can pick it up.
							LoginResultInfo loginInfo = AppUtils.getLoginInfo();
							loginInfo.setSessionId(token);
							AppUtils.saveLoginInfo(loginInfo);
							// Replaces every accessToken value in the original URL. For example,
							// "x?accessToken=old&p=1" becomes "x?accessToken=new&p=1".
							// quoteReplacement keeps any $ or backslash in the token literal. A
							// URL with no accessToken parameter is replayed unchanged.
							RequestUrl = requestURL.replaceAll("accessToken=[^&]*", "accessToken="
									+ java.util.regex.Matcher.quoteReplacement(token));
							// The pre-increment passes the raised count to the replay. For
							// example, a call with delayCount 2 replays with 3, and the replayed
							// method then allows one more refresh before reaching 4.
							if ("post".equals(method)) {
								return postJson(++delayCount, RequestUrl,
										jsonString);
							} else if ("get".equals(method)) {
								return getJson(++delayCount, RequestUrl);
							} else if ("put".equals(method)) {
								return putJson(++delayCount, RequestUrl,
										jsonString);
							} else if ("delete".equals(method)) {
								return sendDelete(++delayCount, RequestUrl);
							} else if ("photo".equals(method)) {
								// Every "photo" retry goes to uploadPhoto, including those started
								// by uploadMedia and postImage, and carries the image, audio and
								// data parts that the first request had.
								return uploadPhoto(RequestUrl, file, audiofile, jsonString,
										++delayCount);
							}
						} else {
							CallbackHandler cbh = CallbackHandler.create();
							cbh.storeValues(statusCode,
									"request token is invalid ", requestURL,
									"UNKNOWN_PAGE");
							Utils.reportEvent((Settings) cbh.target);
						}
					} else {
						CallbackHandler cbh = CallbackHandler.create();
						cbh.storeValues(statusCode, "request token is invalid ",
								requestURL, "UNKNOWN_PAGE");
						Utils.reportEvent((Settings) cbh.target);
					}
				} else {
					CallbackHandler cbh = CallbackHandler.create();
					cbh.storeValues(statusCode, statusMessage, requestURL,
							"UNKNOWN_PAGE");
					Utils.reportEvent((Settings) cbh.target);
					// Besides the report, a -91004 login reply sends a broadcast restricted to
					// this app's package, carrying the server message and the skip_to_page and
					// error_session extras.
					if (statusCode == -91004 && context != null) {
						Intent intent = new Intent();
						intent.setAction("SHOWSELF_SESSION_EXPIRED_ACTION");
						intent.putExtra("message", statusMessage);
						intent.setPackage(Utils.getPackageName());
						intent.putExtra("skip_to_page", 1);
						intent.putExtra("error_session", "error_session");
						context.getApplicationContext().sendBroadcast(intent);
					}
				}
			}
		} catch (JSONException e) {
			Toast toast = Utils.toast;
			e.getMessage();
		}

		// Reached by every path that does not replay, including a caught JSONException. The caller
		// then returns an empty string instead of a status JSON.
		return "";
	}
}
