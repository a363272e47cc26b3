/*
 * Connects the comment screen's layout to its fields. The constructor finds every required view in
 * the source hierarchy, casts it and stores it in the matching activity field. The avatar and send
 * views also get click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners, and it may be called only once.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WallDynamicCommentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; null afterwards marks the bindings as cleared.
   */
  private WallDynamicCommentActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View headView;

  private View sendView;

  public WallDynamicCommentActivity_ViewBinding(final WallDynamicCommentActivity target,
      View source) {
    this.target = target;

    target.ibtnTitleLeft = Utils.findRequiredViewAsType(source, R.id.ibtnTitleLeft, "field 'ibtnTitleLeft'", ImageButton.class);
    View view;
    // The view is found once and used for both the field and the click hookup. A missing id fails
    // here, with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    headView = view;
    // DebouncingOnClickListener lets a rapid second tap be dropped, which keeps a double tap on
    // send from posting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cbSex, "field 'cbSex'", CheckBox.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNewestComment = Utils.findRequiredViewAsType(source, R.id.tvNewestComment, "field 'tvNewestComment'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'layoutImages'", NineGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llAnonymous = Utils.findRequiredViewAsType(source, R.id.ll_anonymous, "field 'llAnonymous'", LinearLayout.class);
    target.swAnonymous = Utils.findRequiredViewAsType(source, R.id.sw_anonymous, "field 'swAnonymous'", Switch.class);
    target.mTopicRcy = Utils.findRequiredViewAsType(source, R.id.mTopicRcy, "field 'mTopicRcy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallDynamicCommentActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnTitleLeft = null;
    target.ivHead = null;
    target.tvName = null;
    target.cbSex = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvNewestComment = null;
    target.rvComment = null;
    target.etComment = null;
    target.btnSend = null;
    target.layoutImages = null;
    target.scrollView = null;
    target.llAnonymous = null;
    target.swAnonymous = null;
    target.mTopicRcy = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    headView.setOnClickListener(null);
    headView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
