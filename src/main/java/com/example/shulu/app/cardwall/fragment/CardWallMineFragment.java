/*
 * Lists card walls in one of two modes chosen by the type argument. With TYPE_WALL_CREATE it loads
 * the create history; with any other type it loads the clock history. type also decides which
 * placeholder is built and what the adapter's row button does. All list requests share
 * listCallback, which rolls page back on failure and, on success, replaces or extends the items
 * list. Pull-down, a successful pin change and a RESULT_OK return all restart from page 1, while
 * load-more advances page by one.
 */
package com.example.shulu.app.cardwall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventCreateActivity;
import com.example.shulu.app.cardwall.adapter.CardWallMineAdapter;
import com.example.shulu.app.cardwall.bean.CardWallConstants;
import com.example.shulu.app.cardwall.bean.CardWallListResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.BallPulseFooter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CardWallMineFragment extends BaseFragment {
    private CardWallMineAdapter adapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    private Unbinder unbinder;
    private WallApi wallApi = null;
    private PlaceholderView loadingDialog = null;
    private List<CardWallsBean> items = new ArrayList();
    private int page = 1;
    private int type = 1;
    /**
     * One callback object serves both history calls, so page and items are handled the same way in
     * either mode.
     */
    private AbstractHttpRxCallback listCallback = new AbstractHttpRxCallback() {
        @Override
        public void onError(String code, String msg) {
            CardWallMineFragment.this.finishRefreshOrLoad();
            LogUtil.logInfo(msg);
            // A failed load-more steps the counter back. For example, a failed page 3 leaves page
            // at 2, so the next load-more asks for 3 again; page 1 stays 1.
            if (CardWallMineFragment.this.page > 1) {
                page--;
            }
        }

        @Override
        public void onSuccess(String msg) {
            CardWallMineFragment.this.finishRefreshOrLoad();
            CardWallListResultBean listResultBean = JsonUtils.parseObject(msg, CardWallListResultBean.class);
            if (CardWallMineFragment.this.page == 1) {
                CardWallMineFragment.this.items.clear();
            }
            CardWallMineFragment.this.items.addAll(listResultBean.getResult());
            CardWallMineFragment.this.adapter.notifyDataSetChanged();
            // loadingDialog is already built here, because initView creates it before the first
            // loadData.
            CardWallMineFragment.this.loadingDialog.showEmptyView(CardWallMineFragment.this.items.isEmpty());
        }
    };

    /**
     * Ends the pull-down refresh if it is running, otherwise ends load-more. refresh is null after
     * onDestroyView, and then nothing happens.
     */
    private void finishRefreshOrLoad() {
        SmartRefreshLayout smartRefreshLayout = this.refresh;
        if (smartRefreshLayout == null) {
            return;
        }
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            this.refresh.finishRefresh();
        } else {
            this.refresh.finishLoadMore();
        }
    }

    private void initLoadingDialog() {
        // The empty placeholder is anchored on the refresh layout itself.
        PlaceholderView.Builder empty = new PlaceholderView.Builder(Objects.requireNonNull(getActivity()), this.refresh);
        empty.setImageResId(R.drawable.ic_qmui_tab_empty);
        empty.setTitle(getString(R.string.card_wall_empty));
        this.loadingDialog = empty.build();
    }

    /**
     * Without location permission, only a message is logged. Otherwise the map scene hears the
     * create event, and a host other than the map's own activity closes to show it.
     */
    private void onRecordClick() {
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            LogUtil.logInfo(getString(R.string.location_permission_missing));
        } else if (getActivity() != null) {
            EventBus.getDefault().post(new WallCreateEvent());
            if (!(getActivity() instanceof MainActivity)) getActivity().finish();
        }
    }

    /**
     * Placeholder for owner mode: its retry action runs onRecordClick instead of reloading, and it
     * shows the record hint as its title.
     */
    private void initRetryDialog() {
        PlaceholderView.Builder empty = new PlaceholderView.Builder(Objects.requireNonNull(getActivity()), this.refresh);
        empty.setImageResId(R.drawable.ic_qmui_tab_empty);
        empty.setRetryListener(() -> onRecordClick());
        empty.setTitle(getString(R.string.card_wall_record_hint));
        this.loadingDialog = empty.build();
    }

    private void initView() {
        // The placeholder must exist before loadData, whose success handler uses it without a null
        // check.
        if (isOwnerType()) {
            initRetryDialog();
        } else {
            initLoadingDialog();
        }
        // The adapter also receives type, and it is built over the same items list that loadData
        // fills.
        CardWallMineAdapter cardWallMineAdapter = new CardWallMineAdapter(getContext(), this.items, this.type);
        this.adapter = cardWallMineAdapter;
        cardWallMineAdapter.setItemClickListener(position -> onItemClick(position));
        this.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rvList.setAdapter(this.adapter);
        this.rvList.setBackgroundColor(ContextCompat.getColor(this.rvList.getContext(), R.color.app_color_background));
        this.refresh.setRefreshHeader(new MaterialHeader(Objects.requireNonNull(getActivity())));
        this.refresh.setRefreshFooter(new BallPulseFooter(Objects.requireNonNull(getContext())));
        this.adapter.setButtonClickListener(position -> onItemAction(position));
        this.refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        this.refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        loadData();
    }

    /**
     * True when type is TYPE_WALL_CREATE; isOwnerMode below makes the same comparison.
     */
    private boolean isOwnerType() {
        return this.type == CardWallConstants.TYPE_WALL_CREATE;
    }

    private boolean isOwnerMode() {
        return this.type == CardWallConstants.TYPE_WALL_CREATE;
    }

    /**
     * The position is used directly as an index into items.
     */
    private void onItemClick(int position) {
        openDetail(this.items.get(position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * For example, from page 1 this asks for page 2, using the same mode-specific call.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        this.page++;
        loadData();
    }

    /**
     * Only type goes into the arguments; onCreate reads it back.
     */
    public static CardWallMineFragment newInstance(int type) {
        CardWallMineFragment fragment = new CardWallMineFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        // Both calls report to listCallback and pass the current page.
        if (isOwnerType()) {
            this.wallApi.getCreateHistory(this.listCallback, this.page, this);
        } else {
            this.wallApi.getClockHistory(this.listCallback, this.page, this);
        }
    }

    private void reload() {
        this.page = 1;
        loadData();
    }

    /**
     * A banned user is stopped by showIfBanned. Otherwise the wall goes to the create screen as
     * JSON, under request code 1, so a RESULT_OK return reloads the list.
     */
    private void openCreate(CardWallsBean wall) {
        if (getBaseActivity().showIfBanned()) {
            return;
        }
        Intent intent = new Intent(getContext(), CardWallEventCreateActivity.class);
        CardWallEventCreateActivity.Companion.setCardInfo(intent, JsonUtils.toJson(wall));
        startActivityForResult(intent, 1);
    }

    /**
     * Opened with startActivity, so returning from the wall detail never reaches onActivityResult
     * or triggers a reload.
     */
    private void openDetail(CardWallsBean wall) {
        Intent intent = new Intent(getContext(), CardWallDetailNewActivity.class);
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(wall.getId()));
        startActivity(intent);
    }

    /**
     * Sends the new pin value for wallId. On success the list reloads from page 1 so the new order
     * shows; on failure only the message is logged.
     */
    private void updateTop(long wallId, int top) {
        showLoading(true);
        this.wallApi.topWall(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                CardWallMineFragment.this.showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String msg) {
                CardWallMineFragment.this.showLoading(false);
                CardWallMineFragment.this.reload();
            }
        }, top, wallId, this);
    }

    /**
     * In owner mode the row button opens the create screen when the wall has no activities yet,
     * and its detail otherwise. In other modes it sends the flipped pin value: top 1 sends 0, and
     * top 0 sends 1.
     */
    private void onItemAction(int position) {
        CardWallsBean wall = this.items.get(position);
        if (isOwnerMode()) {
            if (wall.getActivityNum() == 0) {
                openCreate(wall);
                return;
            } else {
                openDetail(wall);
                return;
            }
        }
        // Toggle the pinned state
        updateTop(wall.getId(), 1 - wall.getTop());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; here that code comes from the create screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.page = 1;
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which replaces the default of 1.
            // Without any arguments, type stays 1.
            this.type = bundle.getInt("type");
        }
        this.wallApi = new WallApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_wall_mine, container, false);
        // Bound before initView, which uses rvList and refresh right away.
        this.unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so a late list response finds refresh null in
        // finishRefreshOrLoad.
        this.unbinder.unbind();
    }
}
