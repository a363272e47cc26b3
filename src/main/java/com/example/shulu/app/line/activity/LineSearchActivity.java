/*
 * Screen for searching places by keyword: a submitted query goes to a MapSearcher, and the POI
 * results that arrive in onPoiSearched are shown in a list with the keyword highlighted by
 * LineSearchAdapter. Tapping a row, or a geocode result arriving in onGeocodeSearched, hands a
 * PoiItem to onLocationSelected. The screen registers on the default EventBus in init, closes
 * itself when a DynamicChoiceLineEvent is posted, and unregisters in onDestroy. The poiItems field
 * must stay the same list the adapter shows, because taps are resolved by index into it.
 */
package com.example.shulu.app.line.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.line.adatper.LineSearchAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.DynamicChoiceLineEvent;
import com.example.shulu.request.SameLineApi;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LineSearchActivity extends BaseFragmentActivity
        implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private LineSearchAdapter adapter;
    /**
     * Backs the result rows. onPoiSearched replaces it with the latest result list and hands that
     * same list to the adapter, so a tapped position indexes the row the user sees.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    private MapSearcher searchPresenter;

    /**
     * Last submitted query. onPoiSearched uses it both as the highlight text and as the check that
     * decides whether results are shown at all.
     */
    private String keyword;

    public LineSearchActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_search;
    }

    private void initRecyclerView() {
        adapter = new LineSearchAdapter(this, poiItems);
        rvSearch.setLayoutManager(new LinearLayoutManager(LineSearchActivity.this));
        rvSearch.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));
        rvSearch.setAdapter(adapter);
        // Taps are resolved here, by looking up poiItems at the reported position, rather than
        // through the adapter's own setOnItemClickListener.
        rvSearch.addOnItemTouchListener(new RecyclerItemClickListener(this,
                (view, position) -> onItemClick(view, position)));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(View view, int position) {
        onLocationSelected(poiItems.get(position));
    }

    @Override
    protected void initViews() {
        getIntent().getIntExtra("pageType",0);
        ibtnBack.setOnClickListener(this::onBackClick);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                searchPresenter.searchPoiInCity(query,20);
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        initRecyclerView();
    }

    @Override
    protected void init() {
        // The unregister in onDestroy balances this call. onChoiceLineEvent is the subscriber that
        // this registration turns on.
        EventBus.getDefault().register(this);
        new SameLineApi();
        searchPresenter = new MapSearcher(this,this);
    }

    @Subscribe
    public void onChoiceLineEvent(DynamicChoiceLineEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (!TextUtils.isEmpty(keyword)){
            // Clearing empties the list the adapter was built with before the field moves to the
            // result's list, so the field and the adapter then both point at the new list.
            poiItems.clear();
            poiItems = poiResult.getPois();
            adapter.updateItems(poiResult.getPois(),keyword);
            rvSearch.setVisibility(View.VISIBLE);
        }else {
            // A null or empty keyword hides the list and leaves the current items untouched.
            rvSearch.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        showLoading(false);
        // Only the first geocoded address is read, so the result must hold at least one.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        LatLonPoint latLonPoint= address.getLatLonPoint();
        // Wraps the point in a PoiItem whose title is the queried location name and whose id and
        // snippet are both "1", so it can take the same path as a tapped search row.
        PoiItem TemLocationBean=new PoiItem("1",latLonPoint,geocodeResult.getGeocodeQuery().getLocationName(),"1");
        onLocationSelected(TemLocationBean);
    }

    private void onLocationSelected(PoiItem location){

    }
}
