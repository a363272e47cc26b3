/*
 * Process-wide registry mapping any tag to an RxJava Disposable, so a subscription registered with
 * add can later be disposed by tag. cancel disposes the entry and forgets it, while remove forgets
 * it without disposing. isDisposed returns true when no entry exists for the tag.
 */
package com.example.shulu.http;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.collection.ArrayMap;

import io.reactivex.disposables.Disposable;

public class RxActionManagerImpl implements RxActionManager<Object> {
    private ArrayMap<Object, Disposable> mMaps;
    private static volatile RxActionManagerImpl mInstance;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxActionManagerImpl() {
        mMaps = new ArrayMap<>();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only once it
     * is fully constructed.
     */
    public static RxActionManagerImpl getInstance() {
        if (mInstance == null) {
            synchronized (RxActionManagerImpl.class) {
                if (mInstance == null)
                    mInstance = new RxActionManagerImpl();
            }
        }
        return mInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Disposable disposable) {
        // A second add with the same tag replaces the earlier Disposable without disposing it.
        mMaps.put(tag, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (mMaps.isEmpty())
            return;

        if (mMaps.get(tag) == null)
            return;

        if (!mMaps.get(tag).isDisposed())
            mMaps.get(tag).dispose();

        mMaps.remove(tag);
    }

    public boolean isDisposed(Object tag) {
        return mMaps.isEmpty() || mMaps.get(tag) == null || mMaps.get(tag).isDisposed();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        if (!mMaps.isEmpty())
            mMaps.remove(tag);
    }
}
