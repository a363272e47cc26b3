/*
 * Binds the fragment's view fields to the views of an inflated layout and clears them again. The
 * constructor finds each id in the source view and casts it to the field's type. unbind sets every
 * field back to null, so fragment code running after unbind sees null views. A binding can be
 * cleared only once.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShunluBusFragment_ViewBinding implements Unbinder {
  private ShunluBusFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing from the layout or its view has another
   * type; the quoted field name goes into the error message.
   */
  @UiThread
  public ShunluBusFragment_ViewBinding(ShunluBusFragment target, View source) {
    this.target = target;

    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvMatchFilterLine = Utils.findRequiredViewAsType(source, R.id.tv_match_filter_line, "field 'tvMatchFilterLine'", TextView.class);
    target.tvMatchSex = Utils.findRequiredViewAsType(source, R.id.tv_match_sex, "field 'tvMatchSex'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", QMUIAlphaLinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", QMUIAlphaTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", QMUIAlphaImageButton.class);
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.cvPersonal = Utils.findRequiredViewAsType(source, R.id.cv_personal, "field 'cvPersonal'", CardView.class);
    target.tvMessageTips = Utils.findRequiredViewAsType(source, R.id.tv_message_tips, "field 'tvMessageTips'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.lottieRadar = Utils.findRequiredViewAsType(source, R.id.lottie_radar, "field 'lottieRadar'", LottieAnimationView.class);
    target.ibtnStart = Utils.findRequiredViewAsType(source, R.id.ibtn_start, "field 'ibtnStart'", QMUIAlphaTextView.class);
  }

  /**
   * Clears the target reference first, so a second call throws IllegalStateException instead of
   * clearing the fields again. Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShunluBusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eighteen fields the constructor filled, including map, which the fragment
    // destroys before calling unbind.
    target.map = null;
    target.tvMatchFilterLine = null;
    target.tvMatchSex = null;
    target.llFilter = null;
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
    target.ibtnStart = null;
  }
}
