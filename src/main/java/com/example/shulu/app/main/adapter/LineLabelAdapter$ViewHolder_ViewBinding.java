/*
 * Connects both label views of LineLabelAdapter.ViewHolder from the shared item_label layout. The
 * adapter shows one view and hides the other for each row, so both must be present.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LineLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineLabelAdapter.ViewHolder holder;

  public LineLabelAdapter$ViewHolder_ViewBinding(LineLabelAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or has another view type. The quoted
    // field description is used in that error.
    holder.tvLabelAdd = Utils.findRequiredViewAsType(source, R.id.tv_label_add, "field 'tvLabelAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    LineLabelAdapter.ViewHolder holder = this.holder;
    // Unbind nulls holder, so a second call throws here instead of clearing twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvLabel = null;
    holder.tvLabelAdd = null;
  }
}
