/*
 * Contract for one kind of row: isForItem decides whether the delegate owns an item at a position,
 * createBinding inflates its views, and the remaining methods handle binding and lifecycle
 * callbacks.
 */
package com.example.shulu.ui.adapter;

import androidx.viewbinding.ViewBinding;

import android.view.ViewGroup;

public interface ItemViewDelegate<T,Binding extends ViewBinding>{
    boolean isForItem(T item, int position);
    Binding createBinding(ViewGroup parent);
    void onViewRecycled(BindingViewHolder<Binding> holder, T item, int position);
    void bindView(BindingViewHolder<Binding> holder, T item, int position);
    void onViewAttached(BindingViewHolder<Binding> holder, T item, int position);
    void onViewDetached(BindingViewHolder<Binding> holder, T item, int position);

}
