/*
 * Wires the route-name and add text views of a MyLineAdapter.ViewHolder to the tv_name and tv_add
 * views in the row, throwing IllegalStateException if either is absent. unbind clears the target
 * first, so a second call throws; it then nulls both fields.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLineAdapter.ViewHolder target;

  public MyLineAdapter$ViewHolder_ViewBinding(MyLineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAdd = null;
  }
}
