/*
 * Draws a rounded bar centred under the selected tab of a TabLayout, in a separate view placed
 * below the tabs. setupWithTabLayout stores the tabs and redraws on every selection and every
 * layout change of the TabLayout. onDraw then finds the selected tab's view and converts its
 * position into this view's coordinates. Before setupWithTabLayout, or when no tab is selected,
 * nothing is drawn.
 */
package com.example.shulu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * A short rounded bar drawn under the selected tab of a TabLayout, on a strip below it.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float indicatorWidth;
    private TabLayout tabLayout;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        setIndicatorWidth(20);
    }

    /** Width in dp. */
    public void setIndicatorWidth(float widthDp) {
        // The width is kept in pixels: the default of 20dp becomes 60px at density 3.
        indicatorWidth = widthDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setupWithTabLayout(TabLayout tabs) {
        tabLayout = tabs;
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tabs move when the TabLayout is laid out again, so the bar is redrawn to follow them.
        tabs.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> invalidate());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TabLayout.Tab tab = tabLayout == null ? null : tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab == null) {
            return;
        }
        // Both positions are window coordinates, so the tab's centre maps onto this view.
        int[] tabPos = new int[2];
        int[] ownPos = new int[2];
        tab.view.getLocationInWindow(tabPos);
        getLocationInWindow(ownPos);
        // Example: a tab at window x 300 that is 200 wide, over this view at window x 0, gives a
        // centre of 400, and a 60px bar then spans 370 to 430.
        float centerX = tabPos[0] - ownPos[0] + tab.view.getWidth() / 2f;
        // A radius of half the view's height turns both ends of the bar into semicircles.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(centerX - indicatorWidth / 2, 0, centerX + indicatorWidth / 2, getHeight(),
                radius, radius, paint);
    }
}
