/*
 * Connects PhotoAdapter.ViewHolder's three views using optional lookups. A view missing from the
 * inflated layout leaves its field null instead of throwing. This lets one holder type serve both
 * the add layout and the photo layout, and it is why the holder null-checks each field before
 * attaching listeners.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder holder;

  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivPhoto = Utils.findOptionalViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    holder.ivDelete = Utils.findOptionalViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    holder.aib_add_photo = Utils.findOptionalViewAsType(source, R.id.aib_add_photo, "field 'aib_add_photo'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    PhotoAdapter.ViewHolder holder = this.holder;
    // Unbind clears holder first, so any later call fails at this check.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivPhoto = null;
    holder.ivDelete = null;
    holder.aib_add_photo = null;
  }
}
