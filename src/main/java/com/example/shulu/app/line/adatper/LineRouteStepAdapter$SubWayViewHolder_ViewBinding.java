/*
 * Binds a LineRouteStepAdapter.SubWayViewHolder's step label and next-arrow image using the same
 * ids as the bus holder, so both step layouts must define tv_step and iv_next. unbind clears both
 * fields.
 */
package com.example.shulu.app.line.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LineRouteStepAdapter$SubWayViewHolder_ViewBinding implements Unbinder {
  private LineRouteStepAdapter.SubWayViewHolder target;

  public LineRouteStepAdapter$SubWayViewHolder_ViewBinding(
      LineRouteStepAdapter.SubWayViewHolder target, View source) {
    this.target = target;

    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    LineRouteStepAdapter.SubWayViewHolder target = this.target;
    // Fails on a repeat call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.ivNext = null;
  }
}
