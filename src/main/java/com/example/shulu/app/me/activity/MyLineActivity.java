/*
 * Lets the user choose up to three subway lines and three bus lines, then saves them with the
 * current city. Saved lines load from the server into two flex-wrapped lists. selectedLines
 * mirrors those rows as post beans for counting, duplicate checks and upload. Adding a line chains
 * several steps: permission, a location fix, a nearby POI search with cityCode, and a station
 * picker (or the search screen). A second location fix then supplies the city code for a bus-line
 * detail lookup that yields the route id. Completing locates once more, posts selectedLines with
 * the city code and name, stores both lists in the cached user and returns them as JSON.
 */
package com.example.shulu.app.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.app.login.bean.LineDetailPostBean;
import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.main.activity.SearchActivity;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.me.adapter.MyLineAdapter;
import com.example.shulu.app.me.bean.MyLineBean;
import com.example.shulu.app.me.bean.MyLineResultBean;
import com.example.shulu.app.moderation.StationPickerDialog;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListener;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.PermissionHelper;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to MapSearcher as the POI search listener, so nearby-search results arrive in
 * onPoiSearched.
 */
public class MyLineActivity extends BaseFragmentActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Fetches the saved paths in loadUserPath; linePostRequest below posts the final selection in
     * submitLines.
     */
    private UserSettingsRequests userPathRequest;
    private MapSearcher lineSearchRequest;
    private UserApi linePostRequest;
    private StationPickerDialog stationDialog;


    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rvSubway)
    RecyclerView rvSubway;

    /**
     * Row data for the two adapters; restoreLines replaces both references with the server lists,
     * so later code must read the fields and not earlier copies.
     */
    private List<LineBean> subwayLines = new ArrayList<>();
    private List<LineBean> busLines = new ArrayList<>();
    @BindView(R.id.rvBus)
    RecyclerView rvBus;

    /**
     * Latest nearby POI result converted to stations, handed to the picker dialog.
     */
    private List<StationBean> searchedStations = new ArrayList<>();
    private MyLineAdapter subwayAdapter;
    private MyLineAdapter busAdapter;
    /**
     * Read by searchPoiNearby when a location fix arrives; each add click overwrites it before
     * asking for permission, so the last add button pressed decides the search.
     */
    private String cityCode = "150500";
    /**
     * Becomes true only after getUserPaths succeeds; it stops loadUserPath from fetching again and
     * holds startSearch back until then.
     */
    private boolean userPathLoaded = false;
    /**
     * Post-bean mirror of the rows in both lists; per-type counts, duplicate checks and the upload
     * payload all read it, so every add or remove must update it together with the matching list.
     */
    private List<LineDetailPostBean> selectedLines = new ArrayList<>();

    @BindView(R.id.btnComplete)
    Button btnComplete;
    @BindView(R.id.hideLineSwitch)
    Switch hideLineSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_line;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.MyLineActivity_my_lines));
    }

    @Override
    protected void init() {
        userPathRequest = new UserSettingsRequests();
        linePostRequest = new UserApi();
        lineSearchRequest = new MapSearcher(this, this);

        subwayAdapter = new MyLineAdapter(this, subwayLines);
        FlexboxLayoutManager subwayLayoutManager = new FlexboxLayoutManager(this);
        // 1 is FlexWrap.WRAP, so line chips flow onto further rows instead of one long row.
        subwayLayoutManager.setFlexWrap(1);
        rvSubway.setLayoutManager(subwayLayoutManager);
        rvSubway.setAdapter(subwayAdapter);

        busAdapter = new MyLineAdapter(this, busLines);
        FlexboxLayoutManager busLayoutManager = new FlexboxLayoutManager(this);
        busLayoutManager.setFlexWrap(1);
        rvBus.setLayoutManager(busLayoutManager);
        rvBus.setAdapter(busAdapter);

        tvSearch.setOnClickListener(v -> onSearchClicked(v));

        // Runs after both adapters exist, because its success callback calls setLines on them.
        loadUserPath();
        // Tapping a row removes it; the tool-type click starts adding a subway line.
        subwayAdapter.setOnItemClickListener(position -> removeSubwayItem(position));
        subwayAdapter.setOnToolTypeListener(position -> onAddSubwayClick(position));

        busAdapter.setOnToolTypeListener(position -> onAddBusClick(position));

        busAdapter.setOnItemClickListener(position -> removeBusItem(position));

        btnComplete.setOnClickListener(v -> onCompleteClicked(v));

        restoreHideLineSwitch();
    }

    private void onSearchClicked(View v) {
        startSearch();
    }

    /**
     * 地铁项目移除
     */
    private void removeSubwayItem(int position) {
        // Rebuilds a post bean from the row and removes it from selectedLines by equals, since the
        // mirror holds separate objects; the row itself is then removed by index.
        LineBean temp = subwayLines.get(position);
        LineDetailPostBean item = LineDetailPostBean.parse(temp);
        selectedLines.remove(item);
        subwayLines.remove(position);
        subwayAdapter.setLines(subwayLines);
    }

    /**
     * 添加地铁项目
     */
    private void onAddSubwayClick(int position) {
        // Type 0 is subway; with selectedLines types [0,0,0,1] the count is 3 and the add is
        // refused.
        if (countLinesOfType(0) >= 3) {
            LogUtil.logInfo(getString(R.string.MyLineActivity_3_rules_at_the_most_for_every_category));
            return;
        }
        // Set before the permission, location and POI search chain reads it.
        cityCode = "150500";
        requestLocationPermission();
    }

    /**
     * 添加公共交通项目
     */
    private void onAddBusClick(int position) {
        if (countLinesOfType(1) >= 3) {// 1=公共交通
            LogUtil.logInfo(getString(R.string.MyLineActivity_3_rules_at_the_most_for_every_category));
            return;
        }
        cityCode = "150700";
        requestLocationPermission();
    }

    /**
     * 公共交通项目移除
     */
    private void removeBusItem(int position) {
        // Same pairing as removeSubwayItem, for the bus list and type 1 rows.
        LineBean temp = busLines.get(position);
        LineDetailPostBean item = LineDetailPostBean.parse(temp);
        selectedLines.remove(item);
        busLines.remove(position);
        busAdapter.setLines(busLines);
    }

    private void onCompleteClicked(View v) {
        locateForSearch();
    }

    private void locateForSearch() {
        // Without permission this only requests it; the grant path runs startLocationAndFetch, not
        // submitLines, so submitting needs another tap.
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            requestLocationPermission();
            return;
        }
        MyLocation mMyLocation = MyLocation.Factory.fromActivity(this);
        mMyLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(com.amap.api.location.AMapLocation aMapLocation) {
                submitLines(aMapLocation);
            }
        });
        // The fix goes to submitLines, which needs its city code and city name.
        mMyLocation.locate(false);
    }

    private void startLocationAndFetch() {
        MyLocation mMyLocation = MyLocation.Factory.fromActivity(this);
        mMyLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(com.amap.api.location.AMapLocation aMapLocation) {
                // Results of this nearby search come back in onPoiSearched; loadUserPath does
                // nothing once paths have loaded.
                lineSearchRequest.searchPoiNearby(cityCode, 20);
                loadUserPath();
            }

            @Override
            public void onError(int code) {
                LogUtil.logInfo("获取位置信息失败！");
            }
        });
        mMyLocation.locate(true);
    }

    /**
     * A grant starts the location and fetch chain; a denial does nothing. onActivityResult also
     * restarts it when the permission request code returns with permission held.
     */
    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override public void onSuccess() { startLocationAndFetch(); }
            @Override public void onDenied(boolean permanentlyDenied) { }
        });
    }

    /**
     * 提交用户路线（附带定位得到的城市信息）
     */
    private void submitLines(com.amap.api.location.AMapLocation aMapLocation) {
        showLoading(true);
        // Runs before the upload, so the switch value is stored even if the request fails.
        saveHideLineSetting();
        LinePostBean linePostBean = new LinePostBean();
        linePostBean.setUserPathDTOS(selectedLines);
        linePostBean.setCityCode(aMapLocation.getCityCode());
        linePostBean.setCityName(aMapLocation.getCity());
        // Only success returns to the caller; an error hides loading, logs the message and keeps
        // the screen open.
        linePostRequest.saveLine(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                showLoading(false);
                returnResult();
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }
        }, linePostBean, this);
    }

    private void saveHideLineSetting() {
        PersonalDataBean personalDataBean = AppPrefs.getUser();
        personalDataBean.setHideLine(hideLineSwitch.isChecked());
        AppPrefs.saveUser(personalDataBean);
    }

    private void restoreHideLineSwitch() {
        PersonalDataBean personalDataBean = AppPrefs.getUser();
        if (personalDataBean != null) {
            hideLineSwitch.setChecked(personalDataBean.isHideLine());
        } else {
            // 默认不隐藏
            hideLineSwitch.setChecked(false);
        }
    }

    private void returnResult() {
        LogUtil.logInfo(getString(R.string.LoginActivity_logined));

        PersonalDataBean personalDataBean = AppPrefs.getUser();
        // Stored in the order [subway, bus] on the cached user.
        List<List<LineBean>> list = new ArrayList<>();
        list.add(subwayLines);
        list.add(busLines);
        personalDataBean.setLists(list);
        AppPrefs.saveUser(personalDataBean);

        Intent intent = new Intent();
        // data carries the subway rows and data1 the bus rows, both as JSON.
        intent.putExtra("data", JsonUtils.toJson(subwayLines));
        intent.putExtra("data1", JsonUtils.toJson(busLines));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from startSearch; the data extra is a StationBean in JSON and goes
        // through the same addStation checks as a picker choice.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String linesStr = data.getStringExtra("data");
                StationBean stationBean = JsonUtils.parseObject(linesStr, StationBean.class);
                addStation(stationBean);
            }
        } else if (requestCode == PermissionHelper.INSTANCE.getRequestCode()) {
            // Permission is checked again here rather than taken from the result code.
            if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
                startLocationAndFetch();
            }
        }
    }

    private void startSearch() {
        // Before saved lines load, selectedLines is empty, so duplicate and count checks would be
        // meaningless; the tap only triggers the permission and location path that loads them.
        if (!userPathLoaded) {
            requestLocationPermission();
            return;
        }
        Intent intent = new Intent(this, SearchActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 还原用户线路
     */
    private void restoreLines(MyLineBean myLineBean) {
        if (myLineBean == null) {
            return;
        }
        // Cleared so the mirror holds only server lines; a list missing from the bean keeps its
        // rows but they drop out of selectedLines.
        this.selectedLines.clear();
        if (myLineBean.getBus() != null) {
            // Replaces the field with the server list, so later adds and removes act on it.
            this.busLines = myLineBean.getBus();
            busAdapter.setLines(busLines);
            //回填已选线路信息
            for (LineBean lineBean : busLines) {
                // The adapter's blank row (an empty list) is no line.
                if (lineBean.getRoute() != null) selectedLines.add(LineDetailPostBean.parse(lineBean));
            }
        }
        if (myLineBean.getSubWay() != null) {
            this.subwayLines = myLineBean.getSubWay();
            subwayAdapter.setLines(subwayLines);
            //回填已选线路信息
            for (LineBean lineBean : subwayLines) {
                if (lineBean.getRoute() != null) selectedLines.add(LineDetailPostBean.parse(lineBean));
            }
        }
    }

    /**
     * 添加站点信息
     */
    private void addStation(StationBean stationBean) {
        // Only route and type are set here; routeId stays unset until addLineWithRoute, so the
        // contains check below compares a bean without it.
        LineDetailPostBean lineDetailPostBean = new LineDetailPostBean();
        lineDetailPostBean.setRoute(stationBean.getLines());
        lineDetailPostBean.setToolType(NumberUtils.parseIntOrZero(stationBean.getType()));
        //判断重复性
        if (selectedLines.contains(lineDetailPostBean)) {
            LogUtil.logInfo(getString(R.string.MyLineActivity_station_was_already_added_can_not_repeat_adding));
            return;
        }
        //判断规则
        int numOfType = countLinesOfType(lineDetailPostBean.getToolType());

        // Same limit as the add buttons, checked again because the station's own type decides the
        // category.
        if (numOfType >= 3) {
            LogUtil.logInfo(getString(R.string.MyLineActivity_3_rules_at_the_most_for_every_category));
            return;
        }
        // Only after both checks pass does it locate and look up the line.
        addLineWithLocation(lineDetailPostBean);

    }

    /**
     * 计数某种类型的线路个数
     */
    private int countLinesOfType(int toolType) {
        // For selectedLines types [0,1,1], countLinesOfType(1) returns 2 and countLinesOfType(0)
        // returns 1.
        int numOfType = 0;
        for (LineDetailPostBean lineDetail : selectedLines) {
            if (toolType == lineDetail.getToolType()) {
                numOfType += 1;
            }
        }
        return numOfType;
    }


    /**
     * 定位后按所在城市查询线路详情，取得线路id后再添加线路
     */
    private void addLineWithLocation(LineDetailPostBean linePostDetail) {
        // A fresh fix is taken so the line lookup uses the city the user is in now.
        MyLocation mMyLocation = MyLocation.Factory.fromActivity(this);
        mMyLocation.setListener(new LocationListener() {
            @Override
            public void onLocated(com.amap.api.location.AMapLocation location) {
                // The loader is hidden again in addLineWithRoute once the lookup answers.
                showLoading(true);
                lineSearchRequest.searchBusLineDetail(linePostDetail.getRoute(), location.getCityCode(), (busLineItem) -> {
                    addLineWithRoute(linePostDetail, busLineItem);
                });
            }

            @Override
            public void onError(int code) {
            }
            private void addLineWithRoute(LineDetailPostBean linePostDetail, BusLineItem BusLineItem) {
                showLoading(false);
                // The bus line id becomes routeId before the bean joins selectedLines; type 0 goes
                // to the subway rows, any other value to the bus rows.
                linePostDetail.setRouteId(BusLineItem.getBusLineId());
                selectedLines.add(linePostDetail);
                if (linePostDetail.getToolType() == 0) {
                    subwayLines.add(linePostDetail.toLineBean());
                    subwayAdapter.setLines(subwayLines);
                } else {
                    busLines.add(linePostDetail.toLineBean());
                    busAdapter.setLines(busLines);
                }
            }
        });
        mMyLocation.setAutoDestroy(true);
        mMyLocation.locate(false);
    }

    private StationPickerDialog getStationDialog() {
        // Built once and reused; each show receives the latest search results.
        if (stationDialog == null)
            stationDialog = new StationPickerDialog(this, station -> onStationSelected(station));
        return stationDialog;
    }

    /**
     * 加载用户已经保存的线路
     */
    private void loadUserPath() {
        // A failed load leaves the flag false, so the next call retries.
        if (userPathLoaded) {
            return;
        }
        showLoading(true);
        userPathRequest.getUserPaths(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                userPathLoaded = true;
                showLoading(false);
                // The payload is a MyLineResultBean whose userPathMap holds the bus and subway
                // lists.
                MyLineBean myLineBean = JsonUtils.parseObject(data, MyLineResultBean.class).getUserPathMap();
                restoreLines(myLineBean);
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.getInstance().log(msg);
            }
        }, this);
    }

    private void onStationSelected(StationBean station) {
        addStation(station);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failed search or a null result shows no dialog.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        searchedStations = MapUtils.toStationBeans(poiResult.getPois());
        //展示车站选择对话框
        getStationDialog().show(searchedStations);
    }

    /**
     * Single-POI results are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
