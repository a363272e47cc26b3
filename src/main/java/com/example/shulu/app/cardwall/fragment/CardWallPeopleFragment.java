/*
 * Shows the people of one card wall as a list: the wall's master first, then participants fetched
 * page by page and appended when the user pulls to load more. Creating the view binds the views
 * and calls initView, which starts loadMaster. Only when the master arrives is it inserted at
 * position 0 and the first participant page requested through loadPeople. The adapter is given
 * peopleList itself. The page field and peopleResult together decide which page the next load asks
 * for, and both requests send the wallId read from the arguments in onCreate.
 */
package com.example.shulu.app.cardwall.fragment;

import android.content.Context;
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
import com.example.shulu.app.cardwall.adapter.CardWallClockPeopleAdapter;
import com.example.shulu.app.cardwall.bean.CardWallInfoResultBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean;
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

public class CardWallPeopleFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private Unbinder unbinder;
    private WallApi api;
    private long wallId;//墙id
    /**
     * One-based number of the next participant page; onLoadMore raises it and a failed load sets
     * it back.
     */
    private int page = 1;
    /**
     * Passed to the adapter itself; the master sits at index 0 and each page is appended after it,
     * and nothing in this class clears it.
     */
    private List<CardWallPeopleBean> peopleList = new ArrayList<>();
    private CardWallClockPeopleAdapter adapter;
    /**
     * Last successfully parsed participant page; it stays null until the first page arrives, and
     * onError reads it to choose the page to roll back to.
     */
    private CardWallPeopleResultBean peopleResult;

    /**
     * Ends whichever indicator is active: the refresh one if the layout is refreshing, otherwise
     * load-more. It returns early once unbinding has set the field to null, since a response can
     * arrive after onDestroyView.
     */
    private void resetRefreshState() {
        if (refresh == null) return;
        if (refresh.getState() == RefreshState.Refreshing)
            refresh.finishRefresh();
        else refresh.finishLoadMore();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The adapter gets the same peopleList instance, and that list is passed back to it
        // through updatePeople after each page.
        adapter = new CardWallClockPeopleAdapter(getContext(), peopleList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // requireNonNull makes a fragment without a host fail here at once instead of inside the
        // header or footer.
        refresh.setRefreshHeader(new MaterialHeader(Objects.requireNonNull((Context) getActivity())));
        refresh.setRefreshFooter(new BallPulseFooter(Objects.requireNonNull(getContext())));
        // Only load-more is wired; no refresh listener is set here.
        refresh.setOnLoadMoreListener(this::onLoadMore);
        loadMaster();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent, so onError must move it back if the
        // request fails.
        page += 1;
        loadPeople();
    }

    /**
     * Stores the wall id under the "wallId" key, which onCreate reads back.
     */
    public static CardWallPeopleFragment newInstance(long wallId) {
        CardWallPeopleFragment fragment = new CardWallPeopleFragment();
        Bundle args = new Bundle();
        args.putLong("wallId", wallId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载打卡墙的老大
     */
    private void loadMaster() {
        api.getWallPageInfo(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String data) {
                // If this master request fails instead, no participant page is requested until the
                // user loads more.
                CardWallPeopleBean master = JsonUtils.parseObject(data, CardWallInfoResultBean.class).getMaster();
                peopleList.add(0, master);
                loadPeople();
            }
        }, wallId, this);
    }

    /**
     * 分页加载打卡墙的参与者
     */
    private void loadPeople() {
        // The loading indicator is shown for every page and hidden in both callbacks.
        showLoading(true);
        api.getPagedClockUsers(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
                // Example: page 2 loaded, then page 3 fails, so page becomes 2 and the next
                // load-more asks for 3 again. If no page has succeeded yet, page becomes 0 so
                // the next load-more asks for 1.
                //打卡墙参与者加载失败，页码回到上次成功加载的页
                page = peopleResult != null ? peopleResult.getCurrentPage() : 0;
                resetRefreshState();
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                peopleResult = JsonUtils.parseObject(data, CardWallPeopleResultBean.class);
                // Each successful page is appended after the people already shown, so the list
                // grows by one page per success.
                peopleList.addAll(peopleResult.getResult());
                adapter.updatePeople(peopleList);
                resetRefreshState();
            }
        }, wallId, page, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wallId = getArguments().getLong("wallId");
        }
        // api must exist before onCreateView calls initView, which uses it for the first request.
        api = new WallApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_card_wall_people, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs after bind because it uses the bound rvList and refresh.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why resetRefreshState checks refresh
        // for null.
        unbinder.unbind();
    }
}
