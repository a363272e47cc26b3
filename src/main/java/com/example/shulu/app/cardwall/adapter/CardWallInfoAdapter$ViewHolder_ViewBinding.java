/*
 * Fills each view field of a CardWallInfoAdapter.ViewHolder from its inflated item view, and
 * clears them again on unbind. The constructor must run on the item view before the holder reads
 * any field. Unbind is valid only once, and after it all sixteen view fields of the holder are
 * null. Implementing ButterKnife's Unbinder lets callers release every binding through a single
 * call.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.danmu.DanmuView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class CardWallInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null marks the bindings as cleared.
     */
    private CardWallInfoAdapter.ViewHolder target;

    /**
     * Looks up each id under source and checks it against the field's type. The quoted field name
     * goes into the error findRequiredViewAsType throws when an id is missing or holds another
     * view type, so a layout lacking any of these ids fails here, at holder creation, rather than
     * later during binding.
     */
    public CardWallInfoAdapter$ViewHolder_ViewBinding(CardWallInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ibtnMore = Utils.findRequiredViewAsType(source, R.id.ibtn_more, "field 'ibtnMore'", QMUIAlphaImageButton.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ibtnClose = Utils.findRequiredViewAsType(source, R.id.ibtn_close, "field 'ibtnClose'", QMUIAlphaImageButton.class);
        target.ivWallImage = Utils.findRequiredViewAsType(source, R.id.iv_wall_image, "field 'ivWallImage'", ImageView.class);
        target.tvDescInfo = Utils.findRequiredViewAsType(source, R.id.tv_desc_info, "field 'tvDescInfo'", TextView.class);
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
        target.cbAnonymousClock = Utils.findRequiredViewAsType(source, R.id.cb_anonymous_clock, "field 'cbAnonymousClock'", CheckBox.class);
        target.etClock = Utils.findRequiredViewAsType(source, R.id.et_clock, "field 'etClock'", AppCompatEditText.class);
        target.btnClock = Utils.findRequiredViewAsType(source, R.id.btn_clock, "field 'btnClock'", QMUIAlphaButton.class);
        target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TextView.class);
        target.tvEventStyle = Utils.findRequiredViewAsType(source, R.id.tv_event_style, "field 'tvEventStyle'", TextView.class);
        target.tvEventNumber = Utils.findRequiredViewAsType(source, R.id.tv_event_number, "field 'tvEventNumber'", TextView.class);
        target.llEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'llEvent'", LinearLayout.class);
        target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", ImageView.class);
        target.ibtnWallDetail = Utils.findRequiredViewAsType(source, R.id.ibtn_wall_detail, "field 'ibtnWallDetail'", ImageButton.class);
        // DanmuView is an app type, so the layout must declare this class, or a subclass, at
        // danmu_view for the type check to pass.
        target.danmuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danmuView'", DanmuView.class);
    }

    @Override
    public void unbind() {
        CardWallInfoAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding no longer reaches the holder after this call.
        this.target = null;

        // Nulling every field drops the holder's references to its views, so the item view
        // hierarchy is no longer reachable through the holder even while the holder object lives
        // on.
        target.ibtnMore = null;
        target.tvName = null;
        target.ibtnClose = null;
        target.ivWallImage = null;
        target.tvDescInfo = null;
        target.rvPeople = null;
        target.cbAnonymousClock = null;
        target.etClock = null;
        target.btnClock = null;
        target.tvEventTitle = null;
        target.tvEventStyle = null;
        target.tvEventNumber = null;
        target.llEvent = null;
        target.ivEvent = null;
        target.ibtnWallDetail = null;
        target.danmuView = null;
    }
}
