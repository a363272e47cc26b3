/*
 * Edits the saved appointment matching filter: line, gender and purposes. initViews loads
 * filterBean from AppPrefs, and init, which reads it, builds the purpose grid and line list,
 * preselects a gender, fetches the purposes and starts a location request. Once located, two
 * nearby POI searches run one after the other into poiItems; after the second, the stations are
 * deduplicated and shown. onConfirmClick copies the selections back into filterBean, saves it to
 * AppPrefs and finishes with RESULT_OK.
 */
package com.example.shulu.app.appointment.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointPurposeFilterAdapter;
import com.example.shulu.app.appointment.bean.AppointmentMatchingFilterBean;
import com.example.shulu.app.appointment.bean.PurposeBean;
import com.example.shulu.app.appointment.bean.PurposeListBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.matching.adapter.ShunluMatchFilterLineAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.BottomSpacingDecoration;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.GridSpacingDecoration;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ShunluAppointmentFilterActivity extends BaseFragmentActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.mSexAllTv)
    TextView mSexAllTv;
    @BindView(R.id.mSexManTv)
    TextView mSexManTv;
    @BindView(R.id.mSexWomanTv)
    TextView mSexWomanTv;
    @BindView(R.id.mTypeRcyView)
    RecyclerView mTypeRcyView;
    @BindView(R.id.rv_filter_line)
    RecyclerView rvFilterLine;
    @BindView(R.id.btnGoOn)
    TextView btnGoOn;
    /**
     * Read from AppPrefs in initViews, changed only in onConfirmClick and saved back there.
     */
    private AppointmentMatchingFilterBean filterBean;
    private AppointmentRepository purposeRepository = new AppointmentRepository();
    private AppointPurposeFilterAdapter purposeAdapter;
    /**
     * Position 0 holds the synthetic 不限 entry once loaded, so positions here match the grid's.
     */
    private List<PurposeBean> purposes = new ArrayList<>();
    private ShunluMatchFilterLineAdapter lineAdapter;
    private List<StationBean> stations = new ArrayList<>();
    private MapSearcher poiSearcher;
    private LatLonPoint currentLocation;
    /**
     * Collects the results of both searches before updateLine turns them into stations.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    private String lineName;
    /**
     * True until the first search reply arrives; decides whether to chain the second search.
     */
    private boolean firstSearch = true;

    private void loadPurposes() {
        purposeRepository.listPurposes(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        PurposeListBean data = JsonUtils.parseObject(response, PurposeListBean.class);
                        // A failed parse or a missing list leaves the current purposes untouched.
                        if (data != null && data.getAppointmentPurposes() != null) {
                            purposes.clear();
                            boolean selected = false;
                            List<PurposeBean> customPurposes = data.getAppointmentPurposes();
                            // Matching runs only when saved codes exist; otherwise items keep the
                            // checked flag they were parsed with.
                            if (customPurposes != null && !customPurposes.isEmpty()
                            && filterBean != null && filterBean.getPurposeCode() != null && !filterBean.getPurposeCode().isEmpty()) {
                                for (PurposeBean v : customPurposes) {
                                    boolean checked = false;
                                    for (Integer code : filterBean.getPurposeCode()) {
                                        // selected turns true on any match; e.g. saved codes [3,
                                        // 5] and server codes 1, 3, 4 check only 3.
                                        if (code == v.getCode()) {
                                            selected = true;
                                            checked = true;
                                            break;
                                        }
                                    }
                                    v.setChecked(checked);
                                }
                            }
                            PurposeBean purpose = new PurposeBean();
                            purpose.setDesc("不限");
                            // 不限 starts checked whenever no saved code matched any server purpose.
                            purpose.setChecked(!selected);
                            purposes.add(purpose);
                            purposes.addAll(data.getAppointmentPurposes());
                            purposeAdapter.setPurposes(purposes);
                        }
                    }
                }, this);
    }

    /**
     * Keeps the first of each group of equal stations, in input order; equality is StationBean's
     * equals and hashCode.
     */
    private List<StationBean> removeDuplicateStations(List<StationBean> lists) {
        Set<StationBean> set = new HashSet<>();
        List<StationBean> distinctList = new ArrayList<>();
        for (StationBean list : lists) {
            if (set.add(list)) {
                distinctList.add(list);
            }
        }
        return distinctList;
    }

    private void updateLine() {
        // Rebuilds from all collected POIs; the field and the adapter get the same new list, with
        // lineName as the selection.
        List<StationBean> stationBeans = removeDuplicateStations(MapUtils.toStationBeans(poiItems));
        this.stations = stationBeans;
        lineAdapter.setStations(stationBeans, lineName);
    }

    /**
     * Example: tapping 不限 while unchecked checks it and clears every other entry; tapping it while
     * checked leaves nothing checked; tapping entry 2 unchecks 不限 and flips entry 2.
     */
    private void onPurposeClick(View childView, int position) {
        PurposeBean custom = purposes.get(0);
        if (position == 0) {
            // 不限
            if (!custom.isChecked()) {
                custom.setChecked(true);
                for (int i = 1; i < purposes.size(); i++) {
                    PurposeBean p = purposes.get(i);
                    p.setChecked(false);
                }
            } else {
                custom.setChecked(false);
            }
        } else {
            // 其它
            custom.setChecked(false);
            PurposeBean p = purposes.get(position);
            p.setChecked(!p.isChecked());
        }
        purposeAdapter.setPurposes(purposes);
    }

    private void onSexAllClick(View v) {
        updateSexSelection(mSexAllTv);

    }

    private void onSexManClick(View v) {
        updateSexSelection(mSexManTv);
    }

    private void onSexWomanClick(View v) {
        updateSexSelection(mSexWomanTv);
    }

    private void onConfirmClick(View v) {
        // No chosen line falls back to the fixed 全国路友 label.
        if (TextUtils.isEmpty(lineAdapter.getSelectedLine())) {
            filterBean.setLines("全国路友");
        } else {
            filterBean.setLines(lineAdapter.getSelectedLine());
        }
        // Woman maps to 0, man to 1 and all to 2, mirroring the switch in init.
        if (mSexWomanTv.isSelected()) {
            filterBean.setGender(0);
        } else if (mSexManTv.isSelected()) {
            filterBean.setGender(1);
        } else {
            filterBean.setGender(2);
        }
        List<PurposeBean> checked = purposeAdapter.getCheckedPurposes();
        // A lone 不限 means no restriction, so it is stored as no purposes.
        if (checked != null && checked.size() == 1 && TextUtils.equals("不限", checked.get(0).getDesc())) {
            checked.clear();
        }
        if (checked != null && !checked.isEmpty()) {
            List<Integer> purposeCodes = new LinkedList<>();
            List<String> purposeDescs = new LinkedList<>();
            for (PurposeBean p : checked) {
                purposeCodes.add(p.getCode());
                purposeDescs.add(p.getDesc());
            }
            filterBean.setPurposeCode(purposeCodes);
            filterBean.setPurposeDesc(purposeDescs);
        } else if (!purposes.isEmpty()) {
            filterBean.setPurposeCode(null);
            filterBean.setPurposeDesc(null);
        }
        // Saved before finishing so the caller sees the new filter on RESULT_OK.
        AppPrefs.saveAppointmentMatchingFilter(filterBean);
        setResult(RESULT_OK);
        finish();
    }

    private void searchPoi(String typeCode) {
        // Searches around currentLocation for one type code, passing 20 as given; replies arrive
        // in onPoiSearched.
        poiSearcher.searchPoiAround(typeCode, 20, currentLocation);
    }

    private void initPoiSearcher() {
        // Created only after a location fix, since both searches need currentLocation.
        poiSearcher = new MapSearcher(this, this);
        searchPoi("150500");
    }

    /**
     * Selects exactly the given view and deselects the other two, so the three act as one radio
     * group.
     */
    private void updateSexSelection(TextView textView) {
        mSexManTv.setSelected(mSexManTv ==  textView);
        mSexWomanTv.setSelected(mSexWomanTv == textView);
        mSexAllTv.setSelected(mSexAllTv == textView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_filter;
    }

    @Override
    protected void initViews() {
        // init depends on filterBean being loaded here first.
        filterBean = AppPrefs.getAppointmentMatchingFilter();
        lineName = filterBean.getLines();
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("我的出行规划");
    }

    @Override
    protected void init() {
        purposeAdapter = new AppointPurposeFilterAdapter(this, purposes);
        mTypeRcyView.setLayoutManager(new GridLayoutManager(this, 3));
        mTypeRcyView.addItemDecoration(new BottomSpacingDecoration(DensityUtil.dpToPx(12.0F)));
        mTypeRcyView.addItemDecoration(new GridSpacingDecoration(DensityUtil.dpToPx(12.0F), 3));
        mTypeRcyView.setAdapter(purposeAdapter);
        mTypeRcyView.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onPurposeClick));
        lineAdapter = new ShunluMatchFilterLineAdapter(this, stations);
        rvFilterLine.setLayoutManager(new LinearLayoutManager(this));
        rvFilterLine.setAdapter(lineAdapter);

        mSexAllTv.setOnClickListener(this::onSexAllClick);
        mSexManTv.setOnClickListener(this::onSexManClick);
        mSexWomanTv.setOnClickListener(this::onSexWomanClick);
        btnGoOn.setOnClickListener(this::onConfirmClick);

        // Gender 0 selects woman, 1 man, anything else all.
        switch (filterBean.getGender()) {
            case 0: updateSexSelection(mSexWomanTv); break;
            case 1: updateSexSelection(mSexManTv); break;
            default: updateSexSelection(mSexAllTv); break;
        }

        loadPurposes();

        MyLocation location = MyLocation.Factory.fromActivity(this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation loc) {
                // The fix sets currentLocation before initPoiSearcher, which needs it.
                currentLocation = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
                initPoiSearcher();
            }
        });
        // If no fix arrives, no search runs and the line list stays empty.
        location.locate(false);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // A failed or empty reply adds nothing but still advances the sequence, so the second
        // search and updateLine still happen.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois() != null) {
            poiItems.addAll(poiResult.getPois());
        }
        // The first reply chains the second type code; every later reply rebuilds the line list
        // from all POIs gathered so far.
        if (firstSearch) {
            firstSearch = false;
            searchPoi("150700");
        } else {
            updateLine();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
