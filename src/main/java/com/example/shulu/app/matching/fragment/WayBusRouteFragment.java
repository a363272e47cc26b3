/*
 * Shows two buttons, each of which opens LineBusRouteNewActivity with a location type: 0 from the
 * my-location button and 1 from the destination button. Views are bound in onCreateView, the click
 * listeners are set right after, and the views are unbound in onDestroyView.
 */
package com.example.shulu.app.matching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.line.activity.LineBusRouteNewActivity;
import com.example.shulu.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 描述：    途中查车
 */
public class WayBusRouteFragment extends BaseFragment {
    @BindView(R.id.tvMyLocation)
    QMUIAlphaTextView tvMyLocation;
    @BindView(R.id.tvDestination)
    QMUIAlphaTextView tvDestination;

    private Unbinder unbinder;

    private void onMyLocationClick(View view) {
        openRoute(0);
    }

    private void onDestinationClick(View view) {
        openRoute(1);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_way_bus_route, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Must come after ButterKnife.bind, because the listeners are set on the bound fields.
        bindClicks();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here follows the view's lifetime; if the view is recreated, onCreateView binds
        // it again.
        unbinder.unbind();
    }


    private void bindClicks() {
        tvMyLocation.setOnClickListener(this::onMyLocationClick);
        tvDestination.setOnClickListener(this::onDestinationClick);
    }

    /**
     * 打开线路规划
     *
     * @param locationType 0: 从当前位置搭车
     *                     1: 从目的地
     */
    private void openRoute(int locationType) {
        // The int is passed on unchanged; this class only ever sends 0 or 1.
        LineBusRouteNewActivity.Launcher.start(getContext(), locationType);
    }

}
