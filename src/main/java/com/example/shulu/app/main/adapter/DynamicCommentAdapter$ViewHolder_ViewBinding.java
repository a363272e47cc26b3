/*
 * Wires the nine views of a first-level comment row into the holder's fields by id and type, and
 * releases all nine references on unbind so the holder no longer keeps the row's views. Each
 * lookup is required, so a row layout that lacks any of these ids, or holds one of another view
 * type, makes construction fail with an exception naming the field.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicCommentAdapter.ViewHolder target;

  public DynamicCommentAdapter$ViewHolder_ViewBinding(DynamicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cbThumb = Utils.findRequiredViewAsType(source, R.id.cb_thumb, "field 'cbThumb'", CheckBox.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    // The nested list of second-level replies, which the adapter shows or hides and fills for each
    // row.
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", QMUIAlphaTextView.class);
    // The image the like handler loads and shows after a like.
    target.ivLoveGif = Utils.findRequiredViewAsType(source, R.id.iv_love_gif, "field 'ivLoveGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    DynamicCommentAdapter.ViewHolder target = this.target;
    // A binding can be cleared once; target is nulled next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvComment = null;
    target.tvDate = null;
    target.cbThumb = null;
    target.cbSex = null;
    target.rvReply = null;
    target.tvReply = null;
    target.ivLoveGif = null;
  }
}
