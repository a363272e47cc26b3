/*
 * As an onErrorResumeNext handler, it re-emits any upstream error as the ApiException built by
 * ExceptionEngine.
 */
package com.example.shulu.http.function;

import com.example.shulu.http.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
