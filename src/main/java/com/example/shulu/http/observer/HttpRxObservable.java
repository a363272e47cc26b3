/*
 * Builds the standard chain for an HttpResult stream. ServerResultFunction turns each reply into
 * JSON text or a ServerException, and HttpResultFunction converts any error into an ApiException.
 * The request runs on the io scheduler and results arrive on the Android main thread. The public
 * overloads add an RxLifecycle binding when a provider is given and fall back to the plain chain
 * when it is null.
 */
package com.example.shulu.http.observer;

import com.example.shulu.http.HttpResult;
import com.example.shulu.http.function.HttpResultFunction;
import com.example.shulu.http.function.ServerResultFunction;
import com.example.shulu.utils.LogUtils;
import com.google.gson.Gson;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HttpRxObservable {
    private static Observable getObservable(Observable<HttpResult> observable) {
        return observable
                .map(new ServerResultFunction())
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void showLog(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            LogUtils.logError("[http request]:");
        }
        Gson gson = new Gson();
        LogUtils.logError("[http request]:" + gson.toJson(params));
    }

    public static Observable getObservable(Observable<HttpResult> observable, LifecycleProvider token) {
        if (token != null) {
            return observable
                    .map(new ServerResultFunction())
                    .compose(token.bindToLifecycle())
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return getObservable(observable);
        }
    }

    public static Observable getObservable(Observable<HttpResult> observable, LifecycleProvider<ActivityEvent> token, ActivityEvent event) {
        if (token != null) {
            return observable
                    .map(new ServerResultFunction())
                    .compose(token.bindUntilEvent(event))
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return getObservable(observable);
    }

    public static Observable getObservable(Observable<HttpResult> observable, LifecycleProvider<FragmentEvent> token, FragmentEvent event) {
        if (token != null) {
            return observable
                    .map(new ServerResultFunction())
                    .compose(token.bindUntilEvent(event))
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return getObservable(observable);
    }

}
