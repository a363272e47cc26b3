/*
 * Connects the tab bar, app bar and ViewPager fields of MyAppoinementActivity to views found in a
 * root view, and clears them on unbind. Each lookup throws if its id is missing or the view has
 * another type. A second unbind throws IllegalStateException because the target reference is
 * dropped on the first call.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;

public class MyAppoinementActivity_ViewBinding implements Unbinder {
  private MyAppoinementActivity target;

  @UiThread
  public MyAppoinementActivity_ViewBinding(MyAppoinementActivity target, View source) {
    this.target = target;

    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", QMUIAppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppoinementActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTab = null;
    target.appbar = null;
    target.viewpager = null;
  }
}
