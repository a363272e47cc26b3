/*
 * Sets ShunluTrainFragment's six view fields from views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public class ShunluTrainFragment_ViewBinding implements Unbinder {
  private ShunluTrainFragment target;

  @UiThread
  public ShunluTrainFragment_ViewBinding(ShunluTrainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout must contain all six views.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvTrainStartNumber = Utils.findRequiredViewAsType(source, R.id.tvTrainStartNumber, "field 'tvTrainStartNumber'", TextView.class);
    target.tvTrainStartDate = Utils.findRequiredViewAsType(source, R.id.tvTrainStartDate, "field 'tvTrainStartDate'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", QMUIAlphaLinearLayout.class);
    target.vfNews = Utils.findRequiredViewAsType(source, R.id.vfNews, "field 'vfNews'", ViewFlipper.class);
    target.llSariReport = Utils.findRequiredViewAsType(source, R.id.llSariReport, "field 'llSariReport'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShunluTrainFragment target = this.target;
    // target is cleared before the fields, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them after unbind gets
    // a NullPointerException.
    target.map = null;
    target.tvTrainStartNumber = null;
    target.tvTrainStartDate = null;
    target.llFilter = null;
    target.vfNews = null;
    target.llSariReport = null;
  }
}
