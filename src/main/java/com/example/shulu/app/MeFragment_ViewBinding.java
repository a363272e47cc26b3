/*
 * Connects MeFragment's view fields to the views in its inflated layout, and later disconnects
 * them; ButterKnife.bind returns it as the fragment's Unbinder. The constructor looks up each id
 * in the source view and assigns the result to the matching field. unbind nulls the same fields,
 * so the fragment no longer holds views after onDestroyView.
 */
package com.example.shulu.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.MyCommonLineView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks this binding as
   * released.
   */
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the quoted field in the message, so a layout mismatch fails at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civHeadImage, "field 'civHeadImage'", CircleImageView.class);
    target.ivHeadEdit = Utils.findRequiredViewAsType(source, R.id.iv_headEdit, "field 'ivHeadEdit'", ImageView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    target.tvLoveMe = Utils.findRequiredViewAsType(source, R.id.tv_loveMe, "field 'tvLoveMe'", TextView.class);
    target.tvMeLove = Utils.findRequiredViewAsType(source, R.id.tv_meLove, "field 'tvMeLove'", TextView.class);
    target.llLineEmpty = Utils.findRequiredViewAsType(source, R.id.llLineEmpty, "field 'llLineEmpty'", LinearLayout.class);
    target.llShunluEmpty = Utils.findRequiredViewAsType(source, R.id.llShunluEmpty, "field 'llShunluEmpty'", LinearLayout.class);
    target.rvShunlu = Utils.findRequiredViewAsType(source, R.id.rvShunlu, "field 'rvShunlu'", RecyclerView.class);
    target.llDynamicEmpty = Utils.findRequiredViewAsType(source, R.id.llDynamicEmpty, "field 'llDynamicEmpty'", LinearLayout.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rvDynamic, "field 'rvDynamic'", RecyclerView.class);
    target.llDynamic = Utils.findRequiredViewAsType(source, R.id.llDynamic, "field 'llDynamic'", LinearLayout.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", MyCommonLineView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.cbSex = null;
    target.civHeadImage = null;
    target.ivHeadEdit = null;
    target.tvAutograph = null;
    target.tvFriend = null;
    target.tvLoveMe = null;
    target.tvMeLove = null;
    target.llLineEmpty = null;
    target.llShunluEmpty = null;
    target.rvShunlu = null;
    target.llDynamicEmpty = null;
    target.rvDynamic = null;
    target.llDynamic = null;
    target.lineView = null;
    target.llLine = null;
  }
}
