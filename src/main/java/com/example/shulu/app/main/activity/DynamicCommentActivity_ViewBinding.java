/*
 * Connects a DynamicCommentActivity to the views of its inflated layout. The constructor looks up
 * each required view under `source`, casts it to the declared widget type and stores it in the
 * matching activity field. It also wires three of those views to the activity's single
 * onViewClicked handler. unbind undoes this by clearing the fields and removing those listeners,
 * so it must come after the constructor and may run only once per binding.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.widget.ninegrid.NineGridView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicCommentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind call is detected.
   */
  private DynamicCommentActivity target;

  /**
   * Kept only so unbind can remove the click listener from the head image; the two fields below
   * serve the same purpose for their views.
   */
  private View ivHeadView;

  private View cbLoveView;

  private View btnSendView;

  /**
   * Lookups run in this order, and the first id missing under source aborts the whole binding with
   * an exception whose message uses the quoted description, so every view listed here must exist
   * in the layout.
   */
  public DynamicCommentActivity_ViewBinding(final DynamicCommentActivity target, View source) {
    this.target = target;

    View view;
    target.ibtnTitleLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_left, "field 'ibtnTitleLeft'", ImageButton.class);
    // Clickable views are first found untyped so that the same View can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // Debounced listener, so rapid repeated taps collapse into one; it passes the tapped view
    // itself because all three views share onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", QMUIAlphaTextView.class);
    // Like checkbox: bound both as a field and as a click source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_love, "field 'cbLove' and method 'onViewClicked'");
    target.cbLove = Utils.castView(view, R.id.cb_love, "field 'cbLove'", CheckBox.class);
    cbLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    target.tvNewestComment = Utils.findRequiredViewAsType(source, R.id.tv_newest_comment, "field 'tvNewestComment'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // Send button, cast as a TextView rather than a Button, so any clickable TextView with this id
    // satisfies the cast.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are plain fields with no listeners; if the layout type and the declared
    // class differ, the cast fails with the field name in the message.
    target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutImages'", NineGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", QMUIAlphaTextView.class);
    target.llAnonymous = Utils.findRequiredViewAsType(source, R.id.ll_anonymous, "field 'llAnonymous'", LinearLayout.class);
    target.swAnonymous = Utils.findRequiredViewAsType(source, R.id.sw_anonymous, "field 'swAnonymous'", Switch.class);
    target.ivLoveGif = Utils.findRequiredViewAsType(source, R.id.iv_love_gif, "field 'ivLoveGif'", ImageView.class);
    target.rlWall = Utils.findRequiredViewAsType(source, R.id.rl_wall, "field 'rlWall'", QMUIAlphaRelativeLayout.class);
    target.ivWall = Utils.findRequiredViewAsType(source, R.id.iv_wall, "field 'ivWall'", QMUIRadiusImageView.class);
    target.tvWallType = Utils.findRequiredViewAsType(source, R.id.tv_wall_type, "field 'tvWallType'", TextView.class);
    target.tvWallName = Utils.findRequiredViewAsType(source, R.id.tv_wall_name, "field 'tvWallName'", TextView.class);
    target.tvWallDesc = Utils.findRequiredViewAsType(source, R.id.tv_wall_desc, "field 'tvWallDesc'", TextView.class);
    target.tvWallEventAddress = Utils.findRequiredViewAsType(source, R.id.tv_wall_event_address, "field 'tvWallEventAddress'", TextView.class);
    target.tvWallEventDate = Utils.findRequiredViewAsType(source, R.id.tv_wall_event_date, "field 'tvWallEventDate'", TextView.class);
  }

  /**
   * Must follow the constructor exactly once; a second call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    DynamicCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is touched.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so any later use of
    // these fields in the activity sees null.
    target.ibtnTitleLeft = null;
    target.ivHead = null;
    target.tvName = null;
    target.cbSex = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvLine = null;
    target.cbLove = null;
    target.tvCommentNumber = null;
    target.tvNewestComment = null;
    target.rvComment = null;
    target.etComment = null;
    target.btnSend = null;
    target.layoutImages = null;
    target.scrollView = null;
    target.tvChat = null;
    target.llAnonymous = null;
    target.swAnonymous = null;
    target.ivLoveGif = null;
    target.rlWall = null;
    target.ivWall = null;
    target.tvWallType = null;
    target.tvWallName = null;
    target.tvWallDesc = null;
    target.tvWallEventAddress = null;
    target.tvWallEventDate = null;

    // Listeners are removed through the saved views rather than the activity fields, because those
    // fields were just cleared; each saved reference is then dropped.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    cbLoveView.setOnClickListener(null);
    cbLoveView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
