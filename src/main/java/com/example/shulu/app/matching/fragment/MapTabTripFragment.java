/*
 * Shows two trip cards, bus and train, and wires their clicks in onCreateView once ButterKnife has
 * bound the views. Both paths first require location permission. The bus card opens the bus route
 * screen with type 1. The train card reads the saved train group from AppPrefs and opens either
 * the group chat or the train number picker. Each path records its own PageEvents click only after
 * the permission check passes, and the Unbinder from onCreateView is released in onDestroyView.
 */
package com.example.shulu.app.matching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.im.activity.ChatRoomActivity;
import com.example.shulu.app.line.activity.LineBusRouteNewActivity;
import com.example.shulu.app.matching.activity.ShunluChoiceTrainNumberActivity;
import com.example.shulu.app.matching.bean.TrainGroupInfoBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;

public class MapTabTripFragment extends BaseFragment {
    private Unbinder unbinder;
    private TrainGroupInfoBean trainGroup;
    @BindView(R.id.card_trip_bus) CardView tripCardBus;
    @BindView(R.id.card_trip_train) CardView tripCardTrain;

    // ==================== Private: 点击处理 ====================

    /**
     * 坐公交点击
     */
    private void onTripBusClick(View view) {
        startBusRoute(1);

    }

    /**
     * 坐列车点击
     */
    private void onTripTrainClick(View view) {
        enterTrainGroup();
    }
    /**
     * Without location permission the positioning hint goes to LogUtil.logInfo, and neither the
     * launch nor the tracking event happens.
     */
    private void startBusRoute(int busType) {
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            LogUtil.logInfo(getString(R.string.tip_turn_on_positioning_service));
            return;
        }
        LineBusRouteNewActivity.Launcher.start(getContext(), busType);
        PageEvents.trackP0025D001();
    }
    private void openTrainNumberChoice() {
        startActivity(new Intent(getContext(), ShunluChoiceTrainNumberActivity.class));
    }

    private void bindTripClicks() {
        tripCardBus.setOnClickListener(this::onTripBusClick);
        tripCardTrain.setOnClickListener(this::onTripTrainClick);
    }
    /**
     * 已有列车群时进入群聊，否则进入车次选择页
     */
    public void enterTrainGroup() {

        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            LogUtil.logInfo(getString(R.string.tip_turn_on_positioning_service));
            return;
        }
        trainGroup = AppPrefs.getTrainGroupInfo();
        // A null bean and an empty group id both count as having no group, so the user picks a
        // train number instead of entering a chat.
        if (trainGroup == null || TextUtils.isEmpty(trainGroup.getGroupId())) {
            openTrainNumberChoice();
        } else
            startActivity(ChatRoomActivity.newIntent(getActivity(), trainGroup.getGroupId()));
        // Tracked after either branch, so it fires whether the chat or the picker was opened.
        PageEvents.trackP0025D002();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_trip, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, since the card fields are null until then.
        bindTripClicks();
        return view;
    }






    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }







    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
