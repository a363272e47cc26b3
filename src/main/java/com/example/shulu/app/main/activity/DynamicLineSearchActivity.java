/*
 * Lets the user pick a bus line and then one of its stops, and returns the choice as JSON. Each
 * edit of the search box clears all lists and starts a nearby bus-line search for the new text.
 * Results are split by line type into two lists and joined into nearStations with the special
 * lines first, and the stops of the selected line fill the second list. Tapping a line switches
 * the stop list, and tapping a stop writes it into that line's bean and finishes. The hide button
 * instead finishes with a bean whose only content is a fixed label.
 */
package com.example.shulu.app.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.example.shulu.R;
import com.example.shulu.app.main.adapter.StationDynamicChoiceAdapter;
import com.example.shulu.app.main.adapter.StationDynamicLineChoiceAdapter;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.callback.ResultCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class DynamicLineSearchActivity extends BaseFragmentActivity implements BusLineSearch.OnBusLineSearchListener,
        ResultCallback<StationBean>{
    @BindView(R.id.rv_search_line)
    RecyclerView rvSearch;
    @BindView(R.id.rv_search_station)
    RecyclerView rvSearchStation;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rgp_type)
    RadioGroup rgpType;
    @BindView(2131231864)
    RadioButton llHide;
    /**
     * Raw lines of the latest search result, replaced wholesale on each callback.
     */
    private List<BusLineItem> busLines = new ArrayList<>();
    private StationDynamicChoiceAdapter choiceAdapter;
    /**
     * Combined list shown by choiceAdapter, which was created with this list, so it is rebuilt in
     * place and never reassigned.
     */
    private List<StationBean> nearStations = new ArrayList<>();
    private StationDynamicLineChoiceAdapter lineAdapter;
    /**
     * Lines whose type differs from the building string (type "1"); specialLines holds the others
     * (type "0"). Both are filled by onBusLineSearched and emptied on each text change.
     */
    private List<StationBean> normalLines = new ArrayList<>();
    private List<StationBean> specialLines = new ArrayList<>();
    /**
     * Stops of the selected line, shown by lineAdapter; cleared and refilled in place.
     */
    private List<BusStationItem> stationItems = new ArrayList<>();
    private MapSearcher searcher;
    /**
     * Index into nearStations of the line whose stops are shown. finishWithStation writes the
     * tapped stop into the bean at this index, so it is reset to 0 whenever nearStations is
     * rebuilt.
     */
    private int selectedIndex = 0;

    private void selectStation(com.amap.api.services.busline.BusStationItem item) {
        finishWithStation(item);
    }

    /**
     * The finished bean carries only the fixed label in its lines field, so the caller receives no
     * stop or coordinates.
     */
    private void onShowHideLineClicked(View view) {
        StationBean empty = new StationBean();
        empty.setLines("不显示线路");
        finishWithBean(empty);
    }

    private void onClearClicked(View view) {
        etSchool.setText("");
    }

    private void onTypeChecked(RadioGroup group, int res) {
        refreshStations(rgpType.getCheckedRadioButtonId());
    }

    /**
     * Requests a location fix; the listener ignores both the fix and any error.
     */
    private void startLocation() {
        MyLocation location = MyLocation.Factory.fromActivity(DynamicLineSearchActivity.this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
        location.locate(true);
    }

    /**
     * Rebuilds nearStations as specialLines followed by normalLines, then selects the first entry
     * and shows its stops. For example, 1 special and 3 normal lines give 4 entries, with the
     * special line at index 0.
     */
    private void refreshStations(int res) {
        nearStations.clear();
        nearStations.addAll(specialLines);
        nearStations.addAll(normalLines);

        selectedIndex = 0;
        choiceAdapter.setData(nearStations, 0);
        stationItems.clear();
        // Stops can only be loaded when at least one line exists.
        if (nearStations.size() > 0) {
            StationBean firstStation = nearStations.get(0);
            stationItems.addAll(firstStation.getBusStationItems());
            lineAdapter.setData(stationItems, "");
        }

    }

    /**
     * Runs only with location permission; without it no search starts and the lists stay empty.
     */
    private void searchLines(String keywords) {
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            searcher.searchBusLineNearby(keywords, "all", new BusLineSearch.OnBusLineSearchListener() {
                @Override
                public void onBusLineSearched(BusLineResult busLineResult, int state) {
                    // Results for keywords that no longer match the text are ignored.
                    if (keywords.equals(etSchool.getText().toString())) {
                        DynamicLineSearchActivity.this.onBusLineSearched(busLineResult, state);
                    }
                }
            });
        }
    }

    /**
     * Copies the tapped stop's coordinates, id, name and city code into the selected line's bean,
     * which is changed in place. The result therefore holds the line's name, id and type from the
     * search plus the chosen stop, and the originating-station name set during the search is
     * replaced by the stop's name.
     */
    private void finishWithStation(com.amap.api.services.busline.BusStationItem item) {
        StationBean station = nearStations.get(selectedIndex);
        station.setLatitude(item.getLatLonPoint().getLatitude());
        station.setLongitude(item.getLatLonPoint().getLongitude());
        station.setStationId(item.getBusStationId());
        station.setStation(item.getBusStationName());
        station.setCdCode(item.getCityCode());
        Intent intent = new Intent();
        String json = JsonUtils.toJson(station);
        intent.putExtra("data", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishWithBean(StationBean bean) {
        String json = JsonUtils.toJson(bean);
        finishWithData(json);
    }

    /**
     * Result contract shared by every way out of this screen: RESULT_OK with the JSON under
     * "data".
     */
    private void finishWithData(String json) {
        Intent intent = new Intent();
        intent.putExtra("data", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_line_search;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Gives the search box focus as soon as the listeners are set up.
     */
    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.line_limit));
        etSchool.requestFocus();
        etSchool.setFocusable(true);
        etSchool.setFocusableInTouchMode(true);
    }

    /**
     * Called by choiceAdapter when a line is tapped. The position is read from the adapter so that
     * selectedIndex matches the row whose stops are shown, and the line list is then redrawn with
     * that row marked.
     */
    @Override
    public void onResult(StationBean station) {
        int index = choiceAdapter.getSelectedPosition();
        selectedIndex = index;

        choiceAdapter.setData(nearStations, index);
        stationItems.clear();
        stationItems.addAll(station.getBusStationItems());
        lineAdapter.setData(stationItems, "");
    }

    @Override
    protected void init() {
        // Adapters are created before any listener that can fill the lists, since afterTextChanged
        // and the search callback both call setData on them.
        choiceAdapter =  new StationDynamicChoiceAdapter(this, nearStations);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(choiceAdapter);

        lineAdapter = new StationDynamicLineChoiceAdapter(this, stationItems);
        rvSearchStation.setLayoutManager(new LinearLayoutManager(this));
        rvSearchStation.setAdapter(lineAdapter);

        choiceAdapter.setItemClickListener(this);
        // Tapping a stop ends the screen at once through finishWithStation.
        lineAdapter.setItemClickListener(this::selectStation);
        searcher = new MapSearcher(this);

        llHide.setOnClickListener(this::onShowHideLineClicked);
        // On grant a location fix is started; a denial is ignored, and searchLines then starts
        // nothing because it checks the permission itself.
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                startLocation();
            }

            @Override
            public void onDenied(boolean hasAll) {

            }
        });
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text.
                if (TextUtils.isEmpty(s)) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Everything from the previous keywords is dropped before the new search, so lines
                // from two searches never mix; this runs on every edit, including clearing the
                // box.
                nearStations.clear();
                normalLines.clear();
                specialLines.clear();
                selectedIndex = 0;
                choiceAdapter.setData(nearStations, 0);
                stationItems.clear();
                lineAdapter.setData(stationItems, "");
                searchLines(etSchool.getText().toString());
            }
        });
        ivDelete.setOnClickListener(this::onClearClicked);
        rgpType.setOnCheckedChangeListener(this::onTypeChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the permission screen, a fix is started only if location permission is
        // now held.
        if (requestCode == PermissionHelper.INSTANCE.getRequestCode()) {
            if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
                startLocation();
            }
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int state) {
        // A failed search (null result) leaves the lists as they are.
        if (busLineResult == null) {
            return;
        }
        // busLines is replaced by the new result. Lines are then appended to normalLines and
        // specialLines, which afterTextChanged emptied before this search.
        busLines = busLineResult.getBusLines();
        for (BusLineItem line : this.busLines) {
            // skip lines that are under construction, planned or suspended
            if (!line.getBusLineName().startsWith("(在建)")) {
                if (!line.getBusLineName().startsWith("(规划)")) {
                    if (!line.getBusLineName().startsWith("(停运)")) {
                        StationBean normalLine = new StationBean();
                        normalLine.setLines(line.getBusLineName());
                        normalLine.setBusStationItems(line.getBusStations());
                        normalLine.setStation(line.getOriginatingStation());
                        normalLine.setLinesId(line.getBusLineId());
                        // Keeps only the text before the first "(", e.g. "12(North Gate--Station)"
                        // becomes "12".
                        if (normalLine.getLines().contains("(")) {
                            normalLine.setLines(normalLine.getLines().split("\\(")[0]);
                        }
                        // A name beginning with the building string loses its first two
                        // characters.
                        if (normalLine.getLines().startsWith(getString(R.string.building))) {
                            normalLine.setLines(normalLine.getLines().substring(2));
                        }
                        // Lines whose type equals the building string go to specialLines with type
                        // "0", and all others go to normalLines with type "1". A line already
                        // present, as judged by StationBean's equals, is not added twice.
                        if (line.getBusLineType().equals(getString(R.string.building))) {
                            normalLine.setType(String.valueOf(0));
                            if (!specialLines.contains(normalLine)) {
                                specialLines.add(normalLine);
                            }
                        } else {
                            normalLine.setType(String.valueOf(1));
                            if (!normalLines.contains(normalLine)) {
                                normalLines.add(normalLine);
                            }
                        }
                    }
                }
            }
        }
        // The list is rebuilt after every callback, so each result resets the selection to the
        // first line.
        refreshStations(rgpType.getCheckedRadioButtonId());
    }
}
