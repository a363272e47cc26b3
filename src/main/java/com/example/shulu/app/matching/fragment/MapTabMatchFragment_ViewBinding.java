/*
 * Binds the tv_start_match TextView from the inflated layout into
 * MapTabMatchFragment.startMatchView, and clears that field again on unbind.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MapTabMatchFragment_ViewBinding implements Unbinder {
  private MapTabMatchFragment target;

  public MapTabMatchFragment_ViewBinding(MapTabMatchFragment target, View source) {
    this.target = target;

    target.startMatchView = Utils.findRequiredViewAsType(source, R.id.tv_start_match, "field 'startMatchView'", TextView.class);
  }

  @Override
  public void unbind() {
    MapTabMatchFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startMatchView = null;
  }
}
