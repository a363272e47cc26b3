/*
 * Connects a MyProfessionAdapter.ViewHolder to its row view: the constructor finds the radio
 * button by id and stores it in the holder, and unbind clears it again.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyProfessionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyProfessionAdapter.ViewHolder target;

  public MyProfessionAdapter$ViewHolder_ViewBinding(MyProfessionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rbtnProfession = Utils.findRequiredViewAsType(source, R.id.rbtn_profession, "field 'rbtnProfession'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MyProfessionAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbtnProfession = null;
  }
}
