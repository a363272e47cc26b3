/*
 * Fills the four view fields of a UserInfoCommonLineAdapter$ViewHolder from its row view by id and
 * clears them in unbind. Each lookup is required and typed, so a missing id or a view of another
 * class fails while the binding is built. After the first unbind the holder reference is gone, and
 * a second call throws IllegalStateException.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class UserInfoCommonLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserInfoCommonLineAdapter$ViewHolder target;

  public UserInfoCommonLineAdapter$ViewHolder_ViewBinding(UserInfoCommonLineAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.lineContentLayout = Utils.findRequiredViewAsType(source, R.id.line_content_layout, "field 'lineContentLayout'", RelativeLayout.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'lineNameTv'", TextView.class);
    target.lineAddIv = Utils.findRequiredViewAsType(source, R.id.line_add_iv, "field 'lineAddIv'", ImageView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserInfoCommonLineAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are nulled so the holder keeps no reference to the views.
    target.lineContentLayout = null;
    target.lineNameTv = null;
    target.lineAddIv = null;
    target.closeIv = null;
  }
}
