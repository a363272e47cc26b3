/*
 * Butter Knife binding for TopicHotSearchActivity: the constructor finds six views in source by
 * id, casts them to their field types and stores them in the activity, failing with the named
 * field if one is missing or mistyped. unbind then clears the target and every field, and a second
 * unbind throws.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class TopicHotSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run.
   */
  private TopicHotSearchActivity target;

  public TopicHotSearchActivity_ViewBinding(TopicHotSearchActivity target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", QMUIAlphaImageButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", QMUIAlphaTextView.class);
    target.tvSearchNone = Utils.findRequiredViewAsType(source, R.id.tv_search_none, "field 'tvSearchNone'", TextView.class);
    target.rvTopicHot = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot, "field 'rvTopicHot'", RecyclerView.class);
    target.rvTopicSearch = Utils.findRequiredViewAsType(source, R.id.rv_topic_search, "field 'rvTopicSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicHotSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity holds none after unbinding.
    target.ibtnBack = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.tvSearchNone = null;
    target.rvTopicHot = null;
    target.rvTopicSearch = null;
  }
}
