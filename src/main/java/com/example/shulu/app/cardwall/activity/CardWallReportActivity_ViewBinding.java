/*
 * Binds the report screen's views to CardWallReportActivity fields and clears them again. The
 * constructor looks up two radio groups, an image count label, an image list, a content input, a
 * submit label and five report radio buttons in the given root view, and stores each one on the
 * target. unbind later sets every one of those fields back to null. Binding must come before the
 * fields are used, and unbind works only once.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class CardWallReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private CardWallReportActivity target;

  public CardWallReportActivity_ViewBinding(CardWallReportActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type, so the layout must hold all eleven ids.
    target.rgpType1 = Utils.findRequiredViewAsType(source, R.id.rgp_type1, "field 'rgpType1'", RadioGroup.class);
    target.rgpType2 = Utils.findRequiredViewAsType(source, R.id.rgp_type2, "field 'rgpType2'", RadioGroup.class);
    target.tvImageNumber = Utils.findRequiredViewAsType(source, R.id.tv_image_number, "field 'tvImageNumber'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rbtnReport1 = Utils.findRequiredViewAsType(source, R.id.rbtn_report1, "field 'rbtnReport1'", RadioButton.class);
    target.rbtnReport2 = Utils.findRequiredViewAsType(source, R.id.rbtn_report2, "field 'rbtnReport2'", RadioButton.class);
    target.rbtnReport3 = Utils.findRequiredViewAsType(source, R.id.rbtn_report3, "field 'rbtnReport3'", RadioButton.class);
    target.rbtnReport4 = Utils.findRequiredViewAsType(source, R.id.rbtn_report4, "field 'rbtnReport4'", RadioButton.class);
    target.rbtnReport5 = Utils.findRequiredViewAsType(source, R.id.rbtn_report5, "field 'rbtnReport5'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CardWallReportActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound views once the binding is over.
    target.rgpType1 = null;
    target.rgpType2 = null;
    target.tvImageNumber = null;
    target.rvImages = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.rbtnReport1 = null;
    target.rbtnReport2 = null;
    target.rbtnReport3 = null;
    target.rbtnReport4 = null;
    target.rbtnReport5 = null;
  }
}
