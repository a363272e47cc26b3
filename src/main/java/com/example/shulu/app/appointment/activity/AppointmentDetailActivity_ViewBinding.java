/*
 * Assigns each of the detail activity's bound view fields by looking its id up in the source view
 * and casting to the field's type, then clears them all again on unbind. Construction must run on
 * the UI thread, and unbind may be called once.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private AppointmentDetailActivity target;

  @UiThread
  public AppointmentDetailActivity_ViewBinding(AppointmentDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view has a different type,
    // so a layout change surfaces here instead of as a later null.
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandableTextView.class);
    target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutImages'", NineGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", QMUIAlphaTextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", QMUIAlphaTextView.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", QMUIAlphaTextView.class);
    target.tvPurposes = Utils.findRequiredViewAsType(source, R.id.tv_purposes, "field 'tvPurposes'", TextView.class);
    target.llMyPublish = Utils.findRequiredViewAsType(source, R.id.ll_my_publish, "field 'llMyPublish'", LinearLayout.class);
    target.llMyAppointment = Utils.findRequiredViewAsType(source, R.id.ll_my_appointment, "field 'llMyAppointment'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentDetailActivity target = this.target;
    // Guards against a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, fields such as refresh and recyclerView read null, which finishRefresh and
    // bindApplyList check for.
    target.civHeadImage = null;
    target.tvName = null;
    target.tvValue = null;
    target.tvDate = null;
    target.tvContent = null;
    target.layoutImages = null;
    target.tvAddress = null;
    target.tvButton = null;
    target.tvAppointTime = null;
    target.tvPurposes = null;
    target.llMyPublish = null;
    target.llMyAppointment = null;
    target.refresh = null;
    target.recyclerView = null;
    target.tvDelete = null;
    target.tvNumber = null;
    target.rvPeople = null;
    target.tvChat = null;
    target.tvShare = null;
  }
}
