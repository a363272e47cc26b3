/*
 * Generic callback that delivers a single result of type T.
 */
package com.example.shulu.callback;

public interface ResultCallback<T> {
    void onResult(T t);
}
