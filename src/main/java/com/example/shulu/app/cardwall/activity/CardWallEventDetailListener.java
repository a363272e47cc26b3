package com.example.shulu.app.cardwall.activity;

import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.base.DialogUtils;

/**
 * Confirm handler for the detail screen: confirming calls the activity's deleteEvent. Cancelling
 * hands this listener to DialogUtils.bindListener.
 */
public final class CardWallEventDetailListener implements BaseFragmentActivity.ConfirmListener {
    public final CardWallEventDetailNewActivity activity;

    public CardWallEventDetailListener(CardWallEventDetailNewActivity cardWallEventDetailActivity) {
        this.activity = cardWallEventDetailActivity;
    }

    @Override
    public final void onConfirm() {
        activity.deleteEvent();
    }

    @Override
    public void onCancel() {
        DialogUtils.bindListener(CardWallEventDetailListener.this);
    }
}
