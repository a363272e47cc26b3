/*
 * Drives the registration step where the user picks commuter lines near their current position.
 * After location permission is granted, the device is located and two nearby POI searches run in a
 * fixed order: the first result fills the subway list and the second fills the bus list. Tapping a
 * station toggles its line. A new line is added only after a second location fix supplies the city
 * code and a bus-line lookup returns the line id. The start button saves the chosen lines, then
 * the hide setting, and only then opens the recommend-friend screen. selectedIndex and
 * selectedRoutes are shared across these callbacks, and most members assume locateUser has already
 * set the location fields.
 */
package com.example.shulu.app.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.login.adapter.StationAdapter;
import com.example.shulu.app.login.bean.LineDetailPostBean;
import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.LoginPageCloseEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListener;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.UserApi;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.widget.CustomDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 注册完善线路
 * 负责定位、POI 搜索和线路信息提交
 *
 */
public class RegisterPerfectLineActivity extends BaseFragmentActivity
        implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.tv_start)
    QMUIAlphaTextView tvStart;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.cb_hide)
    CheckBox cbHide;
    @BindView(R.id.rv_subway)
    RecyclerView rvSubway;
    @BindView(R.id.rv_bus)
    RecyclerView rvBus;
    @BindView(R.id.ibtn_back)
    QMUIAlphaImageButton ibtnBack;

    /**
     * Passed on to the recommend-friend screen. It may be null if the intent lacked the extra.
     */
    @Nullable
    private String userId;
    /**
     * Set only in locateUser's success callback. submitLines reads its city code and name, and can
     * reach that read only when some stations were loaded, which needs a location fix.
     */
    @Nullable
    private AMapLocation currentLocation;
    @Nullable
    private Random random;
    @Nullable
    private MapSearcher poiHelper;
    /**
     * Centre of both nearby searches. Together with poiHelper it is set on the first successful
     * fix.
     */
    @Nullable
    private LatLonPoint searchCenter;
    @Nullable
    private StationAdapter subwayAdapter;
    @Nullable
    private StationAdapter busAdapter;

    /**
     * Routes POI results: true means the next result belongs to the subway list.
     */
    private boolean firstSearch = true;
    /**
     * Lines confirmed by a completed bus-line lookup. It is the payload sent by submitLines and
     * the source for the three-per-type limit.
     */
    private final List<LineDetailPostBean> selectedRoutes = new ArrayList<>();
    @NonNull
    private List<StationBean> subwayStations = new ArrayList<>();
    @NonNull
    private List<StationBean> busStations = new ArrayList<>();
    /**
     * Adapter position to mark or unmark. It is written by both item-click handlers and restored
     * inside addLineRoute's async callback.
     */
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        // Makes the status bar translucent as a side effect of supplying the layout, before the
        // content view exists.
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_register_perfect_line;
    }

    @Override
    protected void initViews() {
        // The permission check picks the entry path. Without permission, the guide dialog explains
        // it first. With permission, requestLocationPermission reaches locateUser through its
        // success callback.
        userId = getIntent().getStringExtra("userId");
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            showGuideDialog();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Finishes this screen whenever a LoginPageCloseEvent is posted on the default bus.
     * Registration happens in init and unregistration in onDestroy.
     */
    @Subscribe
    public void close(@NonNull LoginPageCloseEvent event) {
        finish();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // One UserApi instance is captured by the start button and reused by both chained requests
        // in submitLines and submitHideOption.
        UserApi userApi = new UserApi();
        random = new Random();

        tvStart.setOnClickListener(v -> onStartClick(userApi, v));

        // 设置随机顺路人数文字
        String text = "已走 100% 路程，此时有" + (random.nextInt(40) + 11) + "人顺路";
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan blueSpanCur = new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.colorBlue4D83FF));
        // Indices 3 to 7 cover "100%". The character at 2 is the space after the first two
        // characters.
        spannableString.setSpan(blueSpanCur, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan blueSpanNum = new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.colorBlue4D83FF));
        // Indices 14 to 17 cover the two count digits at 14 and 15 and the character that follows
        // them.
        spannableString.setSpan(blueSpanNum, 14, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSpeed.setText(spannableString);

        // Toggling only records an analytics event. The checkbox state is read later in
        // submitHideOption.
        cbHide.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PageEvents.trackP0017D001();
        });

        ibtnBack.setOnClickListener(v -> onBackClick(v));
    }

    private void onStartClick(@NonNull UserApi userApi, @NonNull View view) {
        submitLines(userApi);
    }

    private void onBackClick(@NonNull View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        // Handles the return from a permission or settings flow that uses the helper's request
        // code. Location starts only if permission is now granted.
        if (requestCode == permissionHelper.getRequestCode() &&
                permissionHelper.hasLocationPermission(this)) {
            locateUser();
        }
    }

    /**
     * Skip goes straight to the recommend-friend screen with no lines. Confirm starts the
     * permission request and then dismisses the dialog.
     */
    private void showGuideDialog() {
        CustomDialog dialog = new CustomDialog(this, R.layout.common_dialog_register_guide, true);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tvSure);
        TextView tvSkip = (TextView) dialog.findViewById(R.id.tvSkip);
        TextView tvText = (TextView) dialog.findViewById(R.id.tvText);

        tvText.setText("开启定位，添加经常坐的线路，可以遇到更多顺路的人");

        tvSkip.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
                openRecommendFriend(userId);
            }
        });
        tvSure.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                requestLocationPermission();
                dialog.dismiss();
            }
        });
    }

    /**
     * A denial, permanent or not, does nothing, so the user stays on this screen with empty lists.
     * Start then falls through to the recommend-friend screen.
     */
    private void requestLocationPermission() {
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onSuccess() {
                locateUser();
            }

            @Override
            public void onDenied(boolean forever) {
            }
        };
        PermissionHelper.INSTANCE.requestLocation(this, callback);
    }

    private void locateUser() {
        // The loading indicator is hidden in both the success and error callbacks.
        showLoading(true);
        MyLocation locationSource = MyLocation.Factory.fromActivity(this);
        locationSource.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(@NonNull AMapLocation aMapLocation) {
                showLoading(false);
                currentLocation = aMapLocation;

                searchCenter = new LatLonPoint(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                // poiHelper is created with this activity as its listener, so results arrive in
                // onPoiSearched. It is created only here, so searches and line lookups need a
                // prior successful fix.
                poiHelper = new MapSearcher(RegisterPerfectLineActivity.this,
                        RegisterPerfectLineActivity.this);
                // Starts the first of the two chained searches. The bus search is triggered from
                // onPoiSearched once this one reports back.
                searchNearbyPois("150500");
            }

            @Override
            public void onError(int errCode) {
                showLoading(false);
                LogUtil.logInfo(getString(R.string.map_locate_failed));
            }
        });
        locationSource.locate(true);
    }

    @Override
    public void onPoiSearched(@Nullable PoiResult result, int rCode) {
        // Results are told apart only by order. The first fills the subway list and starts the
        // second search, and every later result fills the bus list. firstSearch is never reset.
        // A failed search (null result) leaves its list as it was.
        if (firstSearch) {
            firstSearch = false;
            // 第一次搜索地铁
            searchNearbyPois("150700"); // 公交
            if (result != null) {
                handlePoiResult(result, true);
            }
        } else if (result != null) {
            handlePoiResult(result, false);
        }
    }

    /**
     * isPoiType true fills the subway list and false fills the bus list. Each call replaces its
     * adapter and layout manager instead of updating the existing one.
     */
    private void handlePoiResult(@NonNull PoiResult result, boolean isPoiType) {
        if (isPoiType) {
            subwayStations = toStationList(result.getPois());
            rvSubway.setLayoutManager(new FlexboxLayoutManager(this));
            subwayAdapter = new StationAdapter(this, subwayStations);
            rvSubway.setAdapter(subwayAdapter);

            subwayAdapter.setOnItemClickListener((itemView, position) ->
                    onSubwayItemClick(itemView, position));
        } else {
            List<PoiItem> rawBusStations = result.getPois();
            List<StationBean> filteredStations = toStationList(rawBusStations);
            busStations = filteredStations;
            // Subway and bus stations share 15 slots, and the subway list keeps all of its
            // entries. For example, 6 subway and 12 bus give 9 slots, so the bus list is cut to 9.
            // With 20 subway, max(0, -5) gives 0 slots and no bus stations are shown.
            int remainingSlots = Math.max(0, 15 - subwayStations.size());
            if (filteredStations.size() > remainingSlots) {
                // subList returns a view backed by filteredStations, not a copy. busStations keeps
                // that view.
                busStations = filteredStations.subList(0, remainingSlots);
            }

            rvBus.setLayoutManager(new FlexboxLayoutManager(this));
            busAdapter = new StationAdapter(this, busStations);
            rvBus.setAdapter(busAdapter);

            busAdapter.setOnItemClickListener((itemView, position) ->
                    onBusItemClick(itemView, position));
        }
    }

    @Override
    public void onPoiItemSearched(@NonNull PoiItem poiItem, int rCode) {
        // 不用处理
    }

    @NonNull
    private List<StationBean> toStationList(@NonNull List<PoiItem> poiItems) {
        List<StationBean> stationBeans = MapUtils.toStationBeans(poiItems);
        Set<StationBean> uniqueSet = new HashSet<>();
        List<StationBean> uniqueStations = new ArrayList<>();
        for (StationBean bean : stationBeans) {
            if (uniqueSet.add(bean)) {
                uniqueStations.add(bean);
            }
        }
        return uniqueStations;
    }

    /**
     * Click handlers are attached only once an adapter exists, which needs poiHelper. That keeps
     * the later searchBusLineDetail call from running without a helper.
     */
    private void onSubwayItemClick(@NonNull View view, int position) {
        // One index is shared by both lists. The asynchronous bindBusLine marks the position
        // captured when its lookup was started.
        selectedIndex = position;
        toggleLineSelection(true, subwayStations.get(position).getLines());
    }

    private void onBusItemClick(@NonNull View view, int position) {
        selectedIndex = position;
        // The position indexes busStations, which may be the trimmed view from handlePoiResult.
        toggleLineSelection(false, busStations.get(position).getLines());
    }

    /**
     * 切换选中状态，line是线路名称
     * @param isSubway true选中地铁 false选中公交
     */
    private void toggleLineSelection(boolean isSubway, @Nullable String line) {
        // The tool type plus the line name form the key for a selection. The same name counts
        // separately under subway and bus.
        final int toolType = isSubway ? 0 : 1; // 0地铁 1公交

        LineDetailPostBean detailPostBean = new LineDetailPostBean();
        detailPostBean.setRoute(line);
        detailPostBean.setToolType(toolType);

        // The match goes through LineDetailPostBean's equals against a fresh bean that has no
        // route id. Deselection therefore depends on how that equals treats the id set later in
        // bindBusLine.
        if (selectedRoutes.contains(detailPostBean)) {
            // 选择过了 取消选择
            selectedRoutes.remove(detailPostBean);
            if (detailPostBean.getToolType() == 0) {
                // 地铁
                subwayAdapter.deselectStation(selectedIndex);
            } else {
                busAdapter.deselectStation(selectedIndex);
            }
            return;
        }

        // 检查选择数量限制
        int selectedCount = countSelectedOfType(toolType);
        if (selectedCount >= 3 || selectedRoutes.contains(detailPostBean)) {
            String message = isSubway ? "亲，最多只能选择3条地铁线路" : "亲，最多只能选择3条公交线路";
            LogUtil.logInfo(message);
            return;
        }

        // Selection is deferred, and the line is added and marked only when the asynchronous
        // lookup succeeds.
        addLineRoute(detailPostBean);
    }

    /**
     * 统计某类型已选数量
     * @param toolType 0地铁 1公交
     * @return 数量
     */
    private int countSelectedOfType(final int toolType) {
        int count = 0;
        for (LineDetailPostBean bean : selectedRoutes) {
            if (toolType == bean.getToolType()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 重新定位取得城市编码，再查询线路详情
     */
    private void addLineRoute(@NonNull final LineDetailPostBean currentLine) {
        // Captures the tapped position now, because another click can overwrite selectedIndex
        // before the lookup finishes.
        final int clickedIndex = selectedIndex;
        MyLocation locationSource = MyLocation.Factory.fromActivity(this);
        locationSource.setListener(new LocationListener() {
            @Override
            public void onLocated(@NonNull AMapLocation aMapLocation) {
                // Loading is hidden only in bindBusLine. If the location or lookup fails, the
                // indicator stays on.
                showLoading(true);
                poiHelper.searchBusLineDetail(currentLine.getRoute(),
                        aMapLocation.getCityCode(),
                        busLineItem -> {
                            // Restores the captured position so bindBusLine marks the station that
                            // started this lookup.
                            selectedIndex = clickedIndex;
                            bindBusLine(currentLine, busLineItem);
                        });
            }

            @Override
            public void onError(int errCode) {
            }
        });
        locationSource.setAutoDestroy(true);
        locationSource.locate(false);
    }

    /**
     * Sets the route id on the same bean that was checked in toggleLineSelection and then stores
     * it, so the submitted payload carries the id from the lookup.
     */
    private void bindBusLine(@NonNull LineDetailPostBean lineDetailPostBean,
                              @NonNull BusLineItem findItem) {
        showLoading(false);
        lineDetailPostBean.setRouteId(findItem.getBusLineId());

        // 添加到选中列表
        selectedRoutes.add(lineDetailPostBean);

        // 更新UI
        if (lineDetailPostBean.getToolType() == 0) {
            // 地铁
            subwayAdapter.selectStation(selectedIndex);
        } else {
            busAdapter.selectStation(selectedIndex);
        }
    }

    /**
     * Three outcomes are possible. With no stations loaded, the flow skips ahead. With stations
     * but no selection, the user gets a hint. Otherwise the lines are saved and the hide setting
     * follows.
     */
    private void submitLines(@NonNull UserApi userApi) {
        PageEvents.trackP0017D002();
        // Both lists are empty when location was denied or skipped, or when both searches found
        // nothing, so no lines can be chosen.
        if (busStations.size() == 0 && subwayStations.size() == 0) {
            openRecommendFriend(userId);
            return;
        } else if (selectedRoutes.size() == 0) {
            LogUtil.logInfo("至少选择一条线路哦");
            return;
        } else {
            LinePostBean linePostBean = new LinePostBean();
            // The whole selectedRoutes list is passed as is, so later changes to it before the
            // request serialises could affect the payload.
            linePostBean.setUserPathDTOS(selectedRoutes);
            linePostBean.setCityCode(currentLocation.getCityCode());
            linePostBean.setCityName(currentLocation.getCity());
            showLoading(true);
            userApi.saveLine(new AbstractHttpRxCallback() {
                @Override
                public void onError(@Nullable String errType, @Nullable String errMsg) {
                    showLoading(false);
                    LogUtil.logInfo(errMsg);
                }

                @Override
                public void onSuccess(@Nullable String message) {
                    // The hide setting is sent only after the lines save. Loading stays visible
                    // across both requests.
                    submitHideOption(userApi);
                }
            }, linePostBean, this);
        }
    }

    private void submitHideOption(@NonNull UserApi userApi) {
        // Maps the checkbox to 1 when checked and 0 otherwise for the hide-setting request.
        int hideState = cbHide.isChecked() ? 1 : 0;
        userApi.updatePathHideSetting(new AbstractHttpRxCallback() {
            @Override
            public void onError(@Nullable String errType, @Nullable String errMsg) {
                showLoading(false);
                LogUtil.logInfo(errMsg);
            }

            @Override
            public void onSuccess(@Nullable String message) {
                showLoading(false);
                // Opening the next screen does not finish this one. It closes on back or when a
                // LoginPageCloseEvent arrives.
                openRecommendFriend(userId);
            }
        }, hideState, this);
    }

    private void searchNearbyPois(@NonNull String typeCode) {
        // Uses poiHelper and searchCenter, so it may only run after locateUser's success callback
        // has set them.
        poiHelper.searchPoiAround(typeCode, 20, searchCenter);
    }

    private void openRecommendFriend(@Nullable String userId) {
        startActivity(LoginRecommendFriendActivity.createIntent(this, userId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvents.trackRegisterLinePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the close event no longer reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the intent whose "userId" extra is read back in initViews.
     */
    public static Intent newIntent(@NonNull Context context, @Nullable String userId) {
        Intent intent = new Intent(context, RegisterPerfectLineActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }
}
