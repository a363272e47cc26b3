/*
 * Assigns a LineSearchAdapter.ViewHolder's type icon, name and address texts, and nested line list
 * from the item view by id, throwing if any is missing or of the wrong class. unbind nulls all
 * four fields.
 */
package com.example.shulu.app.line.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LineSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineSearchAdapter.ViewHolder target;

  public LineSearchAdapter$ViewHolder_ViewBinding(LineSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rvLine = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rvLine'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LineSearchAdapter.ViewHolder target = this.target;
    // Guards the one-shot unbind: the first call clears target, and any later call throws before
    // touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvName = null;
    target.tvAddress = null;
    target.rvLine = null;
  }
}
