/*
 * Connects the ten view fields of CardWallBusinessApplyActivity to views found by resource ID
 * under a source view. unbind clears them again. The Butterknife Unbinder contract makes each
 * instance usable for one bind and one unbind.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWallBusinessApplyActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; it serves as the marker that bindings were already cleared.
   */
  private CardWallBusinessApplyActivity target;

  public CardWallBusinessApplyActivity_ViewBinding(CardWallBusinessApplyActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the ID is missing or
    // the view has another type, so a layout mismatch fails here rather than later.
    target.etName = Utils.findRequiredViewAsType(source, 2131231151, "field 'etName'", EditText.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, 2131232392, "field 'tvProfession'", TextView.class);
    target.llProfession = Utils.findRequiredViewAsType(source, 2131231556, "field 'llProfession'", LinearLayout.class);
    target.etArea = Utils.findRequiredViewAsType(source, 2131231134, "field 'etArea'", EditText.class);
    target.etContactsPeople = Utils.findRequiredViewAsType(source, 2131231140, "field 'etContactsPeople'", EditText.class);
    target.etContactsPhone = Utils.findRequiredViewAsType(source, 2131231141, "field 'etContactsPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131232202, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, 2131231491, "field 'llAddress'", LinearLayout.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, 2131231132, "field 'etAddressDetail'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, 2131232449, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    CardWallBusinessApplyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.etName = null;
    target.tvProfession = null;
    target.llProfession = null;
    target.etArea = null;
    target.etContactsPeople = null;
    target.etContactsPhone = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etAddressDetail = null;
    target.tvSubmit = null;
  }
}
