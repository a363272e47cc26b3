/*
 * Fills WayBusRouteFragment's two button fields from the layout by id and sets them to null on
 * unbind.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class WayBusRouteFragment_ViewBinding implements Unbinder {
  private WayBusRouteFragment target;

  @UiThread
  public WayBusRouteFragment_ViewBinding(WayBusRouteFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view found is not a QMUIAlphaTextView.
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tvMyLocation, "field 'tvMyLocation'", QMUIAlphaTextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tvDestination, "field 'tvDestination'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WayBusRouteFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyLocation = null;
    target.tvDestination = null;
  }
}
