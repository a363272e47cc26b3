/*
 * Attaches the seven views of one appointment-notice row to the fields of
 * AppointmentNoticeAdapter.ViewHolder, and clears them on unbind. Each view is looked up by
 * resource id inside the row's root view. unbind nulls every field and throws if the bindings were
 * already cleared.
 */
package com.example.shulu.app.appointment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind. That null is what the guard in unbind
   * checks.
   */
  private AppointmentNoticeAdapter.ViewHolder holder;

  public AppointmentNoticeAdapter$ViewHolder_ViewBinding(AppointmentNoticeAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.llAppointmnet = Utils.findRequiredViewAsType(source, R.id.ll_appointmnet, "field 'llAppointmnet'", LinearLayout.class);
    // findRequiredView does no type cast, so any view type under this id fits the plain View
    // field. It still fails if the id is missing.
    holder.unreadView = Utils.findRequiredView(source, R.id.unreadView, "field 'unreadView'");
  }

  @Override
  public void unbind() {
    AppointmentNoticeAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing holder before the fields makes a second unbind fail with the exception above.
    this.holder = null;

    holder.civHeadImage = null;
    holder.tvName = null;
    holder.tvValue = null;
    holder.tvDate = null;
    holder.tvContent = null;
    holder.llAppointmnet = null;
    holder.unreadView = null;
  }
}
