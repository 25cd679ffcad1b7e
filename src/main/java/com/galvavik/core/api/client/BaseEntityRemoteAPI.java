/*
 * Builds remote requests whose results are typed entities, on top of the URL building and request
 * factory of BaseRemoteAPI. Overloads without a class argument take the class from
 * getEntityClass(). The list and single-entity variants wrap the caller's EntityAPICallback in an
 * AbstractResponseListener that forwards errors and delivers either the entity list or one entity.
 * Every path ends in buildHttpUrl followed by a call on the request factory.
 */
package com.galvavik.core.api.client;

import com.galvavik.core.api.result.data.EntityResultData;
import com.galvavik.services.api.http.HttpRequest;
import com.galvavik.services.api.http.HttpSyncRequest;

import java.util.List;
import java.util.Map;

/**
 * 支持实体的远程调用
 * @param <T> 实体类型
 */
public abstract class BaseEntityRemoteAPI<T> extends BaseRemoteAPI {

	/**
	 * Despite its name this overload delivers the whole entity list, because it delegates to
	 * buildListRequest.
	 */
	public <D extends T> HttpRequest<EntityResultData<D>> buildEntityRequest(int httpMethod,
                                                                             String path, Map<String, String> params, String apiName,
                                                                             EntityAPICallback<List<D>> callback,Object tag) {
		return buildListRequest(httpMethod,path, params, apiName, callback, tag);
	}

	/**
	 * 获取entity的class
	 */
	public abstract <D extends T> Class<D> getEntityClass();

	public <D extends T> HttpRequest<EntityResultData<D>> buildListRequest(int httpMethod,
                                                                           String path, Map<String, String> params, String apiName,
                                                                           EntityAPICallback<List<D>> callback,Object tag) {
		return buildListRequest(httpMethod, path, params, apiName, callback,
				tag, getEntityClass());
	}

	public <D extends T> HttpSyncRequest<EntityResultData<D>> buildSyncEntityRequest(
			int httpMethod, String path, Map<String, String> params,
			String apiName,Object tag) {
		return buildSyncEntityRequest(httpMethod, path, params, apiName, tag,
				getEntityClass());
	}

    /**
     * 建立请求
     * @param httpMethod
     * @param path
     * @param params
     * @param apiName
     * @param callback
     * @param tag
     * @param entityClass
     * @param <D>
     * @return
     */
	public <D extends T> HttpRequest<EntityResultData<D>> buildEntityRequest(int httpMethod,
                                                                             String path, Map<String, String> params, String apiName,
                                                                             final EntityAPICallback<D> callback,Object tag,Class<D> entityClass) {

		// This call resolves to the private overload, since the anonymous listener matches its
		// ResponseListener parameter and not the EntityAPICallback parameter of this method.
		return buildEntityRequest(httpMethod, path, params, apiName,
				new AbstractResponseListener<EntityResultData<D>>() {

					@Override
					public void processError(Error error) {
						callback.onFailure(error);
					}

					@Override
					public void processResultData(EntityResultData<D> response) {
						// Only the first entity is delivered. An empty entity list delivers null.
						callback.onSuccess(response.getEntity());
					}

				}, tag, entityClass);
	}

	/**
	 * Shares the private builder with the single-entity variant and differs only in passing
	 * getEntities() to the callback on success.
	 */
	public <D extends T> HttpRequest<EntityResultData<D>> buildListRequest(int httpMethod,
                                                                           String path, Map<String, String> params, String apiName,
                                                                           final EntityAPICallback<List<D>> callback,Object tag,Class<D> entityClass) {

		return buildEntityRequest(httpMethod, path, params, apiName,
				new AbstractResponseListener<EntityResultData<D>>() {

					@Override
					public void processError(Error error) {
						callback.onFailure(error);
					}

					@Override
					public void processResultData(EntityResultData<D> response) {
						callback.onSuccess(response.getEntities());
					}

				}, tag, entityClass);
	}

	/**
	 * D is unbounded here, so the entity class need not be a subtype of T, and no callback is
	 * wrapped.
	 */
	public <D> HttpSyncRequest<EntityResultData<D>> buildSyncEntityRequest(
			int httpMethod, String path, Map<String, String> params,
			String apiName,Object tag,Class<D> entityClass) {
		String url = this.buildHttpUrl(path, params, apiName);
		return this.getRequestFactory().getSyncEntityRequest(httpMethod, url,
				apiName,tag, entityClass);
	}
	
	/**
	 * 建立请求
	 * 
	 * @param path
	 * @param params
	 * @param apiName
	 * @param listenerResponse
	 * @param tag
	 * @param entityClass
	 * @return
	 */
	private <D extends T> HttpRequest<EntityResultData<D>> buildEntityRequest(
			int method, String path, Map<String, String> params,
			String apiName, ResponseListener<EntityResultData<D>> listenerResponse,
			Object tag,Class<D> entityClass) {
		// buildHttpUrl adds the common parameters and the signature to params first, so the
		// factory receives a complete URL.
		String url = this.buildHttpUrl(path, params, apiName);
		return this.getRequestFactory().getEntityRequest(method, url, apiName,
				listenerResponse, tag, entityClass);
	}

}
