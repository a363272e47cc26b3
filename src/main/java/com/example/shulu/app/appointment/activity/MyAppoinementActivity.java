/*
 * Lists the user's appointments in a ViewPager with a single AppointmentFragment page and a
 * matching custom tab. The title bar is configured through getPresenter with a back arrow on the
 * left and a white "发布" subtitle on a blue background on the right. The activity is handed to the
 * title bar as its PageActions: refresh closes the screen and reset opens
 * AppointmentPublishActivity. A tab listener and a page listener keep tab and page selection in
 * step, and updateTabStyle shows the selected tab in 17dp bold dark text and the others in 15dp
 * grey text.
 */
package com.example.shulu.app.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.appointment.fragment.AppointmentFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.callback.PageActions;
import com.example.shulu.titlebar.TitleBarConfig;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAppoinementActivity extends BaseFragmentActivity implements PageActions {
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.appbar)
    QMUIAppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentTabAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;

    @Override
    protected void initListeners() {
        this.titleBar.setTitle("我的约见", this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appoinement;
    }

    @Override
    public void refresh() {
        // As a PageActions callback this closes the screen rather than reloading it.
        finish();
    }

    @Override
    public void reset() {
        // Opens the publish screen without waiting for a result, so this list is not refreshed by
        // the return.
        Intent intent = new Intent();
        intent.setClass(this, AppointmentPublishActivity.class);
        startActivity(intent);
    }

    @Override
    protected void init() {
        setupViewPager();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.arrow_left_black);
        config.setSubtitle("发布");
        config.setRightTextColor(0xFFFFFFFF);
        config.setSubtitleBg(R.drawable.solid_blue_5);
        return config;
    }

    private void setupViewPager() {
        // Only one page is created, so the single tab is always at position 0.
        AppointmentFragment fans = AppointmentFragment.newInstance(1, "social");
        fragments = new ArrayList<>();
        fragments.add(fans);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // A limit of 3 is higher than the page count, so the single fragment is always kept.
        viewpager.setOffscreenPageLimit(3);

        // 配置 Tab
        tlTab.addTab(createTabView(getString(R.string.other_appoinment), true));
        tlTab.selectTab(tlTab.getTabAt(0));

        // Tab 点击监听
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.tab_text);
                    updateTabStyle(tabText, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.tab_text);
                    if (tabText != null) {
                        updateTabStyle(tabText, false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // ViewPager 滑动监听，同步 Tab 选中状态
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTab.selectTab(tlTab.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 创建 Tab 视图
     */
    private TabLayout.Tab createTabView(String title, boolean isSelected) {
        // The view is inflated without a parent, and tab_text may be absent; updateTabStyle
        // ignores a null view.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_custom, null);
        TextView tabText = tabView.findViewById(R.id.tab_text);
        if (tabText != null) {
            tabText.setText(title);
        }
        updateTabStyle(tabText, isSelected);

        TabLayout.Tab tab = tlTab.newTab();
        tab.setCustomView(tabView);
        return tab;
    }

    /**
     * 切换 Tab 样式（选中/未选中）
     */
    private void updateTabStyle(TextView tabText, boolean isSelected) {
        // Guards against a tab layout that has no tab_text view.
        if (tabText == null) return;

        if (isSelected) {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17); // 选中放大
            tabText.setTypeface(Typeface.DEFAULT_BOLD); // 加粗字体
            tabText.setTextColor(Color.parseColor("#151515")); // 深灰文字
        } else {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); // 未选中恢复
            tabText.setTypeface(Typeface.DEFAULT); // 普通字体
            tabText.setTextColor(Color.parseColor("#808080")); // 中灰文字
        }
    }
}
