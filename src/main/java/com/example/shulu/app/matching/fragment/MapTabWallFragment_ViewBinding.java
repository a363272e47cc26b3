/*
 * Binds the two wall CardViews and the history and count TextViews by id into MapTabWallFragment,
 * and unbind nulls all four so late callbacks see null views. findRequiredViewAsType fails when an
 * id is missing or has another view type.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MapTabWallFragment_ViewBinding implements Unbinder {
    private MapTabWallFragment target;

    public MapTabWallFragment_ViewBinding(MapTabWallFragment target, View source) {
        this.target = target;

        target.mCardNearlyWall = Utils.findRequiredViewAsType(source, R.id.card_nearly_wall, "field 'mCardNearlyWall'", CardView.class);
        target.mCardWallCreate = Utils.findRequiredViewAsType(source, R.id.card_wall_create, "field 'mCardWallCreate'", CardView.class);
        target.viewWallHistoryTv = Utils.findRequiredViewAsType(source, R.id.tv_wall_history, "field 'viewWallHistoryTv'", TextView.class);
        target.wallHistoryCountTv = Utils.findRequiredViewAsType(source, R.id.tv_wall_history_count, "field 'wallHistoryCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MapTabWallFragment target = this.target;
        // Unbind may run only once per binding; the second call throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardNearlyWall = null;
        target.mCardWallCreate = null;
        target.viewWallHistoryTv = null;
        // The fragment's count callback checks for this null before setting the badge text.
        target.wallHistoryCountTv = null;
    }
}
