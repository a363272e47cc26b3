/*
 * Binds the five annotated view fields of MyLineActivity to views found by id in the source view,
 * and unbind sets them back to null.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyLineActivity_ViewBinding implements Unbinder {
  private MyLineActivity target;

  /**
   * findRequiredViewAsType fails when an id is missing or the view has another type, so a layout
   * mismatch surfaces at binding.
   */
  public MyLineActivity_ViewBinding(MyLineActivity target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.rvSubway = Utils.findRequiredViewAsType(source, R.id.rvSubway, "field 'rvSubway'", RecyclerView.class);
    target.rvBus = Utils.findRequiredViewAsType(source, R.id.rvBus, "field 'rvBus'", RecyclerView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", Button.class);
    target.hideLineSwitch = Utils.findRequiredViewAsType(source, R.id.hideLineSwitch, "field 'hideLineSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    MyLineActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.rvSubway = null;
    target.rvBus = null;
    target.btnComplete = null;
    target.hideLineSwitch = null;
  }
}
