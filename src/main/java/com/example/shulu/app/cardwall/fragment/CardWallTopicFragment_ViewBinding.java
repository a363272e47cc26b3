/*
 * Binds the refresh layout, the dynamics list and the empty-state container of
 * CardWallTopicFragment's layout to its fields by id, and unbind sets all three to null. Binding
 * fails if a view is missing, or for the two typed fields of another type. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.example.shulu.app.cardwall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CardWallTopicFragment_ViewBinding implements Unbinder {
  private CardWallTopicFragment target;

  public CardWallTopicFragment_ViewBinding(CardWallTopicFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mWallTopicRcyView = Utils.findRequiredViewAsType(source, R.id.wall_topic_rcy, "field 'mWallTopicRcyView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  public void unbind() {
    CardWallTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mWallTopicRcyView = null;
    target.viewEmpty = null;
  }
}
