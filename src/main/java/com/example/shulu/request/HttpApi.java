package com.example.shulu.request;

import com.example.shulu.http.HttpResult;

import i.a.l_2;

import java.util.Map;

import l.c0;
import l.x;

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

/**
 * Every call takes its relative path at run time. encoded = true passes the path through
 * unescaped, so callers can include slashes, as in "appointmentAnnounce/add".
 */
public interface HttpApi {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("{path}")
    l_2<HttpResult> postJson(@Path(value = "path", encoded = true) String path, @Body c0 body);

    @GET("{path}")
    l_2<HttpResult> get(@Path(value = "path", encoded = true) String path);

    @FormUrlEncoded
    @POST("{path}")
    l_2<HttpResult> postForm(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> data);

    @GET("{path}")
    l_2<HttpResult> getWithQuery(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, Object> params);

    /**
     * Unlike postJson, no content type header is fixed here, so the body supplies it.
     */
    @POST("{path}")
    l_2<HttpResult> postBody(@Path(value = "path", encoded = true) String path, @Body c0 body);

    @Multipart
    @POST("{path}")
    l_2<HttpResult> upload(@Path(value = "path", encoded = true) String path, @Part x.b files);
}
