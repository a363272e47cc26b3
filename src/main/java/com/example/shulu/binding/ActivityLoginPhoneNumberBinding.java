/*
 * Binds a LinearLayout-rooted layout holding an alpha image button, an EditText and a TextView.
 * inflate builds the tree and defers to bind. bind either returns a binding with all three views
 * found or throws naming the first id it could not find.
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

/**
 * 输入栏布局的视图绑定类
 */
public final class ActivityLoginPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton closeButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  private ActivityLoginPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton closeButton, @NonNull EditText inputField,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.inputField = inputField;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only contributes layout params. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(2131427413, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Checks run closeButton, inputField, hintText in that order. id is set before each one, so
    // the throw below reports the first absent view.
    missingId: {
      id = 2131230893;
      QMUIAlphaImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131231154;
      EditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131232373;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // The cast comes last: a root that is not a LinearLayout fails with ClassCastException only
      // after all three children were found.
      return new ActivityLoginPhoneNumberBinding((LinearLayout) rootView, closeButton, inputField, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
