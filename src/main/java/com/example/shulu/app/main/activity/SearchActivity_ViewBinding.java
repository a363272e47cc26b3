/*
 * Looks up the search screen's back button, search box and result list and stores them in the
 * activity. unbind clears them and may run only once. No listeners are attached here, because the
 * activity wires them itself.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // The list_view id is stored in the field rvSearch and must be a RecyclerView.
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.searchView = null;
    target.rvSearch = null;
  }
}
