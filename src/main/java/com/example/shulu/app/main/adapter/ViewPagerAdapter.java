/*
 * Serves a list of prebuilt views as ViewPager pages. Each page adds the view at its index to the
 * container, and destroying a page detaches it again. Because getItemPosition always returns
 * POSITION_NONE, calling setViews makes the pager drop and recreate every page.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    public void setViews(ArrayList<View> views) {
        // Replaces the list reference and notifies, which triggers the full page rebuild described
        // by getItemPosition.
        this.views = views;
        notifyDataSetChanged();
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }


    /**
     * 显示position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it must not be attached elsewhere. Detaching it in
        // destroyItem is what allows the same view to be added again later.
        container.addView(view);
        return view;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every data change rebuild all pages instead of keeping existing
        // ones.
        return POSITION_NONE;
    }

    /**
     * 判断哪个视图为view 这个方法会判断你滑过来的view是否存在
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }
}
