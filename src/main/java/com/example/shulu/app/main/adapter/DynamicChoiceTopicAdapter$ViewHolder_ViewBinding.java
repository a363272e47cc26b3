/*
 * Looks up the required hot-topic TextView in a row's view and stores it in the holder, then drops
 * that reference again on unbind.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class DynamicChoiceTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicChoiceTopicAdapter.ViewHolder target;

  public DynamicChoiceTopicAdapter$ViewHolder_ViewBinding(
      DynamicChoiceTopicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvHotTopic = Utils.findRequiredViewAsType(source, R.id.tv_hot_topic, "field 'tvHotTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicChoiceTopicAdapter.ViewHolder target = this.target;
    // Unbinding works once: target is nulled below, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotTopic = null;
  }
}
