/*
 * Binds the signature EditText of ModifyAutographActivity and clears it again on unbind.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ModifyAutographActivity_ViewBinding implements Unbinder {
  private ModifyAutographActivity target;

  @UiThread
  public ModifyAutographActivity_ViewBinding(ModifyAutographActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if et_autograph is missing from the layout or is not an
    // EditText.
    target.etAutograph = Utils.findRequiredViewAsType(source, R.id.et_autograph, "field 'etAutograph'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAutographActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAutograph = null;
  }
}
