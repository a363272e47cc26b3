/*
 * Gives typed access to a screen under a RelativeLayout root. The tree holds two EditTexts, an
 * alpha image button, an ImageView, two radio buttons, and paired RecyclerViews, TabLayouts and
 * ViewPagers. inflate produces the tree and passes it to bind, which resolves fifteen views by id
 * in order and aborts with an exception naming the first one absent. Thirteen of them are kept as
 * public final fields, and two are checked and then dropped.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * 标签页布局的视图绑定类
 */
public final class ActivityLineBusRouteNewBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. It is the same object bind received,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final QMUIAlphaImageButton clearButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * tabOneButton and tabTwoButton are separate required lookups. The binding stores them
   * independently and does not relate them to each other or to the pagers.
   */
  @NonNull
  public final RadioButton tabOneButton;

  @NonNull
  public final RadioButton tabTwoButton;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final TabLayout tabsOne;

  @NonNull
  public final TabLayout tabsTwo;

  @NonNull
  public final ViewPager pagerOne;

  @NonNull
  public final ViewPager pagerTwo;

  // optionLayout 和 listLayout 只做存在性检查，不保存为字段
  private ActivityLineBusRouteNewBinding(@NonNull RelativeLayout rootView, @NonNull EditText firstInput,
      @NonNull EditText secondInput, @NonNull QMUIAlphaImageButton clearButton,
      @NonNull ImageView iconImage, @NonNull LinearLayout toolbarLayout,
      @NonNull LinearLayout optionLayout, @NonNull RadioButton tabOneButton,
      @NonNull RadioButton tabTwoButton, @NonNull LinearLayout listLayout,
      @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo, @NonNull TabLayout tabsOne,
      @NonNull TabLayout tabsTwo, @NonNull ViewPager pagerOne, @NonNull ViewPager pagerTwo) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.clearButton = clearButton;
    this.iconImage = iconImage;
    this.toolbarLayout = toolbarLayout;
    this.tabOneButton = tabOneButton;
    this.tabTwoButton = tabTwoButton;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.tabsOne = tabsOne;
    this.tabsTwo = tabsTwo;
    this.pagerOne = pagerOne;
    this.pagerTwo = pagerTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: there is no parent, so the root is inflated detached and without parent
   * layout params.
   */
  @NonNull
  public static ActivityLineBusRouteNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineBusRouteNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by addView only when asked, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(2131427408, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineBusRouteNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was null. The
    // order of these checks decides which view the message names when several are absent.
    missingId: {
      id = 2131231144;
      EditText firstInput = rootView.findViewById(id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131231150;
      EditText secondInput = rootView.findViewById(id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131231251;
      QMUIAlphaImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131231365;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131231566;
      LinearLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = 2131231567;
      // A layout without this view makes bind throw here, even though the binding keeps no
      // reference to it.
      LinearLayout optionLayout = rootView.findViewById(id);
      if (optionLayout == null) {
        break missingId;
      }

      id = 2131231884;
      RadioButton tabOneButton = rootView.findViewById(id);
      if (tabOneButton == null) {
        break missingId;
      }

      id = 2131231885;
      RadioButton tabTwoButton = rootView.findViewById(id);
      if (tabTwoButton == null) {
        break missingId;
      }

      id = 2131231937;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131231958;
      RecyclerView listOne = rootView.findViewById(id);
      if (listOne == null) {
        break missingId;
      }

      id = 2131231982;
      RecyclerView listTwo = rootView.findViewById(id);
      if (listTwo == null) {
        break missingId;
      }

      id = 2131232164;
      TabLayout tabsOne = rootView.findViewById(id);
      if (tabsOne == null) {
        break missingId;
      }

      id = 2131232165;
      TabLayout tabsTwo = rootView.findViewById(id);
      if (tabsTwo == null) {
        break missingId;
      }

      id = 2131232587;
      ViewPager pagerOne = rootView.findViewById(id);
      if (pagerOne == null) {
        break missingId;
      }

      id = 2131232588;
      ViewPager pagerTwo = rootView.findViewById(id);
      if (pagerTwo == null) {
        break missingId;
      }

      // Only reached after all fifteen lookups succeed. The RelativeLayout cast is the last check
      // and throws ClassCastException for a root of any other type.
      return new ActivityLineBusRouteNewBinding((RelativeLayout) rootView, firstInput, secondInput, clearButton,
          iconImage, toolbarLayout, optionLayout, tabOneButton, tabTwoButton, listLayout, listOne,
          listTwo, tabsOne, tabsTwo, pagerOne, pagerTwo);
    }
    // Resolves the failing id to its resource name for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
