/*
 * Lets the user pick up to five topics for a post and returns them as JSON in the "data" result
 * extra. Topics come from three places: the hot list passed in through createIntent, taps on
 * server search results, or creating the typed text as a new topic. Each edit to the search box
 * shows or hides the search panel and starts a similar-topic search, cancelling the previous one.
 * Search-result taps and create both send an add-topic request and add the returned id through
 * addTopic. That path enforces the limit and the name uniqueness. selectedTopics is shared with
 * the chip adapter, and tapping a chip removes it.
 */
package com.example.shulu.app.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.main.adapter.DynamicChoiceTopicAdapter;
import com.example.shulu.app.main.adapter.DynamicHotTopicAdapter;
import com.example.shulu.app.main.adapter.TopicSameAdapter;
import com.example.shulu.app.main.bean.TopicAddResultBean;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.app.main.bean.TopicSameBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TopicAddActivity extends BaseFragmentActivity implements PageActions, TextWatcher {
    @BindView(R.id.rv_topic_choice)
    RecyclerView rvTopicChoice;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_topic_hot)
    RecyclerView rvTopicHot;

    @BindView(R.id.tv_topic_search)
    TextView tvTopicSearch;

    @BindView(R.id.tv_topic_create)
    TextView tvTopicCreate;

    @BindView(R.id.ll_topic_search)
    LinearLayout llTopicSearch;

    @BindView(R.id.rv_topic_search)
    RecyclerView rvTopicSearch;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * selectedTopics holds at most five entries, unique by topic name; searchResults is replaced
     * on each search response, so its adapter is updated through setData rather than by sharing
     * the list.
     */
    private List<TopicMainBean> hotTopics, selectedTopics = new ArrayList<>(), searchResults = new ArrayList<>();
    private DynamicChoiceTopicAdapter choiceAdapter;
    private TopicSameAdapter sameAdapter;
    private SocialApi api;
    /**
     * Read from the intent, default 0, and forwarded with every add-topic request.
     */
    private int dynamicType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_add;
    }

    @Override
    protected void initViews() {
        hotTopics = JsonUtils.parseList(getIntent().getStringExtra("list"), TopicMainBean.class);
        // The first entry of the passed list is dropped before the hot list is shown.
        if (hotTopics.size() > 0) {
            hotTopics.remove(0);
        }
        dynamicType = getIntent().getIntExtra("dynamicType", 0);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.str_topic), this);
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        // With nothing selected, the confirm action only logs a prompt and the screen stays open.
        if (selectedTopics.size() <= 0) {
            LogUtil.logInfo(getString(R.string.str_please_choice_topic));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", JsonUtils.toJson(selectedTopics));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void init() {
        api = new SocialApi();
        initChoiceList();
        initHotList();
        initSearchList();

        // Each edit runs onTextChanged for visibility and afterTextChanged for the search.
        etSearch.addTextChangedListener(this);
        tvTopicCreate.setOnClickListener(this::onCreateClick);
        ivClear.setOnClickListener(this::onClearClick);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig presenter = new TitleBarConfig();
        presenter.setLeftIconRes(R.mipmap.vector_drawable_cross);
        presenter.setRightText("确定");
        return presenter;
    }

    private void initChoiceList() {
        choiceAdapter = new DynamicChoiceTopicAdapter(this, selectedTopics);
        rvTopicChoice.setLayoutManager(new FlexboxLayoutManager(this));
        rvTopicChoice.setAdapter(choiceAdapter);
        rvTopicChoice.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onChoiceRemoved));
    }

    private void initHotList() {
        DynamicHotTopicAdapter adapter = new DynamicHotTopicAdapter(this, hotTopics);
        rvTopicHot.setLayoutManager(new FlexboxLayoutManager(this));
        rvTopicHot.setAdapter(adapter);
        rvTopicHot.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onHotTopicClick));
    }

    private void initSearchList() {
        sameAdapter = new TopicSameAdapter(this, searchResults);
        rvTopicSearch.setLayoutManager(new LinearLayoutManager(this));
        rvTopicSearch.setAdapter(sameAdapter);
        sameAdapter.setItemClickListener(this::onSearchTopicClick);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            llTopicSearch.setVisibility(View.GONE);
            rvTopicSearch.setVisibility(View.GONE);
            ivClear.setVisibility(View.GONE);
        } else {
            llTopicSearch.setVisibility(View.VISIBLE);
            rvTopicSearch.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.VISIBLE);
            // The span covers the text after the leading "#", e.g. "abc" becomes "#abc" and
            // indices 1 to 4 color only "abc".
            SpannableString str = new SpannableString("#" + etSearch.getText().toString());
            str.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_04BE02)),
                    1, etSearch.getText().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTopicSearch.setText(str);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including when the text becomes empty.
        searchSimilarTopics(s.toString());
    }

    private void onCreateClick(View v) {
        // The typed text is sent unchanged with type "1", the same as a search-result tap.
        createTopic("1", etSearch.getText().toString());
    }

    private void onClearClick(View v) {
        etSearch.setText("");
    }

    private void onChoiceRemoved(View view, int position) {
        // Removes by adapter position, then hands the same list back so the chips redraw.
        selectedTopics.remove(position);
        choiceAdapter.setTopics(selectedTopics);
    }

    private void onHotTopicClick(View view, int position) {
        addTopic(hotTopics.get(position));
    }

    private void onSearchTopicClick(int position) {
        // A search result is not added directly; it goes through createTopic so the entry gets the
        // id from the server reply.
        createTopic("1", searchResults.get(position).getTopicName());
    }

    private void addTopic(TopicMainBean topic) {
        // The limit is checked before uniqueness, so with five selected even a duplicate reports
        // the limit message.
        if (selectedTopics.size() < 5) {
            if (isTopicUnique(topic)) {
                selectedTopics.add(topic);
                choiceAdapter.setTopics(selectedTopics);
            } else {
                LogUtil.logInfo(getString(R.string.str_add_same_topic));
            }
        } else {
            LogUtil.logInfo(getString(R.string.str_maximum_5_topics));
        }
    }

    private boolean isTopicUnique(TopicMainBean bean) {
        // A null topic counts as not unique, so addTopic logs the same-topic message for it.
        if (bean == null) return false;
        if (selectedTopics.size() <= 0) return true;
        for (TopicMainBean topic : selectedTopics) {
            // Comparison is by name only, null-safe, ignoring id and type.
            if (topic != null && TextUtils.equals(topic.getTopicName(), bean.getTopicName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the "list" and "dynamicType" extras that initViews reads back.
     */
    public static Intent createIntent(Context context, List<TopicMainBean> hotTopics, int dynamicType) {
        Intent intent = new Intent(context, TopicAddActivity.class);
        intent.putExtra("list", JsonUtils.toJson(hotTopics));
        intent.putExtra("dynamicType", dynamicType);
        return intent;
    }

    private void createTopic(String type, String topic) {
        api.addTopic(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                TopicAddResultBean bean = JsonUtils.parseObject(result, TopicAddResultBean.class);
                // The local topic is built from the request arguments plus the returned topicId,
                // and the limit and duplicate checks in addTopic run only after the server reply.
                TopicMainBean newTopic = new TopicMainBean();
                newTopic.setType(type);
                newTopic.setTopicName(topic);
                newTopic.setId(bean.getTopicId());
                addTopic(newTopic);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }
        }, topic, type, dynamicType, this);
    }

    /**
     * Holds the latest search request so the next keystroke can cancel it.
     */
    private AbstractHttpRxCallback searchCall;

    private void searchSimilarTopics(String name) {
        // Cancelling the earlier call keeps a slower, older response from overwriting results for
        // newer text.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = new AbstractHttpRxCallback("topicSame") {
            @Override
            public void onSuccess(String result) {
                TopicSameBean bean = JsonUtils.parseObject(result, TopicSameBean.class);
                searchResults = bean.getSimilarTopicDTOS();
                // The query text is passed along with the results to the adapter.
                sameAdapter.setData(searchResults, name);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }
        };
        api.getSimilarTopics(searchCall, name, this);
    }

}
