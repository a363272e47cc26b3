/*
 * Lists hello requests from FriendManager in two sections, those at most three days old and older
 * ones. initViews either shows an empty placeholder or splits the list. init marks everything
 * read, builds one adapter per non-empty section and subscribes to status events. A tap routes by
 * status, and status events update matching entries in place.
 */
package com.example.shulu.app.im.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.im.adapter.SayHelloAdapter;
import com.example.shulu.app.im.bean.SayHelloBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.SayHelloStateEvent;
import com.example.shulu.t.FriendManager;
import com.example.shulu.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SayHelloActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_early)
    TextView tvEarly;
    @BindView(R.id.rv_say_hello_early)
    RecyclerView rvSayHelloEarly;
    @BindView(R.id.tv_later)
    TextView tvLater;
    @BindView(R.id.rv_say_hello_later)
    RecyclerView rvSayHelloLater;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private List<SayHelloBean> earlyList = new ArrayList<>();
    private List<SayHelloBean> laterList = new ArrayList<>();

    private SayHelloAdapter earlyAdapter, laterAdapter;
    /**
     * Empty-state placeholder drawn over scrollView.
     */
    private PlaceholderView dialog;

    private void createDialog() {

        PlaceholderView.Builder builder = new PlaceholderView.Builder(this, scrollView);
        builder.setImageResId(R.mipmap.ic_sayhello_empty);

        builder.setTitle(getString(R.string.say_hello_empty_content));

        dialog = builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_say_hello;
    }

    @Override
    protected void initViews() {
        createDialog();
        List<SayHelloBean> helloList = FriendManager.getInstance().getSayHellos();
        // A null or empty list shows the placeholder and leaves both sections empty.
        dialog.showEmptyView(helloList == null || helloList.size() == 0);
        if (helloList != null && helloList.size() > 0) {
            splitByTime(helloList);
        }

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.say_hello_title));
    }

    @Override
    protected void init() {
        FriendManager.getInstance().markAllRead();
        EventBus.getDefault().register(this);
        // The sections were filled in initViews; an empty one gets no adapter and its header is
        // hidden.
        if (earlyList.size() > 0) {
            earlyAdapter = new SayHelloAdapter(this, earlyList);
            rvSayHelloEarly.setLayoutManager(new LinearLayoutManager(this));
            rvSayHelloEarly.setAdapter(earlyAdapter);
            earlyAdapter.setOnItemClickListener(position -> openEarlyProfile(position));
        } else {
            tvEarly.setVisibility(View.GONE);
        }
        if (laterList.size() > 0) {
            laterAdapter = new SayHelloAdapter(this, laterList);
            rvSayHelloLater.setLayoutManager(new LinearLayoutManager(this));
            rvSayHelloLater.setAdapter(laterAdapter);
            laterAdapter.setOnItemClickListener(position -> openLaterProfile(position));
        } else {
            tvLater.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in init.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The position indexes earlyList directly, matching the adapter built from that list.
     */
    private void openEarlyProfile(int position) {
        openProfile(earlyList.get(position));
    }

    private void openLaterProfile(int position) {
        openProfile(laterList.get(position));
    }


    /**
     * Items more than 3 days old go to laterList and the rest to earlyList, so 5 days lands in
     * later and 3 or 0 days in early. Each section keeps the input order.
     */
    private void splitByTime(List<SayHelloBean> resultList) {
        for (SayHelloBean result : resultList) {
            long createTime = result.getCreateTime();
            long day = DateUtil.daysBetween(createTime, System.currentTimeMillis());
            if (day > 3) {
                laterList.add(result);
            } else {
                earlyList.add(result);
            }
        }
    }

    /** An open request is answered on the audit screen; an answered one opens the profile. */
    private void openProfile(SayHelloBean result) {
        startActivity(result.getStatus() == 0 ? ApplyFriendAuditActivity.newIntent(this, result.getUid(), result.getId())
                : PersonalDataActivity.newIntent(this, result.getUid()));
    }


    @Subscribe
    public void updateStatus(SayHelloStateEvent event) {
        // Every entry with the event's uid is updated. An entry exists only if its section's
        // adapter was created in init, so the adapter is set when it is notified. The new status
        // also changes which screen a tap opens.
        for (int i = 0; i < earlyList.size(); i++) {
            SayHelloBean temp = earlyList.get(i);
            if (temp.getUid() == event.getUid()) {
                temp.setStatus(event.getStatus());
                earlyAdapter.notifyDataSetChanged();
            }

        }
        for (int i = 0; i < laterList.size(); i++) {
            SayHelloBean temp = laterList.get(i);
            if (temp.getUid() == event.getUid()) {
                temp.setStatus(event.getStatus());
                laterAdapter.notifyDataSetChanged();
            }
        }
    }
}
