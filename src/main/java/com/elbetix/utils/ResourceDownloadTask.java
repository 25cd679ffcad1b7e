/*
 * Runs one resource download on a worker thread and then notifies the waiting object on the main
 * thread. taskType picks both the target's class and the fetch method. Types 0 and 2 download an
 * archive, rename it and unzip it; type 1 passes a stream to a UiHelpers callback; any other value
 * fetches an archive for a SuperScreenMsgLoader. Each branch adds the URL from params[0] to its
 * class's pending list and returns that URL. onPostExecute removes the URL before calling the
 * target, so the entry is cleared even when the download failed.
 */
package com.elbetix.utils;

import android.os.AsyncTask;
import android.widget.Toast;

import com.showself.utils.Utils;

import callbacks.UiHelpers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.misc.helpers.VariantHolder;
import http.HttpClientFactory;
import app.ui.ViewUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public final class ResourceDownloadTask extends AsyncTask {
	// 0: AnimResource, 1: MediaFileLoader, 2: FlyBgLoader, other: SuperScreenMsgLoader
	public final int taskType;
	/**
	 * Cast in both methods to the class that matches taskType; a mismatch throws
	 * ClassCastException.
	 */
	public final Object target;

	public ResourceDownloadTask(Object target, int taskType) {
		this.taskType = taskType;
		this.target = target;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		InputStream stream = null;
		Object target = this.target;
		switch(this.taskType) {
			case 0: {
				AnimResource resource = (AnimResource) target;
				String url = (String) params[0];
				// Added before the request, so the URL is listed for the whole download.
				AnimResource.inProgress.add(url);
				try {
					Response response = ViewUtils.buildSimpleLabel(20, url);
					// Only a successful response is read; an unsuccessful one is closed and
					// nothing is written.
					if (response != null && response.isSuccessful()) {
						stream = response.body().byteStream();
					} else if (response != null) {
						response.close();
					}
					if (stream != null) {
						String dir = AnimResource.animResDir;
						String separator = File.separator;
						// The copy goes to a temp name derived from the URL, and the .res name is
						// used only once the copy has left a non-empty file.
						File tempFile = new File(dir + separator + AppUtils.md5Encode(url) + "temp.restemp");
						if (tempFile.exists() && !tempFile.delete()) {
							tempFile.getAbsolutePath();
							Toast toast = Utils.toast;
						}
						AppUtils.copyStreamToFile(stream, tempFile);
						// A missing or empty temp file means the copy failed; the archive steps
						// are skipped and notifyAnimationReady later finds no folder.
						if (tempFile.exists() && tempFile.length() > 0L) {
							// Named from resName rather than the URL, so the extracted folder
							// matches the one notifyAnimationReady looks up.
							File resFile = new File(dir + separator + AppUtils.md5Encode(resource.resName) + ".res");
							if (resFile.exists() && !resFile.delete()) {
								resFile.getAbsolutePath();
								Toast toast = Utils.toast;
							}
							if (!tempFile.renameTo(resFile)) {
								tempFile.getAbsolutePath();
								Toast toast = Utils.toast;
							}
							if (!tempFile.delete()) {
								tempFile.getAbsolutePath();
								Toast toast = Utils.toast;
							}
							AnimResource.unzipResource(resource, resFile);
						}
					}
				} catch (Exception e) {
					e.getMessage();
				}
				// Returned even after an exception, so onPostExecute still removes the URL from
				// inProgress.
				return url;
			}
			case 1: {
				String url = (String) params[0];
				MediaFileLoader.pendingUrls.add(url);
				UiHelpers callback = new UiHelpers(this, 10);
				HttpClientFactory request = new HttpClientFactory();
				// With this false, the request below is executed synchronously on this worker
				// thread instead of being enqueued.
				request.retryOnConnectionFailure = false;
				request.connectTimeout = 20;
				request.returnType = "RETURN_TYPE_STREAM";
				request.readTimeout = 20;
				request.writeTimeout = 20;
				request.url = url;
				try {
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
					int connectTimeout = request.connectTimeout;
					// Each timeout is applied only when non-zero; all three are 20 here, read as
					// seconds.
					if (connectTimeout != 0) {
						TimeUnit unit = TimeUnit.SECONDS;
						clientBuilder.connectTimeout(connectTimeout, unit);
					}
					int readTimeout = request.readTimeout;
					if (readTimeout != 0) {
						TimeUnit unit = TimeUnit.SECONDS;
						clientBuilder.readTimeout(readTimeout, unit);
					}
					int writeTimeout = request.writeTimeout;
					if (writeTimeout != 0) {
						TimeUnit unit = TimeUnit.SECONDS;
						clientBuilder.writeTimeout(writeTimeout, unit);
					}
					OkHttpClient client = clientBuilder.build();
					if (request.retryOnConnectionFailure) {
						Request.Builder requestBuilder = new Request.Builder();
						requestBuilder.url(request.url);
						requestBuilder.get();
						client.newCall(requestBuilder.build()).enqueue(new VariantHolder(request, callback, 24));
					} else {
						Request.Builder requestBuilder = new Request.Builder();
						requestBuilder.url(request.url);
						requestBuilder.get();
						Response response = client.newCall(requestBuilder.build()).execute();
						if (!response.isSuccessful()) {
							response.close();
							return url;
						}
						ResponseBody body = response.body();
						String returnType = request.returnType;
						switch (returnType) {
							case "RETURN_TYPE_STRING":
								callback.onStringResult(body.string());
								break;
							case "RETURN_TYPE_STREAM":
								// RETURN_TYPE_STREAM was set above, so the callback gets the body
								// length and its stream instead of the body read into a string.
								callback.onStreamResult(body.contentLength(), body.byteStream());
								break;
						}
					}
				} catch (Exception e) {
					e.getMessage();
					Toast toast = Utils.toast;
				}
				return url;
			}
			case 2: {
				FlyBgLoader loader = (FlyBgLoader) target;
				String url = (String) params[0];
				FlyBgLoader.pendingUrls.add(url);
				try {
					// Same flow as type 0, but with 5 instead of 20 as the first argument and with
					// files under FlyBgLoader.cacheDir named from loader.resourceId.
					Response response = ViewUtils.buildSimpleLabel(5, url);
					if (response != null && response.isSuccessful()) {
						stream = response.body().byteStream();
					} else if (response != null) {
						response.close();
					}
					if (stream != null) {
						String dir = FlyBgLoader.cacheDir;
						String separator = File.separator;
						File tempFile = new File(dir + separator + AppUtils.md5Encode(url) + "temp.restemp");
						if (tempFile.exists() && !tempFile.delete()) {
							tempFile.getAbsolutePath();
							Toast toast = Utils.toast;
						}
						AppUtils.copyStreamToFile(stream, tempFile);
						if (tempFile.exists() && tempFile.length() > 0L) {
							File resFile = new File(dir + separator + AppUtils.md5Encode(loader.resourceId) + ".res");
							if (resFile.exists() && !resFile.delete()) {
								resFile.getAbsolutePath();
								Toast toast = Utils.toast;
							}
							if (!tempFile.renameTo(resFile)) {
								resFile.getAbsolutePath();
								Toast toast = Utils.toast;
							}
							if (!tempFile.delete()) {
								tempFile.getAbsolutePath();
								Toast toast = Utils.toast;
							}
							FlyBgLoader.unzip(loader, resFile);
						}
					}
				} catch (Exception e) {
					e.getMessage();
					Toast toast = Utils.toast;
				}
				return url;
			}
			default: {
				SuperScreenMsgLoader loader = (SuperScreenMsgLoader) target;
				String url = (String) params[0];
				SuperScreenMsgLoader.pendingBitmaps.add(url);
				try {
					// Connect and read timeouts are 5000 ms each; getInputStream throws for HTTP
					// status 400 and up, which lands in the catch.
					URLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoInput(true);
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					connection.connect();
					InputStream inputStream = connection.getInputStream();
					String dir = SuperScreenMsgLoader.cacheDir;
					String separator = File.separator;
					File tempFile = new File(dir + separator + AppUtils.md5Encode(url) + "temp.restemp");
					if (tempFile.exists()) {
						tempFile.delete();
					}
					AppUtils.copyStreamToFile(inputStream, tempFile);
					if (tempFile.exists() && tempFile.length() > 0L) {
						// The archive is named from loader.folderName rather than from the URL.
						File resFile = new File(dir + separator + AppUtils.md5Encode(loader.folderName) + ".res");
						if (resFile.exists()) {
							resFile.delete();
						}
						tempFile.renameTo(resFile);
						tempFile.delete();
						SuperScreenMsgLoader.unzipAndDelete(loader, resFile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return url;
			}
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch(this.taskType) {
			case 0: {
				String url = (String) result;
				AnimResource.inProgress.remove(url);
				((AnimResource) this.target).notifyAnimationReady();
				return;
			}
			case 1: {
				String url = (String) result;
				MediaFileLoader.pendingUrls.remove(url);
				MediaFileLoader loader = (MediaFileLoader) this.target;
				// The listener gets the local path even when the download failed.
				String localPath = loader.getLocalPath();
				loader.listener.filePath(localPath);
				return;
			}
			case 2: {
				String url = (String) result;
				FlyBgLoader.pendingUrls.remove(url);
				((FlyBgLoader) this.target).loadFromDisk();
				return;
			}
			default: {
				String url = (String) result;
				SuperScreenMsgLoader.pendingBitmaps.remove(url);
				((SuperScreenMsgLoader) this.target).loadBitmaps();
				return;
			}
		}
	}
}
