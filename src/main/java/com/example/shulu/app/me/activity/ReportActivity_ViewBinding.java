/*
 * Binds the four report-screen views into ReportActivity's fields by id and nulls them in unbind.
 * No click listeners are attached here; the activity sets its own listeners in init. A lookup
 * fails with an exception if an id is missing, and a second unbind throws.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.rgpReason = Utils.findRequiredViewAsType(source, R.id.rgp_reason, "field 'rgpReason'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgpReason = null;
    target.etContent = null;
    target.rvImages = null;
    target.tvSubmit = null;
  }
}
