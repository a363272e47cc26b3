/*
 * Wraps a layout whose root is a LinearLayout holding one RecyclerView, exposed as listView.
 * Callers either go through inflate, which always ends in bind, or pass an already inflated view
 * straight to bind. bind looks the list up by id and throws rather than return a binding with a
 * null view.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 仅列表布局的视图绑定类
 */
public final class ActivityCardWallEventCreateAddressSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private ActivityCardWallEventCreateAddressSearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardWallEventCreateAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardWallEventCreateAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching is done separately
    // below, and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(2131427443, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardWallEventCreateAddressSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and falls through to the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = 2131231982;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityCardWallEventCreateAddressSearchBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
