/*
 * Generic contract for storing, removing and cancelling RxJava Disposables keyed by a tag.
 */
package com.example.shulu.http;

import io.reactivex.disposables.Disposable;

public interface RxActionManager<T> {
    void add(T tag, Disposable disposable);

    void remove(T tag);

    void cancel(T tag);
}
