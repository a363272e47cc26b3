/*
 * Fills the seven view fields of MainNearPeopleAdapter$ViewHolder from an item view and releases
 * them on unbind. All lookups are required, so the item layout must contain every listed id with
 * the listed view type. The holder does not bind itself, so this constructor is what populates its
 * fields.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainNearPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainNearPeopleAdapter$ViewHolder holder;

  public MainNearPeopleAdapter$ViewHolder_ViewBinding(MainNearPeopleAdapter$ViewHolder holder,
      View source) {
    this.holder = holder;

    // Lookups run in field order. The first missing or mistyped view throws, and the fields after
    // it are left unassigned.
    holder.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    holder.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
    holder.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    holder.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    holder.tvMeet = Utils.findRequiredViewAsType(source, R.id.tv_meet, "field 'tvMeet'", TextView.class);
  }

  @Override
  public void unbind() {
    MainNearPeopleAdapter$ViewHolder holder = this.holder;
    // The holder reference is dropped before its fields are cleared. A repeated unbind therefore
    // fails at the null check and never touches the holder again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.civHeadImage = null;
    holder.tvName = null;
    holder.tvLine = null;
    holder.tvWorker = null;
    holder.tvLove = null;
    holder.cbSex = null;
    holder.tvMeet = null;
  }
}
