/*
 * Gives typed access to a detail screen whose root is a RelativeLayout. The tree holds a Banner,
 * image and text views, alpha-styled containers, a RecyclerView and a NestedScrollView. inflate
 * builds the view tree and always hands it to bind, which looks up twenty-four child views by id
 * in a fixed sequence and stops at the first one that is absent. Twenty-one of them become public
 * final fields, and three are only required to exist. The fields are final and set once in the
 * private constructor, so a binding instance always reflects the single view tree it was created
 * from.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 带轮播图页面的视图绑定类
 */
public final class ActivityCardWallEventDetailNewBinding implements ViewBinding {
  /**
   * Root of the tree, held privately and exposed only through getRoot. bind casts it to
   * RelativeLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final QMUIAlphaImageButton backButton;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final QMUIAlphaLinearLayout containerOne;

  @NonNull
  public final QMUIAlphaLinearLayout containerTwo;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final QMUIAlphaLinearLayout containerThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final QMUIAlphaTextView actionText;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView footerTextView;

  // entryLayout、groupLayout 和 extraText 只做存在性检查，不保存为字段
  private ActivityCardWallEventDetailNewBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull QMUIAlphaImageButton backButton, @NonNull CircleImageView avatarImage,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull LinearLayout entryLayout, @NonNull QMUIAlphaLinearLayout containerOne,
      @NonNull LinearLayout groupLayout, @NonNull QMUIAlphaLinearLayout containerTwo,
      @NonNull LinearLayout listContainer, @NonNull QMUIAlphaLinearLayout containerThree,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView summaryView,
      @NonNull TextView dateView, @NonNull TextView timeView, @NonNull TextView authorView,
      @NonNull TextView countView, @NonNull QMUIAlphaTextView actionText,
      @NonNull TextView footerView, @NonNull TextView footerTextView,
      @NonNull TextView extraText) {
    this.rootView = rootView;
    this.banner = banner;
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.listContainer = listContainer;
    this.containerThree = containerThree;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.summaryView = summaryView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.authorView = authorView;
    this.countView = countView;
    this.actionText = actionText;
    this.footerView = footerView;
    this.footerTextView = footerTextView;
  }

  /**
   * Returns the same root that bind received, typed as RelativeLayout through the covariant
   * return, so callers get the concrete layout type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ActivityCardWallEventDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardWallEventDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent, when present, only supplies
    // layout params. Attaching happens through addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(2131427388, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all twenty-four ids, whether it was freshly inflated
   * or supplied by the caller. findViewById searches the root and all its descendants, so nesting
   * depth does not matter.
   */
  @NonNull
  public static ActivityCardWallEventDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null the break leaves id holding
    // that view's id. The checks run in the order written, so with two absent views the earlier
    // one in this sequence is the one reported.
    missingId: {
      id = 2131230868;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = 2131231383;
      QMUIAlphaImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131231395;
      CircleImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131231416;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131231417;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131231511;
      // Removing this view from the layout makes bind throw here, even though nothing in the
      // binding reads it afterwards.
      LinearLayout entryLayout = rootView.findViewById(id);
      if (entryLayout == null) {
        break missingId;
      }

      id = 2131231552;
      QMUIAlphaLinearLayout containerOne = rootView.findViewById(id);
      if (containerOne == null) {
        break missingId;
      }

      id = 2131231583;
      LinearLayout groupLayout = rootView.findViewById(id);
      if (groupLayout == null) {
        break missingId;
      }

      id = 2131231584;
      QMUIAlphaLinearLayout containerTwo = rootView.findViewById(id);
      if (containerTwo == null) {
        break missingId;
      }

      id = 2131231588;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131231596;
      QMUIAlphaLinearLayout containerThree = rootView.findViewById(id);
      if (containerThree == null) {
        break missingId;
      }

      id = 2131231987;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131232009;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131232270;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131232279;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131232300;
      TextView summaryView = rootView.findViewById(id);
      if (summaryView == null) {
        break missingId;
      }

      id = 2131232302;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = 2131232303;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = 2131232377;
      TextView authorView = rootView.findViewById(id);
      if (authorView == null) {
        break missingId;
      }

      id = 2131232378;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = 2131232379;
      QMUIAlphaTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131232382;
      TextView footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131232432;
      TextView footerTextView = rootView.findViewById(id);
      if (footerTextView == null) {
        break missingId;
      }

      id = 2131232462;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null. The cast runs last, so a
      // wrong root type surfaces only after every child was found.
      return new ActivityCardWallEventDetailNewBinding((RelativeLayout) rootView, banner, backButton, avatarImage,
          imageOne, imageTwo, entryLayout, containerOne, groupLayout, containerTwo, listContainer,
          containerThree, recyclerView, scrollView, titleView, subtitleView, summaryView, dateView,
          timeView, authorView, countView, actionText, footerView, footerTextView, extraText);
    }
    // getResourceName turns the failing id into its full resource name for the message. If the id
    // is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every @NonNull field of a returned binding
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
