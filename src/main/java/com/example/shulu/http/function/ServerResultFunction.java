/*
 * Logs each reply as JSON and throws any code other than "0", null included, as a ServerException.
 * Otherwise it re-serializes the data field into the JSON string that observers receive.
 */
package com.example.shulu.http.function;

import com.example.shulu.http.HttpResult;
import com.example.shulu.http.exception.ServerException;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

public class ServerResultFunction implements Function<HttpResult, Object> {
    @Override
    public Object apply(HttpResult result) {
        LogUtils.logError("HttpResponse:" + JsonUtils.toJson(result));
        if (!"0".equals(result.getC())) {
            throw new ServerException(result.getC(), result.getM());
        }

        Gson gson = new Gson();
        // Gson turns a null data field into the text "null".
        return gson.toJson(result.getD());
    }
}
