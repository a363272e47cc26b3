/*
 * Shows the route plans for one route type inside LineBusRouteNewActivity and returns the plan the
 * user taps to the caller. The host calls requestRoute with start and end points. It passes them,
 * with the cities, to a TrainRouteViewModel keyed by the route type. If the ViewModel does not
 * exist yet, the request is held until setupViews. Results reach onRoutesResult through the
 * observed route result, which hides the loading placeholder, refreshes the adapter and logs a
 * page event. Tapping a row puts the plan and the chosen endpoints into the activity result and
 * finishes the activity.
 */
package com.example.shulu.app.line.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.trainroute.TrainRouteViewModel;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.line.activity.LineBusRouteNewActivity;
import com.example.shulu.app.line.adatper.LineBusRouteAdapter;
import com.example.shulu.app.line.bean.LineRouteBean;
import com.example.shulu.app.line.bean.LineRouteChoiceBean;
import com.example.shulu.app.line.bean.LineRouteResultBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LineRouteFragment extends BaseFragment {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private Unbinder unbinder;
    private TrainRouteViewModel viewModel;
    private LineBusRouteAdapter adapter;
    /**
     * Handed to the adapter at construction, then replaced by each result list, or by a new empty
     * list when the endpoints change. onItemClick indexes whichever list was last pushed to the
     * adapter.
     */
    private List<LineRouteBean> routes = new ArrayList<>();
    private int routeType;
    private LatLonPoint startPoint = null;
    private LatLonPoint endPoint = null;
    /**
     * Set when requestRoute runs before onCreate has built the ViewModel; setupViews then replays
     * the request with the stored points.
     */
    private boolean pendingLoad = false;

    public LineRouteFragment() {
    }

    /**
     * The route type picks the ViewModel key, the Intent extra and the page event. It is saved in
     * onSaveInstanceState because a recreated fragment is built through the no-argument
     * constructor.
     */
    public LineRouteFragment(int routeType) {
        this.routeType = routeType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("routeType", routeType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.line_route_fragment_line, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the ViewModel lookup, so the recreated fragment gets back the
            // ViewModel stored under the same key.
            routeType = savedInstanceState.getInt("routeType", routeType);
        }
        // Keying by route type keeps one ViewModel per type, for example key "1" for type 1.
        viewModel = new ViewModelProvider(this).get(String.valueOf(routeType), TrainRouteViewModel.class);
        viewModel.getRouteResult().observe(this, this::onRoutesResult);
    }

    private PlaceholderView loader;

    private void setupViews() {
        loader = new PlaceholderView.Builder(getBusActivity(), refresh).build();
        adapter = new LineBusRouteAdapter(getContext(), routes);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        rvList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), this::onItemClick));
        // Replays a request that arrived before the ViewModel existed. The cities are read from
        // the host activity because requestRoute does not store them.
        if (pendingLoad) {
            String startCity = "", endCity = "";
            if (getBusActivity() != null) {
                startCity = getBusActivity().getStartCity();
                endCity = getBusActivity().getEndCity();
            }
            viewModel.setRoutePoints(routeType, startPoint, endPoint, startCity, endCity);
            loader.showLoadingView(true);
        }
    }

    private void onItemClick(View view, int position) {
        selectRoute(routes.get(position));
    }

    private void onRoutesResult(LineRouteResultBean result) {
        // Hidden before the null check, so a null result still ends the loading state.
        loader.showLoadingView(false);
        if (result == null) {
            return;
        }
        routes = result.getPlanList();
        if (adapter != null) {
            adapter.updateRoutes(routes);
        }
        logRouteType(routeType);
    }

    /**
     * Types 1 and 2 each log their own page event; any other type logs nothing.
     */
    private void logRouteType(int routeType) {
        if (routeType == 1) {
            PageEvents.trackRoadRideAddressBestPage();
        } else if (routeType == 2) {
            PageEvents.trackRoadRideAddressWayPage();

        }

    }

    /**
     * Requires the host to be LineBusRouteNewActivity, or the cast throws. The caller receives the
     * plan's list as JSON under "data", the route type under "LineRouteType", and the points,
     * texts and cities as JSON under "data1".
     */
    private void selectRoute(LineRouteBean route) {
        String startText = ((LineBusRouteNewActivity) getBaseActivity()).getStartText();
        String endText = ((LineBusRouteNewActivity) getBaseActivity()).getEndText();
        String startCity = ((LineBusRouteNewActivity) getBaseActivity()).getStartCity();
        String endCity = ((LineBusRouteNewActivity) getBaseActivity()).getEndCity();

        Intent intent = new Intent();
        intent.putExtra("data", JsonUtils.toJson(route.getList()));
        intent.putExtra("LineRouteType", routeType);
        intent.putExtra("data1", JsonUtils.toJson(new LineRouteChoiceBean(startPoint, endPoint, startText, endText, startCity, endCity)));
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    private LineBusRouteNewActivity getBusActivity() {
        return (LineBusRouteNewActivity) getBaseActivity();
    }

    public void requestRoute(LatLonPoint startPoint, LatLonPoint endPoint, String startCity, String endCity) {
        if (startPoint == null || endPoint == null) {
            return;
        }
        // Points are compared by reference, so equal coordinates in new LatLonPoint objects count
        // as a change and clear the list. The same objects with an empty list request again.
        if (this.startPoint == startPoint && this.endPoint == endPoint) {
            // Same points with routes already loaded: nothing to do
            if (routes != null && routes.size() > 0) {
                return;
            }
        } else {
            routes = new ArrayList<>();
            if (adapter != null) {
                adapter.updateRoutes(routes);
            }
        }
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        if (viewModel != null) {
            viewModel.setRoutePoints(routeType, startPoint, endPoint, startCity, endCity);
            // Before onCreateView the loader is null, so the request goes out without a loading
            // view.
            if (loader != null) {
                loader.showLoadingView(true);
            }
        } else {
            pendingLoad = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
