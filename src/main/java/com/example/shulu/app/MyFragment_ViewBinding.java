/*
 * Binds MyFragment's view fields to views in an inflated layout and later clears them, following
 * the ButterKnife Unbinder pattern. The constructor looks up each view by resource id inside the
 * given source view, checks its class and writes it into the matching fragment field. unbind nulls
 * the same fields and may run only once, because the binder holds the fragment in target between
 * the two calls.
 */
package com.example.shulu.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null means the bindings are gone,
   * which is how a second unbind is detected.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class, and the quoted field text only goes into that message. A
    // failure stops binding at that point, so the fields after it stay unset.
    target.setPicLayout = Utils.findRequiredViewAsType(source, R.id.setPic_layout, "field 'setPicLayout'", LinearLayout.class);
    target.mChangeAvatarBtn = Utils.findRequiredViewAsType(source, R.id.change_info_tv, "field 'mChangeAvatarBtn'", TextView.class);
    target.myAvatarImgView = Utils.findRequiredViewAsType(source, R.id.my_avatar_imgview, "field 'myAvatarImgView'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.tvInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_info_hint, "field 'tvInfoHint'", TextView.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'mSettingBtn'", QMUIAlphaImageButton.class);
    target.mLookView = Utils.findRequiredViewAsType(source, R.id.look_tv, "field 'mLookView'", TextView.class);
    target.mFriendNumTv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'mFriendNumTv'", LinearLayout.class);
    target.mLoveMeNumTv = Utils.findRequiredViewAsType(source, R.id.loved_num_tv, "field 'mLoveMeNumTv'", LinearLayout.class);
    target.mMeLoveNumTv = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'mMeLoveNumTv'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", QMUIAppBarLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
    target.civTitleHead = Utils.findRequiredViewAsType(source, R.id.civ_title_head, "field 'civTitleHead'", CircleImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder stops holding the fragment; the fields
    // are then nulled through the local copy.
    this.target = null;

    // Each view the constructor bound is released, so any fragment code that reads these fields
    // after unbind sees null.
    target.setPicLayout = null;
    target.mChangeAvatarBtn = null;
    target.myAvatarImgView = null;
    target.mNickNameTv = null;
    target.tvInfoHint = null;
    target.mSettingBtn = null;
    target.mLookView = null;
    target.mFriendNumTv = null;
    target.mLoveMeNumTv = null;
    target.mMeLoveNumTv = null;
    target.viewpager = null;
    target.tlTab = null;
    target.appbar = null;
    target.indicatorView = null;
    target.civTitleHead = null;
    target.tvTitleName = null;
    target.llTitle = null;
  }
}
