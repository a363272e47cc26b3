/*
 * Filter screen where the user picks a line or station and a gender filter, then saves both to
 * preferences. After a location fix it runs two nearby POI searches in turn, first with type
 * "150500" and then "150700", adding results to poiItems. Only after the second callback does it
 * fill the list with the default entries plus the distinct stations found. The confirm button
 * writes the chosen line and a gender of 0, 1 or 2 back to preferences and finishes with
 * RESULT_OK.
 */
package com.example.shulu.app.matching.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.matching.adapter.ShunluMatchFilterLineAdapter;
import com.example.shulu.app.matching.bean.MatchingFilterBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.MapUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 匹配筛选
 */
public class ShunluMatchFilterActivity extends BaseFragmentActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.btn_back)
    QMUIAlphaImageButton btnBack;

    @BindView(R.id.rv_filter_line)
    RecyclerView rvFilterLine;

    @BindView(R.id.cb_sex_all)
    CheckBox cbSexAll;
    @BindView(R.id.cb_sex_woman)
    CheckBox cbSexWoman;
    @BindView(R.id.cb_sex_man)
    CheckBox cbSexMan;

    @BindView(R.id.tv_sex_all_price)
    TextView tvSexAllPrice;
    @BindView(R.id.tv_sex_woman_price)
    TextView tvSexWomanPrice;
    @BindView(R.id.tv_sex_man_price)
    TextView tvSexManPrice;

    @BindView(R.id.btn_go_on)
    QMUIAlphaButton btnGoOn;

    // 切换性别
    @BindView(R.id.ll_sex_all)
    LinearLayout llSexAll;
    @BindView(R.id.ll_sex_woman)
    LinearLayout llSexWoman;
    @BindView(R.id.ll_sex_man)
    LinearLayout llSexMan;

    private List<StationBean> stations = new ArrayList<>();
    private ShunluMatchFilterLineAdapter lineAdapter;
    private MatchingFilterBean filterBean;
    /**
     * Line saved last time. It is passed to the adapter together with the stations each time the
     * list is refreshed.
     */
    private String currentLines;
    private MapSearcher poiHelper;
    /**
     * Set from the location fix. Searches start only after it is set, because initPoiSearch is
     * called from the location callback.
     */
    private LatLonPoint centerPoint;
    /**
     * Collects results from both searches, so the list shows their combined stations.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * True until the first search result arrives. That first result triggers the second search
     * instead of refreshing the list.
     */
    private boolean isFirstSearch = true;
    /**
     * Read from the "extra_hide_city" intent extra. When true, the two default entries are left
     * out of the list.
     */
    private boolean hideCity = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_filter;
    }

    @Override
    protected void initViews() {
        hideCity = getIntent().getBooleanExtra("extra_hide_city", false);
        filterBean = AppPrefs.getMatchingFilter();
        currentLines = filterBean.getLines();
        btnBack.setOnClickListener(this::onBackClicked);

        MyLocation location = MyLocation.Factory.fromActivity(this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                centerPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                initPoiSearch();
            }
        });
        location.locate(false);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void init() {
        lineAdapter = new ShunluMatchFilterLineAdapter(this, stations);
        rvFilterLine.setLayoutManager(new LinearLayoutManager(this));
        rvFilterLine.setAdapter(lineAdapter);

        llSexAll.setOnClickListener(this::onSexAllClicked);
        llSexMan.setOnClickListener(this::onSexManClicked);
        llSexWoman.setOnClickListener(this::onSexWomanClicked);

        cbSexAll.setOnCheckedChangeListener(this::onAllCheckChanged);
        cbSexWoman.setOnCheckedChangeListener(this::onWomanCheckChanged);
        cbSexMan.setOnCheckedChangeListener(this::onManCheckChanged);

        btnGoOn.setOnClickListener(this::onConfirmClicked);

        //根据上次保存的数据设置默认性别
        switch (filterBean.getGender()) {
            case 0: {
                cbSexWoman.setChecked(true);
                break;
            }
            case 1: {
                cbSexMan.setChecked(true);
                break;
            }
            // Any saved gender other than 0 or 1 falls through to "all".
            default:
            case 2: {
                cbSexAll.setChecked(true);
                break;
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result adds nothing but still moves the search sequence on. A failed first search
        // therefore still starts the second one.
        if (result != null && result.getPois() != null) {
            poiItems.addAll(result.getPois());
        }
        if (isFirstSearch) {
            isFirstSearch = false;
            searchPoi("150700");
        } else {
            updateAdapter();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * The three row handlers keep exactly one checkbox checked. The checkbox listeners below then
     * move the price highlight to match.
     */
    private void onSexAllClicked(View view) {
        cbSexMan.setChecked(false);
        cbSexWoman.setChecked(false);
        cbSexAll.setChecked(true);
    }

    private void onSexWomanClicked(View view) {
        cbSexMan.setChecked(false);
        cbSexAll.setChecked(false);
        cbSexWoman.setChecked(true);
    }

    private void onSexManClicked(View view) {
        cbSexAll.setChecked(false);
        cbSexWoman.setChecked(false);
        cbSexMan.setChecked(true);
    }

    private void onAllCheckChanged(CompoundButton cb, boolean isChecked) {
        // The price label of an option is selected exactly when its checkbox is checked.
        tvSexAllPrice.setSelected(isChecked);
    }

    private void onWomanCheckChanged(CompoundButton cb, boolean isChecked) {
        tvSexWomanPrice.setSelected(isChecked);
    }

    private void onManCheckChanged(CompoundButton cb, boolean isChecked) {
        tvSexManPrice.setSelected(isChecked);
    }

    private void onConfirmClicked(View view) {
        // With no line selected, the nationwide entry "全国路友" is saved.
        if (TextUtils.isEmpty(lineAdapter.getSelectedLine())) {
            filterBean.setLines("全国路友");
        } else {
            filterBean.setLines(lineAdapter.getSelectedLine());
        }
        // Women-only is checked first, then men-only. Gender codes: 0 women, 1 men, 2 no filter.
        if (cbSexWoman.isChecked()) {
            //只看女生
            filterBean.setGender(0);
        } else if (cbSexMan.isChecked()) {
            //只看男生
            filterBean.setGender(1);
        } else {
            //不筛选
            filterBean.setGender(2);
        }
        AppPrefs.saveMatchingFilter(filterBean);
        setResult(RESULT_OK);
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void searchPoi(String cityCode) {
        poiHelper.searchPoiAround(cityCode, 20, centerPoint);
    }

    private void initPoiSearch() {
        poiHelper = new MapSearcher(this, this);
        searchPoi("150500");
    }

    private void updateAdapter() {
        // Rebuilds the whole list from every POI collected so far, then hands it to the adapter
        // with the saved line so it can be preselected.
        stations = addDefaultStations(MapUtils.toStationBeans(poiItems));
        lineAdapter.setStations(stations, currentLines);
    }

    /**
     * Puts the two default entries first, unless hideCity is set, and then the stations in their
     * original order with duplicates dropped. Duplicates are decided by StationBean's equals and
     * hashCode. For example, [A, B, A'] where A' equals A gives [全国路友, 全城路友, A, B]. The defaults
     * are not added to the set, so a station equal to one of them is kept.
     */
    private List<StationBean> addDefaultStations(List<StationBean> list) {
        Set<StationBean> set = new HashSet<>();
        List<StationBean> newList = new ArrayList<>();
        if (!hideCity) {
            StationBean station = new StationBean();
            station.setLines("全国路友");
            // Both default entries get type "2" and carry only a line name.
            station.setType(String.valueOf(2));
            newList.add(station);

            station = new StationBean();
            station.setLines("全城路友");
            station.setType(String.valueOf(2));
            newList.add(station);
        }

        for (StationBean temp : list) {
            if (set.add(temp)) {
                newList.add(temp);
            }
        }
        return newList;
    }

}
