/*
 * Binds a tab-pager layout rooted at a LinearLayout that holds an IndicatorView, a menu button, a
 * TabLayout and a ViewPager. inflate builds the tree and passes it to bind. bind requires all four
 * views in order and throws with the first missing id. A returned binding exposes each of the four
 * views as a non-null field.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public final class FragmentTabPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final QMUIAlphaImageButton menu;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTabPagerBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorView indicatorView, @NonNull QMUIAlphaImageButton menu,
      @NonNull TabLayout tabView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.menu = menu;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by addView only when asked, so a null
    // parent is allowed only with attachToParent false.
    View root = inflater.inflate(2131427605, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabPagerBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // If both menu and viewPager were missing, the exception would name menu, since checking stops
    // at the first null.
    missingId: {
      id = 2131231298;
      IndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = 2131231348;
      QMUIAlphaImageButton menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = 2131232110;
      TabLayout tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = 2131232582;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new FragmentTabPagerBinding((LinearLayout) rootView, indicatorView, menu, tabView, viewPager);
    }
    // id still holds the id whose lookup failed; it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
