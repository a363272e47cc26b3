/*
 * Picks a stop near the user and returns it as JSON under "data". On start it asks for location
 * permission, gets a fix, and then runs two nearby POI searches in a row whose items are merged
 * and shown as StationBeans. Tapping a stop runs a bus-line search on its line name to fill in the
 * line id before finishing. The search button instead opens DynamicLineSearchActivity and passes
 * its result straight back. The hide row finishes with a bean holding only a fixed label, and
 * tapping the choice row closes without setting a result.
 */
package com.example.shulu.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.main.adapter.StationNearChoiceAdapter;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.callback.ResultCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class DynamicStationChoiceActivity extends BaseFragmentActivity implements
        PageActions, PoiSearch.OnPoiSearchListener, ResultCallback<StationBean>,
        BusLineSearch.OnBusLineSearchListener {
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_choice)
    RelativeLayout rlChoice;
    @BindView(R.id.ll_hide)
    LinearLayout llHide;
    @BindView(R.id.rv_station_list)
    RecyclerView rvStationList;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    private StationNearChoiceAdapter adapter;
    /**
     * Items from both POI searches, appended in order; showPoiResults converts the whole list each
     * time.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * Created only when a location fix arrives, so searchBusLines relies on a fix having been
     * obtained first.
     */
    private MapSearcher searcher;
    /**
     * True until the first POI callback and never set back, so the two-search chain runs only
     * after the first fix.
     */
    private boolean firstSearch = true;
    /**
     * Stop tapped in the list, kept so that onBusLineSearched can complete it and return it.
     */
    StationBean selectedStation;
    private List<StationBean> stations = new ArrayList<>();

    private void checkPermissionThenLocate() {
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                locateAndSearch();
            }

            @Override
            public void onDenied(boolean hasAll) {

            }
        });
    }

    /**
     * Replaces stations with a newly converted list and hands it to the adapter through setData.
     */
    private void showPoiResults() {
        stations = MapUtils.toStationBeans(poiItems);
        adapter.setData(stations, "");
    }

    private void onSearchClicked(View view) {
        openLineSearch();
    }

    private void onHideLineClicked(View view) {
        StationBean bean = new StationBean();
        bean.setLines("不显示线路");
        finishWithBean(bean);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void locateAndSearch() {
        // The loading indicator stays up until the fix arrives or fails; on failure only a log
        // line is written and no search runs.
        showLoading(true);
        MyLocation location = MyLocation.Factory.fromActivity(this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                showLoading(false);
                searchNearbyPois();
            }

            @Override
            public void onError(int errorCode) {
                showLoading(false);
                LogUtil.logInfo(getString(R.string.location_failed));
            }
        });
        location.locate(true);
    }

    /**
     * The default start intent shows the hide row.
     */
    public static Intent createStartIntent(Context context, StationBean trip) {
        return createStartIntentWithHide(context, trip, true);
    }

    /**
     * The caller's current station is stored as JSON under "choiceStation", and initViews reads
     * both extras back.
     */
    public static Intent createStartIntentWithHide(Context context, StationBean station, boolean showHideLine) {
        Intent intent = new Intent(context, DynamicStationChoiceActivity.class);
        intent.putExtra("choiceStation", JsonUtils.toJson(station));
        intent.putExtra("isShowHideLine", showHideLine);
        return intent;
    }

    /**
     * Each fix builds a new searcher with this activity as the POI listener, so results arrive in
     * onPoiSearched.
     */
    private void searchNearbyPois() {
        searcher = new MapSearcher(this, this);
        // first POI type code; the second one is searched in onPoiSearched
        searcher.searchPoiNearby("150500", 30);
    }

    /**
     * Requires location permission; without it nothing is searched and the screen stays open.
     */
    private void searchBusLines(String station) {
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            searcher.searchBusLineNearby(station, "all", this);
        }
    }

    private void finishWithBean(StationBean station) {
        String json = JsonUtils.toJson(station);
        finishWithData(json);
    }

    private void finishWithData(String json) {
        Intent intent = new Intent();
        intent.putExtra("data", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Request code 1 is matched in onActivityResult. Without permission the permission flow runs
     * instead, and the user must tap search again afterwards.
     */
    private void openLineSearch() {
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            startActivityForResult(new Intent(this, DynamicLineSearchActivity.class), 1);
        } else {
            checkPermissionThenLocate();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_station_choice;
    }

    @Override
    protected void initViews() {
        String station = getIntent().getStringExtra("choiceStation");
        // Defaults to true when the extra is absent, which matches createStartIntent.
        boolean isShowHideLine = getIntent().getBooleanExtra("isShowHideLine", true);
        if (isShowHideLine) {
            llHide.setVisibility(View.VISIBLE);
        } else {
            llHide.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(station)) {
            StationBean stationBean = JsonUtils.parseObject(station, StationBean.class);
            // An unparsable station returns early, after the hide row's visibility has already
            // been set.
            if (stationBean == null) {
                return;
            }

            // A bean without a type, such as the hide-line result, shows the hide icon; a typed
            // bean fills the choice row with its line and stop.
            if (TextUtils.isEmpty(stationBean.getType())) {
                ivHide.setVisibility(View.VISIBLE);
            } else {
                rlChoice.setVisibility(View.VISIBLE);
                tvLine.setText(stationBean.getLines());
                tvStation.setText(stationBean.getStation());
            }
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.choose_station), this);
    }

    /**
     * Finishes without setting a result.
     */
    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {

    }

    /**
     * Called by the adapter when a stop is tapped; the screen finishes only after the bus-line
     * search answers.
     */
    @Override
    public void onResult(StationBean station) {
        this.selectedStation = station;
        if(station != null) {
            searchBusLines(station.getLines());
        }
    }

    @Override
    protected void init() {
        adapter =  new StationNearChoiceAdapter(this, stations);
        rvStationList.setLayoutManager(new LinearLayoutManager(this));
        rvStationList.setAdapter(adapter);
        adapter.setItemClickListener(this);

        tvSearch.setOnClickListener(this::onSearchClicked);
        llHide.setOnClickListener(this::onHideLineClicked);
        rlChoice.setOnClickListener(this::onCloseClicked);
        checkPermissionThenLocate();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.close_title_back);
        return config;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from DynamicLineSearchActivity: on RESULT_OK its JSON is returned unchanged, and
        // any other result code leaves this screen open.
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                finishWithData(data.getStringExtra("data"));
            }
        } else {
            // On return from the permission screen, the whole permission-then-locate flow runs
            // again if permission is now held.
            if (requestCode == PermissionHelper.INSTANCE.getRequestCode()) {
                if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
                    checkPermissionThenLocate();
                }
            }
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int state) {
        if (this.selectedStation != null) {
            // Takes the id of the first line returned, if any. The other fields of the chosen
            // stop are kept as they are.
            if (busLineResult != null && !busLineResult.getBusLines().isEmpty()) {
                this.selectedStation.setLinesId(busLineResult.getBusLines().get(0).getBusLineId());
            }
            // Finishes whether or not the search found a line.
            finishWithBean(this.selectedStation);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int state) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int state) {
        // A failed search adds nothing but still advances the chain.
        if (result != null) {
            poiItems.addAll(result.getPois());
        }
        // The first callback starts the second search with the other type code, and the second
        // callback shows the merged list; e.g. 5 items and then 3 items give 8 rows.
        if (firstSearch) {
            firstSearch = false;
            searcher.searchPoiNearby("150700", 30);
        } else {
            showPoiResults();
        }
    }
}
