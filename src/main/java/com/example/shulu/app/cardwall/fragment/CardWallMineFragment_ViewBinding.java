/*
 * Binds the list and refresh layout of CardWallMineFragment by resource id, and fails at once if
 * either is missing or of another type. unbind nulls both, and it throws if called a second time.
 */
package com.example.shulu.app.cardwall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CardWallMineFragment_ViewBinding implements Unbinder {
    private CardWallMineFragment target;

    public CardWallMineFragment_ViewBinding(CardWallMineFragment target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CardWallMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used, so a repeated call reaches the
        // exception above.
        this.target = null;
        target.rvList = null;
        target.refresh = null;
    }
}
