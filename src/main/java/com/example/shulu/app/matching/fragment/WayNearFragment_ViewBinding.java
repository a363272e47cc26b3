/*
 * Sets WayNearFragment's list, two hint cards and two hint text views from the layout by id, and
 * resets all five to null on unbind.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class WayNearFragment_ViewBinding implements Unbinder {
  private WayNearFragment target;

  @UiThread
  public WayNearFragment_ViewBinding(WayNearFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view's type differs, so the layout must
    // contain all five views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.mHintLayout, "field 'mHintLayout'", CardView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.mHintTv, "field 'mHintTv'", TextView.class);
    target.mNoBusHintLayout = Utils.findRequiredViewAsType(source, R.id.mNoBusHintLayout, "field 'mNoBusHintLayout'", CardView.class);
    target.mNoBusHintTv = Utils.findRequiredViewAsType(source, R.id.mNoBusHintTv, "field 'mNoBusHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WayNearFragment target = this.target;
    // target is set to null before the fields, so a second unbind throws here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mHintLayout = null;
    target.mHintTv = null;
    target.mNoBusHintLayout = null;
    target.mNoBusHintTv = null;
  }
}
