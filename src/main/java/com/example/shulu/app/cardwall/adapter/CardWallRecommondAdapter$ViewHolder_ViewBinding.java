/*
 * Fills the recommended-card row holder's image, number text and more-button fields from its row
 * view by id, and sets them back to null when unbind is called; ButterKnife.bind in the holder's
 * constructor is what reaches this class.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CardWallRecommondAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private CardWallRecommondAdapter.ViewHolder target;

  @UiThread
  public CardWallRecommondAdapter$ViewHolder_ViewBinding(CardWallRecommondAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given type,
    // and the quoted field name appears in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", QMUIRadiusImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", QMUIAlphaTextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWallRecommondAdapter.ViewHolder target = this.target;
    // Because target is cleared below, a second unbind finds null here and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvNumber = null;
    target.btnMore = null;
  }
}
