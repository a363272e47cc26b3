/*
 * Keeps registered delegates keyed by view type and routes adapter calls to them. Keys are handed
 * out as 0, 1, 2 and so on in add order, and nothing here removes them, so key i is also index i
 * in the array. Each dispatch method asks the delegates in ascending order, calls the first one
 * whose isForItem returns true and stops there. If none matches, it throws
 * IllegalArgumentException.
 */
package com.example.shulu.ui.adapter;

import androidx.viewbinding.ViewBinding;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T, Binding extends ViewBinding> {
    /**
     * Maps an int view type to its delegate; with dense keys it behaves like a list.
     */
    SparseArrayCompat<ItemViewDelegate<T,Binding>> delegates = new SparseArrayCompat<>();

    public ItemViewDelegateManager<T,Binding> addDelegate(ItemViewDelegate<T,Binding> delegate) {
        // The view type is delegates.size() read before the add. A null delegate is skipped and
        // nothing is stored.
        int viewType = delegates.size();
        if (delegate != null) {
            // Example: adding A, then null, then B stores A under 0 and B under 1, because the
            // null add leaves the size at 1.
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void dispatchViewAttached(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.size();
        // Only the first matching delegate gets onViewAttached. If two delegates both claim an
        // item, the one added earlier handles it.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T, Binding> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                delegate.onViewAttached(holder, item, position);
                return;
            }
        }
        // Reached only when no delegate claims the item; the message carries the adapter position
        // so the item can be found in the list.
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public void dispatchBindView(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T, Binding> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                delegate.bindView(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public void dispatchViewDetached(BindingViewHolder holder, T item, int position) {
        final int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T, Binding> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                delegate.onViewDetached(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T, Binding> getDelegate(int viewType) {
        // An unregistered view type gives null from SparseArrayCompat.get.
        return delegates.get(viewType);
    }

    public int getDelegateCount() {
        return delegates.size();
    }


    public void dispatchViewRecycled(BindingViewHolder holder, T item, int position) {
        // Same first-match search as the other dispatch methods, here forwarding onViewRecycled.
        final int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T,Binding> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                delegate.onViewRecycled(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }


    public int getViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Walks from the highest index down, the reverse of the dispatch methods, and returns
        // delegates.keyAt(i) for the first match. An item no delegate claims throws.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T,Binding> delegate = delegates.valueAt(i);
            if (delegate.isForItem(item, position)) {
                // keyAt(i) equals i here, because keys are dense from 0.
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
