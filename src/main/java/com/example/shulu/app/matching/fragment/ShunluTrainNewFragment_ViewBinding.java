/*
 * Sets ShunluTrainNewFragment's four view fields from views found by id in the layout, and sets
 * them back to null on unbind.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class ShunluTrainNewFragment_ViewBinding implements Unbinder {
  private ShunluTrainNewFragment target;

  @UiThread
  public ShunluTrainNewFragment_ViewBinding(ShunluTrainNewFragment target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, makes the lookup throw, so the layout must
    // contain all four views.
    target.tvTrainStartNumber = Utils.findRequiredViewAsType(source, R.id.tvTrainStartNumber, "field 'tvTrainStartNumber'", TextView.class);
    target.tvTrainStartDate = Utils.findRequiredViewAsType(source, R.id.tvTrainStartDate, "field 'tvTrainStartDate'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", QMUIAlphaLinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShunluTrainNewFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrainStartNumber = null;
    target.tvTrainStartDate = null;
    target.llFilter = null;
    target.tvStart = null;
  }
}
