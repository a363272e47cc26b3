/*
 * Lists hot topics with follow and unfollow buttons, plus a second list of topics matching the
 * search box that is refreshed on every text change. Both lists come from the same search
 * endpoint: loadHotTopics sends an empty keyword, searchTopics the typed text. Tapping a row in
 * either list opens TopicDetailActivity with the source set to hot, and returning from it reloads
 * the hot list. Follow changes are written into the tapped row locally rather than reloaded.
 */
package com.example.shulu.app.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.main.adapter.TopicMainAdapter;
import com.example.shulu.app.main.adapter.TopicSameAdapter;
import com.example.shulu.app.main.bean.TopicListBean;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the search box's own TextWatcher in init.
 */
public class TopicHotSearchActivity extends BaseFragmentActivity implements TextWatcher {
    @BindView(R.id.ibtn_back)
    QMUIAlphaImageButton ibtnBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    QMUIAlphaTextView tvCancel;
    @BindView(R.id.tv_search_none)
    TextView tvSearchNone;
    @BindView(R.id.rv_topic_hot)
    RecyclerView rvTopicHot;
    @BindView(R.id.rv_topic_search)
    RecyclerView rvTopicSearch;

    private List<TopicMainBean> searchResults = new ArrayList<>();
    /**
     * Replaced by each hot-list response; row positions from the hotAdapter callbacks index into
     * it.
     */
    private List<TopicMainBean> hotTopics = new ArrayList<>();
    private SocialApi topicService;
    private TopicSameAdapter searchAdapter;
    private TopicMainAdapter hotAdapter;
    /**
     * Row whose follow button was tapped last. A follow request takes this row when it starts, and
     * its success writes into that row.
     */
    private int selectedPosition;

    /**
     * Callback of the latest search request, kept so the next keystroke can cancel it before
     * starting another.
     */
    private AbstractHttpRxCallback searchCallback;

    /**
     * On success only the captured row's status becomes the sent value (1 follow, 0 unfollow) and
     * the list is re-submitted to redraw; nothing is reloaded. Errors close the loading dialog and
     * are only logged.
     */
    private void followTopic(final long topicId, final int status) {
        final TopicMainBean topic = hotTopics.get(selectedPosition);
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
                topic.setFllowStatus(status);
                hotAdapter.setItems(hotTopics);
            }
        }, topicId, status, this);
    }

    /**
     * Row taps open the detail; the follow and unfollow callbacks pass the row position into
     * hotTopics.
     */
    private void initHotList() {
        rvTopicHot.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new TopicMainAdapter(this, hotTopics);
        rvTopicHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener((view, position) -> onHotItemClick(view, position));
        hotAdapter.setOnCancelFollowListener(position -> onUnfollowClick(position));
        hotAdapter.setOnFollowListener(position -> onFollowClick(position));
    }

    private void initSearchList() {
        searchAdapter = new TopicSameAdapter(this, searchResults);
        rvTopicSearch.setLayoutManager(new LinearLayoutManager(this));
        rvTopicSearch.setAdapter(searchAdapter);
        searchAdapter.setItemClickListener(position -> onSearchItemClick(position));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        // Clearing the text fires the watcher, which hides both search views and sends a search
        // with an empty keyword.
        etSearch.setText("");
    }

    private void onHotItemClick(View view, int position) {
        TopicMainBean topic = hotTopics.get(position);
        openTopicDetail(topic);
    }

    /**
     * Records the position first because followTopic reads the row from selectedPosition, not from
     * its arguments.
     */
    private void onUnfollowClick(int position) {
        selectedPosition = position;
        TopicMainBean topic = hotTopics.get(position);
        followTopic(topic.getId(), 0);
    }

    private void onFollowClick(int position) {
        selectedPosition = position;
        TopicMainBean topic = hotTopics.get(position);
        followTopic(topic.getId(), 1);
    }

    private void onSearchItemClick(int position) {
        TopicMainBean topic = searchResults.get(position);
        openTopicDetail(topic);
    }

    /**
     * Calls the search endpoint with an empty keyword to get the hot list, then replaces hotTopics
     * and the adapter's items.
     */
    private void loadHotTopics() {
        showLoading(true);
        topicService.searchHotTopics(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String message) {
                        showLoading(false);
                        LogUtil.logInfo(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        showLoading(false);

                        TopicListBean result = JsonUtils.parseObject(data, TopicListBean.class);
                        hotTopics = result.getTopicList();
                        hotAdapter.setItems(hotTopics);
                    }
                }, "", this);
    }

    /**
     * Every call cancels the previous callback and sends a new request with the full current text.
     * Visibility is set only for a non-empty keyword: "ab" with no hits shows tvSearchNone and
     * hides the list, with hits it does the reverse, and an empty keyword leaves the views as
     * onTextChanged set them. The keyword is captured and handed to the adapter with the results.
     */
    private void searchTopics(final String keyword) {
        if (null != searchCallback) {
            searchCallback.cancel();
        }

        searchCallback = new AbstractHttpRxCallback("topicSame") {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String data) {
                TopicListBean result = JsonUtils.parseObject(data, TopicListBean.class);
                searchResults = result.getTopicList();
                searchAdapter.setData(searchResults, keyword);
                if (!TextUtils.isEmpty(keyword)) {
                    if (searchResults == null || searchResults.size() == 0) {
                        tvSearchNone.setVisibility(View.VISIBLE);
                        rvTopicSearch.setVisibility(View.GONE);
                    } else {
                        tvSearchNone.setVisibility(View.GONE);
                        rvTopicSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        topicService.searchHotTopics(searchCallback, keyword, this);

    }

    /**
     * Sets the source before building the intent, since TopicDetailActivity sends it with its
     * detail request; request code 1 is the one onActivityResult answers.
     */
    private void openTopicDetail(TopicMainBean item) {
        item.setSource(TopicMainBean.TOPIC_SOURCE_HOT);
        startActivityForResult(TopicDetailActivity.newIntent(this, item), 1);
    }

    /**
     * Window flags and status bar styling are applied here, before the layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return R.layout.activity_topic_hot_search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the no-result label and the search list at once, ahead of the request
        // in afterTextChanged; the empty-keyword response then changes no visibility.
        if (TextUtils.isEmpty(s)) {
            tvSearchNone.setVisibility(View.GONE);
            rvTopicSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every edit, so each keystroke starts a new search.
        searchTopics(s.toString());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void init() {
        // The service and both adapters exist before loadHotTopics, whose success handler fills
        // hotAdapter.
        topicService = new SocialApi();
        initHotList();

        ibtnBack.setOnClickListener(view -> onBackClick(view));
        etSearch.addTextChangedListener(this);
        tvCancel.setOnClickListener(view -> onClearClick(view));
        initSearchList();

        loadHotTopics();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, so follow changes made on the detail screen show up here.
        switch (requestCode) {
            case 1:
                //从话题详情返回后重新加载话题列表
                loadHotTopics();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including returns from a topic's detail.
        PageEvents.trackRankPage();
    }
}
