/*
 * Connects the five views of ShunluPeopleAdapter.ViewHolder (avatar, name, sex checkbox, line and
 * work tag) to an item view, and clears them on unbind. Every lookup is required, so
 * item_shunlu_people must contain each id with the listed view type, or construction throws.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShunluPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShunluPeopleAdapter.ViewHolder holder;

  public ShunluPeopleAdapter$ViewHolder_ViewBinding(ShunluPeopleAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // The holder's own constructor calls ButterKnife.bind, which builds this class. These fields
    // are therefore set before the adapter binds any data.
    holder.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    holder.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    holder.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
  }

  @Override
  public void unbind() {
    ShunluPeopleAdapter.ViewHolder holder = this.holder;
    // Unbind clears holder first, so a second unbind fails at this check.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivHead = null;
    holder.tvName = null;
    holder.cbSex = null;
    holder.tvLine = null;
    holder.tvWork = null;
  }
}
