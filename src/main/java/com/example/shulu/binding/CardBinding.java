/*
 * Wraps a card layout whose root is a ConstraintLayout and gives typed access to its image views,
 * text views, two LinearLayoutCompat containers and a divider. inflate builds the view tree and
 * passes it to bind. bind looks up fifteen child views by id in a fixed order and fails on the
 * first one it cannot find. The private constructor runs only after every lookup succeeds, so each
 * public field of a returned instance is non-null. getRoot returns the same view that bind
 * received.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the object bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView thirdImageView;

  @NonNull
  public final AppCompatImageView fourthImageView;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatImageView fifthImageView;

  @NonNull
  public final LinearLayoutCompat secondLinearLayout;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  @NonNull
  public final AppCompatTextView fourthTextView;

  @NonNull
  public final AppCompatTextView fifthTextView;

  /**
   * Receives every view that bind found, in bind's lookup order, but stores only those that have a
   * matching field.
   */
  private CardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat linearLayout,
      @NonNull CardView vCover, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView secondImageView, @NonNull AppCompatImageView thirdImageView,
      @NonNull AppCompatImageView fourthImageView, @NonNull FrameLayout show,
      @NonNull View divider2, @NonNull AppCompatImageView fifthImageView,
      @NonNull LinearLayoutCompat secondLinearLayout, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView thirdTextView,
      @NonNull AppCompatTextView fourthTextView, @NonNull AppCompatTextView fifthTextView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.divider2 = divider2;
    this.fifthImageView = fifthImageView;
    this.secondLinearLayout = secondLinearLayout;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. Attaching
    // happens through addView below, and bind runs on the new tree either way.
    View root = inflater.inflate(2131427663, parent, false);
    // parent is marked nullable, but passing true here with a null parent makes addView throw, so
    // callers that pass null must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists. rootView must itself be a ConstraintLayout, or the cast
   * in the return statement throws ClassCastException.
   */
  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Ids are checked in ascending order, so when several views are absent the error names the
    // earliest one. For example, if both imageView and textView are missing, the message names
    // imageView's id.
    missingId: {
      id = 2131230798;
      LinearLayoutCompat linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131230916;
      CardView vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      id = 2131231324;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231330;
      AppCompatImageView secondImageView = rootView.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131231331;
      AppCompatImageView thirdImageView = rootView.findViewById(id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131231332;
      AppCompatImageView fourthImageView = rootView.findViewById(id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = 2131231601;
      FrameLayout show = rootView.findViewById(id);
      if (show == null) {
        break missingId;
      }

      id = 2131231737;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131231791;
      AppCompatImageView fifthImageView = rootView.findViewById(id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = 2131232031;
      LinearLayoutCompat secondLinearLayout = rootView.findViewById(id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131232185;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131232186;
      AppCompatTextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131232187;
      AppCompatTextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131232192;
      AppCompatTextView fourthTextView = rootView.findViewById(id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131232197;
      AppCompatTextView fifthTextView = rootView.findViewById(id);
      if (fifthTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new CardBinding((ConstraintLayout) rootView, linearLayout, vCover, imageView,
          secondImageView, thirdImageView, fourthImageView, show, divider2, fifthImageView,
          secondLinearLayout, textView, secondTextView, thirdTextView, fourthTextView,
          fifthTextView);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, so a binding with null fields is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
