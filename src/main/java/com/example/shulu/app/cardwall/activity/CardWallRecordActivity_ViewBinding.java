/*
 * Fills the six view fields of CardWallRecordActivity from a root view and clears them again on
 * unbind.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class CardWallRecordActivity_ViewBinding implements Unbinder {
    private CardWallRecordActivity activity;

    public CardWallRecordActivity_ViewBinding(CardWallRecordActivity activity, View source) {
        this.activity = activity;
        // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent or the
        // view has another type, and the quoted field name goes into that error.
        activity.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        activity.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'ibtnBack'", QMUIAlphaImageButton.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.ibtnCreate = Utils.findRequiredViewAsType(source, R.id.ibtnCreate, "field 'ibtnCreate'", QMUIAlphaTextView.class);
        activity.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    }

    @Override
    public void unbind() {
        // The activity reference is cleared before the fields, so a second unbind finds null and
        // throws IllegalStateException rather than clearing twice.
        CardWallRecordActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.tlTab = null;
        target.viewpager = null;
        target.ibtnBack = null;
        target.tvTitle = null;
        target.ibtnCreate = null;
        target.indicatorView = null;
    }
}
