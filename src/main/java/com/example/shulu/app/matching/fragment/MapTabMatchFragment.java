/*
 * Shows a start-match button. A tap records a page event and checks the location permission, and
 * logs a message when the permission is missing. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.example.shulu.app.matching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;

/**
 * Home map matching tab.
 */
public class MapTabMatchFragment extends BaseFragment {
    @BindView(R.id.tv_start_match)
    TextView startMatchView;
    private Unbinder unbinder;

    private void onStartMatchClick(View view) {
        handleStartMatch();
    }

    /**
     * The event is recorded before the check, so every tap counts. When the permission is granted,
     * nothing further happens here.
     */
    private void handleStartMatch() {
        PageEvents.trackP0026D001();
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            LogUtil.logInfo(getString(R.string.need_permission));
        }
    }

    private void bindClickListeners() {
        startMatchView.setOnClickListener(this::onStartMatchClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_tab_match, container, false);

        // Binding must come before bindClickListeners, which needs startMatchView to be set.
        unbinder = ButterKnife.bind(this, view);

        bindClickListeners();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the views as soon as the view hierarchy is destroyed.
        unbinder.unbind();
    }

}
