/*
 * Shows the card-wall tab: a history link with a count badge, plus cards to create a wall or
 * browse nearby walls. The create and nearby clicks track an event and check location permission,
 * then hand off to the parent fragment through SceneLifecycle via onRelease and onLoad. The count
 * comes from WallApi.getClockNums. It is requested when the view is created and again each time
 * the tab becomes visible. wallPresenter exists only after onCreateView has run, which gates every
 * count request.
 */
package com.example.shulu.app.matching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.cardwall.activity.CardWallRecordActivity;
import com.example.shulu.app.scene.contract.SceneLifecycle;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MapTabWallFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.tv_wall_history) TextView viewWallHistoryTv;
    //创建卡片墙
    @BindView(R.id.card_wall_create)
    CardView mCardWallCreate;
    //附近卡片墙
    @BindView(R.id.card_nearly_wall)
    CardView mCardNearlyWall;
    @BindView(R.id.tv_wall_history_count)
    TextView wallHistoryCountTv;
    /**
     * Last count parsed from the server; it keeps its old value when a response is empty or
     * malformed.
     */
    private int wallCount = 0;
    private WallApi wallPresenter;

    private SceneLifecycle wallModel;

    // ==================== Private: 点击处理 ====================

    /**
     * 我的墙线点击 —— 进入墙线历史记录页
     */
    private void onWallHistoryClick(View view) {
        startActivity(new Intent(getContext(), CardWallRecordActivity.class));
        PageEvents.trackP0028D001();
    }

    /**
     * 创建卡片墙点击
     */
    private void onCreateWallClick(View view) {
        // The event is tracked before the permission check, so it is recorded even when the action
        // is refused.
        PageEvents.trackP0028D003();
        if (checkLoggedIn()) {
            wallModel.onRelease();
        }
    }

    /**
     * 附近卡片墙点击
     */
    private void onNearlyWallClick(View view) {
        PageEvents.trackP0028D002();
        if (checkLoggedIn()) {
            wallModel.onLoad();
        }
    }
    private void bindWallClicks() {
        viewWallHistoryTv.setOnClickListener(this::onWallHistoryClick);

        mCardWallCreate.setOnClickListener(this::onCreateWallClick);
        mCardNearlyWall.setOnClickListener(this::onNearlyWallClick);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting map fragment opens the create-wall and nearby-wall scenes.
        wallModel = (SceneLifecycle) getParentFragment();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_wall, container, false);

        unbinder=ButterKnife.bind(this, view);

        wallPresenter = new WallApi();
        bindWallClicks();
        loadWallCount();
        return view;
    }



    public void loadWallCount(){
        // setUserVisibleHint can arrive before onCreateView, when no presenter exists yet, so the
        // request is skipped.
        if(wallPresenter == null) return;
        wallPresenter.getClockNums(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.logDebugWithTag("MapTabWallFragment", "onSuccess " + data);
                if(TextUtils.isEmpty(data)) return;
                try {
                    JSONObject jobj = new JSONObject(data);
                    // For a response of {"num":3}, wallCount becomes 3 and the badge shows "3". A
                    // missing or non-integer num throws JSONException, which is caught below.
                    wallCount = jobj.getInt("num");
                    // The response may land after onDestroyView has unbound and nulled the badge,
                    // so the text is set only while it is still bound.
                    if(wallHistoryCountTv != null)
                        wallHistoryCountTv.setText(String.valueOf(wallCount));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String code, String msg) {
               LogUtils.logDebugWithTag("MapTabWallFragment", "onError code:" + code + ",msg:" + msg);
            }
        }, this);
    }

    /**
     * 检查定位权限，未开启时给出提示
     * @return true 表示可以继续操作
     */
    private boolean checkLoggedIn() {
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            LogUtil.logInfo(getString(R.string.tip_turn_on_positioning_service));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Together with the call in onCreateView, a visible tab may request the count twice; each
        // reply simply overwrites the badge.
        if(isVisibleToUser) {
            loadWallCount();
        }
    }
}
