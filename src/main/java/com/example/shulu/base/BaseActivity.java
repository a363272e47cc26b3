/*
 * Base for plain activities that fixes the startup order and forwards lifecycle events to an
 * optional listener. onCreate tells the listener first, then registers the activity in
 * ActivityStack, inflates getLayoutId, binds ButterKnife and runs initData before initViews. Each
 * later lifecycle method calls super first and then the matching listener method; onStart maps to
 * init and onRestart maps to release. onDestroy unbinds the views and removes the activity from
 * ActivityStack, undoing what onCreate set up.
 */
package com.example.shulu.base;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.callback.LifecycleCallback;
import com.example.shulu.dialog.ActivityStack;
import com.trello.rxlifecycle2.components.RxActivity;

public abstract class BaseActivity extends RxActivity {

    /**
     * Only receives onCreate if it is assigned before super.onCreate runs, for example in a field
     * initializer; every call site checks it for null.
     */
    public LifecycleCallback lifecycleListener;

    protected Unbinder unbinder;
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(lifecycleListener != null) {
            lifecycleListener.onCreate(savedInstanceState) ;
        }

        ActivityStack.getInstance().push(this);
        setContentView(getLayoutId());
        context = this;
        // Binding must follow setContentView, because ButterKnife looks up views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        // initData runs before initViews, so view setup can read data that has already been
        // loaded.
        initData();
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(lifecycleListener != null) {
            lifecycleListener.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(lifecycleListener != null) {
            lifecycleListener.onDestroy() ;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().remove(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(lifecycleListener != null) {
            lifecycleListener.onPause() ;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(lifecycleListener != null) {
            lifecycleListener.init() ;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(lifecycleListener != null) {
            lifecycleListener.onResume() ;
        }
    }

    @Override
    protected void onStop() {
        super.onStop() ;
        if(lifecycleListener != null) {
            lifecycleListener.onStop() ;
        }


    }
}
