/*
 * Binds the fragment_map layout, which is a RelativeLayout holding a nested title bar, two
 * MyListItemView entries, an image and an AMap MapView. bind resolves these views in order and
 * delegates the title bar's own children to TitleBarBinding.bind. It requires all five IDs to be
 * present even though only the two list items and the map are kept as fields. Any missing ID
 * raises an exception that names it.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.example.shulu.widget.MyListItemView;

public final class MapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyListItemView firstItem;

  @NonNull
  public final MyListItemView secondItem;

  /**
   * The AMap MapView generally needs its host to forward lifecycle calls such as onCreate and
   * onDestroy. This field is how the host reaches it.
   */
  @NonNull
  public final MapView mapView;

  private MapBinding(@NonNull RelativeLayout rootView, @NonNull TitleBarBinding titleBar,
      @NonNull MyListItemView firstItem, @NonNull MyListItemView secondItem,
      @NonNull ImageView imageView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is looked up as a plain View first, so its absence goes through the same
      // missing-ID path as the other views.
      id = R.id.titleBar;
      View titleBarView = rootView.findViewById(id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested title bar's views are bound from this subtree, not from the whole root, so
      // lookups inside it stay scoped to that block.
      TitleBarBinding binding = TitleBarBinding.bind(titleBarView);

      id = R.id.firstItem;
      MyListItemView firstItem = rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.secondItem;
      MyListItemView secondItem = rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }

      // The image is looked up under the ID mapImageView, and a layout without that ID makes bind
      // fail.
      id = R.id.mapImageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // Casting to RelativeLayout means fragment_map's root must stay a RelativeLayout.
      return new MapBinding((RelativeLayout) rootView, binding, firstItem, secondItem, imageView,
          mapView);
    }
    // id holds whichever lookup failed last. For example, a missing firstItem after a found
    // titleBar reports firstItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
