/*
 * Binds the age text, the age row and the sign text of ModifyBirthdayActivity by id and clears
 * them on unbind.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ModifyBirthdayActivity_ViewBinding implements Unbinder {
  private ModifyBirthdayActivity target;

  @UiThread
  public ModifyBirthdayActivity_ViewBinding(ModifyBirthdayActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBirthdayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after target is cleared, so the activity no longer refers to these
    // views.
    target.tvAge = null;
    target.llAge = null;
    target.tvConstellation = null;
  }
}
