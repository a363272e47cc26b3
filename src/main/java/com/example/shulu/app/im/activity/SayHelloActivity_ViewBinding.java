/*
 * Binds SayHelloActivity's two headers, two lists and scroll view from the root view, and nulls
 * all of them on unbind, under ButterKnife's Unbinder contract.
 */
package com.example.shulu.app.im.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SayHelloActivity_ViewBinding implements Unbinder {

    private SayHelloActivity target;

    /**
     * Each lookup needs its id to exist with the stated type and otherwise throws with the field
     * name, so a layout missing any of these five views fails at bind time.
     */
    public SayHelloActivity_ViewBinding(SayHelloActivity target, View view) {
        this.target = target;

        target.tvEarly = Utils.findRequiredViewAsType(view, R.id.tv_early, "field 'tvEarly'",
                TextView.class);
        target.rvSayHelloEarly =
                Utils.findRequiredViewAsType(view, R.id.rv_say_hello_early, "field " +
                                "'rvSayHelloEarly'",
                        RecyclerView.class);
        target.tvLater = Utils.findRequiredViewAsType(view, R.id.tv_later, "field 'tvLater'",
                TextView.class);
        target.rvSayHelloLater =
                Utils.findRequiredViewAsType(view, R.id.rv_say_hello_later, "field " +
                                "'rvSayHelloLater'",
                        RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field " +
                        "'scrollView'",
                NestedScrollView.class);
    }

    /**
     * Clears target first, so a repeated unbind throws, then drops every view reference so the
     * activity keeps no views after unbinding.
     */
    @Override
    public void unbind() {
        SayHelloActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEarly = null;
        target.rvSayHelloEarly = null;
        target.tvLater = null;
        target.rvSayHelloLater = null;
        target.scrollView = null;
    }
}
