/*
 * Shows two pages of CardWallMineFragment, created walls first and joined walls second, behind a
 * tab row kept in step with the pager by a pair of listeners. The back button finishes the page.
 * The create button runs createWall, which stops with a logged hint unless location permission is
 * held; otherwise it posts a WallCreateEvent on the default EventBus and finishes. A page-view
 * event is tracked on each resume.
 */
package com.example.shulu.app.cardwall.activity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.cardwall.bean.CardWallConstants;
import com.example.shulu.app.cardwall.fragment.CardWallMineFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CardWallRecordActivity extends BaseFragmentActivity {


    @BindView(R.id.tl_tab)
    TabLayout tlTab;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.ibtnBack)
    QMUIAlphaImageButton ibtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ibtnCreate)
    QMUIAlphaTextView ibtnCreate;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;

    @Override
    protected void initViews() {
        // Method references route the two clicks into the private handlers.
        ibtnBack.setOnClickListener(this::onBackClicked);
        ibtnCreate.setOnClickListener(this::onCreateClicked);
    }

    //点击创建
    private void onCreateClicked(View view) {
        createWall();
    }

    //点击返回
    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initListeners() {
        tvTitle.setText(getString(R.string.card_wall));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_wall_record;
    }

    @Override
    protected void init() {
        setupViewPager();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page from another screen is tracked again.
        PageEvents.trackCardWallRecordPage();
    }

    /**
     * Builds but does not add the tab; selected only sets the initial text style.
     */
    private TabLayout.Tab createTabView(String title, boolean selected) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab_item, null);
        TextView tv = view.findViewById(R.id.tvTitle);
        if (tv != null) tv.setText(title);
        styleTabText(tv, selected);
        TabLayout.Tab tab = tlTab.newTab();
        tab.setCustomView(view);
        return tab;
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Page order must match the tab order below: created first, joined second.
        fragments.add(CardWallMineFragment.newInstance(CardWallConstants.TYPE_WALL_CREATE));
        fragments.add(CardWallMineFragment.newInstance(CardWallConstants.TYPE_WALL_CLOCK));
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(tabAdapter);
        // Two pages and a limit of 2 keep both attached, so switching does not rebuild them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(0);
        indicatorView.setIndicatorWidth(40);
        indicatorView.setIndicatorColor(getResources().getColor(R.color.color_000000));
        indicatorView.setupWithTabLayout(tlTab);
        //添加选项卡
        tlTab.addTab(createTabView(getString(R.string.my_created), true));
        tlTab.addTab(createTabView(getString(R.string.my_joined), false));
        // Registered after both tabs exist, so TabLayout's automatic selection of the first tab
        // fires none of these callbacks; its bold style comes from createTabView.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing the page fires onPageSelected, which selects this tab again.
                // onTabReselected is empty, so the listeners do not loop.
                viewpager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    styleTabText(tvTitle, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    if (tvTitle != null) styleTabText(tvTitle, false);
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab calls setCurrentItem with the page already shown, which ends
                // the round trip.
                tlTab.selectTab(tlTab.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Selected titles are 22dp and bold, unselected ones 15dp and regular; dp sizes ignore the
     * font-scale setting. A null view is ignored.
     */
    private void styleTabText(TextView tv, boolean selected) {
        if (tv == null) return;
        if (selected) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    //准备创建卡墙
    public void createWall() {
        // Without location permission the hint is only logged and the page stays open; no event is
        // posted.
        boolean isOpen = PermissionHelper.INSTANCE.hasLocationPermission(this);
        if (!isOpen) {
            LogUtil.logInfo(getString(R.string.create_wall_hint));
            return;
        }

        //准备创建卡墙
        EventBus.getDefault().post(new WallCreateEvent());
        // The event carries no data, and this page closes right after posting it.
        finish();
    }
}
