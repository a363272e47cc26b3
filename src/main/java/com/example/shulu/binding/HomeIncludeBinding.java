package com.example.shulu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout included in FragmentHmapCommonBinding. Only the include root is kept.
 */
public final class HomeIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomeIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeIncludeBinding bind(@NonNull View rootView) {
    return new HomeIncludeBinding(rootView);
  }
}
