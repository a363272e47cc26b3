/*
 * Fills the six view fields of CardWallMyWallsActivity from a root view and clears them again on
 * unbind.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;

public class CardWallMyWallsActivity_ViewBinding implements Unbinder {
    private CardWallMyWallsActivity activity;

    public CardWallMyWallsActivity_ViewBinding(CardWallMyWallsActivity activity, View source) {
        this.activity = activity;
        // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent or the
        // view has another type, and the quoted field name goes into that error.
        activity.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        activity.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", QMUIAppBarLayout.class);
        activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        activity.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
        activity.llHeadCard = Utils.findRequiredViewAsType(source, R.id.llHeadCard, "field 'llHeadCard'", RelativeLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The activity reference is cleared before the fields, so a second unbind finds null and
        // throws IllegalStateException instead of clearing twice.
        CardWallMyWallsActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.tlTab = null;
        target.appbar = null;
        target.viewpager = null;
        target.indicatorView = null;
        target.llHeadCard = null;
        target.recyclerView = null;
    }
}
