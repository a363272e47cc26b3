/*
 * Binds twelve views from a fragment's inflated layout into that fragment's fields, and later
 * clears those fields again. The constructor does every lookup up front and fails at once if one
 * is missing. unbind reverses it and can run only once per binding object: after the first call, a
 * second one throws.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class HomeMapCardWallFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; null means the bindings have already been
     * cleared.
     */
    private HomeMapCardWallFragment target;

    /**
     * source is the root view searched for each id. Each findRequiredViewAsType call throws
     * IllegalStateException if the id is absent or the view is not the given class, and the quoted
     * string names the field in that message. A layout lacking any of these views therefore fails
     * here rather than at first use.
     */
    public HomeMapCardWallFragment_ViewBinding(HomeMapCardWallFragment target, View source) {
        this.target = target;

        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.vfNotice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'vfNotice'", ViewFlipper.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        // The id is passed as a literal integer instead of an R.id constant; the lookup and its
        // failure rules are otherwise the same.
        target.llNotice = Utils.findRequiredViewAsType(source, 2131231551, "field 'llNotice'", LinearLayout.class);
        target.ibtnLocation = Utils.findRequiredViewAsType(source, R.id.ibtn_location, "field 'ibtnLocation'", QMUIAlphaImageButton.class);
        target.rbtnDetail = Utils.findRequiredViewAsType(source, R.id.rbtn_detail, "field 'rbtnDetail'", QMUIRoundButton.class);
        target.ibtnClose = Utils.findRequiredViewAsType(source, R.id.ibtn_close, "field 'ibtnClose'", QMUIAlphaImageButton.class);
        target.ivCreateLocation = Utils.findRequiredViewAsType(source, R.id.iv_create_location, "field 'ivCreateLocation'", ImageView.class);
        target.locationPermissionLayout = Utils.findRequiredViewAsType(source, 2131231605, "field 'locationPermissionLayout'", LinearLayout.class);
        target.locationPermissionSettingTv = Utils.findRequiredViewAsType(source, R.id.location_permission_setting_tv, "field 'locationPermissionSettingTv'", TextView.class);
        target.backImgView = Utils.findRequiredViewAsType(source, 2131231246, "field 'backImgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeMapCardWallFragment target = this.target;
        // Guards against a second unbind, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the binding's own reference before the fields means a call that re-enters unbind
        // hits the guard above.
        this.target = null;

        // Every field set in the constructor is cleared, so the fragment keeps no reference to
        // these views after unbind.
        target.map = null;
        target.viewCenter = null;
        target.vfNotice = null;
        target.tvCenter = null;
        target.llNotice = null;
        target.ibtnLocation = null;
        target.rbtnDetail = null;
        target.ibtnClose = null;
        target.ivCreateLocation = null;
        target.locationPermissionLayout = null;
        target.locationPermissionSettingTv = null;
        target.backImgView = null;
    }
}
