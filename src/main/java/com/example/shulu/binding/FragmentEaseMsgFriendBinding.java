/*
 * Binds a layout whose root is a NestedScrollView holding a RecyclerView named pic, a
 * QMUIAlphaLinearLayout named Container and a content TextView. inflate produces the tree and
 * calls bind. bind fetches the three views in order and throws on the first one that is absent, so
 * a returned binding has all three fields set.
 */
package com.example.shulu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public final class FragmentEaseMsgFriendBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView pic;

  @NonNull
  public final QMUIAlphaLinearLayout Container;

  @NonNull
  public final TextView content;

  private FragmentEaseMsgFriendBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView pic,
      @NonNull QMUIAlphaLinearLayout Container, @NonNull TextView content) {
    this.rootView = rootView;
    this.pic = pic;
    this.Container = Container;
    this.content = content;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEaseMsgFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view, and addView below attaches it only on request. parent
    // may therefore be null only when attachToParent is false.
    View root = inflater.inflate(2131427606, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEaseMsgFriendBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // If both pic and content were missing, the message would name pic's id, because checking
    // stops at the first null.
    missingId: {
      id = 2131231024;
      RecyclerView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      id = 2131231286;
      QMUIAlphaLinearLayout Container = rootView.findViewById(id);
      if (Container == null) {
        break missingId;
      }

      id = 2131232313;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a NestedScrollView.
      return new FragmentEaseMsgFriendBinding((NestedScrollView) rootView, pic, Container, content);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
