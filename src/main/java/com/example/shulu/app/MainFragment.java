/*
 * Hosts a four-page feed pager under a collapsing app bar whose header card shows the current
 * location state. onActivityCreated builds the tabs and pages and covers the header with a
 * skeleton, then either asks for location permission or starts locating. A location fix relabels
 * the fourth tab with the city, posts a LocationSuccessEvent and queries a nearby wall, and the
 * result fills the header as a check-in card or a create-card prompt. Denial and failure paths
 * write error text into the same header views and swap the header click action, while
 * locationTipsDismissed and appBarState together decide when the location tips banner shows. View
 * fields are bound in onCreateView and cleared in onDestroyView, so view-touching code relies on
 * running between those two calls.
 */
package com.example.shulu.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.bean.CardWallNearOneResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.dialog.PublishDynamicGuideDialog;
import com.example.shulu.app.main.fragment.DynamicFragment;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.callback.AppBarStateListener;
import com.example.shulu.callback.AppBarStateListener.AppBarState;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.eventbus.LocationSuccessEvent;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CustomDialog;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {


    /**
     * Kept from ButterKnife.bind so onDestroyView can clear every bound view field.
     */
    private Unbinder unbinder;

    @BindView(R.id.tl_tab)
    TabLayout tlTab;

    @BindView(R.id.appbar)
    QMUIAppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private UserInfoBean userInfo;

    private FragmentTabAdapter mAdapter;
    private List<Fragment> fragments;

    private WallApi wallRequester;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_head_tips1)
    TextView tvHeadTips1;

    @BindView(R.id.tv_head_tips2)
    TextView tvHeadTips2;

    @BindView(R.id.tv_head_tips3)
    TextView tvHeadTips3;

    @BindView(R.id.iv_head_card)
    QMUIRadiusImageView ivHeadCard;

    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;

    @BindView(R.id.tv_head_next)
    TextView tvHeadNext;

    @BindView(R.id.ll_head_card)
    RelativeLayout llHeadCard;

    @BindView(R.id.rl_location_tips)
    RelativeLayout rlLocationTips;

    @BindView(R.id.ibtn_location_close)
    QMUIAlphaImageButton ibtnLocationClose;

    @BindView(R.id.tv_check_permission)
    QMUIAlphaTextView tvCheckPermission;

    @BindView(R.id.svga_head_card)
    SVGAImageView svgaHeadCard;

    @BindView(R.id.ll_head_card_image)
    LinearLayout llHeadCardImage;

    /**
     * Starts true so the banner stays hidden until showLocationDisabled sets it false; the close
     * button sets it back to true. The app bar listener reads it on each expand.
     */
    private boolean locationTipsDismissed = true;
    /**
     * Mirrors the last onHiddenChanged value, so onResume skips page reporting and locating while
     * the fragment is hidden.
     */
    private boolean hidden = false;
    /**
     * Set only after a successful decode, so later playHeadAnimation calls replay the stored video
     * item, and a failed decode is retried on the next call.
     */
    private boolean svgaLoaded = false;
    /**
     * Non-null only while the skeleton is showing; hideSkeleton nulls it, so every header state
     * can call hideSkeleton and only the first call does anything.
     */
    private ViewSkeletonScreen skeletonScreen;

    private PublishDynamicGuideDialog guideDialog;

    /**
     * Last state from the app bar listener; null until its first callback, and in that case
     * showLocationDisabled does not show the banner itself.
     */
    private AppBarState appBarState;

    /**
     * Never prompts; it only locates when permission is already held, so onResume and
     * onHiddenChanged can call it on every visit.
     */
    private void locateIfPermitted() {
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            startLocation();
        }
    }

    private void requestLocationPermission() {
        // A denial is persisted through AppPrefs, so the next onActivityCreated skips the
        // permission dialog and goes straight to the disabled header.
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onDenied(boolean showDeniedTips) {
                AppPrefs.setPermissionLocationDynamic(true);
                showLocationDisabled();
            }

            @Override
            public void onSuccess() {
                startLocation();
            }
        });
    }

    /**
     * The cast throws ClassCastException if the host is another activity type, and the result is
     * null once the fragment is detached.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Created lazily and then reused, so the guide timers started and stopped elsewhere, and the
     * checker read in onActivityResult, all act on one instance.
     */
    private PublishDynamicGuideDialog getGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new PublishDynamicGuideDialog(this);
        }
        return guideDialog;
    }

    /**
     * Styles the label before the tab is added, so the tab created with isSelect true already
     * looks selected when tlTab.selectTab runs before any listener exists.
     */
    private Tab createTab(final String text, boolean isSelect) {
        View tabView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_main_tab, null);
        TextView tv = tabView.findViewById(R.id.tv_tab_name);
        if (tv != null) {
            tv.setText(text);
        }
        setTabTextStyle(tv, isSelect);
        Tab tab = tlTab.newTab();
        tab.setCustomView(tabView);
        return tab;
    }

    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            skeletonScreen = null;
        }
    }

    /**
     * Page order and tab order must match, because onTabSelected uses the tab position directly as
     * the pager index.
     */
    private void initViewPager() {
        DynamicFragment followFeed = DynamicFragment.newInstance(1, "social");
        DynamicFragment recommendFeed = DynamicFragment.newInstance(2, "social");
        DynamicFragment latestFeed = DynamicFragment.newInstance(3, "social");
        DynamicFragment sameCityFeed = DynamicFragment.newInstance(4, "social");
        fragments = new ArrayList<>();
        fragments.add(followFeed);
        fragments.add(recommendFeed);
        fragments.add(latestFeed);
        fragments.add(sameCityFeed);
        mAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(mAdapter);
        // Page 1 is the default page; with a limit of 4 and only three other pages, every feed
        // fragment stays alive when the user switches pages.
        viewpager.setCurrentItem(1);
        viewpager.setOffscreenPageLimit(4);


        // addTab selects the first tab added, but no listener is attached yet, so tab 0 keeps the
        // unselected style it was created with.
        tlTab.addTab(createTab(getString(R.string.main_tab_follow), false));
        tlTab.addTab(createTab(getString(R.string.main_tab_online), true));
        tlTab.addTab(createTab(getString(R.string.main_tab_dynamic), false));
        tlTab.addTab(createTab(getString(R.string.main_tab_nearby), false));


        // The width is passed as a bare 40; setupWithTabLayout then makes the indicator follow
        // tlTab's selection.
        indicatorView.setIndicatorWidth(40);
        indicatorView.setIndicatorColor(getResources().getColor(R.color.color_blue_e8));
        indicatorView.setupWithTabLayout(tlTab);

        // Runs before the selection listener is added, so it neither calls setCurrentItem nor
        // restyles tabs; the pager was already set to page 1.
        tlTab.selectTab(tlTab.getTabAt(1));


        // Tab-to-page sync; the page listener below syncs back. The loop ends because reselecting
        // the current tab only reaches the empty onTabReselected, and setting the pager to its
        // current page fires no onPageSelected.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.tv_tab_name);
                    setTabTextStyle(tv, true);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.tv_tab_name);
                    if (tv != null) {
                        setTabTextStyle(tv, false);
                    }
                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                tlTab.selectTab(tlTab.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A collapse always hides the banner. An expand shows it only if it was not dismissed and
        // location permission is still missing.
        appbar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                appBarState = state;
                if (state == AppBarState.COLLAPSED) {
                    rlLocationTips.setVisibility(View.GONE);
                } else if (state == AppBarState.EXPANDED) {
                    boolean granted = PermissionHelper.INSTANCE.hasLocationPermission(MainFragment.this);
                    if (!locationTipsDismissed && !granted) {
                        rlLocationTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        ibtnLocationClose.setOnClickListener(this::onLocationTipsCloseClick);
        tvCheckPermission.setOnClickListener(this::onCheckPermissionClick);

        // When the header animation ends, it swaps in the static image container. The null checks
        // cover a callback that arrives after the views were unbound.
        svgaHeadCard.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (llHeadCardImage != null) {
                    llHeadCardImage.setVisibility(View.VISIBLE);
                }
                if (svgaHeadCard != null) {
                    svgaHeadCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onRepeat() {
            }
        });

        // Runs once on setup; onHiddenChanged replays it each time the fragment becomes visible
        // again.
        playHeadAnimation();
    }

    private void onLocationTipsCloseClick(View view) {
        rlLocationTips.setVisibility(View.GONE);
        locationTipsDismissed = true;
    }

    private void onCheckPermissionClick(View view) {
        requestLocationPermission();
    }

    /**
     * The WallCreateEvent is posted through llHeadCard 1000 ms after MainActivity is asked to show
     * the map fragment, not at the same moment.
     */
    private void onCreateCardClick(View view) {
        getMainActivity().showMapFragment();

        llHeadCard.postDelayed(() -> EventBus.getDefault().post(new WallCreateEvent()), 1000);
    }

    /**
     * Index 2 is the third feed page. The null check matters because this runs from a delayed
     * handler and may fire after the view is gone.
     */
    private void showDynamicTab() {
        if (viewpager == null) {
            return;
        }
        viewpager.setCurrentItem(2);
    }

    private void onGuideCancel(DialogInterface dialog) {
        showLocationDisabled();
    }

    /**
     * The POI name is present because startLocation sets setNeedPoiName(true) before locating.
     */
    private void showCreateCardTips(AMapLocation aMapLocation) {
        hideSkeleton();

        tvLocation.setText(aMapLocation.getPoiName());
        tvHeadTips1.setText(getString(R.string.map_new_custom_first));
        tvHeadTips2.setText(getString(R.string.map_new_custom_second));
        tvHeadTips3.setText(getString(R.string.map_new_custom_third));

        tvHeadNext.setText("去创建");
        llHeadCard.setOnClickListener(this::onCreateCardClick);
    }

    /**
     * tvHeadTips2 sits between the two fixed strings and carries the wall's clock-user count; the
     * image is the first picture from the wall's picture field.
     */
    private void showCardWallTips(CardWallsBean walls) {
        hideSkeleton();

        tvLocation.setText(getString(R.string.map_touch_first_, walls.getName()));
        tvHeadTips1.setText(getString(R.string.map_wall_first));
        tvHeadTips3.setText(getString(R.string.map_wall_second));
        tvHeadTips2.setText(String.valueOf(walls.getClockUserNum()));

        ivHeadCard.setCornerRadius(DensityUtil.dpToPx(8));
        tvHeadNext.setText("去打卡");
        String url = StringUtils.getFirstPicture(walls.getPictures());
        ImageLoader.loadImageWithPlaceholder(getContext(), url, ivHeadCard);
        // Debounced, so repeated taps do not open several detail screens.
        llHeadCard.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                openCardWallDetail(walls);
            }
        });
    }

    /**
     * MyLocation is tied to this fragment's lifecycle. The banner is hidden as soon as locating
     * starts, because permission is held by then.
     */
    private void startLocation() {
        MyLocation location = MyLocation.Factory.fromLifecycleHost(this);
        location.setNeedPoiName(true);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // Tab 3 is the fourth tab, and a fix replaces its label with the city name.
                if (tlTab != null && tlTab.getTabAt(3) != null) {
                    View view = tlTab.getTabAt(3).getCustomView();
                    if (view != null) {
                        TextView tv = view.findViewById(R.id.tv_tab_name);
                        tv.setText(aMapLocation.getCity());
                    }
                }

                EventBus.getDefault().post(new LocationSuccessEvent(aMapLocation));

                queryNearbyWall(aMapLocation);
            }

            @Override
            public void onError(int errorCode) {
                // Only error code 12 combined with system location switched off changes the
                // header; any other error leaves the skeleton in place.
                if (errorCode == 12 && !MapUtils.isLocationEnabled(getMainActivity())) {
                    showLocationFailed();
                }
            }
        });

        location.locate(false);
        rlLocationTips.setVisibility(View.GONE);
    }

    /**
     * Leads to system location settings; onActivityResult's request code 101 branch starts
     * locating again if location is then enabled.
     */
    private void showLocationFailed() {
        hideSkeleton();

        tvLocation.setText("定位失败…");
        tvHeadTips1.setText("未开启位置信息，无法使用");
        tvHeadTips3.setText("");
        tvHeadTips2.setText("");
        tvHeadNext.setText("去开启");
        ivHeadCard.setImageResource(R.mipmap.course_no);
        llHeadCard.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                MapUtils.openLocationSettings(getMainActivity());
            }
        });
    }

    /**
     * Unlike showLocationFailed, the click here re-requests permission, and the banner is armed
     * again.
     */
    private void showLocationDisabled() {
        hideSkeleton();

        tvLocation.setText("定位失败…");
        tvHeadTips1.setText("未开启定位服务，无法使用");
        tvHeadTips3.setText("");
        tvHeadTips2.setText("");
        tvHeadNext.setText("去设置");
        ivHeadCard.setImageResource(R.mipmap.course_no);
        llHeadCard.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                requestLocationPermission();
            }
        });

        // If the app bar is not expanded now, the app bar listener shows the banner on the next
        // expand.
        locationTipsDismissed = false;
        if (appBarState == AppBarState.EXPANDED) {
            rlLocationTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The skeleton is bound only after initViewPager, so it covers the header card while the
     * permission and location flow fills in the real content.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();

        getGuideDialog().startGuideTimer();

        ViewSkeletonScreen.Builder builder = Skeleton.bind(llHeadCard);
        builder.load(R.layout.skeleton_location_item);
        builder.color(R.color.skeleton_shmmer_color);
        skeletonScreen = builder.show();

        // Three paths: no permission and no stored decline shows the dialog, a stored decline
        // shows the disabled header, and granted permission locates.
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            if (!AppPrefs.isPermissionLocationDynamic()) {
                showPermissionDialog();
            } else {
                showLocationDisabled();
            }
        } else {
            startLocation();
        }
    }

    private void refreshUserInfo() {
        userInfo = AppPrefs.getUser().getUserInfoDTO();
    }

    private void reportPageView() {
        PageEvents.trackSocialPage();
    }

    /**
     * A network error or a missing walls object both fall back to the create-card prompt; only a
     * parsed wall shows the check-in card. Longitude is passed before latitude.
     */
    private void queryNearbyWall(AMapLocation aMapLocation) {
        wallRequester.getNearbyPeople(new AbstractHttpRxCallback() {
            @Override
            public void onError(String msg, String statusCode) {
                showCreateCardTips(aMapLocation);
            }

            @Override
            public void onSuccess(String response) {
                CardWallNearOneResultBean resultBean = JsonUtils.parseObject(response, CardWallNearOneResultBean.class);
                if (resultBean == null || resultBean.getWalls() == null) {
                    showCreateCardTips(aMapLocation);
                } else {
                    CardWallsBean walls = resultBean.getWalls();
                    showCardWallTips(walls);
                }
            }
        }, aMapLocation.getLongitude(), aMapLocation.getLatitude(), this);
    }

    /**
     * Selected labels are 22dp bold and unselected labels are 15dp regular; a null view is ignored
     * so callers need not check.
     */
    private void setTabTextStyle(TextView tv, boolean isSelect) {
        if (tv == null) return;
        if (isSelect) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * The cancel button persists the decline and shows the disabled state. A dialog cancel goes
     * through onGuideCancel and shows the disabled state without persisting.
     */
    private void showPermissionDialog() {
        // The ok button requests permission and dismisses without persisting anything, so a later
        // denial still reaches the persisting onDenied path.
        CustomDialog dialog = new CustomDialog(getMainActivity(), R.layout.dialog_location_new, true);

        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView ok = (TextView) dialog.findViewById(R.id.tv_ok);

        cancel.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppPrefs.setPermissionLocationDynamic(true);
                dialog.dismiss();
                showLocationDisabled();
            }
        });

        ok.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                requestLocationPermission();
                dialog.dismiss();
            }
        });

        dialog.getDialog().setOnCancelListener(this::onGuideCancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here is paired with unbind in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_main_home_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment life, not the view life, so events such as
        // DynamicRefreshEvent can arrive while no view exists.
        wallRequester = new WallApi();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 rechecks the system location switch, the permission request code
        // rechecks permission, and any other code is handled only on RESULT_OK as a crop result
        // whose path goes to the guide dialog's checker.
        if (requestCode == 101) {
            if (MapUtils.isLocationEnabled(getMainActivity())) {
                startLocation();
            }
        } else if (requestCode == PermissionHelper.INSTANCE.getRequestCode()) {
            if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
                startLocation();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP && data != null) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null && getGuideDialog().getChecker() != null) {
                    getGuideDialog().getChecker().submitAvatar(resultUri.getPath());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * User info is refreshed on every resume, even while hidden, because openCardWallDetail reads
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshUserInfo();
        if (!hidden) {
            reportPageView();

            locateIfPermitted();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that a later onResume knows whether the fragment is visible.
        this.hidden = hidden;
        if (!hidden) {
            refreshUserInfo();

            reportPageView();

            locateIfPermitted();

            // Hides the static header image and replays the animation on each reveal.
            playHeadAnimation();

            // The guide timers run only while the fragment is visible; hiding stops them.
            getGuideDialog().startGuideTimer();
        } else {
            getGuideDialog().stopGuideTimers();
        }
    }

    /**
     * The static image is hidden before playing, and the SVGA callback's onFinished swaps it back
     * when the animation ends.
     */
    private void playHeadAnimation() {
        llHeadCardImage.setVisibility(View.GONE);
        svgaHeadCard.setVisibility(View.VISIBLE);
        if (svgaLoaded) {
            svgaHeadCard.startAnimation();
            return;
        }
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("stuck_wall.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaHeadCard.setVideoItem(videoItem);
                svgaHeadCard.startAnimation();
                svgaLoaded = true;
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    @Subscribe
    public void showDynamicFragment(DynamicRefreshEvent event) {
        // Subscribers run on the posting thread, and new Handler() binds to that thread's looper;
        // the tab switch happens 400 ms later.
        new Handler().postDelayed(this::showDynamicTab, 400);
    }

    /**
     * The detail screen receives only the wall id as a string; userInfo comes from the last
     * refreshUserInfo call.
     */
    private void openCardWallDetail(CardWallsBean bean) {
        long myId = userInfo.getId();
        long bIsMe = bean.getUid();
        byte isMe = myId < bIsMe ? -1 : (myId == bIsMe ? (byte) 0 : 1);


        Intent intent = new Intent(getActivity(), CardWallDetailNewActivity.class);
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(bean.getId()));
        startActivity(intent);

        // Page event reported after the detail activity is started.
        PageEvents.trackP0001D001();
    }

    public void initData() {
    }

}
