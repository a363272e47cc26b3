/*
 * Gives typed access to the views of the matching_card layout. inflate creates the layout
 * unattached, adds it to the parent only on request, and hands it to bind. bind looks up every
 * required child by ID in a fixed order and builds the binding from them. If any child is missing,
 * it throws an exception that names the first ID it did not find. The public final fields are set
 * once in the constructor, and getRoot returns the ConstraintLayout root.
 */
package com.example.shulu.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.example.shulu.R;
import com.example.shulu.app.matching.fragment.MarqueeView;

public final class MatchingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields hold the looked-up children. They are never null, because bind throws before
   * construction whenever any lookup fails.
   */
  @NonNull
  public final View coinsRank;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView flagChina;

  @NonNull
  public final AppCompatImageView iconFemale;

  @NonNull
  public final AppCompatImageView ivCertify;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final View professional;

  @NonNull
  public final View summaryLayout;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSummary;

  /**
   * Receives every view bind found, in lookup order. Only the root and the views that have a
   * matching field are kept.
   */
  private MatchingCardBinding(@NonNull ConstraintLayout rootView, @NonNull View coinsRank,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView coin,
      @NonNull AppCompatImageView flagChina, @NonNull AppCompatImageView iconFemale,
      @NonNull AppCompatImageView ivCertify, @NonNull AppCompatImageView ivTag,
      @NonNull MarqueeView marqueeView,
      @NonNull View professional, @NonNull AppCompatImageView proficiency,
      @NonNull Group rankGroup, @NonNull View summaryLayout, @NonNull AppCompatTextView tvAge,
      @NonNull AppCompatTextView tvCoins, @NonNull AppCompatTextView tvCurStep,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSummary,
      @NonNull AppCompatTextView tvWatchAll) {
    this.rootView = rootView;
    this.coinsRank = coinsRank;
    this.container = container;
    this.flagChina = flagChina;
    this.iconFemale = iconFemale;
    this.ivCertify = ivCertify;
    this.ivTag = ivTag;
    this.marqueeView = marqueeView;
    this.professional = professional;
    this.summaryLayout = summaryLayout;
    this.tvNickname = tvNickname;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false, so the inflater returns the layout's
   * own root rather than the parent. When attachToParent is true, the root is added afterwards
   * with addView, so parent must be non-null in that case.
   */
  @NonNull
  public static MatchingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matching_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchingCardBinding bind(@NonNull View rootView) {
    // id always holds the resource ID currently being checked, so after a break it names the view
    // that was missing. The labeled block lets every failed lookup share the single throw below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if container is absent,
      // id stays R.id.container and the message names it, even when later views are also missing.
      id = R.id.coins_rank;
      View coinsRank = rootView.findViewById(id);
      if (coinsRank == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coin;
      AppCompatImageView coin = rootView.findViewById(id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.flag_china;
      AppCompatImageView flagChina = rootView.findViewById(id);
      if (flagChina == null) {
        break missingId;
      }

      id = R.id.icon_female;
      AppCompatImageView iconFemale = rootView.findViewById(id);
      if (iconFemale == null) {
        break missingId;
      }

      id = R.id.iv_certify;
      AppCompatImageView ivCertify = rootView.findViewById(id);
      if (ivCertify == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      AppCompatImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.marquee_view;
      MarqueeView marqueeView = rootView.findViewById(id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.professional;
      View professional = rootView.findViewById(id);
      if (professional == null) {
        break missingId;
      }

      id = R.id.proficiency;
      AppCompatImageView proficiency = rootView.findViewById(id);
      if (proficiency == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper rather than a drawn view, but it must still be present
      // under its ID like the other children.
      id = R.id.rankGroup;
      Group rankGroup = rootView.findViewById(id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      View summaryLayout = rootView.findViewById(id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      AppCompatTextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      AppCompatTextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_cur_step;
      AppCompatTextView tvCurStep = rootView.findViewById(id);
      if (tvCurStep == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      AppCompatTextView tvSummary = rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_watch_all;
      AppCompatTextView tvWatchAll = rootView.findViewById(id);
      if (tvWatchAll == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new MatchingCardBinding((ConstraintLayout) rootView, coinsRank, container, coin,
          flagChina, iconFemale, ivCertify, ivTag, marqueeView, professional, proficiency, rankGroup,
          summaryLayout, tvAge, tvCoins, tvCurStep, tvNickname, tvSummary, tvWatchAll);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
