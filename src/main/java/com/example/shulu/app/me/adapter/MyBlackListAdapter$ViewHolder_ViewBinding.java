/*
 * Fills the six view fields of a MyBlackListAdapter.ViewHolder from the row view: the avatar
 * image, the name, the sex checkbox, and the line, work and remove texts. unbind nulls them again.
 * Each lookup uses a view id from R and fails with an IllegalStateException naming the field if
 * the layout lacks that id or holds a view of a different type.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MyBlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBlackListAdapter.ViewHolder target;

  public MyBlackListAdapter$ViewHolder_ViewBinding(MyBlackListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlackListAdapter.ViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind throw here rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeadImage = null;
    target.tvName = null;
    target.cbSex = null;
    target.tvLine = null;
    target.tvWork = null;
    target.tvRemove = null;
  }
}
