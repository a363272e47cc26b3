/*
 * Fills MainFragment's package-private view fields from an inflated view and clears them again.
 * The constructor looks up each id in source and casts it to the field's type;
 * Utils.findRequiredViewAsType fails with an IllegalStateException naming the field when the view
 * is missing or of another type. unbind nulls the same sixteen fields and works only once.
 */
package com.example.shulu.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs, which is how a second unbind is detected.
     */
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Each lookup's description string names the field, so a failed lookup reports exactly
        // which binding failed.
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", QMUIAppBarLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvHeadTips1 = Utils.findRequiredViewAsType(source, R.id.tv_head_tips1, "field 'tvHeadTips1'", TextView.class);
        target.tvHeadTips2 = Utils.findRequiredViewAsType(source, R.id.tv_head_tips2, "field 'tvHeadTips2'", TextView.class);
        target.tvHeadTips3 = Utils.findRequiredViewAsType(source, R.id.tv_head_tips3, "field 'tvHeadTips3'", TextView.class);
        target.ivHeadCard = Utils.findRequiredViewAsType(source, R.id.iv_head_card, "field 'ivHeadCard'", QMUIRadiusImageView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
        target.tvHeadNext = Utils.findRequiredViewAsType(source, R.id.tv_head_next, "field 'tvHeadNext'", TextView.class);
        target.llHeadCard = Utils.findRequiredViewAsType(source, R.id.ll_head_card, "field 'llHeadCard'", RelativeLayout.class);
        target.rlLocationTips = Utils.findRequiredViewAsType(source, R.id.rl_location_tips, "field 'rlLocationTips'", RelativeLayout.class);
        target.ibtnLocationClose = Utils.findRequiredViewAsType(source, R.id.ibtn_location_close, "field 'ibtnLocationClose'", QMUIAlphaImageButton.class);
        target.tvCheckPermission = Utils.findRequiredViewAsType(source, R.id.tv_check_permission, "field 'tvCheckPermission'", QMUIAlphaTextView.class);
        target.svgaHeadCard = Utils.findRequiredViewAsType(source, R.id.svga_head_card, "field 'svgaHeadCard'", SVGAImageView.class);
        target.llHeadCardImage = Utils.findRequiredViewAsType(source, R.id.ll_head_card_image, "field 'llHeadCardImage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding no longer holds
        // the fragment.
        this.target = null;

        // After this point, MainFragment code that null-checks these fields, such as the SVGA
        // onFinished callback or showDynamicTab, simply skips its work.
        target.tlTab = null;
        target.appbar = null;
        target.viewpager = null;
        target.tvLocation = null;
        target.tvHeadTips1 = null;
        target.tvHeadTips2 = null;
        target.tvHeadTips3 = null;
        target.ivHeadCard = null;
        target.indicatorView = null;
        target.tvHeadNext = null;
        target.llHeadCard = null;
        target.rlLocationTips = null;
        target.ibtnLocationClose = null;
        target.tvCheckPermission = null;
        target.svgaHeadCard = null;
        target.llHeadCardImage = null;
    }
}
