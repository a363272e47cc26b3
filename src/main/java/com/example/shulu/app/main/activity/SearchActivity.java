/*
 * Lets the user look up a bus line by typing and returns the chosen entry to the caller as a
 * result. Each query change clears the list and, when location permission is held, asks
 * MapSearcher to search with this activity as callback. onBusLineSearched turns the returned lines
 * into StationBean rows. A tapped row comes back through onResult, which tidies the line name and
 * finishes with it as JSON. The query listener uses the searcher that init creates.
 */
package com.example.shulu.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.example.shulu.R;
import com.example.shulu.app.main.adapter.StationNearChoiceAdapter;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.callback.ResultCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseFragmentActivity implements BusLineSearch.OnBusLineSearchListener, ResultCallback<StationBean> {
    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.list_view)
    RecyclerView rvSearch;

    private StationNearChoiceAdapter stationAdapter;
    private MapSearcher stationSearcher;
    /**
     * Replaced by each search result and read only while building rows.
     */
    private List<BusLineItem> busLines = new ArrayList<>();
    /**
     * Shared with the adapter, which gets this list in init and again through setData.
     */
    private List<StationBean> stations = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 2131427443;
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void requestLocation() {
        // The fix only refreshes the cached location that MapSearcher reads.
        MyLocation.Factory.fromActivity(this).setListener(location -> { }).locate(true);
    }

    private void searchStations(String station) {
        // Without location permission no search is made for the query.
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            stationSearcher.searchBusLine(station, this);
        }
    }

    private void finishWithStation(StationBean station) {
        Intent data = new Intent();
        // The caller reads the chosen station as JSON under the key data.
        data.putExtra("data", JsonUtils.toJson(station));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void initViews() {
        ibtnBack.setOnClickListener(view -> onBackClicked(view));
        // 监听输入的站台
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                stations.clear();
                searchStations(s);
                // Returning false leaves SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke starts a search, the same as submitting.
                stations.clear();
                searchStations(s);
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        // 让搜索框获取焦点
        searchView.requestFocus();
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
    }

    @Override
    public void onResult(StationBean result) {
        // 结果返回前，去掉线路名称中括号及之后的部分和开头的两个字符
        if (result.getLines().contains("(")) {
            // The split is on an escaped bracket, because split takes a regex. For example, the
            // name 12(North) becomes 12.
            result.setLines(result.getLines().split("\\(")[0]);
        }
        if (result.getLines().startsWith(getString(2131755938))) {
            result.setLines(result.getLines().substring(2));
        }
        finishWithStation(result);
    }

    @Override
    protected void init() {
        stationAdapter = new StationNearChoiceAdapter(this, stations);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(stationAdapter);
        // Item taps reach onResult because this activity is the adapter's listener.
        stationAdapter.setItemClickListener(this);
        stationSearcher = new MapSearcher(this);
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                requestLocation();
            }

            @Override
            public void onDenied(boolean withCheck) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this helper's request code is handled, and the location refresh runs only if
        // permission is now held.
        if (requestCode == PermissionHelper.INSTANCE.getRequestCode() && PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            requestLocation();
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        // A null result or null line list is ignored, which leaves the earlier rows in the list.
        if (result == null || result.getBusLines() == null) {
            return;
        }
        busLines = result.getBusLines();
        stations.clear();
        for (BusLineItem busLine : busLines) {
            StationBean station = new StationBean();
            station.setLines(busLine.getBusLineName());
            // Lines whose type equals that resource string get type 0, and all others get type 1.
            if (busLine.getBusLineType().equals(getString(2131755938))) {
                station.setType(String.valueOf(0));
            } else {
                station.setType(String.valueOf(1));
            }
            station.setStation(busLine.getOriginatingStation());
            stations.add(station);
        }
        // The current query text is passed to the adapter together with the new rows.
        stationAdapter.setData(stations, searchView.getQuery().toString());
    }
}
