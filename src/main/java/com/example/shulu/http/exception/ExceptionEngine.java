/*
 * Maps any throwable from a request chain to an ApiException holding a string code and a
 * user-facing Chinese message. handleException tests the error type in a fixed order: HTTP errors
 * first, then server-reported errors, then parse, connection and timeout failures. Anything else
 * falls to code 1000. The input throwable is kept as the cause in every branch.
 */
package com.example.shulu.http.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {
    public static final String UN_KNOWN_ERROR = "1000";
    public static final String ANALYTIC_SERVER_DATA_ERROR = "1001";
    public static final String ANALYTIC_CLIENT_DATA_ERROR = "1002";
    public static final String CONNECT_ERROR = "1003";
    public static final String TIME_OUT_ERROR = "1004";

    public static ApiException handleException(Throwable e) {
        ApiException apiException;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // The HTTP status becomes the code as text, so a 404 response yields code "404" rather
            // than one of the constants above.
            apiException = new ApiException(e, String.valueOf(httpException.code()));
            apiException.setM("网络错误");
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException serverException = (ServerException) e;
            // Code and message pass straight through from the server reply, such as the
            // ServerException that ServerResultFunction throws when a reply's code is not "0".
            apiException = new ApiException(serverException, serverException.getCode());
            apiException.setM(serverException.getMsg());
        } else {
            if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException
                    || e instanceof MalformedJsonException) {  //解析错误
                apiException = new ApiException(e, ANALYTIC_SERVER_DATA_ERROR);
                apiException.setM("解析错误");
            } else if (e instanceof ConnectException
                    || e instanceof SSLHandshakeException
                    || e instanceof UnknownHostException) {
                apiException = new ApiException(e, CONNECT_ERROR);
                apiException.setM("网络好像有点问题~哦~");
            } else if (e instanceof SocketTimeoutException) {
                apiException = new ApiException(e, TIME_OUT_ERROR);
                apiException.setM("没有网络信号，请再试一次");
            } else {
                apiException = new ApiException(e, UN_KNOWN_ERROR);
                apiException.setM("未知错误");
            }
        }
        return apiException;
    }
}
