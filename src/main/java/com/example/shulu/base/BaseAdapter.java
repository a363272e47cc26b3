/*
 * Generic RecyclerView adapter that keeps its own list of items and leaves the layout per view
 * type and the binding to subclasses. onCreateViewHolder inflates getLayoutRes and wraps the view
 * in the caching ViewHolder. onBindViewHolder passes the holder, position and item to bindItem.
 * Click and long-click listeners are attached to each item's root view when the holder is created,
 * and they report the holder's position at the moment of the click.
 */
package com.example.shulu.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder>{
    protected final Context context;
    /**
     * Holds a private copy of the items. Both the constructor and setItems copy into it with
     * addAll, so later changes to the caller's list are not seen here.
     */
    protected List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    public BaseAdapter(Context context, List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside the list. It notifies a single
     * removal, so rows after the index shift up without a full rebind.
     */
    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position, items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(context, inflater.inflate(getLayoutRes(viewType), parent, false));
        // Listeners are checked only when the holder is created, so holders that already exist
        // stay unwired if a listener is set after they were built.
        if (clickListener != null) holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        if (longClickListener != null) holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
        return holder;
    }

    public abstract void bindItem(ViewHolder holder, int position, T item);

    public abstract int getLayoutRes(int itemType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    private void onItemClick(ViewHolder holder, View view) {
        // getLayoutPosition gives the row's position at click time, which stays correct after
        // earlier removals.
        clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }

    private boolean onItemLongClick(ViewHolder holder, View view) {
        longClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
        // Returning true marks the long press as consumed.
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(View rootView, int index);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View rootView, int index);
    }
}
