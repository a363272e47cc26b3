/*
 * ViewHolder that keeps the ViewBinding it was built from, so binders reach views through
 * getBinding instead of findViewById.
 */
package com.example.shulu.ui.adapter;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<Binding extends ViewBinding> extends RecyclerView.ViewHolder {

    private Binding binding;

    public BindingViewHolder(View itemView,Binding binding) {
        super(itemView);
        this.binding = binding;
    }

    public static BindingViewHolder create(ViewBinding binding) {
        // The binding's root view becomes the holder's item view.
        return new BindingViewHolder(binding.getRoot(),binding);
    }

    public Binding getBinding() {
        return this.binding;
    }
}
