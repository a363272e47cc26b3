/*
 * Connects PhotoFixedAdapter.ViewHolder's four views with optional lookups, so each field is null
 * when the inflated layout lacks that id. The same holder type is used for both the add layout and
 * the item_photo_show2 photo layout.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PhotoFixedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoFixedAdapter.ViewHolder holder;

  public PhotoFixedAdapter$ViewHolder_ViewBinding(PhotoFixedAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivPhoto = Utils.findOptionalViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    holder.ivDelete = Utils.findOptionalViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    holder.aib_add_photo = Utils.findOptionalViewAsType(source, R.id.aib_add_photo, "field 'aib_add_photo'", QMUIAlphaImageButton.class);
    // coverLayout is read without a null check in bindPhoto. That method only runs for photo
    // slots, so the photo layout must provide this id.
    holder.coverLayout = Utils.findOptionalViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoFixedAdapter.ViewHolder holder = this.holder;
    // The holder is nulled before its fields are cleared, so a repeated unbind throws here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivPhoto = null;
    holder.ivDelete = null;
    holder.aib_add_photo = null;
    holder.coverLayout = null;
  }
}
