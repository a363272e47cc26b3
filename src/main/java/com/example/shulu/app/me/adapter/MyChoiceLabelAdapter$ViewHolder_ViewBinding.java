/*
 * Binds the tv_label text view of a MyChoiceLabelAdapter.ViewHolder from its row view and releases
 * it on unbind. Binding fails with an IllegalStateException when the row has no such TextView. A
 * second unbind throws, because the target is cleared before the field.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyChoiceLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyChoiceLabelAdapter.ViewHolder target;

  public MyChoiceLabelAdapter$ViewHolder_ViewBinding(MyChoiceLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChoiceLabelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
