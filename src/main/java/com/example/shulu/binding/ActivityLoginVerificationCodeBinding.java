/*
 * Binds a LinearLayout-rooted form with an alpha image button, an EditText, a nested LinearLayout,
 * four label TextViews, an alpha text view and one more TextView. Both inflate forms end in bind,
 * which finds nine views by id and builds the binding only once every one is present. All nine
 * become public final fields, so nothing is checked and then discarded.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 表单详情布局的视图绑定类
 */
public final class ActivityLoginVerificationCodeBinding implements ViewBinding {
  /**
   * Kept private and returned unchanged by getRoot. It is the view bind was given, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton backButton;

  @NonNull
  public final EditText inputField;

  /**
   * Looked up from rootView rather than used as a search scope. bind therefore finds labelOne to
   * labelFour anywhere in the tree, whether or not they sit inside infoLayout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final QMUIAlphaTextView actionText;

  @NonNull
  public final TextView footerText;

  private ActivityLoginVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton backButton, @NonNull EditText inputField,
      @NonNull LinearLayout infoLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull QMUIAlphaTextView actionText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.inputField = inputField;
    this.infoLayout = infoLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. The explicit addView below runs only when requested
    // and then needs parent to be non-null.
    View root = inflater.inflate(2131427415, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup sets id before findViewById, as every later one does. As a result, the
      // throw after the block always reports the id of the lookup that failed.
      id = 2131230893;
      QMUIAlphaImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131231137;
      EditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131231505;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // labelOne to labelFour are four separate required lookups. If any one is missing, bind
      // stops at that point and later ids are never queried.
      id = 2131232258;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131232259;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131232260;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131232261;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131232317;
      QMUIAlphaTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131232388;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      return new ActivityLoginVerificationCodeBinding((LinearLayout) rootView, backButton, inputField, infoLayout,
          labelOne, labelTwo, labelThree, labelFour, actionText, footerText);
    }
    // Builds the message from the resource name of the failing id. If that id is unknown to the
    // resources, Resources.NotFoundException is thrown instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
