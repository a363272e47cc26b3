/*
 * Shows the records returned by AppointmentRepository.queryMyApplied for one type as a paged list
 * with pull-to-refresh and load-more. Each reply passes through loadData's callback, which drops
 * stale pages, and then into the shared httpCallback. From there onLoadSuccess parses a
 * ResultApplyAppointmentBean and updateList merges it into the appointments list that the adapter
 * also holds. The page field is shared state: refreshData resets it to 1, loadNextPage increments
 * it before requesting, and onLoadError rolls it back. Row actions cancel an apply, open the chat
 * with a copy of the row, or submit scores and then reload. A WallDynamicCommentUpdateEvent on the
 * default EventBus also triggers a reload.
 */
package com.example.shulu.app.appointment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentAdapter;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.AppointmentScoreBean;
import com.example.shulu.app.appointment.bean.ResultApplyAppointmentBean;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.appointment.dialog.AppointmentScoreDialog;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.eventbus.WallDynamicCommentUpdateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ListDividerDecoration;
import com.example.shulu.utils.LogUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentFragment extends BaseFragment implements ImageLoader {

    /**
     * type and from are read from the arguments in onCreate. type is sent with every query and
     * from goes to the adapter.
     */
    private int type;
    private String from;

    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AppointmentAdapter adapter;
    private Unbinder unbinder;
    /**
     * This list is given to the adapter's constructor and to setItems, and it is only changed in
     * place (clear, addAll, remove), never replaced.
     */
    private List<AppointmentBean> appointments = new ArrayList<>();
    /**
     * This is the 1-based number of the newest page requested; loadData's callback compares
     * against it to drop stale replies.
     */
    private int page = 1;
    private AppointmentRepository appointmentApi;

    private PlaceholderView statusLayoutManager;


    public AppointmentFragment() {
        // Required empty public constructor
    }

    /**
     * Both branches end with finishRefresh, so the header and footer stop spinning whether the
     * request failed or succeeded.
     */
    private AbstractHttpRxCallback httpCallback = new AbstractHttpRxCallback() {
        @Override
        public void onError(String code, String error) {
            AppointmentFragment.this.onLoadError(error);
            AppointmentFragment.this.finishRefresh();
        }

        @Override
        public void onSuccess(String response) {
            AppointmentFragment.this.onLoadSuccess(response);
            AppointmentFragment.this.finishRefresh();
        }
    };

    /**
     * On success this reloads from page 1; on failure it only logs the error.
     */
    private void submitScores(long appointmentId, List<AppointmentScoreBean> scoreList) {
        // showLoading(true) here is paired with showLoading(false) in both callbacks below.
        showLoading(true);
        appointmentApi.scoreApply(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String error) {
                showLoading(false);
                LogUtil.logInfo(error);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                refreshData();
            }
        }, appointmentId, scoreList, this);
    }


    /**
     * 取消申请
     */
    private void cancelApply(int position, long applyId) {
        // The object is captured rather than the index. If a reload changes the list before the
        // reply arrives, the removal cannot hit another row, and remove does nothing if the object
        // is gone.
        final AppointmentBean item = appointments.get(position);
        appointmentApi.deleteAppointment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtil.logInfo(error);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.logInfo("取消成功");
                // Removes the item that was at the reported position when cancel was tapped, then
                // passes the updated list back to the adapter.
                appointments.remove(item);
                adapter.setItems(appointments);
            }
        }, applyId, this);
    }

    /**
     * The null check covers a reply that arrives after onDestroyView, when unbind has set refresh
     * to null.
     */
    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }


    /**
     * The view is inflated with a null parent, so layout attributes on the root of view_empty are
     * not applied at inflate time.
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_empty, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getString(R.string.empty_str));
        return emptyView;
    }

    /**
     * This runs from onCreateView after ButterKnife binding, because it uses viewEmpty, rvDynamic
     * and refresh, and it ends by starting the first load.
     */
    private void initViews() {

        PlaceholderView.Builder holder
                = new PlaceholderView.Builder(viewEmpty.getContext(), viewEmpty);

        View emptyView = createEmptyView();

        holder.setCustomView(emptyView);

        statusLayoutManager = holder.build();

        adapter = new AppointmentAdapter(getContext(), appointments, 5, this);
        adapter.setSourceFrom(from);

        appointmentApi = new AppointmentRepository();
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 6dp gap between rows, drawn in the windowBackground color.
        rvDynamic.addItemDecoration(new ListDividerDecoration(rvDynamic.getContext(),
                1, DensityUtil.dpToPx(6.0F), ContextCompat.getColor(rvDynamic.getContext(), R.color.windowBackground)));

        rvDynamic.setAdapter(adapter);
        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));


        refresh.setOnRefreshListener(refreshLayout -> {
            onRefreshAction(refreshLayout);

        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            onLoadMoreAction(refreshLayout);
        });
        loadData(page);

        adapter.setOnCancelListener((position, applyId) -> onCancelClick(position, applyId));
        adapter.setOnAppointListener((position, applyId) -> {
        });
        adapter.setOnChatListener((position, appointmentId) -> onChatClick(position, appointmentId));
        adapter.setOnCommentListener(new AppointmentAdapter.OnCommentListener() {
            @Override
            public void onClick(int position, long appointmentId) {
                showScoreDialog(position, appointmentId);
            }
        });
    }

    /**
     * 刷新监听
     */
    private void onRefreshAction(RefreshLayout refreshlayout) {
        refreshData();
    }

    /**
     * 加载更多监听
     */
    private void onLoadMoreAction(RefreshLayout refreshlayout) {
        loadNextPage();
    }

    /**
     * 取消
     */
    private void onCancelClick(int position, long appointmentId) {
        cancelApply(position, appointmentId);
    }

    /**
     * 打开聊天
     */
    private void onChatClick(int position, long appointmentId) {
        openChat(position, appointmentId);
    }

    /**
     * 提交评分
     */
    private void onScoreSubmitted(long appointmentId, List scoreList, boolean isNeedNotify) {
        submitScores(appointmentId, scoreList);
    }


    /**
     * 刷新数据
     */
    private void updateList(List<AppointmentBean> announceList) {
        // On page 1 the list is cleared and scrolled to the top before new items are added. A null
        // or empty response list shows the empty view.
        if (page == 1) {
            appointments.clear();
            if (rvDynamic != null) {
                rvDynamic.scrollToPosition(0);
            }
            if (announceList != null && !announceList.isEmpty()) {
                statusLayoutManager.showEmptyView(false);
            } else {
                statusLayoutManager.showEmptyView(true);
            }
        }

        // A null list leaves the items and the footer untouched; httpCallback still calls
        // finishRefresh afterwards.
        if (announceList != null) {
            appointments.addAll(announceList);
            adapter.setItems(appointments);
            // A page with fewer than 20 items is taken as the last one. For example, 20 items keep
            // load-more on and 7 items turn it off.
            if (refresh != null && announceList.size() < 20) {
                refresh.finishLoadMoreWithNoMoreData();
            } else if (refresh != null) {
                refresh.finishLoadMore();
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData(int page) {
        // The parameter shadows the field, so the callback captures the page this request asked
        // for and compares it with the field when the reply arrives. Errors skip that check.
        appointmentApi.queryMyApplied(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String error) {
                httpCallback.onError(code, error);
            }

            @Override
            public void onSuccess(String response) {
                // A page overtaken by a reload from page 1 is dropped.
                if (page == AppointmentFragment.this.page) {
                    httpCallback.onSuccess(response);
                }
            }
        }, page, type, this);
    }


    /**
     * 加载失败-显示错误
     */
    private void onLoadError(String error) {
        // This undoes loadNextPage's increment, so the next load-more asks for the same page
        // again. For example, a failed page 3 sets page back to 2, and the next load-more requests
        // 3. Page 1 is never lowered.
        if (page > 1) {
            page -= 1;
        }
        LogUtil.logInfo(error);
    }

    /**
     * 加载成功-更新数据
     */
    private void onLoadSuccess(String response) {
        // The reply must parse to a bean whose announce list is present, because the chained call
        // dereferences it directly.
        ResultApplyAppointmentBean resultBean =
                JsonUtils.parseObject(response, ResultApplyAppointmentBean.class);
        updateList(resultBean.getAnnounceList().getResult());
    }


    /**
     * The values travel in a Bundle so that they survive the framework recreating the fragment
     * through its empty constructor.
     */
    public static AppointmentFragment newInstance(int type, String from) {
        AppointmentFragment fragment = new AppointmentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 打开聊天界面
     */
    private void openChat(int position, long appointmentId) {
        // The chat gets a copy of the list item: the apply id goes into currUserApplyId before setId
        // overwrites id with appointmentId, and the row keeps its own ids for later taps.
        AppointmentBean appointmentBean = JsonUtils.parseObject(JsonUtils.toJson(appointments.get(position)), AppointmentBean.class);
        appointmentBean.setCurrUserApplyId(appointmentBean.getId());
        appointmentBean.setId(appointmentBean.getAppointmentId());
        appointmentBean.setApplyStatus(appointmentBean.getStatus());

        startActivity(AppointmentChatActivity.createIntent(getActivity(),
                String.valueOf(appointmentId), appointmentBean.getCurrUserApplyId(),
                appointmentBean));

    }

    /**
     * 弹出评分对话框
     */
    private void showScoreDialog(int position, long applyId) {
        // The row object itself is passed, not a copy; submitted scores come back through
        // onScoreSubmitted.
        AppointmentScoreDialog dialog =
                new AppointmentScoreDialog(getActivity(), appointments.get(position),
                        false, appointments.get(position).getId());
        dialog.setListener((appointmentId, scoreList, isNeedNotify) -> onScoreSubmitted(appointmentId, scoreList, isNeedNotify));
    }


    /**
     * The cast is unchecked, so a host that is not a BaseFragmentActivity throws
     * ClassCastException.
     */
    public BaseFragmentActivity getHostActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * page is incremented before the request, so the stale check and onLoadError's rollback both
     * see the new value.
     */
    public void loadNextPage() {
        loadData(++page);
    }

    @Override
    public void loadImages(int position, int positionInList, String momentId, List<String> photos, ImageView imageView) {
        startActivity(PhotoActivity.createIntent(getContext(), photos, positionInList, false));

    }

    /**
     * Setting page to 1 first makes updateList clear the list, and any later page still in flight
     * then fails the stale check.
     */
    public void refreshData() {
        page = 1;
        loadData(1);
    }

    @Subscribe
    public void loadCommentData(WallDynamicCommentUpdateEvent e) {
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            from = getArguments().getString("from");
        }
        // This is paired with unregister in onDestroy, so the subscription lasts the whole
        // fragment lifetime, including times when its view is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls rvDynamic, refresh and viewEmpty, so later replies depend on the null checks
        // on refresh and rvDynamic.
        unbinder.unbind();
    }


}
