/*
 * Lists one user's posts in a vertical feed with pull-to-refresh and load-more, plus the user's
 * post count. The user id comes from the arguments. When it equals the logged-in user's id the
 * own-list request is used, otherwise the other-user request. Both go through one callback that
 * rebuilds or extends the shared dynamics list and ends the refresh animations. EventBus events
 * and adapter listeners patch like counts, comment counts and friend status in place. Resume,
 * unhide, refresh events and the action dialog reload the first page.
 */
package com.example.shulu.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.DynamicAdapter;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.ResultDynamicBean;
import com.example.shulu.app.main.dialog.DynamicActionDialog;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.eventbus.ApplyFriendStateEvent;
import com.example.shulu.eventbus.DynamicCommentUpdateEvent;
import com.example.shulu.eventbus.DynamicLoveUpdateEvent;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.eventbus.RefreshFinishEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ListDividerDecoration;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人动态页
 */

public class PeopleDynamicFragment extends BaseFragment implements ImageLoader {
    private Unbinder binder;
    @BindView(R.id.rv_dynamic_main)
    RecyclerView rvDynamic;
    @BindView(R.id.refresh_dynamic_fragment)
    SmartRefreshLayout refresh;
    @BindView(R.id.dynamic_count_layout)
    LinearLayout dynamicCountLayout;
    @BindView(R.id.dynamic_count)
    TextView mDynamicCountTv;
    @BindView(R.id.dynamic_hint)
    TextView mDynamicHintTv;

    private UserInfoBean currentUser;
    /**
     * Shows the custom empty view over the refresh layout when the first page has no posts.
     */
    private PlaceholderView loadMoreHelper;

    private DynamicAdapter adapter;
    /**
     * Shared with the adapter and the event handlers; it is cleared only when a page-1 response
     * arrives.
     */
    private List<DynamicBean> dynamics = new ArrayList<>();
    /**
     * Page of the latest request; raised before a load-more request and lowered again if it fails.
     */
    private int page = 1;
    /**
     * When false the count row stays hidden whatever the server returns.
     */
    private boolean showCount = true;
    /**
     * Whose posts are listed; stays 0 if no arguments were given.
     */
    private long userId;

    private DynamicActionDialog moreMenuDialog;
    private SocialApi socialApi;

    public BaseFragmentActivity getHostActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * Both paths end the refresh header and the load-more footer, whichever gesture started the
     * request.
     */
    private AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
        @Override
        public void onError(String code, String msg) {
            handleLoadError(msg);
            finishRefresh();
        }

        @Override
        public void onSuccess(String body) {
            handleDynamicResponse(body);
            finishRefresh();
        }
    };

    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Incremented before the request so showDynamics appends; handleLoadError undoes it if the
        // request fails.
        page++;
        requestDynamics(page);
    }

    /**
     * 重新加载第一页
     */
    public void reloadFirstPage() {
        // Page 1 makes showDynamics clear the list and scroll to the top when the response
        // arrives.
        page = 1;
        requestDynamics(page);
    }

    /**
     * 设置是否显示动态的数量
     */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Subscribe
    public void changeRelationFriendStatus(ApplyFriendStateEvent event) {
        // No break here: every post by the same user gets the new relation status.
        for (int i = 0; i < dynamics.size(); i++) {
            DynamicBean dynamicBean = dynamics.get(i);
            if (dynamicBean.getUid() == event.getUid()) {
                dynamicBean.setRelationStatus(event.getStatus());
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override

    public void loadImages(int dynamicId, int position, String imgType, List<String> imgUrls, ImageView imageView) {
        // dynamicId and imgType are not used; the photo viewer opens at the tapped image.
        startActivity(PhotoActivity.createIntent(getContext(), imgUrls, position, false));
    }

    public static PeopleDynamicFragment newInstance(long userId) {
        PeopleDynamicFragment fragment = new PeopleDynamicFragment();
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("uid");
        }
        // A stored user is needed; requestDynamics, updateTabColor and createEmptyView all compare
        // its id with userId.
        currentUser = AppPrefs.getUser().getUserInfoDTO();
    }

    private void initViews() {
        PlaceholderView.Builder builder = new PlaceholderView.Builder(rvDynamic.getContext(), refresh);
        builder.setCustomView(createEmptyView());
        loadMoreHelper = builder.build();

        adapter = new DynamicAdapter(getContext(), dynamics, 6, this);
        socialApi = new SocialApi();
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamic.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL,
                DensityUtil.dpToPx(6.0F), ContextCompat.getColor(rvDynamic.getContext(), R.color.c_f2f2f2)));
        rvDynamic.setAdapter(adapter);

        // The first request goes out here, before onActivityCreated sets the refresh header and
        // listeners.
        requestDynamics(page);

        adapter.setLoveListener((position, dynamicId, likeType, chkLove) -> onLikeClick(position, dynamicId, likeType, chkLove));
        adapter.setShareListener(bean -> {
            showMoreMenu(bean);
        });
    }

    private void showMoreMenu(DynamicBean bean) {
        if (moreMenuDialog == null) {
            // The dialog is built once and reused; its callback removes the post and reloads the
            // first page.
            moreMenuDialog = new DynamicActionDialog(getHostActivity(), dynamicBean -> {
                onDynamicChanged(dynamicBean);
            });
        }
        moreMenuDialog.bindDynamic(bean, "person_dynamic");
    }

    private void onDynamicChanged(DynamicBean bean) {
        adapter.removeItem(bean);
        reloadFirstPage();
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_empty_hint2, null);
        TextView tvDesc = emptyView.findViewById(R.id.empty_desc);
        // The user's own profile gets a different empty text than another user's profile.
        if (currentUser.getId() == userId) {
            tvDesc.setText(getString(R.string.hint_current_user_empty_desc));
        } else {
            tvDesc.setText(getString(R.string.hint_user_empty_desc));
        }
        return emptyView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_people_dynamic, container, false);
        binder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again retries only when nothing is loaded.
        if (!hidden) {
            reloadIfEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfEmpty();
    }

    private void reloadIfEmpty() {
        // An empty list, e.g. after a failed first load, triggers a fresh page-1 request.
        if (dynamics.size() == 0) {
            reloadFirstPage();
        }
    }

    private void updateTabColor() {
        // The user's own profile uses the first colour for both texts, other users the second.
        boolean isSelf = userId == currentUser.getId();
        int normalColor = Color.parseColor("#FF151515");
        int selectColor = Color.parseColor("#FF15C089");

        mDynamicHintTv.setTextColor(isSelf ? normalColor : selectColor);
        mDynamicCountTv.setTextColor(isSelf ? normalColor : selectColor);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        updateTabColor();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * 显示Dynamic列表
     */
    private void showDynamics(List<DynamicBean> dynamicList) {
        // Page 1 replaces the list and later pages append; e.g. 10 posts loaded plus 10 from page
        // 2 gives 20.
        if (page == 1) {
            dynamics.clear();
            if (rvDynamic != null) {
                rvDynamic.scrollToPosition(0);
            }
            // The empty view is set only from page 1; an empty later page adds nothing and leaves
            // it as it was.
            setNoMoreData(dynamicList == null || dynamicList.size() == 0);
        }
        if (dynamicList != null) {
            for (DynamicBean dynamic : dynamicList) {
                // Each new post is stamped with the time it was received.
                dynamic.setRefreshDate(System.currentTimeMillis());
            }
            dynamics.addAll(dynamicList);
        }
        adapter.setData(dynamics);
    }

    private void requestDynamics(int requestPage) {
        // The own-list call passes 0 where the other call passes userId.
        if (userId == currentUser.getId()) {
            socialApi.getUserDynamicList(callback, requestPage, 0, this);
        } else {
            socialApi.getUserDynamics(callback, requestPage, userId, this);
        }
    }

    private void handleLoadError(String msg) {
        // Example: loading page 3 fails, so page drops to 2 and the next load-more asks for 3
        // again; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        LogUtil.logInfo(msg);
        // Listeners learn that the load ended, with false for failure.
        EventBus.getDefault().post(new RefreshFinishEvent(false));
    }

    private void handleDynamicResponse(String body) {
        ResultDynamicBean resultBean = JsonUtils.parseObject(body, ResultDynamicBean.class);
        showDynamics(resultBean.getUserDynamicDTOList());
        // The post count is refreshed with every page, not just the first, and runs after
        // showDynamics has set the row's visibility.
        updateDynamicCount(resultBean.getPublishNum());
        EventBus.getDefault().post(new RefreshFinishEvent(true));
    }

    @Subscribe
    public void refreshDynamic(DynamicRefreshEvent event) {
        reloadFirstPage();
    }

    @Subscribe
    public void updateCommentCount(DynamicCommentUpdateEvent event) {
        for (int i = 0; i < dynamics.size(); i++) {
            DynamicBean dynamicBean = dynamics.get(i);
            // Stops at the first post with this id.
            if (dynamicBean.getId() == event.getDynamicId()) {
                dynamicBean.setCommentsCount(event.getCommentCount());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void updateLikeState(int position, String likeType, CheckBox chkLove) {
        // likeType is stored as the record flag. "1" adds one like and any other value removes
        // one, e.g. 5 becomes 6 or 4.
        dynamics.get(position).setHasRecord(likeType);
        if (likeType.equals("1")) {//点赞
            dynamics.get(position).setLikeCount(dynamics.get(position).getLikeCount() + 1);
        } else {//取消点赞
            dynamics.get(position).setLikeCount(dynamics.get(position).getLikeCount() - 1);
        }
        // With a checkbox (a tap) only its text changes; without one (an event) the whole row is
        // rebound.
        if (chkLove != null) {
            chkLove.setText(String.valueOf(dynamics.get(position).getLikeCount()));
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    private void updateDynamicCount(int dynamicCount) {
        if (dynamicCountLayout == null) {
            return;
        }
        // E.g. showCount true and 12 posts shows "(12)"; 0 posts or showCount false hides the row.
        if (showCount && dynamicCount > 0) {
            dynamicCountLayout.setVisibility(View.VISIBLE);
            mDynamicCountTv.setText(StringUtils.format("(%d)", dynamicCount));
        } else {
            dynamicCountLayout.setVisibility(View.GONE);
        }
    }

    private void setNoMoreData(boolean noMore) {
        loadMoreHelper.showEmptyView(noMore);
        // Runs for page 1 only and shows the row whenever showCount is set, until
        // updateDynamicCount decides on the number.
        if (dynamicCountLayout != null) {
            dynamicCountLayout.setVisibility(showCount ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void updateLoveStates(DynamicLoveUpdateEvent event) {
        for (int i = 0; i < dynamics.size(); i++) {
            if (dynamics.get(i).getId() == event.getDynamicId()) {
                updateLikeState(i, event.getLikeType(), null);
                break;
            }
        }
    }

    private void onLikeClick(int position, long dynamicId, String likeType, CheckBox chkLove) {
        // The local count changes only after the server accepts the like; on failure the checkbox
        // is toggled back.
        socialApi.updateDynamicLikeCount(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String body) {
                updateLikeState(position, likeType, chkLove);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
                if (chkLove != null) {
                    chkLove.toggle();
                }
            }
        }, dynamicId, likeType, this);
    }
}
