/*
 * Fills the three view fields of a DynamicShunluLineAdapter$ViewHolder from a row view and nulls
 * all three on unbind. Each view is looked up as required by id and type, so a missing id or a
 * wrong view type makes the constructor throw with a message naming the field.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class DynamicShunluLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicShunluLineAdapter$ViewHolder target;

  public DynamicShunluLineAdapter$ViewHolder_ViewBinding(
      DynamicShunluLineAdapter$ViewHolder target, View source) {
    this.target = target;

    target.ivLineType = Utils.findRequiredViewAsType(source, R.id.iv_line_type, "field 'ivLineType'", ImageView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    DynamicShunluLineAdapter$ViewHolder target = this.target;
    // Unbind works once; because target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLineType = null;
    target.tvLine = null;
    target.ivNext = null;
  }
}
