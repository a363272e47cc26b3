/*
 * OkHttp interceptor that rebuilds GET requests and form-encoded POST requests before passing them
 * down the chain, and forwards all other requests unchanged. For GET it copies the URL through a
 * new builder without adding anything, so the URL sent is the same. For a FormBody POST it copies
 * each encoded name/value pair, in order, into a fresh form body and reattaches it with post().
 */
package com.example.shulu.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class CommonParamsInterceptor implements Interceptor {

    private static final String REQUEST_GET = "GET";
    private static final String REQUEST_POST = "POST";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (request.method().equals(REQUEST_GET)) {
            HttpUrl url = request.url()
                    .newBuilder()
                    .build();

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(url);
            Request modifiedRequest = requestBuilder.build();
            return chain.proceed(modifiedRequest);
        } else if (request.method().equals(REQUEST_POST)) {
            if (request.body() instanceof FormBody) {//表单post请求
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                //把原始请求中的参数添加到新创建的builder中
                FormBody bodyParams = (FormBody) request.body();
                // addEncoded takes the already-encoded name and value, so the pairs are not
                // percent-encoded a second time.
                for (int i = 0; i < bodyParams.size(); i++) {
                    formBodyBuilder.addEncoded(bodyParams.encodedName(i), bodyParams.encodedValue(i));
                }
                FormBody formBody = formBodyBuilder.build();

                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.post(formBody);
                Request modifiedRequest = requestBuilder.build();
                return chain.proceed(modifiedRequest);
            } else {
                return chain.proceed(request);
            }
        }
        // Reached for methods other than GET and POST, such as PUT or DELETE, which go through
        // untouched.
        return chain.proceed(request);
    }
}
