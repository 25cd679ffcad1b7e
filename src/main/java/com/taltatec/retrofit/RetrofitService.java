/*
 * Declares the HTTP endpoints, each taking its address at call time through @Url and returning an
 * Observable of BaseResp built by the custom converter. Variants cover GET, form POST, JSON-body
 * POST and PUT, DELETE, caller-supplied headers, and multipart uploads.
 */
package com.taltatec.retrofit;

import com.taltatec.resp.BaseResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface RetrofitService {
    @GET
    Observable<BaseResp> getData(@Url() String url);

    /**
     * The whole payload travels as one form field named "jsonstr", form-encoded.
     */
    @POST
    @FormUrlEncoded
    Observable<BaseResp> postData(@Url() String url, @Field("jsonstr") String jsonstr);

    @POST
    Observable<BaseResp> postDataJava(@Url String url, @Body RequestBody json);

    /**
     * Each header value is sent as its string form, so the map may hold numbers or other objects.
     */
    @GET
    Observable<BaseResp> getDataNormal(@HeaderMap Map<String, Object> headerMap, @Url() String url);

    @POST
    Observable<BaseResp> postDataNormal(@HeaderMap Map<String, Object> headerMap, @Url String url, @Body RequestBody json);

    @DELETE
    Observable<BaseResp> deleteDataJava(@Url String url);

    @PUT
    Observable<BaseResp> putDataJava(@Url String url, @Body RequestBody json);

    @Multipart
    @POST
    Observable<BaseResp> uploadFile(@Url String url, @Part("data") RequestBody json, @Part MultipartBody.Part bodyPart);

    @Multipart
    @POST
    Observable<BaseResp> uploadMultiFiles(@Url String url, @Part("data") RequestBody json, @Part List<MultipartBody.Part> bodyPart);

}
