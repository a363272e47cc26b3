/*
 * Binds the four views of LabelChoiceActivity to its fields by id and clears them again on unbind.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LabelChoiceActivity_ViewBinding implements Unbinder {
  private LabelChoiceActivity target;

  @UiThread
  public LabelChoiceActivity_ViewBinding(LabelChoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.rvChoiceLabel = Utils.findRequiredViewAsType(source, R.id.rv_choice_label, "field 'rvChoiceLabel'", RecyclerView.class);
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelChoiceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so touching them needs a new binding.
    target.rvChoiceLabel = null;
    target.etLabel = null;
    target.tvCreate = null;
    target.rvLabel = null;
  }
}
