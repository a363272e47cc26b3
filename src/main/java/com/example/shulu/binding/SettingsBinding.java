/*
 * Binds the fragment_settings layout to one object with two checkboxes, eight MyListItemView rows,
 * a list and a text view. inflate creates the tree and passes its root to bind. bind resolves
 * twelve IDs in a fixed order and stops at the first absent one with an exception that names it.
 * Instances are built only by bind, so every field holds a view that was found. getRoot returns
 * the LinearLayout root.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.shulu.R;
import com.example.shulu.widget.MyListItemView;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxTwo;

  /**
   * The eight rows appear in the constructor and in bind in the same one-to-eight order. Adding a
   * row means extending the field list, the constructor and bind together.
   */
  @NonNull
  public final MyListItemView itemOne;

  @NonNull
  public final MyListItemView itemTwo;

  @NonNull
  public final MyListItemView itemThree;

  @NonNull
  public final MyListItemView itemFour;

  @NonNull
  public final MyListItemView itemFive;

  @NonNull
  public final MyListItemView itemSix;

  @NonNull
  public final MyListItemView itemSeven;

  @NonNull
  public final MyListItemView itemEight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so the only route to an instance is bind after all twelve lookups succeed.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxOne,
      @NonNull CheckBox checkBoxTwo, @NonNull MyListItemView itemOne,
      @NonNull MyListItemView itemTwo, @NonNull MyListItemView itemThree,
      @NonNull MyListItemView itemFour, @NonNull MyListItemView itemFive,
      @NonNull MyListItemView itemSix, @NonNull MyListItemView itemSeven,
      @NonNull MyListItemView itemEight, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.itemEight = itemEight;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches the root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the failing view. Example:
    // if checkBoxOne and checkBoxTwo are found and itemOne is not, id is R.id.itemOne.
    missingId: {
      id = R.id.checkBoxOne;
      CheckBox checkBoxOne = rootView.findViewById(id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = R.id.checkBoxTwo;
      CheckBox checkBoxTwo = rootView.findViewById(id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = R.id.itemOne;
      MyListItemView itemOne = rootView.findViewById(id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.itemTwo;
      MyListItemView itemTwo = rootView.findViewById(id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.itemThree;
      MyListItemView itemThree = rootView.findViewById(id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.itemFour;
      MyListItemView itemFour = rootView.findViewById(id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.itemFive;
      MyListItemView itemFive = rootView.findViewById(id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.itemSix;
      MyListItemView itemSix = rootView.findViewById(id);
      if (itemSix == null) {
        break missingId;
      }

      id = R.id.itemSeven;
      MyListItemView itemSeven = rootView.findViewById(id);
      if (itemSeven == null) {
        break missingId;
      }

      id = R.id.itemEight;
      MyListItemView itemEight = rootView.findViewById(id);
      if (itemEight == null) {
        break missingId;
      }

      // The recyclerView field comes from the ID settingsRecyclerView, so renaming that ID in the
      // layout makes bind fail.
      id = R.id.settingsRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The titleView field is filled from the view with ID emptyView, so that ID must stay on a
      // TextView in fragment_settings.
      id = R.id.emptyView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this binding to that root type in fragment_settings.
      return new SettingsBinding((LinearLayout) rootView, checkBoxOne, checkBoxTwo, itemOne,
          itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven, itemEight, recyclerView,
          titleView);
    }
    // Reached only via a break, and the message carries the full resource name of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
