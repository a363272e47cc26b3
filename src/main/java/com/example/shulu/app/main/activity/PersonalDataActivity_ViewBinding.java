/*
 * Fills the personal-profile screen's view fields from a root view: text, a checkbox, buttons,
 * image rows, a photo list, a banner, tabs, an app bar, a pager and a custom indicator. No click
 * listeners are attached here. The constructor does every lookup in one pass. unbind nulls the
 * same fields so the activity stops referring to released views, and it may run only once.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.example.shulu.R;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.youth.banner.Banner;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and the null check in unbind depends on that.
   */
  private PersonalDataActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view found is not of the given
   * class. A layout that lacks any of these ids therefore fails when this object is created, not
   * later when the field is used.
   */
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target, View source) {
    this.target = target;

    // The quoted text is used only to name the field in that exception message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.btnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'btnAddFriend'", Button.class);
    target.llSayHello = Utils.findRequiredViewAsType(source, R.id.ll_say_hello, "field 'llSayHello'", LinearLayout.class);
    target.llLovePeopleItem = Utils.findRequiredViewAsType(source, R.id.ll_love_people_item, "field 'llLovePeopleItem'", LinearLayout.class);
    target.llPublishDynamic = Utils.findRequiredViewAsType(source, R.id.ll_publish_dynamic, "field 'llPublishDynamic'", LinearLayout.class);
    target.lottieHeart = Utils.findRequiredViewAsType(source, R.id.lottie_heart, "field 'lottieHeart'", LottieAnimationView.class);
    // Field names in this group do not match their ids, for example mShunluOptLayout comes from
    // personal_shunlu_opt_layout, so search by id when tracing a view back to the layout.
    target.mShunluOptLayout = Utils.findRequiredViewAsType(source, R.id.personal_shunlu_opt_layout, "field 'mShunluOptLayout'", LinearLayout.class);
    target.mShunluOptBtnDont = Utils.findRequiredViewAsType(source, R.id.personal_shunlu_opt_dont, "field 'mShunluOptBtnDont'", ImageView.class);
    target.mShunluOptBtnWant = Utils.findRequiredViewAsType(source, R.id.personal_shunlu_opt_want, "field 'mShunluOptBtnWant'", ImageView.class);
    target.mShunluOptBtnSend = Utils.findRequiredViewAsType(source, R.id.personal_shunlu_opt_send, "field 'mShunluOptBtnSend'", ImageView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.personEditIv = Utils.findRequiredViewAsType(source, R.id.person_edit_iv, "field 'personEditIv'", ImageView.class);
    target.personSendMessage = Utils.findRequiredViewAsType(source, R.id.person_send_message, "field 'personSendMessage'", LinearLayout.class);
    target.personalShunlu = Utils.findRequiredViewAsType(source, R.id.personal_shunlu, "field 'personalShunlu'", LinearLayout.class);
    // These widgets come from outside libraries and from the app's own widget package. The class
    // argument decides the cast, so changing a widget's type in the layout means changing the
    // matching field type as well.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", QMUIAppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second unbind call ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so a new binding needs a line in both
    // places.
    target.tvName = null;
    target.cbSex = null;
    target.tvWork = null;
    target.btnAddFriend = null;
    target.llSayHello = null;
    target.llLovePeopleItem = null;
    target.llPublishDynamic = null;
    target.lottieHeart = null;
    target.mShunluOptLayout = null;
    target.mShunluOptBtnDont = null;
    target.mShunluOptBtnWant = null;
    target.mShunluOptBtnSend = null;
    target.rvPhotos = null;
    target.personEditIv = null;
    target.personSendMessage = null;
    target.personalShunlu = null;
    target.banner = null;
    target.tlTab = null;
    target.appbar = null;
    target.viewpager = null;
    target.indicatorView = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.llUserInfo = null;
  }
}
