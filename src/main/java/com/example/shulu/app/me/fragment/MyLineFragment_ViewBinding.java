/*
 * ButterKnife binding for MyLineFragment: the constructor looks up three required views by id and
 * stores them, with the right type, into the fragment's fields. unbind clears those fields and
 * throws if the bindings were already cleared.
 */
package com.example.shulu.app.me.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyLineFragment_ViewBinding implements Unbinder {
  private MyLineFragment target;

  public MyLineFragment_ViewBinding(MyLineFragment target, View source) {
    this.target = target;

    target.rvSubway = Utils.findRequiredViewAsType(source, R.id.rvSubway, "field 'rvSubway'", RecyclerView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.rvBus = Utils.findRequiredViewAsType(source, R.id.rvBus, "field 'rvBus'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLineFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubway = null;
    target.tvEdit = null;
    target.rvBus = null;
  }
}
