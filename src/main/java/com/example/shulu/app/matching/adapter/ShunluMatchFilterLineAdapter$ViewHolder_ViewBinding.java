/*
 * Binds a ShunluMatchFilterLineAdapter.ViewHolder's checkbox and description text to views looked
 * up by id in the row. The lookup fails with the quoted field name if a view is missing or has the
 * wrong type. unbind clears both fields.
 */
package com.example.shulu.app.matching.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ShunluMatchFilterLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShunluMatchFilterLineAdapter.ViewHolder target;

  public ShunluMatchFilterLineAdapter$ViewHolder_ViewBinding(ShunluMatchFilterLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbLine = Utils.findRequiredViewAsType(source, R.id.cb_line, "field 'cbLine'", CheckBox.class);
    target.tvLineDescribe = Utils.findRequiredViewAsType(source, R.id.tv_line_describe, "field 'tvLineDescribe'",
        TextView.class);
  }

  @Override
  public void unbind() {
    ShunluMatchFilterLineAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLine = null;
    target.tvLineDescribe = null;
  }
}
