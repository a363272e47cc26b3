/*
 * Shows a paged list of card-wall topics of one type and loads the next page when the user scrolls
 * to the bottom. Every request shares listCallback, which parses and binds the page and then calls
 * resetLoading. resetLoading clears the loading flag and runs any refresh that was asked for while
 * a next page was loading, so such a refresh waits until that load ends. Topic images open in
 * PhotoActivity through the ImageLoader callback, and a comment-update event reloads from page 1.
 */
package com.example.shulu.app.cardwall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.adapter.CardWallTopicAdapter;
import com.example.shulu.app.cardwall.bean.CardWallTopicsBean;
import com.example.shulu.app.cardwall.bean.CardWallTopicsResultBean;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.binding.ListBinding;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.eventbus.WallDynamicCommentUpdateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 打卡专题列表
 */
public class CardWallTopicListFragment extends BaseFragment implements ImageLoader {

    private ListBinding binding;

    private WallApi api;

    private List<CardWallTopicsBean> topicList = new ArrayList<>();
    private CardWallTopicAdapter adapter;
    private PlaceholderView statusLayout;
    /**
     * Current page; raised before a next-page request and lowered again if it fails.
     */
    private int page = 1;
    /**
     * True only from loadNextPage until its response arrives; refresh itself does not set it.
     */
    private boolean loading = false;
    /**
     * Set when refresh is called while a next page is loading; resetLoading then runs the refresh
     * once that load ends.
     */
    private boolean refreshPending = false;
    private int type;//打卡墙的种类
    /**
     * Passed to the adapter as its source.
     */
    private String from;
    /**
     * One callback serves every request and does not carry the page number, so results are bound
     * against the current page field.
     */
    private AbstractHttpRxCallback listCallback = new AbstractHttpRxCallback() {
        @Override
        public void onError(String code, String message) {
            showError(message);
            resetLoading();
        }

        @Override
        public void onSuccess(String data) {
            handleSuccess(data);
            resetLoading();
        }
    };

    /**
     * Runs after every response; the pending refresh starts only after loading is false, since
     * refresh would otherwise just set the flag again.
     */
    private void resetLoading() {
        loading = false;
        showLoading(false);
        if (refreshPending) {
            refreshPending = false;
            refresh();
        }
    }


    private View createEmptyView() {
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.placeholder_state_empty_for_card_wall, null);
        TextView tvLabel = view.findViewById(R.id.placeholder_text);
        tvLabel.setText(getString(R.string.text_card_wall_empty));
        return view;
    }

    private void initView() {
        PlaceholderView.Builder builder = new PlaceholderView.Builder(getContext(), binding.recycler);
        builder.setCustomView(createEmptyView());
        statusLayout = builder.build();
        adapter = new CardWallTopicAdapter(getContext(), topicList, type, this);
        adapter.setSource(from);
        api = new WallApi();
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter);
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only when the last item is visible, the list cannot scroll
                // further down and no next-page load is running; the item count check keeps an
                // empty list from triggering it.
                if (layoutManager != null && layoutManager.getItemCount() > 0 && layoutManager.findLastVisibleItemPosition() >= (layoutManager.getItemCount() - 1) && !recyclerView.canScrollVertically(1) && !loading) {
                    loadNextPage();
                }
            }
        });
        loadTopics(page);
    }

    /**
     * On page 1 the list is replaced and scrolled to the top; later pages only append.
     */
    private void bindList(List<CardWallTopicsBean> list) {
        if (page == 1) {
            topicList.clear();
            binding.recycler.scrollToPosition(0);
            // On page 1 the empty view shows when the list is null or empty.
            statusLayout.showEmptyView(list == null || list.isEmpty());
        }
        if (list != null) {
            topicList.addAll(list);
            adapter.setTopics(topicList);
        }
    }

    /**
     * 按页加载专题列表
     *
     * @param page 页码
     */
    private void loadTopics(int page) {
        api.listDynamics(listCallback, type, page, this);
    }

    /**
     * Example: page 4 fails, the page drops to 3, and the next scroll to the bottom asks for 4
     * again.
     */
    private void showError(String message) {
        if (page > 1) {
            page--;
        }
        LogUtil.logInfo(message);
    }

    private void handleSuccess(String data) {
        // The page's topics come from the parsed result's dynamic list and may be null, which
        // bindList handles.
        CardWallTopicsResultBean resultBean = JsonUtils.parseObject(data, CardWallTopicsResultBean.class);
        bindList(resultBean.getDynamicList().getResult());
    }


    /**
     * The keys "type" and "from" are the ones onCreate reads back.
     */
    public static CardWallTopicListFragment newInstance(int type, String from) {
        CardWallTopicListFragment fragment = new CardWallTopicListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPersonal", false);
        args.putInt("type", type);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host activity to BaseFragmentActivity; createEmptyView inflates with it.
     */
    public BaseFragmentActivity getHostActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    public void loadNextPage() {
        // loading is set before the request so the scroll listener cannot start a second next-page
        // load in the meantime.
        loading = true;
        loadTopics(++page);
        showLoading(true);
    }

    public void refresh() {
        // While a next page is loading the refresh is only flagged, and the page is not reset
        // until resetLoading calls this method again.
        if (loading) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadTopics(page);
    }


    @Override
    public void loadImages(int position, int startIndex, String currentUrl, List<String> list, ImageView imageView) {
        // Opens the photo viewer on the given image list, starting at startIndex.
        startActivity(PhotoActivity.createIntent(getContext(), list, startIndex, false));
    }

    @Subscribe
    public void loadCommentData(WallDynamicCommentUpdateEvent event) {
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getLong("uid");
            type = getArguments().getInt("type");
            from = getArguments().getString("from");
        }
        // Registration here is matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ListBinding.inflate(inflater);
        // initView reads binding.recycler, so the binding must be inflated first.
        initView();
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
