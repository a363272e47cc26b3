/*
 * Finds the required reply TextView in a second-level reply row, stores it on the holder, and
 * clears it on unbind.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class DynamicCommentReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicCommentReplyAdapter.ViewHolder target;

  public DynamicCommentReplyAdapter$ViewHolder_ViewBinding(
      DynamicCommentReplyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicCommentReplyAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReply = null;
  }
}
