/*
 * Looks up the RecyclerView and the SmartRefreshLayout of AppointmentNoticeListActivity in a
 * source view and stores them in its fields; unbind sets them back to null, which is why the
 * activity null-checks refresh and rvRecommend.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppointmentNoticeListActivity_ViewBinding implements Unbinder {
  private AppointmentNoticeListActivity target;

  @UiThread
  public AppointmentNoticeListActivity_ViewBinding(AppointmentNoticeListActivity target,
      View source) {
    this.target = target;

    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    // findRequiredViewAsType also checks the view's class and fails with the field name if the id
    // is missing or of another type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentNoticeListActivity target = this.target;
    // The target is cleared just below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
    target.refresh = null;
  }
}
