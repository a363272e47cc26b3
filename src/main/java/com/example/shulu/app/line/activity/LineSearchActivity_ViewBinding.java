/*
 * Connects LineSearchActivity's back button, search view and result list to the views with
 * matching ids under the given root, and clears those fields again on unbind. Each
 * findRequiredViewAsType call throws if its view is missing or has another type, and names the
 * field in its message.
 */
package com.example.shulu.app.line.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LineSearchActivity_ViewBinding implements Unbinder {
  private LineSearchActivity target;

  public LineSearchActivity_ViewBinding(LineSearchActivity target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LineSearchActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.searchView = null;
    target.rvSearch = null;
  }
}
