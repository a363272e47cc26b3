/*
 * Binds the four CardPeopleActivity views by id from the given root view; findRequiredViewAsType
 * fails when one is missing or of another type, and unbind clears them again.
 */
package com.example.shulu.app.line.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class CardPeopleActivity_ViewBinding implements Unbinder {
  private CardPeopleActivity target;

  public CardPeopleActivity_ViewBinding(CardPeopleActivity target, View source) {
    this.target = target;

    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", QMUIAlphaImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibtnMore = Utils.findRequiredViewAsType(source, R.id.ibtn_more, "field 'ibtnMore'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    CardPeopleActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCard = null;
    target.ibtnBack = null;
    target.tvTitle = null;
    target.ibtnMore = null;
  }
}
