/*
 * Declares the generic Retrofit endpoints that repositories call with a relative path. Each method
 * inserts the path into the URL without escaping and returns an Observable of HttpResult,
 * differing only in how data is sent: JSON or raw body, form fields, query map or a multipart
 * part.
 */
package com.example.shulu.request;

import com.example.shulu.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HttpApi {

    /**
     * Adds JSON Content-Type and Accept headers, so only JSON bodies belong here.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("{path}")
    Observable<HttpResult> postJson(@Path(value = "path", encoded = true) String path, @Body RequestBody body);

    @GET("{path}")
    Observable<HttpResult> get(@Path(value = "path", encoded = true) String path);

    @FormUrlEncoded
    @POST("{path}")
    Observable<HttpResult> postForm(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> data);

    /**
     * Each map entry becomes one query parameter on the GET.
     */
    @GET("{path}")
    Observable<HttpResult> getWithQuery(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, Object> params);

    @POST("{path}")
    Observable<HttpResult> postBody(@Path(value = "path", encoded = true) String path, @Body RequestBody body);

    /**
     * Sends exactly one multipart part per call.
     */
    @Multipart
    @POST("{path}")
    Observable<HttpResult> upload(@Path(value = "path", encoded = true) String path, @Part MultipartBody.Part files);
}
