/*
 * Wires the appointment list dialog's views from a source view into the
 * AppointmentListDialogActivity fields: the close control, the card RecyclerView, the switch-next
 * and apply buttons and the parent layout. unbind later nulls those same fields so the activity no
 * longer holds the views.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class AppointmentListDialogActivity_ViewBinding implements Unbinder {
  private AppointmentListDialogActivity target;

  @UiThread
  public AppointmentListDialogActivity_ViewBinding(AppointmentListDialogActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws if the id is absent from source, and the quoted field
    // name goes into that error message.
    target.closeDialog = Utils.findRequiredView(source, R.id.cloase_dialog, "field 'closeDialog'");
    target.mCardRcyView = Utils.findRequiredViewAsType(source, R.id.card_rcy_view, "field 'mCardRcyView'", RecyclerView.class);
    target.mSwitchNextBtn = Utils.findRequiredView(source, R.id.btn_switch_next, "field 'mSwitchNextBtn'");
    target.mApplyBtn = Utils.findRequiredView(source, R.id.btn_apply, "field 'mApplyBtn'");
    target.mParentLayout = Utils.findRequiredView(source, R.id.parent_view, "field 'mParentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentListDialogActivity target = this.target;
    // unbind may run only once: the target is nulled next, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeDialog = null;
    target.mCardRcyView = null;
    target.mSwitchNextBtn = null;
    target.mApplyBtn = null;
    target.mParentLayout = null;
  }
}
