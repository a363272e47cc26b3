/*
 * Binds ShunluCardWallFragment's view fields to views in its inflated layout and clears them
 * again, implementing ButterKnife's Unbinder. The constructor runs when the fragment calls
 * ButterKnife.bind in onCreateView, and unbind runs from its onDestroyView, so the fields are set
 * only between those two calls.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ShunluCardWallFragment_ViewBinding implements Unbinder {
  private ShunluCardWallFragment fragment;

  /**
   * Looks up each field's view by id in source; ButterKnife's Utils throws if a required view is
   * missing or has the wrong type, naming the field in the message.
   */
  public ShunluCardWallFragment_ViewBinding(ShunluCardWallFragment fragment, View source) {
    this.fragment = fragment;
    fragment.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    fragment.viewCenter = Utils.findRequiredView(source, R.id.viewCenter, "field 'viewCenter'");
    fragment.ivWallRecord = Utils.findRequiredViewAsType(source, R.id.ivWallRecord, "field 'ivWallRecord'", QMUIAlphaImageButton.class);
    fragment.vfNotice = Utils.findRequiredViewAsType(source, R.id.vfNotice, "field 'vfNotice'", ViewFlipper.class);
    fragment.tvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'tvCenter'", TextView.class);
    fragment.llNotice = Utils.findRequiredViewAsType(source, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
    fragment.ibtnLocation = Utils.findRequiredViewAsType(source, R.id.ibtnLocation, "field 'ibtnLocation'", QMUIAlphaImageButton.class);
    fragment.rbtnDetail = Utils.findRequiredViewAsType(source, R.id.rbtnDetail, "field 'rbtnDetail'", QMUIRoundButton.class);
    fragment.ibtnClose = Utils.findRequiredViewAsType(source, R.id.ibtnClose, "field 'ibtnClose'", QMUIAlphaImageButton.class);
    fragment.ibtnCreate = Utils.findRequiredViewAsType(source, R.id.ibtnCreate, "field 'ibtnCreate'", QMUIAlphaTextView.class);
    fragment.ivCreateLocation = Utils.findRequiredViewAsType(source, R.id.ivCreateLocation, "field 'ivCreateLocation'", ImageView.class);
  }

  /**
   * The fragment reference is cleared first, so a second unbind throws instead of running again.
   */
  @Override
  public void unbind() {
    ShunluCardWallFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling every view field stops the fragment from holding views after its layout is
    // destroyed.
    fragment.map = null;
    fragment.viewCenter = null;
    fragment.ivWallRecord = null;
    fragment.vfNotice = null;
    fragment.tvCenter = null;
    fragment.llNotice = null;
    fragment.ibtnLocation = null;
    fragment.rbtnDetail = null;
    fragment.ibtnClose = null;
    fragment.ibtnCreate = null;
    fragment.ivCreateLocation = null;
  }
}
