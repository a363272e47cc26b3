/*
 * Connects a CardWallEventCreateFragment to the views of its inflated layout. The constructor
 * looks up each view by resource id inside source, checks its type and stores it in the fragment's
 * package-visible fields. unbind later clears all of those fields. The constructor must run before
 * unbind, and each runs once; a non-null target shows the binding is still live.
 */
package com.example.shulu.app.cardwall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CardWallEventCreateFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private CardWallEventCreateFragment target;

    public CardWallEventCreateFragment_ViewBinding(CardWallEventCreateFragment target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another class throws at once, with
        // the quoted field name in the message. After construction the fragment therefore holds no
        // null or mistyped view.
        target.llAddEvent = Utils.findRequiredViewAsType(source, R.id.ll_add_event, "field 'llAddEvent'", QMUIAlphaLinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", QMUIRadiusImageView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", AppCompatEditText.class);
        target.etPeopleNumber = Utils.findRequiredViewAsType(source, R.id.et_people_number, "field 'etPeopleNumber'", AppCompatEditText.class);
        target.llPeopleNumber = Utils.findRequiredViewAsType(source, R.id.ll_people_number, "field 'llPeopleNumber'", LinearLayout.class);
        target.llEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'llEvent'", LinearLayout.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", AppCompatEditText.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", AppCompatEditText.class);
        target.llLink = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'llLink'", LinearLayout.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AppCompatEditText.class);
        target.tvDetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_number, "field 'tvDetailNumber'", TextView.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the field can be cleared before the fragment's own
        // fields are reset.
        CardWallEventCreateFragment target = this.target;
        if (target == null) {
            // A second unbind fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping every view reference lets the view hierarchy be collected while the fragment
        // object itself lives on.
        target.llAddEvent = null;
        target.ivImage = null;
        target.etTitle = null;
        target.etPeopleNumber = null;
        target.llPeopleNumber = null;
        target.llEvent = null;
        target.tvTimeStart = null;
        target.tvTimeEnd = null;
        target.etAddress = null;
        target.llAddress = null;
        target.etLink = null;
        target.llLink = null;
        target.etPrice = null;
        target.tvDetailNumber = null;
        target.etDetail = null;
    }
}
