/*
 * Connects the school text field, the delete icon and the result RecyclerView of
 * ModifySchoolActivity to views found by ID in a root view, and sets them back to null on unbind.
 * ButterKnife's findRequiredViewAsType fails when an ID is absent or its view has another type.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ModifySchoolActivity_ViewBinding implements Unbinder {
  private ModifySchoolActivity target;

  @UiThread
  public ModifySchoolActivity_ViewBinding(ModifySchoolActivity target, View source) {
    this.target = target;

    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySchoolActivity target = this.target;
    // Only the first unbind succeeds; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSchool = null;
    target.ivDelete = null;
    target.rvSchool = null;
  }
}
