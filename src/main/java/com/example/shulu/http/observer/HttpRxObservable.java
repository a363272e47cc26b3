package com.example.shulu.http.observer;

import com.example.shulu.http.HttpResult;
import com.example.shulu.http.function.HttpResultFunction;
import com.example.shulu.http.function.ServerResultFunction;
import com.example.shulu.utils.LogUtils;
import com.google.gson.Gson;

import g.g.a.b;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HttpRxObservable {
    /**
     * Order matters. map throws ServerException for non-"0" codes, and onErrorResumeNext comes
     * after it so that error, like any other, reaches subscribers as an ApiException. Results are
     * delivered on the Android main thread.
     */
    private static Observable getObservable(Observable<HttpResult> observable) {
        return observable
                .map(new ServerResultFunction())
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void showLog(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            LogUtils.logError("[http request]:");
        }
        Gson gson = new Gson();
        LogUtils.logError("[http request]:" + gson.u(params));
    }

    /**
     * A null token falls back to the plain chain. The token's transformer sits between map and
     * onErrorResumeNext, so errors raised there are also converted to ApiException.
     */
    public static Observable getObservable(Observable<HttpResult> observable, b token) {
        if (token != null) {
            return observable
                    .map(new ServerResultFunction())
                    .compose(token.s())
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return getObservable(observable);
        }
    }

    /**
     * Same chain, passing event to the token. A null token uses the plain chain.
     */
    public static Observable getObservable(Observable<HttpResult> observable, b<g.g.a.f.a> token, g.g.a.f.a event) {
        if (token != null) {
            return observable
                    .map(new ServerResultFunction())
                    .compose(token.q(event))
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return getObservable(observable);
    }

    /**
     * Same as above for the other event type.
     */
    public static Observable getObservable(Observable<HttpResult> observable, b<g.g.a.f.b> token, g.g.a.f.b event) {
        if (token != null) {
            return observable
                    .map(new ServerResultFunction())
                    .compose(token.q(event))
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return getObservable(observable);
    }

}
