/*
 * Checks that a Toolbar-rooted title bar contains back and close buttons, title and subtitle
 * TextViews, and left and right QMUI text views, then wraps the Toolbar. There is no inflate
 * method, so bind must be given a tree built elsewhere. bind stops at the first missing view and
 * throws an exception that names its id.
 */
package com.example.shulu.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public final class TitleBarBinding implements ViewBinding {
  /**
   * The only state kept; getRoot returns it.
   */
  private final Toolbar rootView;

  /**
   * Receives all six child views in bind's order but stores only the root.
   */
  private TitleBarBinding(Toolbar rootView, QMUIAlphaImageButton backView,
      QMUIAlphaImageButton closeView, TextView titleView, TextView subtitleView,
      QMUIAlphaTextView leftView, QMUIAlphaTextView rightView) {
    this.rootView = rootView;
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings here, this method carries no nullness annotations. A null rootView
   * would fail at the first findViewById call.
   */
  public static TitleBarBinding bind(View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in ascending id order, so with several views missing, the message names backView
    // before any later one.
    missingId: {
      id = 2131231271;
      QMUIAlphaImageButton backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = 2131231272;
      QMUIAlphaImageButton closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = 2131232408;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131232462;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131232463;
      QMUIAlphaTextView leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }

      id = 2131232466;
      QMUIAlphaTextView rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      // rootView must itself be an androidx.appcompat Toolbar, or this cast throws
      // ClassCastException.
      return new TitleBarBinding((Toolbar) rootView, backView, closeView, titleView, subtitleView,
          leftView, rightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
