/*
 * Binds fragment_map_control, a RelativeLayout with two image buttons, a map view and two labels,
 * to typed final fields. Both inflate overloads funnel into bind. bind looks up the five IDs in
 * the order buttonFirst, buttonSecond, mapView, labelFirst, labelSecond and constructs the binding
 * only when all are present. Otherwise it throws with the resource name of the first absent one.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public final class MapControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton buttonFirst;

  @NonNull
  public final QMUIAlphaImageButton buttonSecond;

  /**
   * This is a separate MapView instance from the one in MapBinding, because each binding inflates
   * its own layout.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  /**
   * Private, so every instance comes from bind, after all five lookups returned non-null.
   */
  private MapControlBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIAlphaImageButton buttonFirst, @NonNull QMUIAlphaImageButton buttonSecond,
      @NonNull MapView mapView, @NonNull TextView labelFirst, @NonNull TextView labelSecond) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.mapView = mapView;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose and attaches below only when attachToParent is true; in that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_map_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which ID the error names. If both buttons are absent,
      // buttonFirst is reported.
      id = R.id.buttonFirst;
      QMUIAlphaImageButton buttonFirst = rootView.findViewById(id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.buttonSecond;
      QMUIAlphaImageButton buttonSecond = rootView.findViewById(id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      TextView labelFirst = rootView.findViewById(id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      TextView labelSecond = rootView.findViewById(id);
      if (labelSecond == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException
      // instead of the missing-view error.
      return new MapControlBinding((RelativeLayout) rootView, buttonFirst, buttonSecond, mapView,
          labelFirst, labelSecond);
    }
    // Runs only after a break, and id then holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
