/*
 * Looks up the publish screen's views inside a given root, stores them in the activity's fields,
 * and hooks three tappable rows to the activity's single onViewClicked handler. The constructor
 * does all the lookups and wiring in one pass. unbind reverses it by nulling each field and
 * detaching the three listeners, and it may run only once per instance.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MainPublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private MainPublishDynamicActivity target;

  /**
   * Keeps the ll_secret view after construction so unbind can remove its listener. The two fields
   * below do the same for ll_date and ll_line.
   */
  private View view2131231568;

  private View view2131231512;

  private View view2131231533;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so the
   * layout must contain every id used here. The quoted text only names the field or method in that
   * error.
   */
  public MainPublishDynamicActivity_ViewBinding(final MainPublishDynamicActivity target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.rvTopicHot = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot, "field 'rvTopicHot'", RecyclerView.class);
    target.rvTopicChoice = Utils.findRequiredViewAsType(source, R.id.rv_topic_choice, "field 'rvTopicChoice'", RecyclerView.class);
    target.tvSecretTips = Utils.findRequiredViewAsType(source, R.id.tv_secret_tips, "field 'tvSecretTips'", TextView.class);
    target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvSecret'", TextView.class);
    // ll_secret is fetched once as a plain View, then cast for the field and reused for the
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_secret, "field 'llSecret' and method 'onViewClicked'");
    target.llSecret = Utils.castView(view, R.id.ll_secret, "field 'llSecret'", LinearLayout.class);
    view2131231568 = view;
    // The debouncing listener drops a click that comes right after another before doClick runs.
    // All three rows pass on the clicked View, and that View is the only thing that tells them
    // apart in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    // ll_line has no field. The view is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.ll_line, "method 'onViewClicked'");
    view2131231533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainPublishDynamicActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvContentNumber = null;
    target.rvImages = null;
    target.rvTopicHot = null;
    target.rvTopicChoice = null;
    target.tvSecretTips = null;
    target.tvSecret = null;
    target.llSecret = null;
    target.tvDate = null;
    target.tvLine = null;
    target.llDate = null;
    target.cbAnonymous = null;

    // Clearing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    view2131231568.setOnClickListener(null);
    view2131231568 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231533.setOnClickListener(null);
    view2131231533 = null;
  }
}
