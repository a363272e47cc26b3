/*
 * Shows a horizontal strip of walls above a three-page tabbed pager. init binds the strip's
 * adapter to the shared walls list, starts loadMyWalls, and then builds the tabs and pages.
 * loadMyWalls appends the create history to walls; when fewer than six walls came back, it hands
 * off to loadRecommendedWalls, which appends one recommended wall and shows or hides the header
 * card. Tapping a strip item opens CardWallDetailNewActivity for the wall at that position. Two
 * listeners keep the tab row and the pager on the same index and restyle tab titles as the
 * selection moves.
 */
package com.example.shulu.app.cardwall.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.cardwall.adapter.CardWallRecommondAdapter;
import com.example.shulu.app.cardwall.bean.CardWallConstants;
import com.example.shulu.app.cardwall.bean.CardWallListResultBean;
import com.example.shulu.app.cardwall.bean.CardWallRecommendResult;
import com.example.shulu.app.cardwall.bean.CardWallTopicsBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.fragment.CardWallMineFragment;
import com.example.shulu.app.cardwall.fragment.CardWallTopicListFragment;
import com.example.shulu.app.main.bean.MyAmapLocationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class CardWallMyWallsActivity extends BaseFragmentActivity {


    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.appbar)
    QMUIAppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Page fragments in tab order: index i of this list is the page shown for tab i.
     */
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;
    private WallApi wallApi;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.llHeadCard)
    RelativeLayout llHeadCard;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    //推荐墙列表
    private List<CardWallsBean> walls = new ArrayList<>();
    /**
     * Reads walls directly, so every change to walls must be followed by notifyDataSetChanged
     * before the strip shows it.
     */
    private CardWallRecommondAdapter recommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_wall_my_walls;
    }

    /**
     * Builds a tab with a custom title view but does not add it. selected only sets the starting
     * text style; TabLayout makes the real selection.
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

    /**
     * 设置选项卡和viewpager
     */
    private void setupTabsAndPager() {
        // fragments
        Fragment homePage = CardWallTopicListFragment.newInstance(CardWallTopicsBean.TYPE_ALL, "social");
        // Page i is shown for tab i, so this order must match the tab order below: joinedPage goes with
        // "joined", createdPage with "mine".
        Fragment joinedPage = CardWallMineFragment.newInstance(CardWallConstants.TYPE_WALL_CLOCK);
        Fragment createdPage = CardWallMineFragment.newInstance(CardWallConstants.TYPE_WALL_CREATE);

        fragments = new ArrayList<>();
        fragments.add(homePage);
        fragments.add(joinedPage);
        fragments.add(createdPage);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // rebuild the fragments.
        viewpager.setOffscreenPageLimit(3);


        // Tabs are added in the same order as fragments. TabLayout selects the first tab added,
        // which matches the selected=true style given to the main tab.
        tlTab.addTab(createTabView(getString(R.string.main), true));
        tlTab.addTab(createTabView(getString(R.string.joined), false));
        tlTab.addTab(createTabView(getString(R.string.mine), false));

        indicatorView.setIndicatorWidth(40);
        indicatorView.setIndicatorColor(getResources().getColor(R.color.color_000000));
        indicatorView.setupWithTabLayout(tlTab);
        //初始化选中状态
        tlTab.selectTab(tlTab.getTabAt(0));

        // Registered after the initial selection, so setup fires none of these callbacks and the
        // first tab's bold style comes from createTabView instead.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager fires onPageSelected, which selects this same tab again.
                // TabLayout reports that as a reselect, and onTabReselected does nothing, so the
                // two listeners do not loop.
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
                // After a swipe this selects the matching tab, whose onTabSelected calls
                // setCurrentItem for the page already shown, so the round trip ends there.
                tlTab.selectTab(tlTab.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void initViews() {

    }

    /**
     * 点击推荐列表
     */
    private void onWallItemClick(int position) {
        // position indexes the same walls list the adapter draws from, so it names the tapped
        // wall.
        openWallDetail(walls.get(position));
    }


    /**
     * 空，填充推荐
     */
    private void loadRecommendedWalls() {
        // The longitude and then the latitude of the location held by MyApplication are sent with
        // the request.
        MyAmapLocationBean location = MyApplication.getInstance().getAmapLocation();
        wallApi.getRecommendWalls(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                CardWallRecommendResult result = JsonUtils.parseObject(response, CardWallRecommendResult.class);
                // Appends rather than replaces, so the recommended wall follows any own walls
                // already in the list.
                if (result != null && result.getRecommend() != null) {
                    // At most one wall is added here, after any walls that came from the create
                    // history.
                    walls.add(result.getRecommend());
                }
                recommendAdapter.notifyDataSetChanged();
                // Size is zero only when the create history added nothing and no recommendation
                // came back. For example, 0 own walls plus a null recommend hides the card, while
                // 2 own walls plus one recommendation show it with 3 items.
                if (walls.size() <= 0) {
                    llHeadCard.setVisibility(View.GONE);
                } else {
                    llHeadCard.setVisibility(View.VISIBLE);
                }
            }
        }, this, location.getLongitude(), location.getLatitude());
    }

    /**
     * 加载我的数据
     */
    private void loadMyWalls() {
        wallApi.getCreateHistory(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                CardWallListResultBean listResultBean = JsonUtils.parseObject(response, CardWallListResultBean.class);
                // Appends rather than replacing; init calls this once, so walls starts empty.
                walls.addAll(listResultBean.getResult());
                // Fewer than six own walls triggers a recommendation fetch, whose callback does
                // the refresh: 4 walls leads to a fetch, while 7 walls refresh here. On this
                // branch the header card's visibility is not changed.
                if (walls.size() < 6) {
                    loadRecommendedWalls();
                } else {
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        }, 1, this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.card_wall));
    }

    @Override
    protected void init() {
        // Order matters: wallApi and the adapter must exist before loadMyWalls, whose callbacks
        // use both, and the strip is bound to walls before any data is added.
        wallApi = new WallApi();
        recommendAdapter = new CardWallRecommondAdapter(this, walls);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setItemClickListener(position -> onWallItemClick(position));
        loadMyWalls();
        setupTabsAndPager();
    }

    /**
     * Selected titles are 22 and bold, others 15 and regular. The sizes are in dp, so they do not
     * follow the user's font-scale setting. A null view is ignored.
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

    private void openWallDetail(CardWallsBean dynamicBean) {
        Intent intent = new Intent(this, CardWallDetailNewActivity.class);
        // The id is passed as a string through the detail activity's companion helper.
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(dynamicBean.getId()));
        startActivity(intent);
    }


}
