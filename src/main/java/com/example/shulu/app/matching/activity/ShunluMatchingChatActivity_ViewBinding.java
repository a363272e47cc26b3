/*
 * Connects tvTime to its view in source for ShunluMatchingChatActivity. unbind clears the field
 * and the target, and throws if it is called a second time.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ShunluMatchingChatActivity_ViewBinding implements Unbinder {
  private ShunluMatchingChatActivity target;

  public ShunluMatchingChatActivity_ViewBinding(ShunluMatchingChatActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ShunluMatchingChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
