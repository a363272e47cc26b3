/*
 * Checks and wraps an already-inflated screen rooted at a CoordinatorLayout that holds a map view,
 * SVGA image views, a refresh layout with a recycler, and two nested include bindings. There is no
 * inflate method, so callers bind a tree they obtained elsewhere. bind runs twenty-six lookups in
 * a fixed order and turns the two included views into HomeIncludeBinding and
 * HomeCardIncludeBinding objects along the way. The binding is constructed only after every step
 * has passed.
 */
package com.example.shulu.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for a CoordinatorLayout root that requires twenty-four child views and two included
 * layouts. Only linearLayout, refreshLayout, recyclerView and vLine4 are kept as fields; the other views are
 * only checked for presence.
 */
public final class FragmentHmapCommonBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was handed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View because bind fetches it as View, so any view class with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View vLine4;

  /**
   * Parameter order mirrors bind's lookup order, with each include binding in the position where
   * its view is found.
   */
  private FragmentHmapCommonBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull FrameLayout frameLayout, @NonNull MapView mapView,
      @NonNull LinearLayout secondLinearLayout, @NonNull LinearLayout thirdLinearLayout,
      @NonNull LinearLayout fourthLinearLayout, @NonNull ImageView bannerView,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull QMUIAlphaImageButton button,
      @NonNull CircleImageView cover, @NonNull TextView secondTextView,
      @NonNull LinearLayout fifthLinearLayout, @NonNull LinearLayout sixthLinearLayout,
      @NonNull HomeIncludeBinding includeBinding, @NonNull LinearLayout seventhLinearLayout,
      @NonNull CardView cardView, @NonNull HomeCardIncludeBinding cardIncludeBinding,
      @NonNull LinearLayout eighthLinearLayout, @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull SVGAImageView svgaView, @NonNull SVGAImageView secondSvgaView, @NonNull View vLine4) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.vLine4 = vLine4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the CoordinatorLayout root. A root of another type can pass every lookup and still
   * fail at the cast in the return statement.
   */
  @NonNull
  public static FragmentHmapCommonBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Ids are checked in ascending order, so the reported id is the lowest-numbered missing one.
    // For example, if mapView and vLine4 are both absent, the message names mapView.
    missingId: {
      id = 2131230866;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131230877;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131230988;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131231018;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131231019;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = 2131231241;
      LinearLayout secondLinearLayout = rootView.findViewById(id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131231242;
      LinearLayout thirdLinearLayout = rootView.findViewById(id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = 2131231243;
      LinearLayout fourthLinearLayout = rootView.findViewById(id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = 2131231244;
      ImageView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = 2131231245;
      RelativeLayout secondRelativeLayout = rootView.findViewById(id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = 2131231258;
      QMUIAlphaImageButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = 2131231343;
      CircleImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = 2131231481;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131231500;
      LinearLayout fifthLinearLayout = rootView.findViewById(id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = 2131231502;
      LinearLayout sixthLinearLayout = rootView.findViewById(id);
      if (sixthLinearLayout == null) {
        break missingId;
      }

      id = 2131231521;
      // The include's root is fetched as a plain View and must exist before it is handed to the
      // nested binding. If it is absent, this outer id is the one reported.
      View includeView = rootView.findViewById(id);
      if (includeView == null) {
        break missingId;
      }
      // Binding the include here places the nested binding's own checks at this point in the
      // sequence, before the lookups that follow.
      HomeIncludeBinding includeBinding = HomeIncludeBinding.bind(includeView);

      id = 2131231539;
      LinearLayout seventhLinearLayout = rootView.findViewById(id);
      if (seventhLinearLayout == null) {
        break missingId;
      }

      id = 2131231602;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131231603;
      // Same pattern as the first include: check the included view, then wrap it with
      // HomeCardIncludeBinding.
      View cardIncludeView = rootView.findViewById(id);
      if (cardIncludeView == null) {
        break missingId;
      }
      HomeCardIncludeBinding cardIncludeBinding = HomeCardIncludeBinding.bind(cardIncludeView);

      id = 2131231629;
      LinearLayout eighthLinearLayout = rootView.findViewById(id);
      if (eighthLinearLayout == null) {
        break missingId;
      }

      id = 2131231630;
      RelativeLayout thirdRelativeLayout = rootView.findViewById(id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = 2131231891;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131231942;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232105;
      // Both SVGAImageView lookups must succeed for bind to return, although neither view is kept
      // as a field.
      SVGAImageView svgaView = rootView.findViewById(id);
      if (svgaView == null) {
        break missingId;
      }

      id = 2131232106;
      SVGAImageView secondSvgaView = rootView.findViewById(id);
      if (secondSvgaView == null) {
        break missingId;
      }

      id = 2131232576;
      View vLine4 = rootView.findViewById(id);
      if (vLine4 == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups and both include bindings have succeeded. The
      // CoordinatorLayout cast is the last check.
      return new FragmentHmapCommonBinding((CoordinatorLayout) rootView, textView, linearLayout,
          relativeLayout, frameLayout, mapView, secondLinearLayout, thirdLinearLayout,
          fourthLinearLayout, bannerView, secondRelativeLayout, button, cover, secondTextView,
          fifthLinearLayout, sixthLinearLayout, includeBinding, seventhLinearLayout, cardView,
          cardIncludeBinding, eighthLinearLayout, thirdRelativeLayout, refreshLayout, recyclerView, svgaView,
          secondSvgaView, vLine4);
    }
    // Each step assigns id before searching, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
