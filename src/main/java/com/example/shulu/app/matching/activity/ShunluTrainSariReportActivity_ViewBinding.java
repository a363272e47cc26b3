/*
 * Binds the eleven view fields of the train report screen to views found by id under the given
 * root: five status check boxes, the photo grid, four text inputs and the submit button. unbind
 * sets them all back to null. The activity can use those fields only between construction and
 * unbind, and a second unbind throws.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class ShunluTrainSariReportActivity_ViewBinding implements Unbinder {
  private ShunluTrainSariReportActivity target;

  public ShunluTrainSariReportActivity_ViewBinding(ShunluTrainSariReportActivity target,
      View source) {
    this.target = target;

    // Every id must exist in the inflated layout with a matching view type. The first missing or
    // mismatched id stops construction with an error that names its field.
    target.cbStatus1 = Utils.findRequiredViewAsType(source, R.id.cb_status_1, "field 'cbStatus1'", CheckBox.class);
    target.cbStatus2 = Utils.findRequiredViewAsType(source, R.id.cb_status_2, "field 'cbStatus2'", CheckBox.class);
    target.cbStatus3 = Utils.findRequiredViewAsType(source, R.id.cb_status_3, "field 'cbStatus3'", CheckBox.class);
    target.cbStatus4 = Utils.findRequiredViewAsType(source, R.id.cb_status_4, "field 'cbStatus4'", CheckBox.class);
    target.cbStatus5 = Utils.findRequiredViewAsType(source, R.id.cb_status_5, "field 'cbStatus5'", CheckBox.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etTrainNumber = Utils.findRequiredViewAsType(source, R.id.et_train_number, "field 'etTrainNumber'", EditText.class);
    target.etTrainCarriage = Utils.findRequiredViewAsType(source, R.id.et_train_carriage, "field 'etTrainCarriage'", EditText.class);
    target.etTrainSeat = Utils.findRequiredViewAsType(source, R.id.et_train_seat, "field 'etTrainSeat'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", QMUIAlphaTextView.class);
  }

  @Override
  public void unbind() {
    ShunluTrainSariReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before the fields means any later unbind call fails the check
    // above and throws.
    this.target = null;

    // Every field the constructor set is reset here, in the same order it was bound, so the
    // activity holds no view references after unbind.
    target.cbStatus1 = null;
    target.cbStatus2 = null;
    target.cbStatus3 = null;
    target.cbStatus4 = null;
    target.cbStatus5 = null;
    target.rvImages = null;
    target.etContent = null;
    target.etTrainNumber = null;
    target.etTrainCarriage = null;
    target.etTrainSeat = null;
    target.tvSubmit = null;
  }
}
