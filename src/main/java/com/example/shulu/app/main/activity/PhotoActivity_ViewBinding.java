/*
 * Binds the photo viewer's pager, counter text and delete icon into the activity and routes taps
 * on the delete and back icons to its onViewClicked. unbind clears those fields and listeners, and
 * it throws if called a second time.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.PhotoViewPager;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * Hold the delete and back icons after construction so unbind can remove their listeners.
   */
  private View view2131231352;

  private View view2131231337;

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.vpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", PhotoViewPager.class);
    target.tvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'tvPhotoNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131231352 = view;
    // A repeat tap that comes right after the first is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back has no field, so the view is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhoto = null;
    target.tvPhotoNumber = null;
    target.ivDelete = null;

    view2131231352.setOnClickListener(null);
    view2131231352 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
  }
}
