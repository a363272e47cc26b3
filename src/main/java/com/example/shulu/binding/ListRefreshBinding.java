/*
 * Binds a LinearLayout root that contains a SmartRefreshLayout and a RecyclerView. inflate builds
 * the tree and calls bind. bind looks up refresh first and recycler second, throws with the first
 * missing id, and otherwise stores both in fields.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ListRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Arguments arrive as refresh, then recycler, matching bind's lookup order even though the
   * fields are declared the other way round.
   */
  private ListRefreshBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. With attachToParent true, addView attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(2131427598, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRefreshBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // If both views are missing, the message names refresh's id because refresh is looked up
    // first.
    missingId: {
      id = 2131231891;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = 2131231967;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ListRefreshBinding((LinearLayout) rootView, refresh, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
