/*
 * Binds the refresh layout, event list and empty-state view of CardWallEventFragment by resource
 * id. unbind clears them again, and a second unbind throws because target is already null.
 */
package com.example.shulu.app.cardwall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CardWallEventFragment_ViewBinding implements Unbinder {
    private CardWallEventFragment target;

    public CardWallEventFragment_ViewBinding(CardWallEventFragment target, View source) {
        this.target = target;
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rvEvent, "field 'rvEvent'", RecyclerView.class);
        // viewEmpty is looked up without a type check and stored as a plain View; the fragment
        // uses it only as the placeholder's anchor.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    }

    @Override
    public void unbind() {
        CardWallEventFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refresh = null;
        target.rvEvent = null;
        target.viewEmpty = null;
    }
}
