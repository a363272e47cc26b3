/*
 * Connects an activity's view fields to the views of a layout and later releases them. The
 * constructor finds each view by id under the given root and stores it in the matching field, and
 * unbind clears the same fields. unbind is meant to run once; a second call throws.
 */
package com.example.shulu.app.im.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyFriendAuditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null once unbind has run, and that null is
   * how a repeated unbind is detected.
   */
  private ApplyFriendAuditActivity target;

  /**
   * Each lookup throws an exception naming the field if the id is absent under source or the view
   * has a different type. The layout must therefore contain all fourteen views with the listed
   * types.
   */
  public ApplyFriendAuditActivity_ViewBinding(ApplyFriendAuditActivity target, View source) {
    this.target = target;

    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivShunluType = Utils.findRequiredViewAsType(source, R.id.iv_shunlu_type, "field 'ivShunluType'", ImageView.class);
    target.tvShunluType = Utils.findRequiredViewAsType(source, R.id.tv_shunlu_type, "field 'tvShunluType'", TextView.class);
    target.rvShunluLine = Utils.findRequiredViewAsType(source, R.id.rv_shunlu_line, "field 'rvShunluLine'", RecyclerView.class);
    target.llShunlu = Utils.findRequiredViewAsType(source, R.id.ll_shunlu, "field 'llShunlu'", LinearLayout.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.rlPersonalData = Utils.findRequiredViewAsType(source, R.id.rl_personal_data, "field 'rlPersonalData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ApplyFriendAuditActivity target = this.target;
    // Reading and clearing target before the nulling makes a second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, covering the same
    // set the constructor filled.
    target.civHeadImage = null;
    target.tvName = null;
    target.cbSex = null;
    target.tvLine = null;
    target.tvWork = null;
    target.tvContent = null;
    target.ivShunluType = null;
    target.tvShunluType = null;
    target.rvShunluLine = null;
    target.llShunlu = null;
    target.tvAgree = null;
    target.tvRefuse = null;
    target.llItem = null;
    target.rlPersonalData = null;
  }
}
