/*
 * Base observer for request streams that hands subclasses either the JSON string of a successful
 * reply or an error code and message. With a tag, onSubscribe registers its Disposable under that
 * tag in RxActionManagerImpl. The Disposable is removed on the first value or on an error, and
 * cancel disposes it through the same tag. onError(Throwable) turns login errors 20020 and 20033
 * into an UnLoginEvent on EventBus instead of calling the subclass. It routes every other error to
 * the abstract onError(String, String).
 */
package com.example.shulu.http.observer;

import android.text.TextUtils;

import com.example.shulu.eventbus.UnLoginEvent;
import com.example.shulu.http.HttpRequestListener;
import com.example.shulu.http.RxActionManagerImpl;
import com.example.shulu.http.exception.ApiException;
import com.example.shulu.http.exception.ExceptionEngine;
import com.example.shulu.http.helper.ParseHelper;
import com.example.shulu.utils.LogUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractHttpRxCallback<T> implements Observer<T>, HttpRequestListener {
    private String mTag;
    private ParseHelper parseHelper;
    private static final String ERROR_UNLOGIN = "20020";
    private static final String ERROR_TOKEN_TIME_OUT = "20033";//token已失效，请重新登录

    public AbstractHttpRxCallback() {
    }

    public AbstractHttpRxCallback(String tag) {
        mTag = tag;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().add(mTag, disposable);
        }
    }

    @Override
    public void onNext(T response) {
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().remove(mTag);
        }

        try {
            // The cast to String holds because ServerResultFunction emits JSON text. A
            // JsonSyntaxException thrown while the subclass parses that text is reported through
            // onError as code 1001.
            onSuccess((String) response);
        } catch (JsonSyntaxException e) {
            LogUtils.logError("JsonSyntaxException:" + e.getMessage());
            onError(ExceptionEngine.ANALYTIC_SERVER_DATA_ERROR, "解析错误");
        }

    }

    @Override
    public void onError(Throwable e) {
        RxActionManagerImpl.getInstance().remove(mTag);

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // A reply without a code is reported as code 1000, like an error that is not an
            // ApiException.
            String errorCode = apiException.getC() == null ? ExceptionEngine.UN_KNOWN_ERROR : apiException.getC();
            String errorMsg = apiException.getM();
            switch (errorCode) {
                case ERROR_UNLOGIN:
                case ERROR_TOKEN_TIME_OUT:
                    EventBus.getDefault().post(new UnLoginEvent(true));
                    break;

                default:
                    onError(errorCode, errorMsg);
                    break;
            }


        } else {
            // Errors that did not pass through ExceptionEngine get the generic unknown code.
            onError(ExceptionEngine.UN_KNOWN_ERROR, "未知错误");
        }
    }


    @Override
    public void onComplete() {
    }

    @Override
    public void cancel() {
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().cancel(mTag);
        }
    }

    public boolean isDisposed() {
        // Without a tag nothing is tracked, so the callback always reports itself as disposed.
        return TextUtils.isEmpty(mTag) || RxActionManagerImpl.getInstance().isDisposed(mTag);
    }

    public void setParseHelper(ParseHelper parseHelper) {
        this.parseHelper = parseHelper;
    }

    public abstract void onSuccess(String response);

    public abstract void onError(String errorCode, String message);
}
