/*
 * Butter Knife binding for AppointmentActivity. The constructor finds each annotated view in
 * source by id, casts it to the field's type and assigns it to the activity. unbind sets those
 * same fields to null and drops the activity reference. The field list mirrors the activity's
 * @BindView annotations, so the two must change together.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AppointmentActivity target;

  public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is missing from source or the view
    // has another type, and the string names the field in that error.
    target.ivAppointmentMy = Utils.findRequiredViewAsType(source, R.id.iv_appointment_my, "field 'ivAppointmentMy'", QMUIRadiusImageView.class);
    target.ivAppointmentMyPub = Utils.findRequiredViewAsType(source, R.id.iv_appointment_my_pub, "field 'ivAppointmentMyPub'", QMUIRadiusImageView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_lineName, "field 'tvLineName'", TextView.class);
    target.tvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tvPurpose'", TextView.class);
    target.tvMyPubHint = Utils.findRequiredViewAsType(source, R.id.tv_my_Pub_avatar, "field 'tvMyPubHint'", TextView.class);
    target.tvMyHint = Utils.findRequiredViewAsType(source, R.id.tv_my_avatar, "field 'tvMyHint'", TextView.class);
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivMyAvatar'", ImageView.class);
    target.ivMyPubAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_pub_avatar, "field 'ivMyPubAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its network callbacks check
    // refresh and rvRecommend before use.
    target.ivAppointmentMy = null;
    target.ivAppointmentMyPub = null;
    target.rvRecommend = null;
    target.refresh = null;
    target.llFilter = null;
    target.tvLineName = null;
    target.tvPurpose = null;
    target.tvMyPubHint = null;
    target.tvMyHint = null;
    target.ivMyAvatar = null;
    target.ivMyPubAvatar = null;
  }
}
