/*
 * Binds the fragment_home layout to one object with typed, non-null references to its app bar,
 * banner, tabs, pager, list and text views. inflate builds the view tree and hands its root to
 * bind. bind walks fifteen IDs in a fixed order, and any absent ID stops the walk and raises an
 * exception naming it. Instances come only from bind, so every public field is set once from a
 * view that was found, and getRoot returns the CoordinatorLayout that contains all of them.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.shulu.R;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.youth.banner.Banner;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final QMUIAppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final QMUIAlphaImageButton backButton;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so the only route to an instance is bind, which calls this only after every lookup
   * returned non-null.
   */
  private HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull QMUIAppBarLayout appBarLayout,
      @NonNull Banner banner, @NonNull QMUIAlphaImageButton backButton,
      @NonNull IndicatorView indicatorView, @NonNull ImageView imageView,
      @NonNull ImageView qiandao, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView labelView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.backButton = backButton;
    this.indicatorView = indicatorView;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.labelView = labelView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a detached tree, for example a fragment root returned from
   * onCreateView.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false here keeps inflate from attaching, and attachment is done below only on request. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns fifteen null checks into one shared error path. Each step sets id
    // first, so a break always reports the lookup that failed.
    missingId: {
      id = R.id.appBarLayout;
      // findViewById casts to the declared type. A view that has this ID but a different class
      // throws ClassCastException here instead of the missing-view error.
      QMUIAppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.backButton;
      QMUIAlphaImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The qiandao lookup must also succeed for bind to complete, so removing that view from the
      // layout makes bind throw.
      id = R.id.qiandao;
      ImageView qiandao = rootView.findViewById(id);
      if (qiandao == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar lookup is likewise required; without it, binding fails with a message naming
      // toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout ties this binding to fragment_home keeping that root
      // type. Any other root throws ClassCastException.
      return new HomeBinding((CoordinatorLayout) rootView, appBarLayout, banner, backButton,
          indicatorView, imageView, qiandao, leftLayout, rightLayout, recyclerView, tabLayout,
          toolbar, titleView, subtitleView, labelView, viewPager);
    }
    // Example: if appBarLayout is found but banner is not, id still holds R.id.banner, and the
    // message ends with the resource name id/banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
