/*
 * Connects NearLineAdapter$ViewHolder's tvName to R.id.tv_name in an item view and nulls it on
 * unbind. This is a required lookup, so the layout must contain that id as a TextView.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class NearLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearLineAdapter$ViewHolder holder;

  public NearLineAdapter$ViewHolder_ViewBinding(NearLineAdapter$ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    NearLineAdapter$ViewHolder holder = this.holder;
    // A second unbind finds holder already nulled and throws instead of clearing twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvName = null;
  }
}
