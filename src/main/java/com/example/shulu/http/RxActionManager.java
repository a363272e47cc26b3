package com.example.shulu.http;

import i.a.y.b;

public interface RxActionManager<T> {
    void add(T tag, b disposable);

    void remove(T tag);

    void cancel(T tag);
}
