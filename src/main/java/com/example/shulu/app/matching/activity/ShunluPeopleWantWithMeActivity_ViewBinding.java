/*
 * Binds the four view fields of the people-want-with-me screen to its layout and clears them again
 * in unbind. The constructor takes the activity and the root view to search. unbind drops the
 * activity reference first, so it can run only once.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShunluPeopleWantWithMeActivity_ViewBinding implements Unbinder {
  private ShunluPeopleWantWithMeActivity target;

  public ShunluPeopleWantWithMeActivity_ViewBinding(ShunluPeopleWantWithMeActivity target,
          View source) {
    this.target = target;

    // The empty view is bound as a plain View with no type check. The other three lookups are cast
    // to their declared types and fail if the layout holds a different kind of view.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTryMatchTv = Utils.findRequiredViewAsType(source, R.id.tv_try_match, "field 'mTryMatchTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShunluPeopleWantWithMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mTryMatchTv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
