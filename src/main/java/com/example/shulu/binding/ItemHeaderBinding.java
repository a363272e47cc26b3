/*
 * Binds a header layout whose root is a QMUIAlphaLinearLayout and which must contain a child with
 * ID tv_title. getRoot returns the cast root.
 */
package com.example.shulu.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final QMUIAlphaLinearLayout rootView;

  private ItemHeaderBinding(@NonNull QMUIAlphaLinearLayout rootView,
      @NonNull QMUIAlphaLinearLayout root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public QMUIAlphaLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // The root is cast before tv_title is looked up. A root of another type therefore fails with
    // ClassCastException before the missing-view check runs.
    QMUIAlphaLinearLayout root = (QMUIAlphaLinearLayout) rootView;

    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemHeaderBinding((QMUIAlphaLinearLayout) rootView, root, tvTitle);
  }
}
