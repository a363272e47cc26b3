/*
 * Binds twenty-five views from a fragment's map-screen layout into its fields and clears them on
 * unbind. All lookups happen in the constructor, where any missing or wrongly typed view aborts
 * the binding. unbind nulls the same twenty-five fields after checking it has not already run, so
 * this object supports one bind and one unbind. The lookups cover the map, the location and
 * permission prompts, the chat-group and match controls, and several bottom layouts.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeMapCommonFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects it was
     * already called.
     */
    private HomeMapCommonFragment target;

    /**
     * Lookups run in this order and stop at the first failure. For example, if the view for
     * mapView is missing, viewStatusBar is already set but every field after it stays unassigned
     * when the exception propagates.
     */
    public HomeMapCommonFragment_ViewBinding(HomeMapCommonFragment target, View source) {
        this.target = target;

        // findRequiredView returns an untyped View, so no class check applies to viewStatusBar or
        // location_layout.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.mapView = Utils.findRequiredViewAsType(source, 2131231019, "field 'mapView'", MapView.class);
        target.location_layout = Utils.findRequiredView(source, R.id.location_layout, "field 'location_layout'");
        target.ibtnLocation = Utils.findRequiredViewAsType(source, R.id.ibtn_location, "field 'ibtnLocation'", QMUIAlphaImageButton.class);
        target.tvMatchFilterLine = Utils.findRequiredViewAsType(source, R.id.tv_match_filter_line, "field 'tvMatchFilterLine'", TextView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", QMUIAlphaLinearLayout.class);
        target.mBottomLayer = Utils.findRequiredViewAsType(source, 2131231629, "field 'mBottomLayer'", LinearLayout.class);
        // mMapFragment is bound as a FrameLayout, so the view at this id must be a FrameLayout or
        // a subclass.
        target.mMapFragment = Utils.findRequiredViewAsType(source, R.id.during_map_fragment, "field 'mMapFragment'", FrameLayout.class);
        target.mapBottomOptLayout = Utils.findRequiredViewAsType(source, R.id.map_bottom_opt_layout, "field 'mapBottomOptLayout'", RelativeLayout.class);
        target.locationPermissionLayout = Utils.findRequiredViewAsType(source, R.id.location_permission_layout, "field 'locationPermissionLayout'", LinearLayout.class);
        target.locationPermissionSettingTv = Utils.findRequiredViewAsType(source, R.id.location_permission_setting_tv, "field 'locationPermissionSettingTv'", TextView.class);
        target.lineUserHintTv = Utils.findRequiredViewAsType(source, R.id.line_user_hint_tv, "field 'lineUserHintTv'", TextView.class);
        target.backImgView = Utils.findRequiredViewAsType(source, 2131231244, "field 'backImgView'", ImageView.class);
        // avfChatGroup must be a TextView or a subclass of it; a view of an unrelated class at
        // this id makes the cast check throw.
        target.avfChatGroup = Utils.findRequiredViewAsType(source, R.id.avf_chat_group, "field 'avfChatGroup'", TextView.class);
        target.llChatGroupJoin = Utils.findRequiredViewAsType(source, R.id.ll_chat_group_join, "field 'llChatGroupJoin'", LinearLayout.class);
        target.ivChatHead = Utils.findRequiredViewAsType(source, R.id.iv_chat_head, "field 'ivChatHead'", CircleImageView.class);
        // These four ids, and the one for backImgView above, are given as literal integers rather
        // than R.id constants. The lookup treats them the same way.
        target.commonBottomLayout = Utils.findRequiredViewAsType(source, 2131231241, "field 'commonBottomLayout'", LinearLayout.class);
        target.cardTripLayout = Utils.findRequiredViewAsType(source, 2131231242, "field 'cardTripLayout'", LinearLayout.class);
        target.cardWallLayout = Utils.findRequiredViewAsType(source, 2131231243, "field 'cardWallLayout'", LinearLayout.class);
        target.mCommonUILayout = Utils.findRequiredViewAsType(source, 2131231245, "field 'mCommonUILayout'", RelativeLayout.class);
        target.llChatGroup = Utils.findRequiredViewAsType(source, R.id.ll_chat_group, "field 'llChatGroup'", LinearLayout.class);
        target.chirdSceneLayout = Utils.findRequiredViewAsType(source, R.id.chird_scene_layout, "field 'chirdSceneLayout'", RelativeLayout.class);
        // Both animation views must be SVGAImageView instances; a plain ImageView at these ids
        // fails the type check.
        target.svgaMatchBottom = Utils.findRequiredViewAsType(source, 2131232105, "field 'svgaMatchBottom'", SVGAImageView.class);
        target.svgaMatchTop = Utils.findRequiredViewAsType(source, 2131232106, "field 'svgaMatchTop'", SVGAImageView.class);
        target.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeMapCommonFragment target = this.target;
        // A second unbind reaches this with target null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned so the fragment drops its references to
        // these views once unbound.
        target.viewStatusBar = null;
        target.mapView = null;
        target.location_layout = null;
        target.ibtnLocation = null;
        target.tvMatchFilterLine = null;
        target.llFilter = null;
        target.mBottomLayer = null;
        target.mMapFragment = null;
        target.mapBottomOptLayout = null;
        target.locationPermissionLayout = null;
        target.locationPermissionSettingTv = null;
        target.lineUserHintTv = null;
        target.backImgView = null;
        target.avfChatGroup = null;
        target.llChatGroupJoin = null;
        target.ivChatHead = null;
        target.commonBottomLayout = null;
        target.cardTripLayout = null;
        target.cardWallLayout = null;
        target.mCommonUILayout = null;
        target.llChatGroup = null;
        target.chirdSceneLayout = null;
        target.svgaMatchBottom = null;
        target.svgaMatchTop = null;
        // The last field cleared matches the last lookup in the constructor. A field added to the
        // constructor needs a matching line here, or it keeps its view after unbind.
        target.llMatch = null;
    }
}
