/*
 * Connects the rows of the profile page's more-menu popup to the fields of
 * PersonalDataActivity.ViewHolder and sends clicks on its five text rows to the holder's
 * onViewClicked. The constructor looks up each view by id under the given root view, and
 * ButterKnife's Utils throws if a required view is missing. unbind later clears those field
 * references and click listeners, and it may run only once.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class PersonalDataActivity$ViewHolder_ViewBinding implements Unbinder {
  private PersonalDataActivity.ViewHolder target;

  /**
   * The five clickable rows are kept here so that unbind can detach their listeners after the
   * holder's fields have been nulled.
   */
  private View viewSetName;

  private View viewDeleteFriend;

  private View viewAddBlacklist;

  private View viewRemoveBlacklist;

  private View viewReport;

  public PersonalDataActivity$ViewHolder_ViewBinding(final PersonalDataActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_set_name, "field 'tvSetName' and method 'onViewClicked'");
    target.tvSetName = Utils.castView(view, R.id.tv_set_name, "field 'tvSetName'", TextView.class);
    viewSetName = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice. All five rows share the one handler, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_friend, "field 'tvDeleteFriend' and method 'onViewClicked'");
    target.tvDeleteFriend = Utils.castView(view, R.id.tv_delete_friend, "field 'tvDeleteFriend'", TextView.class);
    viewDeleteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_blacklist, "field 'tvAddBlacklist' and method 'onViewClicked'");
    target.tvAddBlacklist = Utils.castView(view, R.id.tv_add_blacklist, "field 'tvAddBlacklist'", TextView.class);
    viewAddBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_blacklist, "field 'tvRemoveBlacklist' and method 'onViewClicked'");
    target.tvRemoveBlacklist = Utils.castView(view, R.id.tv_remove_blacklist, "field 'tvRemoveBlacklist'", TextView.class);
    viewRemoveBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no click handler. The two divider lines are plain View because
    // showMoreMenu only changes their visibility.
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    target.lineRemoveBlacklist = Utils.findRequiredView(source, R.id.line_remove_blacklist, "field 'lineRemoveBlacklist'");
    target.lineAddBlacklist = Utils.findRequiredView(source, R.id.line_add_blacklist, "field 'lineAddBlacklist'");
  }

  @Override
  public void unbind() {
    PersonalDataActivity.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetName = null;
    target.tvDeleteFriend = null;
    target.tvAddBlacklist = null;
    target.tvRemoveBlacklist = null;
    target.tvReport = null;
    target.llFriend = null;
    target.lineRemoveBlacklist = null;
    target.lineAddBlacklist = null;

    // The views were saved separately in the constructor, so their listeners can still be removed
    // here even though the holder's fields are already null.
    viewSetName.setOnClickListener(null);
    viewSetName = null;
    viewDeleteFriend.setOnClickListener(null);
    viewDeleteFriend = null;
    viewAddBlacklist.setOnClickListener(null);
    viewAddBlacklist = null;
    viewRemoveBlacklist.setOnClickListener(null);
    viewRemoveBlacklist = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
