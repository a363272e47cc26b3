/*
 * Single-layout adapter: the constructor registers one delegate that claims every item, so all
 * rows share view type 0 and the same binding type. Subclasses supply createBinding and
 * bindItemView. Attach, detach and recycle go to DelegateNoOps and do nothing.
 */
package com.example.shulu.ui.adapter;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public abstract class BindingAdapter<T, Binding extends ViewBinding> extends BaseRecyclerAdapter<T> {
    public BindingAdapter(Context context, List<T> items) {
        super(context, items);

        addDelegate(new ItemViewDelegate<T, Binding>() {
            @Override
            public Binding createBinding(ViewGroup parent) {
                // Called when RecyclerView creates a holder, not in the constructor, so subclass
                // fields set after super() are ready by then.
                return BindingAdapter.this.createBinding(parent);
            }

            @Override
            public void onViewRecycled(BindingViewHolder<Binding> holder, T t, int position) {
                DelegateNoOps.noOpRecycle(this, holder, t, position);
            }

            @Override
            public void bindView(BindingViewHolder<Binding> holder, T item, int position) {
                bindItemView(holder, item, position);
            }

            @Override
            public void onViewAttached(BindingViewHolder<Binding> holder, T item, int position) {
                DelegateNoOps.noOpAttach(this, holder, item, position);
            }

            @Override
            public void onViewDetached(BindingViewHolder<Binding> holder, T item, int position) {
                DelegateNoOps.noOpDetach(this, holder, item, position);
            }

            @Override
            public boolean isForItem(T item, int position) {
                // Always true, so dispatch never fails for lack of a match.
                return true;
            }
        });
    }

    protected abstract void bindItemView(BindingViewHolder<Binding> holder, T t, int position);

    protected abstract Binding createBinding(ViewGroup parent);
}
