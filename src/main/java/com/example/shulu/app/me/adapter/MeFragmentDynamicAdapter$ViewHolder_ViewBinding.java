/*
 * Connects a MeFragmentDynamicAdapter.ViewHolder to the image view and two text views inside its
 * row, and clears them again later. The constructor fills the holder's fields from the source
 * view. unbind drops the holder reference before nulling those fields, so the holder stops holding
 * its views.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeFragmentDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeFragmentDynamicAdapter.ViewHolder target;

  public MeFragmentDynamicAdapter$ViewHolder_ViewBinding(
      MeFragmentDynamicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", QMUIRadiusImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragmentDynamicAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDynamic = null;
    target.tvContent = null;
    target.tvCount = null;
  }
}
