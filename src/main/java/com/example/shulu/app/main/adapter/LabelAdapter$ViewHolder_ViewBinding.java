/*
 * Connects LabelAdapter.ViewHolder's tvLabel field to the R.id.tv_label view in an item view, and
 * clears that field again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by name and creates it.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LabelAdapter.ViewHolder holder;

  public LabelAdapter$ViewHolder_ViewBinding(LabelAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    LabelAdapter.ViewHolder holder = this.holder;
    // Unbind nulls holder, so a second unbind call fails here. Each binding can be released only
    // once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvLabel = null;
  }
}
