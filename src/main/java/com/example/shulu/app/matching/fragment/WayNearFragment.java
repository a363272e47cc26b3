/*
 * Inflates the nearby-bus layout and binds its list, two hint cards and their text views. It also
 * sets up a horizontal RecyclerView with a WayNearLineAdapter built from this fragment. Views are
 * bound in onCreateView and unbound in onDestroyView. When the fragment stops, it calls
 * showLoading with false.
 */
package com.example.shulu.app.matching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.main.adapter.WayNearLineAdapter;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.request.WayLineRequests;

/**
 * 描述：    周边查车
 */
public class WayNearFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mHintLayout)
    CardView mHintLayout;
    @BindView(R.id.mHintTv)
    TextView mHintTv;
    @BindView(R.id.mNoBusHintLayout)
    CardView mNoBusHintLayout;
    @BindView(R.id.mNoBusHintTv)
    TextView mNoBusHintTv;

    private Unbinder unbinder;
    /**
     * A new adapter is created each time the view is built, so each instance belongs to one view.
     */
    private WayNearLineAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WayLineRequests();
    }

    private void initRecyclerView() {
        adapter = new WayNearLineAdapter(this);
        // Horizontal and not reversed, so items are laid out from start to end.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_way_near, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Runs after bind because it uses the bound recyclerView.
        initRecyclerView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        showLoading(false);
    }
}
