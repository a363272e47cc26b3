/*
 * Binds the fragment's view fields by id from the inflated layout and releases them again. The
 * constructor, run through ButterKnife.bind, looks up each of the fifteen views and throws if one
 * is missing or has the wrong type. unbind sets all of them back to null and can succeed only once
 * per binding.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeMapMatchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, so that a second call can tell the bindings were already cleared.
   */
  private HomeMapMatchFragment target;

  @UiThread
  public HomeMapMatchFragment_ViewBinding(HomeMapMatchFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name into its error text, so a missing or mistyped id reports
    // which field failed.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", QMUIAlphaTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", QMUIAlphaImageButton.class);
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civHeadImage, "field 'civHeadImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextView.class);
    target.cvPersonal = Utils.findRequiredViewAsType(source, R.id.cvPersonal, "field 'cvPersonal'", CardView.class);
    target.tvMessageTips = Utils.findRequiredViewAsType(source, R.id.tvMessageTips, "field 'tvMessageTips'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
    target.lottieRadar = Utils.findRequiredViewAsType(source, R.id.lottieRadar, "field 'lottieRadar'", LottieAnimationView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMapMatchFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so any code that touches them after unbind
    // must check for null first, as setRadarVisible does.
    target.mapView = null;
    target.tvTips = null;
    target.tvRefresh = null;
    target.btnCancel = null;
    target.civHeadImage = null;
    target.tvName = null;
    target.tvWork = null;
    target.cvPersonal = null;
    target.tvMessageTips = null;
    target.tvTime = null;
    target.llMessage = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.lottieRadar = null;
    target.backBtn = null;
  }
}
