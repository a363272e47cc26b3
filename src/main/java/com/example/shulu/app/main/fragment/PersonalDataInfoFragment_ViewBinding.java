/*
 * Connects the fragment's @BindView fields to the inflated layout. The constructor looks up each
 * of the thirteen views by id in the source view, checks its type and assigns it to the fragment,
 * and unbind clears those references again. ButterKnife.bind in the fragment's onCreateView
 * creates this object, and the stored Unbinder calls unbind in onDestroy.
 */
package com.example.shulu.app.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class PersonalDataInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; after that it is null, which marks the binding as
   * cleared.
   */
  private PersonalDataInfoFragment target;

  public PersonalDataInfoFragment_ViewBinding(PersonalDataInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tvHometown'", TextView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.rvInterest = Utils.findRequiredViewAsType(source, R.id.rv_interest, "field 'rvInterest'", RecyclerView.class);
    target.tvFriendType = Utils.findRequiredViewAsType(source, R.id.tv_friend_type, "field 'tvFriendType'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.lineContentLayout = Utils.findRequiredViewAsType(source, R.id.line_content_layout, "field 'lineContentLayout'", RecyclerView.class);
    target.lineContentEmpty = Utils.findRequiredViewAsType(source, R.id.line_content_empty, "field 'lineContentEmpty'", LinearLayout.class);
    target.emptyLineTipsTv = Utils.findRequiredViewAsType(source, R.id.empty_line_tips_tv, "field 'emptyLineTipsTv'", TextView.class);
    target.hobbyHintTv = Utils.findRequiredViewAsType(source, R.id.hobby_hint_tv, "field 'hobbyHintTv'", TextView.class);
    target.baseInfoHintTv = Utils.findRequiredViewAsType(source, R.id.base_info_hint_tv, "field 'baseInfoHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalDataInfoFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.tvHometown = null;
    target.tvAutograph = null;
    target.tvEducation = null;
    target.tvSchool = null;
    target.rvLabel = null;
    target.rvInterest = null;
    target.tvFriendType = null;
    target.tvHeight = null;
    target.lineContentLayout = null;
    target.lineContentEmpty = null;
    target.emptyLineTipsTv = null;
    target.hobbyHintTv = null;
    target.baseInfoHintTv = null;
  }
}
