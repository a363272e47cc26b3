/*
 * RecyclerView adapter over a caller-supplied list that hands each item's view creation, binding
 * and lifecycle callbacks to registered delegates. getItemViewType asks the manager which delegate
 * claims an item, and onCreateViewHolder builds that delegate's binding. Bind, attach, detach and
 * recycle events are then dispatched together with the item at the holder's current position.
 */
package com.example.shulu.ui.adapter;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * The list is held by reference, not copied. getItemCount and every lookup read it directly,
     * so changes to it need the usual notify calls.
     */
    protected List<T> items;
    protected ItemViewDelegateManager delegateManager;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.items = items;
        delegateManager = new ItemViewDelegateManager<>();
    }

    public <Binding extends ViewBinding> BaseRecyclerAdapter addDelegate(ItemViewDelegate<T, Binding> delegate) {
        delegateManager.addDelegate(delegate);
        // Returns this so that registrations can be chained after construction.
        return this;
    }

    public void bindItem(BindingViewHolder holder, T item) {
        // Uses the holder's current adapter position rather than the position that RecyclerView
        // passed to onBindViewHolder.
        delegateManager.dispatchBindView(holder, item, holder.getAdapterPosition());
    }

    public BindingViewHolder createViewHolder(ViewBinding binding) {
        return BindingViewHolder.create(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        T item = items.get(position);
        bindItem(holder, item);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewBinding binding = delegateManager.getDelegate(viewType).createBinding(parent);
        return createViewHolder(binding);
    }


    @Override
    public void onViewAttachedToWindow(BindingViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int adapterPosition = holder.getAdapterPosition();
        // A holder that has been removed or is awaiting layout reports NO_POSITION (-1).
        // items.get(-1) would throw, so the callback is skipped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        delegateManager.dispatchViewAttached(holder, items.get(adapterPosition), adapterPosition);
    }

    @Override
    public void onViewDetachedFromWindow(BindingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        delegateManager.dispatchViewDetached(holder, items.get(adapterPosition), adapterPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!hasDelegates()) {
            // With no delegates registered, the base RecyclerView view type (0) is used.
            return super.getItemViewType(position);
        } else {
            return delegateManager.getViewType(items.get(position), position);
        }
    }

    @Override
    public void onViewRecycled(BindingViewHolder holder) {
        super.onViewRecycled(holder);
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        delegateManager.dispatchViewRecycled(holder, items.get(adapterPosition), adapterPosition);
    }

    protected boolean hasDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

}
