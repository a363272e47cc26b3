/*
 * Shows a horizontal strip of topics of one kind, chosen by the type argument and fetched page by
 * page through SocialApi. The factory stores the type in the arguments and onCreate reads it back.
 * onCreateView binds the views and joins the EventBus, and onActivityCreated sets up the list
 * behind a skeleton placeholder and starts the first load. One shared callback hides the
 * placeholder, fills the adapter and moves the page counter. A location event retries the
 * same-city kind (type 4) while nothing has been loaded yet.
 */
package com.example.shulu.app.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.shulu.R;
import com.example.shulu.app.main.adapter.TopicMultiTypeAdapter;
import com.example.shulu.app.main.bean.TopicListPageBean;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.eventbus.LocationSuccessEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.EdgeSpacingDecoration;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicTopicFragment extends BaseFragment {
    private TopicMultiTypeAdapter adapter;

    @BindView(R.id.rv_topic_main)
    RecyclerView rvTopic;

    private SocialApi socialApi;
    private Unbinder binder;
    /**
     * Topic kind, 1 to 4, which picks the request in loadTopics.
     */
    private int type;
    /**
     * Page sent with the next request; the callback advances it and wraps it back to 1 after the
     * last page.
     */
    private int page = 1;
    /**
     * Starts empty and is replaced by the list from each successful response, so onLocationSuccess
     * can tell whether anything has loaded.
     */
    private List<TopicMainBean> topicList = new ArrayList<>();

    private RecyclerViewSkeletonScreen skeletonScreen;

    public static DynamicTopicFragment newInstance(int type) {
        DynamicTopicFragment fragment = new DynamicTopicFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        socialApi = new SocialApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topic, container, false);
        binder = ButterKnife.bind(this, v);
        // Registering here pairs with the unregister in onDestroyView, so events only arrive while
        // the view exists.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvTopic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTopic.addItemDecoration(new EdgeSpacingDecoration(12.0F));

        adapter = new TopicMultiTypeAdapter(getActivity(), topicList, type);
        // The skeleton wraps the real adapter and shows placeholder rows from the example layout
        // until a callback calls hide().
        skeletonScreen = Skeleton.bind(rvTopic)
                .adapter(adapter)
                .load(R.layout.skeleton_example_item)
                .color(R.color.shimmer_color)
                .show();
        loadTopics();
    }


    public void loadTopics() {
        // Any other value, including 0 when no arguments were set, matches no case and sends no
        // request.
        switch (type) {
            case 1:
                socialApi.getFollowedTopics(callback, page, this);
                break;
            case 2:
                socialApi.getTopTopics(callback, page, this);
                break;
            case 3:
                socialApi.getNewTopics(callback, page, this);
                break;
            case 4:
                socialApi.getSameCityTopics(callback, page, this);
                break;
        }
    }

    private AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
        @Override
        public void onError(String code, String msg) {
            skeletonScreen.hide();
            LogUtil.logInfo(msg);
        }

        @Override
        public void onSuccess(String body) {
            skeletonScreen.hide();
            // A response can arrive after unbind has cleared rvTopic, so the list is only touched
            // while the view is bound.
            if (rvTopic == null) return;
            TopicListPageBean pageBean = JsonUtils.parseObject(body, TopicListPageBean.class);
            // A missing level or an empty result hides the whole strip instead of showing an empty
            // row.
            if (pageBean == null || pageBean.getTopicList() == null
                    || pageBean.getTopicList().getResult() == null
                    || pageBean.getTopicList().getResult().size() == 0) {
                rvTopic.setVisibility(View.GONE);
                return;
            }
            topicList = pageBean.getTopicList().getResult();
            // A trailing entry with id -1 follows the server topics; e.g. three topics become four
            // items.
            topicList.add(createAllTopicBean());
            adapter.setItems(topicList);
            rvTopic.setVisibility(View.VISIBLE);

            // Example: page 2 is not last, so the next request asks for page 3; page 3 is last, so
            // page returns to 1 and the next loadTopics starts over.
            if (pageBean.getTopicList().isLastPage()) {
                page = 1;
            } else {
                page++;
            }
        }
    };

    @Subscribe
    public void onLocationSuccess(LocationSuccessEvent event) {
        // Only the same-city kind depends on location, and a list that already holds items is not
        // reloaded.
        if (type == 4 && (topicList == null || topicList.size() == 0)) {
            loadTopics();
        }
    }

    /**
     * Builds the entry whose id of -1 sets it apart from server topics; its other fields keep
     * their defaults.
     */
    private TopicMainBean createAllTopicBean() {
        TopicMainBean allBean = new TopicMainBean();
        allBean.setId(-1L);
        return allBean;
    }
}
