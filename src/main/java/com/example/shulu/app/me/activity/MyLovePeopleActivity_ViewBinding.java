/*
 * Binds MyLovePeopleActivity's list and refresh-layout fields to views found by required id;
 * unbind nulls both and refuses a second call.
 */
package com.example.shulu.app.me.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyLovePeopleActivity_ViewBinding implements Unbinder {
  private MyLovePeopleActivity target;

  /**
   * Throws if either id is missing or the view found has another type.
   */
  public MyLovePeopleActivity_ViewBinding(MyLovePeopleActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLovePeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refresh = null;
  }
}
