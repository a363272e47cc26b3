/*
 * Attaches click listeners to the eight rows of SettingActivity's layout, each calling the
 * activity's onViewClicked, and removes them in unbind. No view is assigned to an activity field;
 * each row is held only by this class, which is what lets unbind clear its listener. A missing id
 * makes the constructor throw, and a second unbind throws.
 */
package com.example.shulu.app.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these eight fields keeps one row's view for the sole purpose of removing its listener
   * in unbind.
   */
  private View modifyPhoneView;

  private View secretView;

  private View questionView;

  private View feedbackView;

  private View logoutView;

  private View updateView;

  private View deleteAccountView;

  private View aboutView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since this row has no activity field. The same is
    // true for every row in this class.
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "method 'onViewClicked'");
    modifyPhoneView = view;
    // The debouncing listener drops rapid repeat clicks. It captures the final target, so it holds
    // the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret, "method 'onViewClicked'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onViewClicked'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is needed here because this class sets no activity fields that would
    // need clearing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener releases the captured activity. Each view reference is then nulled so
    // this binding keeps nothing alive.
    modifyPhoneView.setOnClickListener(null);
    modifyPhoneView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
