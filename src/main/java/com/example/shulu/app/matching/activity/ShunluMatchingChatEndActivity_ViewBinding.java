/*
 * Connects a chat-end screen's view fields to its layout. The constructor finds five required
 * views by id under the given root view and casts each one to its field type. unbind later sets
 * those same fields back to null. The binding keeps a reference to the activity until unbind, and
 * it can be unbound only once.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShunluMatchingChatEndActivity_ViewBinding implements Unbinder {
  private ShunluMatchingChatEndActivity target;

  public ShunluMatchingChatEndActivity_ViewBinding(ShunluMatchingChatEndActivity target,
          View source) {
    this.target = target;

    // Each lookup fails during construction if the id is missing or the view has a different type,
    // and the quoted field name appears in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMatchGoOn = Utils.findRequiredViewAsType(source, R.id.tv_match_go_on, "field 'tvMatchGoOn'", TextView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    target.tvMatchingNumber = Utils.findRequiredViewAsType(source, R.id.tv_matching_number, "field 'tvMatchingNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ShunluMatchingChatEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields means any later call hits the check above and
    // throws.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvMatchGoOn = null;
    target.tvAddFriend = null;
    target.tvMatchingNumber = null;
  }
}
