/*
 * Binds a footer layout whose root is a LinearLayout. bind first checks that a child with ID
 * tv_page exists, and throws an exception naming that ID if it does not. It then wraps the root,
 * which getRoot returns.
 */
package com.example.shulu.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.shulu.R;

public final class ItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPage,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    // Only tv_page is checked here. The later cast throws ClassCastException when the root view is
    // not a LinearLayout.
    TextView tvPage = rootView.findViewById(R.id.tv_page);
    if (tvPage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_page);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout root = (LinearLayout) rootView;

    return new ItemFooterBinding((LinearLayout) rootView, tvPage, root);
  }
}
