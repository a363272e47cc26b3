/*
 * Connects the two RecyclerViews of ModifyProfessionActivity to views found by ID in a root view,
 * and clears them again on unbind. ButterKnife's findRequiredViewAsType fails when an ID is
 * missing or has the wrong type.
 */
package com.example.shulu.app.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ModifyProfessionActivity_ViewBinding implements Unbinder {
  private ModifyProfessionActivity target;

  @UiThread
  public ModifyProfessionActivity_ViewBinding(ModifyProfessionActivity target, View source) {
    this.target = target;

    target.rvProfession = Utils.findRequiredViewAsType(source, R.id.rv_profession, "field 'rvProfession'", RecyclerView.class);
    target.rvWork = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rvWork'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyProfessionActivity target = this.target;
    // Only the first unbind succeeds; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfession = null;
    target.rvWork = null;
  }
}
