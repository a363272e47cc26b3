/*
 * Shows a paged, pull-to-refresh list of dynamics, choosing its source from the "type" and
 * "isPersonal" arguments. loadData() reads the arguments, optionally adds a topic strip fragment
 * and builds the adapter. setupAdapter then issues the first request through loadData(int). Every
 * response goes through the shared dynamicCallback into showDynamics, which edits the single
 * dynamics list the adapter displays. page and randomIndex are paging state changed by refresh,
 * loadMore and onLoadError. EventBus subscribers, active between createContentView and
 * onDestroyView, patch rows in place for likes, comments and friend status, or trigger reloads.
 */
package com.example.shulu.app.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.DynamicAdapter;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.ResultDynamicBean;
import com.example.shulu.app.main.dialog.DynamicActionDialog;
import com.example.shulu.base.BaseLazyFragment;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.eventbus.ApplyFriendStateEvent;
import com.example.shulu.eventbus.DynamicCommentUpdateEvent;
import com.example.shulu.eventbus.DynamicLoveUpdateEvent;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.eventbus.LocationSuccessEvent;
import com.example.shulu.eventbus.RefreshFinishEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.SocialApi;
import com.example.shulu.t.FriendManager;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ListDividerDecoration;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.PermissionHelper;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseLazyFragment implements ImageLoader {
    @BindView(R.id.refresh_dynamic_fragment)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_dynamic_main)
    RecyclerView rvDynamic;
    private PlaceholderView statusViewHelper;
    private RecyclerViewSkeletonScreen skeletonScreen;
    private DynamicAdapter adapter;
    private SocialApi socialApi;
    private long userId;
    private long topicId;
    /**
     * The feed kind from the "type" argument. It picks the request in loadData(int) and decides
     * whether the refresh gestures are allowed (type 5 disables them) and which page event is
     * tracked.
     */
    private int contentType;
    private String from;
    /**
     * The one list shared with the adapter. Page 1 results replace it and later pages append to
     * it.
     */
    private List<DynamicBean> dynamics = new ArrayList<>();
    private boolean personal = false;
    /**
     * The 1-based page of the latest request. loadMore raises it before requesting, and
     * onLoadError takes it back on failure.
     */
    private int page = 1;
    /**
     * Starts at -1 so the first page-1 request sends 0. Each page-1 request advances it, cycling
     * from 0 to 9.
     */
    private int randomIndex = -1;
    /**
     * Created only for non-personal feeds without a topic. loadData(int) asks it to reload its
     * topics on each request.
     */
    private DynamicTopicFragment topicFragment;
    private DynamicActionDialog moreDialog;
    private UserInfoBean userInfo;

    public DynamicFragment() {

    }

    private Unbinder unbinder;

    /**
     * No "uid" is put here, so userId reads as 0 in loadData().
     */
    public static DynamicFragment newInstance(int type, String from) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPersonal", false);
        args.putInt("type", type);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 5 marks the topic feed. A positive topicId also stops loadData() from adding the topic
     * strip fragment.
     */
    public static DynamicFragment newTopicInstance(long topicId, String from) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPersonal", false);
        args.putLong("topicId", topicId);
        // topic feed
        args.putInt("type", 5);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData(){
        // Missing keys read as defaults: uid 0, isPersonal false, type 0, topicId 0, from null.
        if (getArguments() != null) {
            userId = getArguments().getLong("uid");
            personal = getArguments().getBoolean("isPersonal");
            contentType = getArguments().getInt("type");
            topicId = getArguments().getLong("topicId",0);
            from = getArguments().getString("from");
        }

        // Must come before setupAdapter, because the first request compares userId with this
        // user's id on personal feeds.
        userInfo = AppPrefs.getUser().getUserInfoDTO();

        // The topic strip is added to container_topic through the child fragment manager.
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        if (!personal && topicId <= 0L){
            topicFragment = DynamicTopicFragment.newInstance(contentType);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.container_topic,topicFragment);
            transaction.commitAllowingStateLoss();
        }
        // The topic feed never allows refresh or paging. finishRefresh keeps this rule when it
        // turns the gestures back on for other types.
        if (contentType == 5){
            refresh.setEnableLoadMore(false);
            refresh.setEnableRefresh(false);
        }
        // setupAdapter already sends the first request. The listeners below only take effect once
        // finishRefresh re-enables the gestures.
        setupAdapter();
        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        refresh.setOnRefreshListener(this::onRefresh);
        refresh.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Same-city path: asks for one location fix, then requests the city feed with the fix's city
     * and the current page and randomIndex.
     */
    private void locate() {
        MyLocation myLocation = MyLocation.Factory.fromContext(
                getBaseActivity());
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                socialApi.getCityRecommendDynamics(dynamicCallback, location.getCity(),
                        page, randomIndex, DynamicFragment.this);
            }
        });
        myLocation.locate(false);
    }

    /**
     * Runs after every response and ends both the refresh and load-more animations. The first call
     * also hides the skeleton and re-enables the gestures that setupAdapter disabled, except for
     * type 5. Nulling skeletonScreen makes later calls skip that block.
     */
    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            skeletonScreen = null;
            refresh.setEnableLoadMore(contentType != 5);
            refresh.setEnableRefresh(contentType != 5);
        }
    }

    private View createEmptyView() {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.fragment_default_list_empty_view, null);
        TextView content = view.findViewById(R.id.empty_content);
        String str = getString(R.string.no_dynamic);
        content.setText(str);
        return view;
    }

    private void setupAdapter() {
        PlaceholderView.Builder builder = new PlaceholderView.Builder(rvDynamic.getContext(),rvDynamic);
        builder.setCustomView(createEmptyView());

        statusViewHelper = builder.build();

        // Personal feeds use adapter type 6 whatever "type" says.
        if (personal) {
            // personal feed
            adapter = new DynamicAdapter(getContext(), dynamics, 6, this);
        } else {
            adapter = new DynamicAdapter(getContext(), dynamics, contentType, this);
        }

        adapter.setSourceTag(from);
        socialApi = new SocialApi();
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamic.addItemDecoration(new ListDividerDecoration(getContext(), DividerItemDecoration.VERTICAL,
                DensityUtil.dpToPx(6.0F),
                ContextCompat.getColor(rvDynamic.getContext(),R.color.color_F6F6F6)));
        // The skeleton covers the list until the first response reaches finishRefresh. Refresh and
        // load-more stay off until then.
        RecyclerViewSkeletonScreen.Builder skeletonBuilder = Skeleton.bind(rvDynamic);
        skeletonBuilder.adapter(adapter);
        skeletonBuilder.load(R.layout.layout_skeleton_dynamic_item);
        skeletonBuilder.color(2131034253);
        skeletonScreen = skeletonBuilder.show();
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        if (contentType == 2) {
            // 从本地缓存读取推荐数据
            loadLocalCache();
        }
        // For type 2 the cached list is shown first, then replaced when the page-1 response
        // arrives.
        loadData(page);
        adapter.setLoveListener(this::onLikeClick);
        adapter.setShareListener(this::showMoreDialog);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    private void removeDynamic(DynamicBean dynamic) {
        adapter.removeItem(dynamic);
    }

    private void showDynamics(List<DynamicBean> datas) {
        // Page 1 replaces the list: it clears it, scrolls to the top and sets the empty view from
        // this batch alone. Later pages only append, so an empty later page leaves the empty view
        // as it was. Each item is stamped with the current time before it is added.
        if (page == 1) {
            dynamics.clear();
            if (rvDynamic != null) {
                rvDynamic.scrollToPosition(0);
            }
            statusViewHelper.showEmptyView(datas == null || datas.size() == 0);
        }
        if (datas != null) {
            for (DynamicBean dynamic : datas) {
                dynamic.setRefreshDate(System.currentTimeMillis());
            }
            dynamics.addAll(datas);
        }
        adapter.setData(dynamics);
    }

    private void loadData(int page) {
        if (personal) {
            // Personal feed: the logged-in user's own id selects getUserDynamicList, and any other
            // userId selects getUserDynamics.
            if (userId == userInfo.getId()) {
                socialApi.getUserDynamicList(dynamicCallback, page, 0, this);
            } else {
                socialApi.getUserDynamics(dynamicCallback, page, userId, this);
            }
        } else {
            if (topicFragment != null){
                topicFragment.loadTopics();
            }
            // Because of short-circuit evaluation, the increment runs only on page 1. Example:
            // randomIndex 9 becomes 10, which exceeds 9, so it resets to 0. Later pages send the
            // same index as their page 1.
            if (page ==1 && ++randomIndex > 9) {
                randomIndex = 0;
            }

            switch (contentType) {
                case 2: // recommend
                    socialApi.getRecommendDynamics(dynamicCallback, page, randomIndex, this);
                    break;
                case 5: // topic
                    socialApi.getTopicRecommendDynamics(dynamicCallback, page, randomIndex, topicId, this);
                    break;
                case 3: // latest
                    socialApi.getNewRelationDynamics(dynamicCallback, page, this);
                    break;
                case 4: // same city
                    // Without location permission, the feed is shown empty and the refresh is
                    // ended at once, because no request will reach dynamicCallback.
                    if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
                        locate();
                    } else {
                        LogUtil.logInfo("请开启定位权限，方便您查看同城路圈");
                        showDynamics(null);
                        finishRefresh();
                    }
                    break;
                case 1: // follow
                    socialApi.getFollowedRecommendDynamics(dynamicCallback, page, randomIndex, this);
                    break;
                default:
                    break;
            }
        }
    }

    private void loadLocalCache() {
        if (personal) return;
        // Runs while page is still 1, so showDynamics clears the list and sets the empty view from
        // the cache.
        List<DynamicBean> dynamics = FriendManager.getInstance().getDynamics(true);
        showDynamics(dynamics);
    }

    private void onLoadError(String error) {
        // 加载失败时，如果不是第一页，则将页面数字-1，下次重新请求此页
        if (page > 1) {
            // Example: loadMore moves page from 2 to 3. A failure brings it back to 2, so the next
            // loadMore asks for 3 again.
            page--;
        }
        LogUtil.logInfo(error);
        // RefreshFinishEvent carries false here and true on success, for other subscribers.
        EventBus.getDefault().post(new RefreshFinishEvent(false));
    }

    private void onLoadSuccess(String data) {
        ResultDynamicBean resultDynamicBean = JsonUtils.parseObject(data, ResultDynamicBean.class);
        // The list may be null, in which case showDynamics only rebinds the adapter.
        List<DynamicBean> list = resultDynamicBean.getUserDynamicDTOList();
        showDynamics(list);
        EventBus.getDefault().post(new RefreshFinishEvent(true));

        // 第一页则进行缓存
        if (page == 1 && contentType == 2) {
            // This is the list that loadLocalCache reads the next time a recommend feed is set up.
            FriendManager.getInstance().replaceDynamics(list);
        }
    }

    /**
     * Shared by every feed request. Both paths call finishRefresh after handling the result, so
     * the skeleton and animations end on success and on failure.
     */
    private AbstractHttpRxCallback dynamicCallback = new AbstractHttpRxCallback() {
        @Override
        public void onError(String code,String message) {
            onLoadError(message);
            finishRefresh();
        }

        @Override
        public void onSuccess(String data) {
            onLoadSuccess(data);
            finishRefresh();
        }
    };

    /**
     * updateState "1" adds one like, and any other value removes one. With a CheckBox, only its
     * text is changed and its checked state is left alone. Without one (the event path), the row
     * is rebound through notifyItemChanged.
     */
    private void updateLike(int position, String updateState, CheckBox view) {
        dynamics.get(position).setHasRecord(updateState);
        if (updateState.equals("1")) {
            dynamics.get(position).setLikeCount(dynamics.get(position).getLikeCount() + 1);
        } else {
            dynamics.get(position).setLikeCount(dynamics.get(position).getLikeCount() - 1);
        }
        if (view != null) {
            view.setText(String.valueOf(dynamics.get(position).getLikeCount()));
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * A single action dialog is created on first use and rebound to each dynamic. Its removal
     * callback drops the item from the adapter.
     */
    private void showMoreDialog(DynamicBean dynamicBean) {
        if (moreDialog == null) {
            moreDialog = new DynamicActionDialog(getBaseActivity(), this::removeDynamic);
        }
        moreDialog.bindDynamic(dynamicBean, from);
    }

    /**
     * Types other than 1 to 4 track no page event here.
     */
    private void trackPageEvent(){
        switch (contentType){
            case 1:
                PageEvents.trackFollowPage();
                break;
            case 3:
                PageEvents.trackLatestPage();
                break;
            case 2:
                PageEvents.trackRecommendPage();
                break;
            case 4:
                PageEvents.trackMyCityPage();
                break;
            default:break;
        }
    }

    /**
     * For non-personal feeds, restarting at page 1 also advances randomIndex in loadData(int).
     */
    public void refresh(){
        page = 1;
        loadData(1);
    }

    private void onLikeClick(int position, long dynamicId, String updateState, CheckBox view) {
        socialApi.updateDynamicLikeCount(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                // The model and the count change only after the server accepts the like.
                updateLike(position, updateState, view);
            }
            @Override
            public void onError(String code,String message) {
                LogUtil.logInfo(message);
                // On failure the checkbox is flipped back with toggle(), undoing the state the tap
                // gave it. The model and the count stay as they were.
                if (view != null) {
                    view.toggle();
                }
            }
        }, dynamicId, updateState, DynamicFragment.this);
    }

    @Override
    protected void onVisible() {
        LogUtils.logError("onVisibleToUser");
        trackPageEvent();
        // Reloads only when nothing is shown yet. Otherwise it hands the existing list to the
        // adapter again.
        if (dynamics.size() == 0) {
            refresh();
        }
        if (adapter != null) adapter.setData(dynamics);
    }

    @Override
    protected void onInvisible() {

    }

    @Subscribe
    public void changeRelationFriendStatus(ApplyFriendStateEvent event) {
        // Every dynamic by the event's uid gets the new relation status. notifyItemChanged runs
        // for each row, whether it matched or not.
        for (int i = 0; i < dynamics.size(); i++) {
            DynamicBean dynamic = dynamics.get(i);
            if (dynamic.getUid() == event.getUid()) {
                dynamic.setRelationStatus(event.getStatus());
            }
            adapter.notifyItemChanged(i);
        }
    }

    @Override
    public void loadImages(int position, int itemIndex, String itemView, List<String> imageUrls, ImageView imageView) {
        // Opens the photo viewer on imageUrls, starting at itemIndex.
        startActivity(PhotoActivity.createIntent(getContext(), imageUrls, itemIndex, false));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_dynamic, container, false);
        // EventBus registration is tied to the view: it is registered here and unregistered in
        // onDestroyView, so subscribers run only while the bound views exist.
        unbinder = ButterKnife.bind(this,rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    public void loadMore() {
        // page is raised before the request, and onLoadError lowers it again if the request fails.
        page++;
        loadData(page);
    }

    @Subscribe
    public void loadLocationSuccess(LocationSuccessEvent event) {
        // Only the same-city feed reacts, and only while its list is empty, for example after the
        // no-permission branch showed nothing.
        if (contentType == 4) {
            if (dynamics == null || dynamics.size() == 0) {
                refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshDynamic(DynamicRefreshEvent event) {
        // Only the latest feed (type 3) reloads, 500 ms later, through a Handler on the current
        // thread's looper.
        if (3 == contentType) {
            new Handler().postDelayed(this::refresh, 500L);
        }
    }

    @Subscribe
    public void updateCommentCount(DynamicCommentUpdateEvent event) {
        // Updates only the first dynamic with that id.
        for (int i = 0; i < dynamics.size(); i++) {
            DynamicBean dynamic = dynamics.get(i);
            if (dynamic.getId() == event.getDynamicId()) {
                dynamic.setCommentsCount(event.getCommentCount());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe
    public void updateLoveStates(DynamicLoveUpdateEvent event) {
        // Passes a null view, so updateLike rebinds the row instead of editing a CheckBox.
        for (int i = 0; i < dynamics.size(); i++) {
            DynamicBean dynamic = dynamics.get(i);
            if (dynamic.getId() == event.getDynamicId()) {
                updateLike(i, event.getLikeType(), null);
                break;
            }
        }
    }
}
