/*
 * Fills each view field of an AppointmentAdapter.ViewHolder from its row view, and later clears
 * those fields again. The constructor looks up each view by a fixed id inside source with
 * Utils.findRequiredViewAsType, which throws if the view is absent or of another type, and stores
 * it in the holder. unbind nulls the same fields so the holder stops pointing at the row's views.
 * The constructor runs once per holder, and unbind may succeed only once per instance.
 */
package com.example.shulu.app.appointment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentAdapter$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder being filled. The constructor sets it and unbind nulls it, so a null value means the
   * bindings were already cleared.
   */
  private AppointmentAdapter.ViewHolder target;

  /**
   * Must be called on the UI thread. Each lookup passes a description naming the field, so a
   * failed lookup reports which field could not be bound.
   */
  @UiThread
  public AppointmentAdapter$ViewHolder_ViewBinding(AppointmentAdapter.ViewHolder target,
      View source) {
    this.target = target;
    target.civHeadImage = Utils.findRequiredViewAsType(source, 2131230996, "field 'civHeadImage'",
        CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131232367, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, 2131232487, "field 'tvValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, 2131232270, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, 2131232265, "field 'tvContent'",
        ExpandableTextView.class);
    target.layoutImages = Utils.findRequiredViewAsType(source, 2131231436, "field 'layoutImages'",
        NineGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131232202, "field 'tvAddress'",
        QMUIAlphaTextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, 2131232233, "field 'tvButton'",
        QMUIAlphaTextView.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, 2131232217, "field 'tvAppointTime'",
        QMUIAlphaTextView.class);
    target.tvPurposes = Utils.findRequiredViewAsType(source, 2131232395, "field 'tvPurposes'", TextView.class);
    target.llMyPublish = Utils.findRequiredViewAsType(source, 2131231549, "field 'llMyPublish'",
        LinearLayout.class);
    target.llMyAppointment = Utils.findRequiredViewAsType(source, 2131231548, "field 'llMyAppointment'",
        LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, 2131232426, "field 'tvShare'", TextView.class);
    target.tvAppoint = Utils.findRequiredViewAsType(source, 2131232215, "field 'tvAppoint'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, 2131232271, "field 'tvDelete'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, 2131232240, "field 'tvChat'", TextView.class);
    target.tvAlterTime = Utils.findRequiredViewAsType(source, 2131232214, "field 'tvAlterTime'",
        TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, 2131232235, "field 'tvCancel'", TextView.class);
    target.tvAppointmentStatus = Utils.findRequiredViewAsType(source, 2131232219, "field 'tvAppointmentStatus'",
        TextView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, 2131231969, "field 'rvPeople'",
        RecyclerView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, 2131232376, "field 'tvNumber'", TextView.class);
    target.llAppointmnet = Utils.findRequiredViewAsType(source, 2131231495, "field 'llAppointmnet'",
        QMUIAlphaLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 22 fields the constructor assigned. A field added to the constructor has to
    // be nulled here too, or the holder keeps a reference to that view.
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
    target.tvShare = null;
    target.tvAppoint = null;
    target.tvDelete = null;
    target.tvChat = null;
    target.tvAlterTime = null;
    target.tvCancel = null;
    target.tvAppointmentStatus = null;
    target.rvPeople = null;
    target.tvNumber = null;
    target.llAppointmnet = null;
  }
}
