/*
 * Connects the RecyclerView and SmartRefreshLayout of MyBlacklistActivity to views found by ID in
 * a root view, and nulls them on unbind. ButterKnife's findRequiredViewAsType fails when either ID
 * is missing or has the wrong type.
 */
package com.example.shulu.app.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBlacklistActivity_ViewBinding implements Unbinder {
  private MyBlacklistActivity target;

  @UiThread
  public MyBlacklistActivity_ViewBinding(MyBlacklistActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlacklistActivity target = this.target;
    // unbind works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refresh = null;
  }
}
