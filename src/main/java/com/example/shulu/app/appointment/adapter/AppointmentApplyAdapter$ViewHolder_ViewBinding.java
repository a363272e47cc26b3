/*
 * Attaches the views of one appointment-application row to the fields of
 * AppointmentApplyAdapter.ViewHolder, and detaches them again. The constructor looks up each of
 * the twelve views by resource id inside the row's root view. It casts each view to the type of
 * its field, so a missing view or a view of the wrong type fails when the binding is built. unbind
 * drops the holder reference and nulls every field. unbind may run only once per binding.
 */
package com.example.shulu.app.appointment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. After that, null marks the bindings as
   * cleared.
   */
  private AppointmentApplyAdapter.ViewHolder holder;

  public AppointmentApplyAdapter$ViewHolder_ViewBinding(AppointmentApplyAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // The quoted text names the field in the error that is raised when this id is absent from
    // source or its view has another type.
    holder.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.llMyAppointment = Utils.findRequiredViewAsType(source, R.id.ll_my_appointment, "field 'llMyAppointment'", LinearLayout.class);
    holder.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", QMUIAlphaTextView.class);
    holder.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", QMUIAlphaTextView.class);
    holder.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", QMUIAlphaTextView.class);
    holder.tvRefused = Utils.findRequiredViewAsType(source, R.id.tv_refused, "field 'tvRefused'", TextView.class);
    holder.tvEvalu = Utils.findRequiredViewAsType(source, R.id.tv_evalu, "field 'tvEvalu'", TextView.class);
    holder.tvEvaluEd = Utils.findRequiredViewAsType(source, R.id.tv_evalu_ed, "field 'tvEvaluEd'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the holder into a local first, so the fields can still be cleared after this.holder
    // is set to null.
    AppointmentApplyAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // this.holder is nulled before the fields are cleared, so a second unbind throws the exception
    // above instead of clearing the fields again.
    this.holder = null;

    holder.civHeadImage = null;
    holder.tvName = null;
    holder.tvValue = null;
    holder.tvDate = null;
    holder.tvContent = null;
    holder.llMyAppointment = null;
    holder.tvAgree = null;
    holder.tvCancel = null;
    holder.tvChat = null;
    holder.tvRefused = null;
    holder.tvEvalu = null;
    holder.tvEvaluEd = null;
  }
}
