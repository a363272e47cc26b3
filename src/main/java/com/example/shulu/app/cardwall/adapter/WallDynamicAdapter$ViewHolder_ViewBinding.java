/*
 * Fills the seven view fields of WallDynamicAdapter's row holder from its row view by id when the
 * holder is built, and sets them all back to null on unbind. The holder constructor reaches this
 * class through ButterKnife.bind, and one instance may be unbound only once.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WallDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null on unbind, which marks the bindings as cleared.
   */
  private WallDynamicAdapter.ViewHolder target;

  @UiThread
  public WallDynamicAdapter$ViewHolder_ViewBinding(WallDynamicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not the expected type,
    // with the field name in the message.
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civHeadImage, "field 'civHeadImage'", CircleImageView.class);
    target.tvDynamicName = Utils.findRequiredViewAsType(source, R.id.tvDynamicName, "field 'tvDynamicName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", QMUIRadiusImageView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rvTopic, "field 'rvTopic'", RecyclerView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallDynamicAdapter.ViewHolder target = this.target;
    // Since target is cleared just below, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the views of its row.
    target.civHeadImage = null;
    target.tvDynamicName = null;
    target.ivImage = null;
    target.rvTopic = null;
    target.ivHot = null;
    target.tvName = null;
    target.tvHot = null;
  }
}
