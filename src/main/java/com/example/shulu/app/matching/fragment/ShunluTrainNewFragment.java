/*
 * Shows the selected train number and date with two actions. The filter row opens the train-number
 * picker. The start button opens the train's group chat, or the picker when no group id is saved.
 * Views are bound in onCreateView and listeners are set in onActivityCreated. Train info is read
 * again from AppPrefs there, on resume and when the fragment is shown again, so a choice made in
 * the picker appears on return.
 */
package com.example.shulu.app.matching.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.example.shulu.R;
import com.example.shulu.app.im.activity.ChatRoomActivity;
import com.example.shulu.app.matching.activity.ShunluChoiceTrainNumberActivity;
import com.example.shulu.app.matching.bean.TrainGroupInfoBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.AppPrefs;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 描述：    顺路列车
 */
public class ShunluTrainNewFragment extends BaseFragment implements AMap.OnMyLocationChangeListener {
    @BindView(R.id.tvTrainStartNumber)
    TextView tvTrainStartNumber;
    @BindView(R.id.tvTrainStartDate)
    TextView tvTrainStartDate;
    @BindView(R.id.llFilter)
    QMUIAlphaLinearLayout llFilter;
    @BindView(R.id.tvStart)
    QMUIAlphaTextView tvStart;

    private Unbinder unbinder;
    /**
     * Copy from AppPrefs taken at the last refresh; openChatRoom reads the group id from it.
     */
    private TrainGroupInfoBean trainInfo;

    private void onFilterClick(View view) {
        openTrainNumberPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shunlu_train_new, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        llFilter.setOnClickListener(this::onFilterClick);
        // ClickDebounceListener sends the tap to onDebouncedClick, which calls openChatRoom.
        tvStart.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openChatRoom();
            }
        });

        refreshTrainInfo();
    }

    private void refreshTrainInfo() {

        trainInfo = AppPrefs.getTrainGroupInfo();
        // For example, a saved train number G101 shows as G101次 with its date; no record or an
        // empty number shows the placeholder strings.
        if (null != trainInfo && !TextUtils.isEmpty(trainInfo.getTrainNo())) {
            tvTrainStartNumber.setText(String.format("%s次", trainInfo.getTrainNo()));
            tvTrainStartDate.setText(trainInfo.getDate());
        } else {
            tvTrainStartNumber.setText(getString(R.string.placeholder_train_number));
            tvTrainStartDate.setText(getString(R.string.placeholder_date));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the labels are refreshed here.
        if (!hidden) {
            refreshTrainInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    public void onResume() {
        super.onResume();


        refreshTrainInfo();
    }

    @Override

    public void onPause() {
        super.onPause();
    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind sets the bound view fields to null; calling it twice throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 打开列车车次列表界面
     */
    private void openTrainNumberPage() {
        Intent intent = new Intent(getContext(), ShunluChoiceTrainNumberActivity.class);
        startActivity(intent);
    }

    private boolean hasTrainGroup() {
        // True only when a saved record has a non-empty group id; a record with a train number but
        // no group id returns false.
        return null != trainInfo && !TextUtils.isEmpty(trainInfo.getGroupId());
    }

    /**
     * 打开群聊
     */
    public void openChatRoom() {
        // Uses trainInfo from the last refresh, not a new read of AppPrefs.
        if (hasTrainGroup()) {
            startActivity(ChatRoomActivity.newIntent(getActivity(), trainInfo.getGroupId()));
        } else {
            openTrainNumberPage();
        }
    }

}
