/*
 * Binds the seven view fields of the comment adapter's row holder to views in an inflated row, and
 * later clears them. The constructor fills each field by id. unbind drops the target and nulls
 * every field, which releases the row's views.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WallDynamicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallDynamicCommentAdapter.ViewHolder target;

  public WallDynamicCommentAdapter$ViewHolder_ViewBinding(WallDynamicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view found is not of the
    // requested class, so the layout and these field types must stay in step.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cbThumb = Utils.findRequiredViewAsType(source, R.id.cb_thumb, "field 'cbThumb'", CheckBox.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallDynamicCommentAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvComment = null;
    target.tvDate = null;
    target.cbThumb = null;
    target.cbSex = null;
    target.rvReply = null;
  }
}
