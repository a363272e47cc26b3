/*
 * Connects each annotated view field of ShunluMatchingActivity to the view with the same id inside
 * source, and clears the fields again in unbind. The constructor is the only place the fields are
 * set, so the activity's views can be used only after it has run. unbind clears the target
 * reference first, so a second call finds it null and throws.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ShunluMatchingActivity_ViewBinding implements Unbinder {
  private ShunluMatchingActivity target;

  public ShunluMatchingActivity_ViewBinding(ShunluMatchingActivity target, View source) {
    this.target = target;

    // fillStatusBarView is a plain View, so it uses findRequiredView with no type check. Every
    // other field goes through findRequiredViewAsType and is cast to its declared type. The quoted
    // field name appears in the library's error message when an id is missing from the layout.
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvMatchingNumber = Utils.findRequiredViewAsType(source, R.id.tv_matching_number, "field 'tvMatchingNumber'", TextView.class);
    target.ivHeadMe = Utils.findRequiredViewAsType(source, R.id.iv_head_me, "field 'ivHeadMe'", ImageView.class);
    target.cbSexMe = Utils.findRequiredViewAsType(source, R.id.cb_sex_me, "field 'cbSexMe'", CheckBox.class);
    target.llMatchMe = Utils.findRequiredViewAsType(source, R.id.ll_match_me, "field 'llMatchMe'", LinearLayout.class);
    target.ivHeadOther = Utils.findRequiredViewAsType(source, R.id.iv_head_other, "field 'ivHeadOther'", ImageView.class);
    target.cbSexOther = Utils.findRequiredViewAsType(source, R.id.cb_sex_other, "field 'cbSexOther'", CheckBox.class);
    target.llMatchOther = Utils.findRequiredViewAsType(source, R.id.ll_match_other, "field 'llMatchOther'", LinearLayout.class);
    target.llMatchSuccess = Utils.findRequiredViewAsType(source, R.id.ll_match_success, "field 'llMatchSuccess'", LinearLayout.class);
    target.llMatching = Utils.findRequiredViewAsType(source, R.id.ll_matching, "field 'llMatching'", LinearLayout.class);
    target.tvMatchingAgain = Utils.findRequiredViewAsType(source, R.id.tv_matching_again, "field 'tvMatchingAgain'", TextView.class);
    target.tvMatchingFailNumber = Utils.findRequiredViewAsType(source, R.id.tv_matching_fail_number, "field 'tvMatchingFailNumber'", TextView.class);
    target.llMatchFail = Utils.findRequiredViewAsType(source, R.id.ll_match_fail, "field 'llMatchFail'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShunluMatchingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind work only once. Afterwards every bound field
    // is null, so activity code that runs later sees null views.
    this.target = null;

    target.fillStatusBarView = null;
    target.ivTitleBack = null;
    target.tvCancel = null;
    target.tvMatchingNumber = null;
    target.ivHeadMe = null;
    target.cbSexMe = null;
    target.llMatchMe = null;
    target.ivHeadOther = null;
    target.cbSexOther = null;
    target.llMatchOther = null;
    target.llMatchSuccess = null;
    target.llMatching = null;
    target.tvMatchingAgain = null;
    target.tvMatchingFailNumber = null;
    target.llMatchFail = null;
    target.llItem = null;
  }
}
