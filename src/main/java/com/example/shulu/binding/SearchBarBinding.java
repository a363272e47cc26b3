/*
 * Binds an already inflated LinearLayout holding an ImageButton and an androidx SearchView. The
 * class has no inflate methods, so callers must supply the view to bind. bind finds both views by
 * id and throws with the resource name of the first one missing.
 */
package com.example.shulu.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

/**
 * 搜索栏布局的视图绑定类
 */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final SearchView searchView;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton searchButton,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw below names the view whose lookup returned null.
    missingId: {
      id = 2131231251;
      ImageButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = 2131232023;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeeded, and it throws
      // ClassCastException for any other root type.
      return new SearchBarBinding((LinearLayout) rootView, searchButton, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
