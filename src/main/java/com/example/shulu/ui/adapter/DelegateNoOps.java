/*
 * Empty static callbacks that ItemViewDelegate implementations can forward attach, detach and
 * recycle events to when they need no handling.
 */
package com.example.shulu.ui.adapter;

public final class DelegateNoOps {

    public static void noOpAttach(ItemViewDelegate delegate, BindingViewHolder holder, Object t, int position) {
    }

    public static void noOpDetach(ItemViewDelegate delegate, BindingViewHolder holder, Object item, int position) {
    }

    public static void noOpRecycle(ItemViewDelegate delegate, BindingViewHolder holder, Object t, int position) {

    }
}
