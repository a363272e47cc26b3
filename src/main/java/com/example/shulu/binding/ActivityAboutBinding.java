/*
 * Binds a layout whose root is a LinearLayout holding two LinearLayout children and one TextView,
 * all looked up by ID. Both inflate overloads end in bind, which fails fast if any child is
 * missing, so every instance holds non-null views. Callers may also call bind directly on a view
 * inflated elsewhere.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 项目对布局的视图绑定类
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView labelText;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Attaches only when attachToParent is true, after inflating detached. parent must be non-null
   * in that case.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so attaching happens once, below, and only
    // when requested.
    View root = inflater.inflate(2131427423, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  /**
   * All three children are required. The first missing one ends the lookups, and its resource name
   * goes into the NullPointerException.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = 2131231591;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131231593;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131232488;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, leftLayout, rightLayout, labelText);
    }
    // Reached only through a break. getResourceName turns the int into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
