/*
 * Fills the four view fields of a LineBusRouteAdapter.ViewHolder from the item view by id: the
 * total-time and number texts and the two nested lists for steps and user avatars. It nulls them
 * again on unbind. Each lookup throws when the id is missing or the view has another type.
 */
package com.example.shulu.app.line.adatper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LineBusRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineBusRouteAdapter.ViewHolder target;

  public LineBusRouteAdapter$ViewHolder_ViewBinding(LineBusRouteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.rvRouteStep = Utils.findRequiredViewAsType(source, R.id.rv_route_step, "field 'rvRouteStep'", RecyclerView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LineBusRouteAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice. The target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalTime = null;
    target.rvRouteStep = null;
    target.tvNumber = null;
    target.rvUser = null;
  }
}
