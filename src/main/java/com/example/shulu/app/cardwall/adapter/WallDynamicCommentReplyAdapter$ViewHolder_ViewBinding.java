/*
 * Binds the six view fields of the reply adapter's row holder to views found by id, and clears
 * them again in unbind. Each lookup throws if its id is missing or the view has another class.
 * unbind nulls the target first, so calling it twice throws.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WallDynamicCommentReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallDynamicCommentReplyAdapter.ViewHolder target;

  public WallDynamicCommentReplyAdapter$ViewHolder_ViewBinding(WallDynamicCommentReplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field and id names here must match the holder's annotations exactly, since the lookups
    // go by these ids.
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.avaterIv, "field 'avaterIv'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.commonReplyTv = Utils.findRequiredViewAsType(source, R.id.commonReplyTv, "field 'commonReplyTv'", TextView.class);
    target.replyTimeTv = Utils.findRequiredViewAsType(source, R.id.replyTimeTv, "field 'replyTimeTv'", TextView.class);
    target.llCommentReply = Utils.findRequiredViewAsType(source, R.id.llCommentReply, "field 'llCommentReply'", LinearLayout.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    WallDynamicCommentReplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avaterIv = null;
    target.nickNameTv = null;
    target.commonReplyTv = null;
    target.replyTimeTv = null;
    target.llCommentReply = null;
    target.tvOpen = null;
  }
}
