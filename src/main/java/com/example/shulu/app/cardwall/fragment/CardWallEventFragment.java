/*
 * Shows a paged, pull-to-refresh list of the events on one card wall, and opens an event's detail
 * or the create screen. newInstance packs the wall as JSON into the arguments, and onCreate
 * unpacks it into wall and wallId. onCreateView binds the views, then initView wires the adapter
 * and refresh callbacks and starts the first load. Every load goes through loadEvents and the
 * shared page counter: refresh and returning results reset it to 1, and load-more raises it. Each
 * response either replaces or extends the events list the adapter shows.
 */
package com.example.shulu.app.cardwall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.activity.CardWallEventCreateActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventDetailNewActivity;
import com.example.shulu.app.cardwall.adapter.CardWallEventAdapter;
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean;
import com.example.shulu.app.cardwall.bean.CardWallEventResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CardWallEventFragment extends BaseFragment {
    private CardWallEventAdapter eventAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rvEvent)
    RecyclerView rvEvent;
    /**
     * The last parsed response; its current page is where onError rolls page back to.
     */
    private CardWallEventResultBean result;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    private Unbinder unbinder;
    private WallApi wallApi = null;
    /**
     * Shared with the adapter, which is built over this same list; every load either clears it or
     * appends to it.
     */
    private List<CardWallEventDetailBean> events = new ArrayList();
    private int page = 1;
    private long wallId = 0;
    private CardWallsBean wall;
    /**
     * Empty-state placeholder over viewEmpty. It is built in onActivityCreated, after onCreateView
     * has already started the first load, which is why onSuccess checks it for null.
     */
    private PlaceholderView loadingDialog = null;

    /**
     * Ends whichever indicator is running: finishRefresh while pulling down, finishLoadMore in
     * every other state, including a load started from onActivityResult. The null check covers
     * responses that arrive after onDestroyView has unbound refresh.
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
        PlaceholderView.Builder empty = new PlaceholderView.Builder(Objects.requireNonNull(getActivity()), this.viewEmpty);
        empty.setImageResId(R.drawable.ic_qmui_tab_empty);
        empty.setTitle(getString(R.string.card_wall_event_empty));
        this.loadingDialog = empty.build();
    }

    private void initView() {
        this.eventAdapter = new CardWallEventAdapter(getContext(), this.events);
        // The position is used directly as an index into events, so it must match the order in
        // which the adapter lists them.
        this.eventAdapter.setItemClickListener(position -> onItemClick(position));
        this.rvEvent.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rvEvent.setAdapter(this.eventAdapter);
        this.refresh.setRefreshHeader(new MaterialHeader(Objects.requireNonNull(getActivity())));
        this.refresh.setRefreshFooter(new BallPulseFooter(Objects.requireNonNull(getContext())));
        this.refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        this.refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        loadEvents();
    }

    private void onItemClick(int position) {
        openDetail(this.events.get(position));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 2 has loaded this asks for page 3; onError moves the counter
        // back if that call fails.
        this.page++;
        loadEvents();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        this.page = 1;
        loadEvents();
    }

    /**
     * The whole wall goes into the arguments as JSON under the key wallId, together with type.
     */
    public static CardWallEventFragment newInstance(CardWallsBean wall, int type) {
        CardWallEventFragment fragment = new CardWallEventFragment();
        Bundle args = new Bundle();
        args.putString("wallId", JsonUtils.toJson(wall));
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadEvents() {
        showLoading(true);
        this.wallApi.getWallActivities(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                CardWallEventFragment.this.finishRefreshOrLoad();
                CardWallEventFragment.this.showLoading(false);
                LogUtil.logInfo(msg);
                // Go back to the page of the last successful response, or to 0 before any
                // success so the next load-more asks for page 1 again
                page = result != null ? result.getCurrentPage() : 0;
            }

            @Override
            public void onSuccess(String msg) {
                CardWallEventFragment.this.showLoading(false);
                CardWallEventFragment.this.finishRefreshOrLoad();
                // Kept so that a later failure can roll page back to this response's page.
                CardWallEventFragment.this.result = JsonUtils.parseObject(msg, CardWallEventResultBean.class);
                // A page 1 response replaces the list, so a refresh drops the old events; later
                // pages are appended after them.
                if (CardWallEventFragment.this.page == 1) {
                    CardWallEventFragment.this.events.clear();
                }
                CardWallEventFragment.this.events.addAll(CardWallEventFragment.this.result.getResult());
                CardWallEventFragment.this.eventAdapter.updateEvents(CardWallEventFragment.this.events);
                if (CardWallEventFragment.this.loadingDialog != null) {
                    // Shows the empty placeholder only when no events are left after this
                    // response.
                    CardWallEventFragment.this.loadingDialog.showEmptyView(CardWallEventFragment.this.events.isEmpty());
                }
            }
        }, this.wallId, this.page, this);
    }

    private void openDetail(CardWallEventDetailBean item) {
        Intent intent = new Intent(getContext(), CardWallEventDetailNewActivity.class);
        // The detail screen gets the event id as a string. It uses request code 1, so a RESULT_OK
        // return reloads the list.
        CardWallEventDetailNewActivity.Companion.setEventId(intent, String.valueOf(item.getId()));
        startActivityForResult(intent, 1);
    }

    public void openCreate() {
        // showIfBanned stops a banned user here, before the create screen opens.
        if (getBaseActivity().showIfBanned()) {
            return;
        }
        Intent intent = new Intent(getContext(), CardWallEventCreateActivity.class);
        CardWallEventCreateActivity.Companion.setCardInfo(intent, JsonUtils.toJson(this.wall));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens use request code 1, so a RESULT_OK from either one reloads from page 1 and
        // replaces the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.page = 1;
            loadEvents();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.wallApi = new WallApi();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, wall stays null and wallId stays 0.
            this.wall = JsonUtils.parseObject(bundle.getString("wallId"), CardWallsBean.class);
            this.wallId = this.wall.getId();
            bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_wall_event, container, false);
        // Binding must come before initView, which uses refresh and rvEvent right away.
        this.unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; later callbacks then find refresh null, and finishRefreshOrLoad
        // returns early.
        this.unbinder.unbind();
    }
}
