/*
 * Shows one topic's header (picture, follower count, follow state), a horizontal strip of
 * recommended users and an embedded dynamic feed, and lets the user follow or unfollow, publish
 * and pull to refresh. The topic arrives as JSON from newIntent and is parsed into topicMain in
 * initViews, and every network call then keys on its id. init starts the detail and recommendation
 * requests, wires the views, and adds or reuses the feed fragment. Refresh spinners are stopped by
 * RefreshFinishEvent, and a DynamicRefreshEvent re-runs the whole refresh; EventBus registration
 * lasts from init to onDestroy.
 */
package com.example.shulu.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.main.adapter.TopicUserAdapter;
import com.example.shulu.app.main.bean.TopicDetailBean;
import com.example.shulu.app.main.bean.TopicInfoBean;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.app.main.bean.TopicRecommendPeopleBean;
import com.example.shulu.app.main.fragment.DynamicFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PageActions;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.eventbus.ApplyFriendStateEvent;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.eventbus.RefreshFinishEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.EdgeSpacingDecoration;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passed to titleBar as its PageActions; refresh() closes the screen and reset() shares the topic.
 */
public class TopicDetailActivity extends BaseFragmentActivity implements PageActions {
    @BindView(R.id.iv_topic)
    QMUIRadiusImageView ivTopic;
    @BindView(R.id.tv_follow_number)
    TextView tvFollowNumber;
    @BindView(R.id.ibtn_publish)
    QMUIAlphaTextView ibtnPublish;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.btn_follow_cancel)
    QMUIAlphaTextView btnFollowCancel;
    @BindView(R.id.ll_refresh)
    QMUIAlphaLinearLayout llRefresh;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Topic passed in by the caller; null until initViews parses the intent extra, then read by
     * initListeners, init and every request.
     */
    private TopicMainBean topicMain;
    private TopicUserAdapter topicAdapter;
    /**
     * Users shown in the recommendation strip; replaced by the list from each recommendation
     * response and scanned when a friend state event arrives.
     */
    private List<TopicInfoBean> topicInfos = new ArrayList<>();
    private SocialApi topicService;
    /**
     * Sent with each recommendation request: 0 for the first load in init, then 1 after any tap on
     * llRefresh, and it never goes back to 0.
     */
    private int recommendMode = 0;

    /**
     * Stops both the load-more and the refresh animation, whichever gesture is running; the null
     * check covers refresh having been cleared, as the view binding's unbind does.
     */
    private void resetRefresh() {
        if (null != refresh) {
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    }

    /**
     * Sends status 1 to follow or 0 to unfollow topicMain. On success the header is reloaded from
     * the server through loadTopicDetail instead of flipping the buttons locally, so the follower
     * count updates too; on error the loading dialog closes and the message is only logged.
     */
    private void followTopic(final int status) {
        PageEvents.trackP0030D001();

        showLoading(true);
        topicService.followTopic(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                loadTopicDetail();
            }
        }, topicMain.getId(), status, this);
    }

    /**
     * Registered as the adapter's empty listener in init; loadRecommend shows the strip again only
     * when a response has at least one user.
     */
    private void hideRecommend() {
        llRecommend.setVisibility(View.GONE);
    }

    private void onFollowClick(View view) {
        followTopic(1);
    }

    private void onCancelFollowClick(View view) {
        followTopic(0);
    }

    /**
     * Pull-to-refresh handler: reloads the header and asks the feed fragment to refresh. Nothing
     * here stops the spinner; onRefreshFinish does when a RefreshFinishEvent arrives.
     */
    private void refreshAll(DynamicFragment fDynamic, RefreshLayout layout) {
        loadTopicDetail();
        fDynamic.refresh();
    }

    /**
     * A missing or empty picture URL falls back to the default topic icon. The count gets a 人
     * suffix, e.g. 12 becomes "12人". Status 1 means followed and shows only the cancel button; any
     * other value shows only the follow button.
     */
    private void bindTopic(TopicMainBean topic) {
        if (TextUtils.isEmpty(topic.getPicture())) {
            ivTopic.setImageResource(R.mipmap.icon_topic_default);
        } else {
            ImageLoader.loadImageWithPlaceholder(this, topic.getPicture(), ivTopic);
        }

        tvFollowNumber.setText(StringUtils.format("%d人", topic.getInteractivUsers()));
        if (1 == topic.getUserFollowStatus()) {
            btnFollow.setVisibility(View.GONE);
            btnFollowCancel.setVisibility(View.VISIBLE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
            btnFollowCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the topic as a JSON string under "topicInfo", the key initViews reads back; callers
     * should set the topic's source first, since the detail request sends it.
     */
    public static Intent newIntent(Context context, TopicMainBean item) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicInfo", JsonUtils.toJson(item));
        return intent;
    }

    private void publishDynamic() {
        startActivity(MainPublishDynamicActivity.createIntent(this, topicMain));
    }

    /**
     * Fetches the detail with topicMain's id and source and rebinds the header from its info part.
     * Called at start, after each follow change and on pull-to-refresh; each call shows the
     * loading dialog and both outcomes close it.
     */
    private void loadTopicDetail() {
        showLoading(true);
        topicService.getTopicInfo(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String message) {
                        showLoading(false);
                        LogUtil.logInfo(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        showLoading(false);
                        TopicDetailBean detail = JsonUtils.parseObject(data, TopicDetailBean.class);
                        bindTopic(detail.getInfo());
                    }
                }, topicMain.getId(), topicMain.getSource(), this);
    }

    /**
     * Every call turns the refresh icon a further 180 degrees over 500 ms, then requests
     * recommended users for this topic in recommendMode. Errors are only logged and leave the
     * current list and visibility as they were.
     */
    private void loadRecommend() {
        ivRefresh.animate().rotationBy(180).setDuration(500);

        topicService.getRecommendTopics(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String message) {
                        LogUtil.logInfo(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        TopicRecommendPeopleBean result = JsonUtils.parseObject(data, TopicRecommendPeopleBean.class);

                        // The field is replaced, so changeRelationFriendStatus scans the users
                        // from the latest response.
                        topicInfos = result.getTopicInfos();
                        topicAdapter.setItems(topicInfos);
                        // An empty response leaves the strip's visibility unchanged here.
                        if (topicInfos.size() > 0) {
                            llRecommend.setVisibility(View.VISIBLE);
                        }
                    }
                }, recommendMode, topicMain.getId(), this);
    }

    @Override
    protected void initViews() {
        // Must run before initListeners and init, which both dereference topicMain.
        topicMain = JsonUtils.parseObject(getIntent().getStringExtra("topicInfo"), TopicMainBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initListeners() {
        tvTopicName.setText(topicMain.getTopicName());
        // Empty title; the topic name is shown in tvTopicName instead, and this activity is handed
        // over as the title bar's PageActions.
        titleBar.setTitle("", this);
    }

    /**
     * Applies a relation change to each recommended user whose id matches event.getUid, then
     * redraws the strip.
     */
    @Subscribe
    public void changeRelationFriendStatus(ApplyFriendStateEvent event) {
        for (int i = 0; i < topicInfos.size(); i++) {
            TopicInfoBean fansInfo = topicInfos.get(i);
            if (fansInfo.getUserInfo().getId() == event.getUid()) {
                fansInfo.getUserInfo().setRelationStatus(event.getStatus());
            }
            topicAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        ShareHelper.getInstance().shareTopic(this, topicMain);
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only in between.
        EventBus.getDefault().register(this);
        topicService = new SocialApi();
        loadTopicDetail();
        loadRecommend();

        rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.addItemDecoration(new EdgeSpacingDecoration(15));

        // The adapter starts with the same topicInfos list that loadRecommend later replaces
        // through setItems.
        topicAdapter = new TopicUserAdapter(this, topicInfos);
        rvRecommend.setAdapter(topicAdapter);

        topicAdapter.setOnEmptyListener(() -> hideRecommend());
        llRefresh.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Switching to mode 1 before reloading marks every later request as a manual
                // refresh.
                recommendMode = 1;
                loadRecommend();
            }
        });
        btnFollow.setOnClickListener(view -> onFollowClick(view));
        btnFollowCancel.setOnClickListener(view -> onCancelFollowClick(view));

        // This one fragment instance is captured by both refresh lambdas below, so pull-to-refresh
        // and load-more act on the feed added here.
        // After recreation the restored fragment is reused instead of adding a second one over it.
        DynamicFragment restored = (DynamicFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        DynamicFragment fDynamic = restored != null ? restored : DynamicFragment.newTopicInstance(topicMain.getId(), "topic");
        if (restored == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, fDynamic);
            transaction.commit();
        }

        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        // Pull-down reloads header and feed; pull-up only asks the fragment for more, as the
        // header has nothing to page.
        refresh.setOnRefreshListener(layout -> refreshAll(fDynamic, layout));
        refresh.setOnLoadMoreListener(layout -> fDynamic.loadMore());
        ibtnPublish.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                publishDynamic();
            }
        });
    }

    @Override
    public TitleBarConfig getPresenter() {
        // Back icon on the left and share icon on the right; the title text itself is set in
        // initListeners.
        TitleBarConfig presenter = new TitleBarConfig();
        presenter.setLeftIconRes(R.mipmap.icon_back);
        presenter.setRightIconRes(R.mipmap.ic_share_black);

        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshFinish(RefreshFinishEvent event) {
        resetRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including returns from the publish screen.
        PageEvents.trackTopicPage();
    }

    @Subscribe
    public void refreshDynamic(DynamicRefreshEvent event) {
        // autoRefresh plays the pull-down animation and fires the refresh listener, so this event
        // reloads header and feed just as a manual pull does.
        refresh.autoRefresh();
    }

}
