package com.example.shulu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout included in FragmentHmapCommonBinding. Only the include root is kept.
 */
public final class HomeCardIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomeCardIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardIncludeBinding bind(@NonNull View rootView) {
    return new HomeCardIncludeBinding(rootView);
  }
}
