/*
 * Binds the single topic label of the topic adapter's row holder by id and nulls it again on
 * unbind. The lookup throws if the id is missing. A second unbind throws because the target is
 * already cleared.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class WallDynamicTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallDynamicTopicAdapter.ViewHolder target;

  public WallDynamicTopicAdapter$ViewHolder_ViewBinding(WallDynamicTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHotTopic = Utils.findRequiredViewAsType(source, R.id.tv_hot_topic, "field 'tvHotTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    WallDynamicTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotTopic = null;
  }
}
