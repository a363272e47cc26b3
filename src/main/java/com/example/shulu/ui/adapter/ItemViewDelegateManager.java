package com.example.shulu.ui.adapter;

import d.b.h_2;

public class ItemViewDelegateManager<T, Binding extends d.i.a> {
    h_2<ItemViewDelegate<T,Binding>> delegates = new h_2<>();

    public ItemViewDelegateManager<T,Binding> addDelegate(ItemViewDelegate<T,Binding> delegate) {
        // The view type is delegates.k() read before the add. A null delegate is skipped and
        // nothing is stored.
        int viewType = delegates.k();
        if (delegate != null) {
            delegates.j(viewType, delegate);
        }
        return this;
    }

    public void dispatchViewAttached(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.k();
        // Delegates are asked in ascending index order, and the first whose isForItem matches gets
        // the call. With no match this throws IllegalArgumentException, so every item must be
        // claimed by some delegate.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T, Binding> delegate = delegates.l(i);
            if (delegate.isForItem(item, position)) {
                delegate.onViewAttached(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * Same first-match search as dispatchViewAttached, and it throws the same way on no match.
     */
    public void dispatchBindView(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.k();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T, Binding> delegate = delegates.l(i);
            if (delegate.isForItem(item, position)) {
                delegate.bindView(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public void dispatchViewDetached(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.k();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T, Binding> delegate = delegates.l(i);
            if (delegate.isForItem(item, position)) {
                delegate.onViewDetached(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T, Binding> getDelegate(int viewType) {
        // viewType is a value earlier returned by getViewType.
        return delegates.f(viewType);
    }

    public int getDelegateCount() {
        return delegates.k();
    }


    public void dispatchViewRecycled(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.k();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T,Binding> delegate = delegates.l(i);
            if (delegate.isForItem(item, position)) {
                delegate.onViewRecycled(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }


    public int getViewType(T item, int position) {
        int delegatesCount = delegates.k();
        // Walks from the highest index down, the reverse of the dispatch methods, and returns
        // delegates.i(i) for the first match. An item no delegate claims throws.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T,Binding> delegate = delegates.l(i);
            if (delegate.isForItem(item, position)) {
                return delegates.i(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
