/*
 * Binds the six views of DynamicLineSearchActivity into its fields by id when constructed, and
 * clears them in unbind. None of them gets a listener here. unbind may run only once and throws if
 * called again.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class DynamicLineSearchActivity_ViewBinding implements Unbinder {
  private DynamicLineSearchActivity target;

  public DynamicLineSearchActivity_ViewBinding(DynamicLineSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type.
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_line, "field 'rvSearch'", RecyclerView.class);
    target.rvSearchStation = Utils.findRequiredViewAsType(source, R.id.rv_search_station, "field 'rvSearchStation'", RecyclerView.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rgpType = Utils.findRequiredViewAsType(source, R.id.rgp_type, "field 'rgpType'", RadioGroup.class);
    target.llHide = Utils.findRequiredViewAsType(source, 2131231864, "field 'llHide'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DynamicLineSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.rvSearch = null;
    target.rvSearchStation = null;
    target.etSchool = null;
    target.ivDelete = null;
    target.rgpType = null;
    target.llHide = null;
  }
}
