/*
 * Fills MyWorkAdapter.ViewHolder.tvWork from the row view by its id and nulls it in unbind; a
 * second unbind throws because target is cleared by the first.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyWorkAdapter.ViewHolder target;

  public MyWorkAdapter$ViewHolder_ViewBinding(MyWorkAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if source has no TextView with this id.
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWorkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWork = null;
  }
}
