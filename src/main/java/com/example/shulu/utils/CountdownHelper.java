/*
 * Counts down once per second from countdownSeconds to 0 on a new thread and delivers each value
 * as a string to the callback on the main thread. The callback's onComplete is called when the "0"
 * tick arrives. Each start adds its subscription to one CompositeDisposable, and dispose stops all
 * of them together.
 */
package com.example.shulu.utils;

import com.example.shulu.callback.CompleteCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 倒计时的帮助类
 */

public class CountdownHelper {

    //倒计时
    private int countdownSeconds = 60;

    /**
     * Holds the subscription of every start call. Once disposed, RxJava disposes any later
     * additions immediately, so start has no effect after dispose.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private CompleteCallback view;

    /**
     * 默认60秒的倒计时
     */
    public CountdownHelper(CompleteCallback view) {
        this.view = view;
    }

    /**
     * 设置倒计时的时间
     */
    public CountdownHelper setCountdownSeconds(int countdownSeconds) {
        // Takes effect only for a start called afterwards, because the value is read when emission
        // begins.
        this.countdownSeconds = countdownSeconds;
        return this;
    }

    //开始倒计时
    public void start() {
        // Each call starts a separate countdown, so calling start twice delivers interleaved
        // ticks.
        Disposable disposable = Observable.create(this::emitCountdown)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
        disposables.add(disposable);
    }

    //停止倒计时
    public void dispose() {
        disposables.dispose();
    }

    //发射器
    private void emitCountdown(ObservableEmitter<String> emitter) throws Exception {
        int countdown = countdownSeconds;
        // Emits countdownSeconds + 1 values: 60 gives "60" down to "0", which is 61 ticks.
        // Disposal is checked each loop, so a stop takes effect within about one second. The
        // emitter never signals completion.
        while (countdown >= 0 && !emitter.isDisposed()) {
            emitter.onNext(String.valueOf(countdown));
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            countdown -= 1;
        }
    }

    //每秒回调
    private void onTick(String tick) throws Exception {
        view.onMessage(tick);
        // Completion comes from the tick value. With a negative countdownSeconds the loop never
        // runs, and onComplete is never called.
        if (Integer.parseInt(tick) <= 0) {
            view.onComplete();
        }
    }

}
