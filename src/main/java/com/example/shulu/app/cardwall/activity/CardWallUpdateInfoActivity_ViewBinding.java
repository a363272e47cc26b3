/*
 * Binds CardWallUpdateInfoActivity's fields from the given root view: the image grid, the
 * description input, its length counter, and the cancel and save buttons. unbind sets them back to
 * null. Each lookup throws if the id is missing or the view has another type, so the layout must
 * contain all five.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class CardWallUpdateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it.
   */
  private CardWallUpdateInfoActivity target;

  public CardWallUpdateInfoActivity_ViewBinding(CardWallUpdateInfoActivity target, View source) {
    this.target = target;

    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", AppCompatEditText.class);
    target.tvDescNumber = Utils.findRequiredViewAsType(source, R.id.tv_desc_number, "field 'tvDescNumber'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", QMUIAlphaTextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", QMUIAlphaTextView.class);
  }

  @Override
  public void unbind() {
    CardWallUpdateInfoActivity target = this.target;
    // A second unbind sees the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImages = null;
    target.etDesc = null;
    target.tvDescNumber = null;
    target.tvCancel = null;
    target.tvSave = null;
  }
}
