/*
 * Shows the people from the swipe-right list request in a two-column grid, loads further pages
 * with load-more, and tracks which people the user has seen. Each page request sends the
 * createTime of the last person received as a cursor. Results are appended to peopleList, and then
 * the title count, empty view and adapter are refreshed together. Seen ids reported by the adapter
 * are collected in readStatusMap and sent to the server in one comma-joined call 600 ms after the
 * last sighting. EventBus events remove or update a listed person, and the empty-view link posts
 * an event to show the match fragment and then closes this screen.
 */
package com.example.shulu.app.matching.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.matching.adapter.MatchSwipeUserAdapter;
import com.example.shulu.app.matching.bean.SwipePeopleBean;
import com.example.shulu.app.matching.bean.SwipePeopleListResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.MainShowFragmentEvent;
import com.example.shulu.eventbus.RefreshSwipePeopleEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so it can be opened by path rather than by class.
 */
@Route(path = "/message/match")
public class ShunluPeopleWantWithMeActivity extends BaseFragmentActivity
        implements MatchSwipeUserAdapter.OnPersonSeenListener {
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.tv_try_match)
    TextView mTryMatchTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private WayLineRequests matchApi;
    private MatchSwipeUserAdapter adapter;
    /**
     * Holds every page loaded so far. It is only appended to, or trimmed by FLAG_LOATH events, and
     * never reset, and this same list is handed to the adapter.
     */
    private List<SwipePeopleBean> peopleList = new LinkedList<>();
    // Seen item id -> 0 while its read report is pending, 1 once it has been sent
    private Map<Integer,Integer> readStatusMap=new HashMap<>();
    /**
     * Paging cursor: 0 before the first load, then the createTime of the last person in the latest
     * non-empty page. It is sent with the next request.
     */
    private long lastCreateTime = 0;
    // Message 4131 sends the pending read reports in one batch
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4131) {
                reportReadStatus();
            }
        }
    };

    private boolean isListEmpty() {
        return peopleList == null || peopleList.size() == 0;
    }

    /**
     * The load-more gesture only starts the next page fetch, and the refresh layout argument is
     * not used. finishLoadMore is called from each result path instead.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadSwipeRightList();
    }

    /**
     * A null or empty page adds nothing, but it still ends the load-more footer and refreshes the
     * views, and the cursor keeps its old value.
     */
    private void onSwipeListLoaded(List<SwipePeopleBean> users) {
        if (users != null && users.size() > 0) {
            peopleList.addAll(users);
        }
        mRefreshLayout.finishLoadMore();
        // The cursor comes from the page just received rather than from the whole list, so the
        // next request continues after this page's last entry.
        updateLastCreateTime(users);
        refreshViews();
    }

    /**
     * The title, empty view and adapter are all updated from peopleList. The adapter's data
     * observer also updates the title and empty view when it reports a full change.
     */
    private void refreshViews() {
        updateTitleCount();
        updateEmptyView();
        updateAdapter();
    }

    private void updateEmptyView() {
        mEmptyView.setVisibility(isListEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateAdapter() {
        adapter.setSwipeUsers(peopleList);
    }

    /**
     * If the page's last element is null, the cursor stays unchanged and the next request repeats
     * the previous cursor.
     */
    private void updateLastCreateTime(List<SwipePeopleBean> users) {
        if (users != null && users.size() > 0) {
            SwipePeopleBean bean = users.get(users.size() - 1);
            if (bean == null) {
                return;
            }
            lastCreateTime = bean.getCreateTime();
        }
    }

    private void updateTitleCount() {
        int count = (peopleList != null ? peopleList.size() : 0);
        setTitleCount(count);
    }

    /**
     * Example: count 3 gives the title followed by " (3)", while 0 or less gives the bare title.
     */
    private void setTitleCount(int count) {
        String extra = count <= 0 ? "" : " (" + count + ")";
        titleBar.setTitle("想和我顺路的人" + extra);
    }

    /**
     * Runs after a successful report and drops every entry marked 1. Entries still at 0 stay
     * queued for the next batch.
     */
    private void removeReadStatus(){
        if(readStatusMap.size()==0){
            return;
        }
        Iterator<Map.Entry<Integer,Integer>> iterator = readStatusMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            if(entry.getValue()==1){
                iterator.remove();
            }
        }
    }

    /**
     * Gathers every id still at 0 into one comma-joined string, marks each of them 1, and sends
     * them in a single call. For example, pending ids 5 and 9 give "5,9", in whatever order the
     * HashMap iterates.
     */
    private void reportReadStatus(){
        if(readStatusMap.size()==0){
            return;
        }
        StringBuilder sb=new StringBuilder();
        final List<Integer> sentIds=new LinkedList<>();
        Iterator<Map.Entry<Integer,Integer>> iterator = readStatusMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            if(entry.getValue()==0){
                if(sb.length()>0){
                    sb.append(",");
                }
                sb.append(entry.getKey());
                sentIds.add(entry.getKey());
                entry.setValue(1);
            }
        }
        // If every entry is already marked 1, for example while an earlier batch is still in
        // flight, no request is made.
        if(sentIds.isEmpty()){
            return;
        }
        matchApi.markNotificationsRead(new AbstractHttpRxCallback(){
            @Override
            public void onError(String code, String msg) {
                LogUtils.logDebug("reportMessageReadReq onError "+code+",msg:"+msg);
                // On failure, only this batch's ids are set back to 0, and only if they are still
                // in the map, so the next flush retries them.
                for(Integer id:sentIds){
                    if(readStatusMap.containsKey(id)){
                        readStatusMap.put(id,0);
                    }
                }
            }

            @Override
            public void onSuccess(String value) {
                removeReadStatus();
            }
        },this,sb.toString());
    }
    private void loadSwipeRightList() {
        // Without a logged-in user no request is made; the empty view is updated and loading ends.
        UserInfoBean userInfoBean = MyApplication.getInstance().getUserInfo();
        if (userInfoBean == null) {
            updateEmptyView();
            showLoading(false);
            mRefreshLayout.finishLoadMore();
            return;
        }
        // The request carries the user id as a string and the current cursor. The error path stops
        // loading and the footer itself, and the success path does so through onSwipeListLoaded.
        matchApi.getSwipeRightList(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                LogUtils.logDebugWithTag("dev_log", "getSwipeRightList onError code:" + code + ",message:" + msg);
                showLoading(false);
                mRefreshLayout.finishLoadMore();
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String value) {
                LogUtils.logDebugWithTag("dev_log", "getSwipeRightList onSuccess value:" + value);
                SwipePeopleListResultBean result = JsonUtils.parseObject(value, SwipePeopleListResultBean.class);
                // If parsing gives null, users is null and onSwipeListLoaded treats the response
                // as an empty page.
                List<SwipePeopleBean> users = result != null ? result.getContent() : null;
                onSwipeListLoaded(users);
                showLoading(false);
            }
        }, this, "" + userInfoBean.getId(), lastCreateTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_people_want_with_me;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Shows the bare title before any data arrives, because a count of 0 adds no suffix.
        setTitleCount(0);
     }

    @Override
    protected void init() {
        // Registered before the first load so that RefreshSwipePeopleEvent posts are received.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        matchApi=new WayLineRequests();
        // Pull-to-refresh is turned off, so only load-more at the bottom fetches further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshHeader(new MaterialHeader(mRefreshLayout.getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mRefreshLayout.getContext()));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        adapter = new MatchSwipeUserAdapter(this, this, null);
        // The activity receives onPersonSeen callbacks and uses them to queue read reports.
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.setAdapter(adapter);
        // When the adapter reports a full data change, the title count and empty view are updated
        // to stay in step with peopleList.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateTitleCount();
                updateEmptyView();
            }
        });
        // The first page is requested straight away with cursor 0.
        showLoading(true);
        loadSwipeRightList();
        String strTry="可以试试顺路匹配";
        SpannableString mSpannableString = new SpannableString(strTry);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5EDFDC"));
        // Tapping the highlighted text asks the main screen to show the match fragment and then
        // closes this activity.
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventBus.getDefault().post(new MainShowFragmentEvent(MainShowFragmentEvent.SHOW_FRAGMENT_MATCH));
                finish();
            }

            // An empty updateDrawState keeps the default link styling off. The color comes only
            // from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        // Indices 4 to 8 cover the last four characters of the eight-character text. Both spans
        // use the same range, so the colored part is exactly the tappable part.
        mSpannableString.setSpan(clickableSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(foregroundColorSpan, 4,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan receives taps only once this movement method is set.
        mTryMatchTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTryMatchTv.setText(mSpannableString);
    }

    @Override
    public void onPersonSeen(int matchId) {
        // A repeat sighting keeps its current state. An id is queued again only after a successful
        // report has removed it or a failed report has reset it.
        if (!readStatusMap.containsKey(matchId)){
            readStatusMap.put(matchId,0);
        }
        // Removing the pending message and posting it again acts as a debounce: sightings less
        // than 600 ms apart keep pushing the flush back, so one report covers the whole burst.
        if(handler.hasMessages(4131)){
            handler.removeMessages(4131);
        }
        handler.sendEmptyMessageDelayed(4131,600);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a delayed flush from running after the screen is gone.
        // Ids still pending at this point are not sent.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes peopleList and the views. Only the first listed
     * person with the event's user id is handled: FLAG_LOATH removes them, and FLAG_LOVE and
     * FLAG_DELETE_FRIEND set or clear the friend flag. The views refresh for that person whatever
     * the flag is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSwipeView(RefreshSwipePeopleEvent event) {
        if (event != null && peopleList != null && peopleList.size() > 0) {
            Iterator<SwipePeopleBean> iterator = peopleList.iterator();
            while (iterator.hasNext()) {
                SwipePeopleBean swipePeopleBean = iterator.next();
                if (swipePeopleBean != null && swipePeopleBean.getUserId() == event.getUserId()) {
                    if (event.getOptFlag() == RefreshSwipePeopleEvent.FLAG_LOATH) {
                        iterator.remove();
                    } else if (event.getOptFlag() == RefreshSwipePeopleEvent.FLAG_LOVE) {
                        swipePeopleBean.setFriendRelation(true);
                    } else if (event.getOptFlag() == RefreshSwipePeopleEvent.FLAG_DELETE_FRIEND) {
                        swipePeopleBean.setFriendRelation(false);
                    }
                    refreshViews();
                    break;
                }
            }
        }
    }
}
