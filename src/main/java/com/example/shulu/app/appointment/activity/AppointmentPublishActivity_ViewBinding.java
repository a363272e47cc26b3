/*
 * Connects the ten view fields of AppointmentPublishActivity to views in a root view, and clears
 * them again. The constructor looks up each id and casts it to the field's type. unbind drops the
 * activity reference first, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentPublishActivity_ViewBinding implements Unbinder {
  private AppointmentPublishActivity target;

  @UiThread
  public AppointmentPublishActivity_ViewBinding(AppointmentPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.rbLineType = Utils.findRequiredViewAsType(source, R.id.rb_line_type, "field 'rbLineType'", RadioGroup.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.etAppointmentDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_appointment_detail_address, "field 'etAppointmentDetailAddress'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    target.rvTopicHot = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot, "field 'rvTopicHot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentPublishActivity target = this.target;
    // A null target means unbind already ran; the reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLineType = null;
    target.tvAppointmentTime = null;
    target.tvAppointmentAddress = null;
    target.etAppointmentDetailAddress = null;
    target.etContent = null;
    target.tvContentNumber = null;
    target.rvImages = null;
    target.tvSubmit = null;
    target.civHeadImage = null;
    target.rvTopicHot = null;
  }
}
