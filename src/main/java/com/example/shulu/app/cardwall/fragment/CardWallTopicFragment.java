/*
 * Shows the dynamics posted to one card wall as a paged list with pull-to-refresh, load-more and
 * an empty placeholder when the first page has nothing. Every load goes through loadDynamics with
 * an explicit page number. refresh sets the page to 1, loadNextPage increments it first, and
 * showError steps it back after a failed later page. bindList clears dynamicList, which the
 * adapter also holds, only for page 1 and appends otherwise. A successful publish returned to
 * onActivityResult, or a comment-update event on the default EventBus, triggers a refresh.
 */
package com.example.shulu.app.cardwall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.activity.WallPublishDynamicActivity;
import com.example.shulu.app.cardwall.adapter.WallDynamicAdapter;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.bean.ResultWallDynamicList;
import com.example.shulu.app.cardwall.bean.WallDynamicDetailBean;
import com.example.shulu.app.cardwall.bean.WallDynamicList;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.eventbus.WallDynamicCommentUpdateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardWallTopicFragment extends BaseFragment {
    @BindView(R.id.wall_topic_rcy)
    RecyclerView mWallTopicRcyView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.view_empty)
    View viewEmpty;
    private Unbinder unbinder;
    private WallApi api;
    private WallDynamicAdapter adapter;
    private long wallId;//打卡墙id
    /**
     * Read from the arguments and logged in onCreate.
     */
    private boolean isClock;//是否是打卡墙
    /**
     * Page of the latest request; loadDynamics compares its own argument with this field to drop
     * stale responses.
     */
    private int page = 1;
    /**
     * Passed to the adapter itself; cleared on page 1 and appended to for later pages.
     */
    private List<WallDynamicDetailBean> dynamicList = new ArrayList<>();
    /**
     * Placeholder built over viewEmpty; bindList uses it to show or hide the empty view.
     */
    private PlaceholderView statusLayout;

    /**
     * Ends both the refresh and the load-more indicator, whichever one is running, and does
     * nothing once unbinding has set the layout field to null.
     */
    private void resetRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Inflates the card-wall empty-state layout with no parent and sets its label to the
     * empty-wall text.
     */
    private View createEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.placeholder_state_empty_for_card_wall, null);
        TextView tvLabel = view.findViewById(R.id.placeholder_text);
        tvLabel.setText(getString(R.string.text_card_wall_empty));
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        adapter = new WallDynamicAdapter(getContext(), dynamicList);
        PlaceholderView.Builder builder = new PlaceholderView.Builder(viewEmpty.getContext(), viewEmpty);
        builder.setCustomView(createEmptyView());
        statusLayout = builder.build();
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(mSmartRefreshLayout.getContext()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mSmartRefreshLayout.getContext()));
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mWallTopicRcyView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mWallTopicRcyView.setAdapter(adapter);
        // The first load uses page 1, the field's initial value.
        loadDynamics(page);
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }


    /**
     * The page parameter shadows the field; the callbacks read the field through
     * CardWallTopicFragment.this.page when they need the current one.
     */
    private void loadDynamics(int page) {
        api.listWallDynamics(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                // On failure the indicators stop, and for a page above 1 showError steps the page
                // back so the next load-more asks for it again.
                resetRefresh();
                showError(message);
            }

            @Override
            public void onSuccess(String data) {
                // Each level of the response may be null; a null list still reaches bindList,
                // which on page 1 then shows the empty view.
                ResultWallDynamicList resultWallDynamicList = JsonUtils.parseObject(data, ResultWallDynamicList.class);
                WallDynamicList wallDynamicList = null;
                if (resultWallDynamicList != null) {
                    wallDynamicList = resultWallDynamicList.getDynamicList();
                }
                List<WallDynamicDetailBean> list = null;
                if (wallDynamicList != null) {
                    list = wallDynamicList.getResult();
                }
                // Indicators stop even when the response is then dropped as stale.
                resetRefresh();
                // A later page answered after a refresh reset the page to 1 is dropped.
                if (page != CardWallTopicFragment.this.page) return;
                bindList(list);
            }
        }, this, wallId, page);
    }

    /**
     * Example: page is 3 when its load fails, so it drops to 2 and the next load-more requests 3
     * again; page 1 is never lowered to 0.
     */
    private void showError(String message) {
        if (page > 1) {
            page--;
        }
        LogUtil.logInfo(message);
    }

    /**
     * On page 1 the old items are removed and the list is scrolled to the top before the new ones
     * are added; later pages only append, and a null list on a later page changes nothing.
     */
    private void bindList(List<WallDynamicDetailBean> list) {
        if (page == 1) {
            dynamicList.clear();
            if (mWallTopicRcyView != null) {
                mWallTopicRcyView.scrollToPosition(0);
            }
            // Example: a refresh that returns an empty list clears the items and shows the empty
            // view.
            statusLayout.showEmptyView(list == null || list.size() == 0);
        }
        if (list != null) {
            dynamicList.addAll(list);
            adapter.setItems(dynamicList);
        }
    }

    /**
     * The wall info is stored as JSON under "wallInfo"; the key strings here must match the ones
     * onCreate reads.
     */
    public static CardWallTopicFragment newInstance(long wallId, boolean isClock, CardWallsBean wallInfo) {
        CardWallTopicFragment fragment = new CardWallTopicFragment();
        Bundle args = new Bundle();
        args.putLong("custom_wall_id", wallId);
        args.putBoolean("custom_wall_is_clock", isClock);
        args.putString("wallInfo", JsonUtils.toJson(wallInfo));
        fragment.setArguments(args);
        return fragment;
    }

    public void loadNextPage() {
        // Pre-increment moves the page before the request, e.g. 2 becomes 3 and page 3 is
        // requested.
        loadDynamics(++page);
    }

    public void refresh() {
        // Setting the page to 1 first makes any later page still in flight stale, so its response
        // is dropped in onSuccess.
        page = 1;
        loadDynamics(page);
    }

    /**
     * 发布动态
     */
    public void publishDynamic() {
        // Returns without opening the publish screen when showIfBanned returns true.
        if (getBaseActivity().showIfBanned()) {
            return;
        }
        Intent intent = WallPublishDynamicActivity.getStartIntent(getContext(), wallId);
        // Request code 1 is what onActivityResult matches to refresh after publishing.
        startActivityForResult(intent, 1);
    }

    /**
     * Any comment update posted on the default EventBus reloads the list from page 1.
     */
    @Subscribe
    public void loadCommentData(WallDynamicCommentUpdateEvent event) {
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 refreshes; any other result leaves the list as it
        // is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wallId = getArguments().getLong("custom_wall_id");
            isClock = getArguments().getBoolean("custom_wall_is_clock");
            getArguments().getString("wallInfo");
        }
        // Registration here is matched by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        LogUtils.logDebugWithTag("CardWallTopicFragment", "wallId:" + wallId + ",mWallIsClock:" + isClock);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_card_wall_topic, container, false);
        unbinder = ButterKnife.bind(this, view);
        // api is created before initView, which starts the first load with it.
        api = new WallApi();
        initView();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
