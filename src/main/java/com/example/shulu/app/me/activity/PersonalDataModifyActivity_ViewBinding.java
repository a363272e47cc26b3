/*
 * Wires the views of PersonalDataModifyActivity's layout into the activity's fields and sends
 * clicks on six rows to its single onViewClicked(View) handler. The constructor finds each view by
 * id under the given root, checks its type and assigns it to the activity. It also keeps each
 * clickable row in a private field of this class so unbind can detach the listener later. unbind
 * nulls every activity field set here, removes the six listeners and throws if it is called a
 * second time. Because all six rows share one handler, the activity must tell them apart by
 * v.getId().
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class PersonalDataModifyActivity_ViewBinding implements Unbinder {
  private PersonalDataModifyActivity target;

  /**
   * Clickable rows are kept here as well as on the activity, because the hobby and label rows have
   * no activity field. Without these references unbind could not reach those rows to remove their
   * listeners.
   */
  private View birthView;

  private View workerView;

  private View addressView;

  private View schoolView;

  private View hobbyView;

  private View labelView;

  public PersonalDataModifyActivity_ViewBinding(final PersonalDataModifyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type. The quoted text names the field in that error.
    target.mInfoCompleteProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mInfoCompleteProgressBar'", ProgressBar.class);
    target.mCurrentProgressTv = Utils.findRequiredViewAsType(source, R.id.cur_process_tv, "field 'mCurrentProgressTv'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.rvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAutograph = Utils.findRequiredViewAsType(source, R.id.et_autograph, "field 'etAutograph'", EditText.class);
    // The lookup and the cast are done separately because this one view is needed twice: as the
    // activity's llBirth field and as a click source. The description names both uses for any
    // error.
    view = Utils.findRequiredView(source, R.id.ll_birth, "field 'llBirth' and method 'onViewClicked'");
    target.llBirth = Utils.castView(view, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    birthView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    // The anonymous class captures the final target, so it holds the activity until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llHeight, llShape and llEducation are bound as fields only. No listener is attached to them
    // here, so clicks on them never reach onViewClicked through this class.
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tvShape'", TextView.class);
    target.llShape = Utils.findRequiredViewAsType(source, R.id.ll_shape, "field 'llShape'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_worker, "field 'llWorker' and method 'onViewClicked'");
    target.llWorker = Utils.castView(view, R.id.ll_worker, "field 'llWorker'", LinearLayout.class);
    workerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onViewClicked'");
    target.llSchool = Utils.castView(view, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.cbFriendNew = Utils.findRequiredViewAsType(source, R.id.cb_friend_new, "field 'cbFriendNew'", CheckBox.class);
    target.cbFriendWork = Utils.findRequiredViewAsType(source, R.id.cb_friend_work, "field 'cbFriendWork'", CheckBox.class);
    target.cbFriendLove = Utils.findRequiredViewAsType(source, R.id.cb_friend_love, "field 'cbFriendLove'", CheckBox.class);
    target.tvFriendNew = Utils.findRequiredViewAsType(source, R.id.tv_friend_new, "field 'tvFriendNew'", TextView.class);
    target.tvFriendLove = Utils.findRequiredViewAsType(source, R.id.tv_friend_love, "field 'tvFriendLove'", TextView.class);
    target.tvFriendWork = Utils.findRequiredViewAsType(source, R.id.tv_friend_work, "field 'tvFriendWork'", TextView.class);
    target.mHintTipsLayout = Utils.findRequiredViewAsType(source, R.id.hint_tips_layout, "field 'mHintTipsLayout'", RelativeLayout.class);
    target.personPicComNumTv = Utils.findRequiredViewAsType(source, R.id.person_pic_complete_num_tv, "field 'personPicComNumTv'", TextView.class);
    // The hobby and label rows get a listener but no activity field. That is why the description
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_hobby, "method 'onViewClicked'");
    hobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_label, "method 'onViewClicked'");
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and then cleared before anything else runs. A repeated
    // unbind therefore hits the null check and throws instead of clearing twice.
    PersonalDataModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoCompleteProgressBar = null;
    target.mCurrentProgressTv = null;
    target.tvBirth = null;
    target.tvAddress = null;
    target.tvWorker = null;
    target.tvSchool = null;
    target.rvHead = null;
    target.etName = null;
    target.etAutograph = null;
    target.llBirth = null;
    target.tvHeight = null;
    target.llHeight = null;
    target.tvShape = null;
    target.llShape = null;
    target.llWorker = null;
    target.llAddress = null;
    target.llSchool = null;
    target.tvEducation = null;
    target.llEducation = null;
    target.tvLabel = null;
    target.tvHobby = null;
    target.cbFriendNew = null;
    target.cbFriendWork = null;
    target.cbFriendLove = null;
    target.tvFriendNew = null;
    target.tvFriendLove = null;
    target.tvFriendWork = null;
    target.mHintTipsLayout = null;
    target.personPicComNumTv = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity. The views are
    // then nulled so this binding keeps no references to them.
    birthView.setOnClickListener(null);
    birthView = null;
    workerView.setOnClickListener(null);
    workerView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    hobbyView.setOnClickListener(null);
    hobbyView = null;
    labelView.setOnClickListener(null);
    labelView = null;
  }
}
