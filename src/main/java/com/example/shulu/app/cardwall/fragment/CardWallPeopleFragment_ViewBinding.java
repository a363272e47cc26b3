/*
 * Binds the list and the refresh layout of CardWallPeopleFragment's layout to its fields by id,
 * and unbind sets both to null again. Binding fails if either view is missing or of another type.
 * A second unbind throws IllegalStateException because the target is already cleared.
 */
package com.example.shulu.app.cardwall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CardWallPeopleFragment_ViewBinding implements Unbinder {
  private CardWallPeopleFragment target;

  public CardWallPeopleFragment_ViewBinding(CardWallPeopleFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardWallPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refresh = null;
  }
}
