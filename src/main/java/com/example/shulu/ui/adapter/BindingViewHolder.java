package com.example.shulu.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<Binding extends d.i.a> extends RecyclerView.ViewHolder {

    private Binding binding;

    public BindingViewHolder(View itemView,Binding binding) {
        super(itemView);
        this.binding = binding;
    }

    /**
     * The item view is binding.getRoot(), and the binding itself is kept for getBinding().
     */
    public static BindingViewHolder create(d.i.a binding) {
        return new BindingViewHolder(binding.getRoot(),binding);
    }

    public Binding getBinding() {
        return this.binding;
    }
}
