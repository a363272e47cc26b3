/*
 * Connects ApplyShunluActivity's view fields to its layout. The constructor looks up each view id
 * in the source view and assigns it, cast to its type, into the matching field of the target.
 * unbind sets every one of those fields back to null and drops the target, and a second unbind
 * throws.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ApplyShunluActivity_ViewBinding implements Unbinder {
  private ApplyShunluActivity target;

  /**
   * findRequiredViewAsType fails with an exception naming the given field text when the id is
   * absent from source or the view has another type. Binding therefore either sets all ten fields
   * or stops at the first failure.
   */
  public ApplyShunluActivity_ViewBinding(ApplyShunluActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
    target.cbFriendWork = Utils.findRequiredViewAsType(source, R.id.cb_friend_work, "field 'cbFriendWork'", CheckBox.class);
    target.rlFriendWork = Utils.findRequiredViewAsType(source, R.id.rl_friend_work, "field 'rlFriendWork'", RelativeLayout.class);
    target.cbFriendNew = Utils.findRequiredViewAsType(source, R.id.cb_friend_new, "field 'cbFriendNew'", CheckBox.class);
    target.rlFriendNew = Utils.findRequiredViewAsType(source, R.id.rl_friend_new, "field 'rlFriendNew'", RelativeLayout.class);
    target.cbFriendHelp = Utils.findRequiredViewAsType(source, R.id.cb_friend_help, "field 'cbFriendHelp'", CheckBox.class);
    target.rlFriendHelp = Utils.findRequiredViewAsType(source, R.id.rl_friend_help, "field 'rlFriendHelp'", RelativeLayout.class);
    target.rvLine = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rvLine'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyShunluActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so this binding keeps no reference to
    // the activity afterwards.
    this.target = null;

    // After this point every bound view field is null. Code that touches them after unbind would
    // fail with a NullPointerException.
    target.etContent = null;
    target.tvContentNumber = null;
    target.cbFriendWork = null;
    target.rlFriendWork = null;
    target.cbFriendNew = null;
    target.rlFriendNew = null;
    target.cbFriendHelp = null;
    target.rlFriendHelp = null;
    target.rvLine = null;
    target.tvSubmit = null;
  }
}
