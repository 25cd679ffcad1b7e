/*
 * Creates the HTTP requests that the remote APIs send; each request holds a method code, a URL, an
 * api name, a tag, a reply parser and this factory's timeout. The sync builders return
 * HttpSyncRequest objects that the caller runs itself. The async builders wrap a sync request
 * together with a ResponseListener in an HttpRequest and hand it straight to the factory's own
 * pool. Replies are parsed by JsonUtil into the caller's ResultData class, or into an
 * EntityResultData of an entity class.
 */
package com.galvavik.services.api.factory;

import com.galvavik.core.api.client.ResponseListener;
import com.galvavik.core.api.result.ResultData;
import com.galvavik.core.api.result.data.EntityResultData;
import com.galvavik.core.util.ExecutorThreadFactory;
import com.galvavik.core.util.JsonUtil;
import com.galvavik.services.api.http.HttpRequest;
import com.galvavik.services.api.http.HttpSyncRequest;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Makes the requests of the remote APIs. Methods: 0 GET, 1 POST, 2 PUT, 3 DELETE. Asynchronous
 * requests start at once on the factory's pool; synchronous ones run on executeSync.
 */
public class RequestFactory {

    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    private final ExecutorService executor;
    private final int timeoutMillis;

    /**
     * Uses a timeout of 15000 ms (15 s) for every request this factory makes.
     */
    public RequestFactory() {
        this(15000);
    }

    public RequestFactory(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        // Each factory owns one cached pool; its threads are created as requests arrive, are named
        // APIRequest-<n>, and are daemon threads so they do not keep the process running.
        this.executor = com.galvavik.core.util.Executors.newCachedThreadPool(new ExecutorThreadFactory("APIRequest"));
    }

    public <T extends ResultData> HttpRequest<T> getRequest(int method, String url, String apiName,
                                                            ResponseListener<T> listener, Object tag, Class<T> clazz) {
        return start(new HttpRequest<>(getSyncRequest(method, url, apiName, tag, clazz), listener));
    }

    public <T extends ResultData> HttpSyncRequest<T> getSyncRequest(int method, String url, String apiName,
                                                                    Object tag, final Class<T> clazz) {
        // The lambda parses the reply's data text into clazz when the request runs.
        return new HttpSyncRequest<>(method, url, apiName, tag, data -> JsonUtil.fromJson(data, clazz), timeoutMillis);
    }

    public <D> HttpRequest<EntityResultData<D>> getEntityRequest(int method, String url, String apiName,
                                                                 ResponseListener<EntityResultData<D>> listener,
                                                                 Object tag, Class<D> entityClass) {
        return start(new HttpRequest<>(getSyncEntityRequest(method, url, apiName, tag, entityClass), listener));
    }

    @SuppressWarnings("unchecked")
    public <D> HttpSyncRequest<EntityResultData<D>> getSyncEntityRequest(int method, String url, String apiName,
                                                                         Object tag, final Class<D> entityClass) {
        // The three-argument fromJson is given EntityResultData together with entityClass; the
        // cast is unchecked because the class literal carries no type argument.
        return new HttpSyncRequest<>(method, url, apiName, tag,
                data -> (EntityResultData<D>) JsonUtil.fromJson(data, EntityResultData.class, entityClass),
                timeoutMillis);
    }

    public <T extends ResultData> HttpSyncRequest<T> getUploadSyncRequest(String url, String apiName,
                                                                          Map<String, String> params,
                                                                          Map<String, byte[]> files,
                                                                          Object tag, Class<T> clazz) {
        // Uploads always use POST; the params and files are attached as multipart before the
        // request is returned, and the request is not started here.
        HttpSyncRequest<T> request = getSyncRequest(POST, url, apiName, tag, clazz);
        request.setMultipart(params, files);
        return request;
    }

    /**
     * Queues the request on the pool and returns it, so the caller gets it back while it may
     * already be running.
     */
    private <T extends ResultData> HttpRequest<T> start(HttpRequest<T> request) {
        executor.execute(request);
        return request;
    }
}
