// Stand-in for XPopup's BasePopupView: a view shown in a bottom sheet dialog; subclasses fill it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder.asCustom; without it the popup can be dragged. */
    public PopupInfo popupInfo;
    private BottomSheetDialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 0: no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Fills the popup with its layout; runs once, before onCreate. */
    protected void initPopupContent() {
    }

    /** Runs once, when the popup is first shown and its layout is in place. */
    protected void onCreate() {
    }

    /** Runs each time the popup is shown. */
    protected void onShow() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            initPopupContent();
            onCreate();
            dialog = new BottomSheetDialog(getContext());
            dialog.setContentView(this);
        }
        dialog.getBehavior().setDraggable(popupInfo == null || popupInfo.enableDrag);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.min(size, maxHeight), MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
