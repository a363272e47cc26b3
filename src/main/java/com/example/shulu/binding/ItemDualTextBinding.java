/*
 * Binds a two-text row layout, item_dual_text, and exposes its two QMUIAlphaTextView children
 * through final fields. inflate creates the row and passes it to bind, which finds both texts by
 * ID or throws with the name of the first one missing.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public final class ItemDualTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaTextView textFirst;

  @NonNull
  public final QMUIAlphaTextView textSecond;

  /**
   * Private, so rows are bound only through bind, after both lookups succeed.
   */
  private ItemDualTextBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaTextView textFirst, @NonNull QMUIAlphaTextView textSecond) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching is the usual pattern for list rows, where the
    // list attaches the view itself later.
    View root = inflater.inflate(R.layout.item_dual_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textFirst;
      // textFirst is checked before textSecond, so when both are absent the error names textFirst.
      QMUIAlphaTextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      QMUIAlphaTextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the row layout must keep that root type.
      return new ItemDualTextBinding((LinearLayout) rootView, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
