/*
 * Butter Knife binding for TopicDetailActivity: the constructor looks up eleven views in the
 * inflated layout by id, casts each to its field's type and stores it in the activity's
 * package-private fields, and unbind clears them again. Each lookup's description string names the
 * field and appears in the error when the view is absent or of the wrong type.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks this binding as spent.
   */
  private TopicDetailActivity target;

  /**
   * source is the root view holding every listed id; a missing id fails here rather than when the
   * field is first used.
   */
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'ivTopic'", QMUIRadiusImageView.class);
    target.tvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_follow_number, "field 'tvFollowNumber'", TextView.class);
    target.ibtnPublish = Utils.findRequiredViewAsType(source, R.id.ibtn_publish, "field 'ibtnPublish'", QMUIAlphaTextView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.btnFollowCancel = Utils.findRequiredViewAsType(source, R.id.btn_follow_cancel, "field 'btnFollowCancel'", QMUIAlphaTextView.class);
    target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", QMUIAlphaLinearLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the activity keeps no view references after unbinding, the case
    // resetRefresh's null check covers.
    target.ivTopic = null;
    target.tvFollowNumber = null;
    target.ibtnPublish = null;
    target.tvTopicName = null;
    target.btnFollow = null;
    target.btnFollowCancel = null;
    target.llRefresh = null;
    target.ivRefresh = null;
    target.rvRecommend = null;
    target.llRecommend = null;
    target.refresh = null;
  }
}
