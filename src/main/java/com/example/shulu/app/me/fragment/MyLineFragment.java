/*
 * Shows the user's saved subway and bus lines in two wrapping flexbox lists and lets them edit the
 * lines. Adapters are created in onActivityCreated before the first load, because the network
 * callback hands results straight to them. Lines come from UserSettingsRequests.getUserPaths, and
 * the request is retried on each resume until one succeeds. The edit button opens MyLineActivity
 * with request code 0; a RESULT_OK result carries both lists as JSON extras, which replace the
 * shown lines and reset the main activity's navigation.
 */
package com.example.shulu.app.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.app.me.activity.MyLineActivity;
import com.example.shulu.app.me.adapter.MyLineAdapter;
import com.example.shulu.app.me.bean.MyLineBean;
import com.example.shulu.app.me.bean.MyLineResultBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的线路
 */
public class MyLineFragment extends BaseFragment {
    private Unbinder unbinder;

    @BindView(R.id.rvSubway)
    RecyclerView rvSubway;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.rvBus)
    RecyclerView rvBus;

    private UserSettingsRequests lineRequest;

    private List<LineBean> subwayLines = new ArrayList<>();
    private List<LineBean> busLines = new ArrayList<>();

    private MyLineAdapter subwayAdapter;
    private MyLineAdapter busAdapter;

    /**
     * Set only by a successful response, so a failed first load is retried by onResume.
     */
    private boolean loaded = false;

    /**
     * The fragment itself is passed to the request along with the callback. On error only the
     * message is logged and the lists stay as they were.
     */
    private void loadData() {
        lineRequest.getUserPaths(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String msg) {
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String result) {
                // Marked as loaded before parsing, so a response that parses badly is not
                // requested again on resume.
                loaded = true;
                MyLineResultBean userPathMap = JsonUtils.parseObject(result, MyLineResultBean.class);
                applyLines(userPathMap.getUserPathMap());
            }
        }, this);
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    private void onEditClicked(View view){
        openEditActivity();
    }

    /**
     * Replaces each list only when the server sent it; a null bus or subway part keeps whatever
     * that adapter already shows.
     */
    private void applyLines(MyLineBean line) {
        if (line == null) return;
        if (line.getBus() != null) {
            busLines = line.getBus();
            busAdapter.setLines(busLines);
        }
        if (line.getSubWay() != null) {
            subwayLines = line.getSubWay();
            subwayAdapter.setLines(subwayLines);
        }
    }
    private void openEditActivity(){
        Intent intent = new Intent(getMainActivity(), MyLineActivity.class);
        // Request code 0 is the one onActivityResult checks to accept the edited lines.
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lineRequest = new UserSettingsRequests();

        //地铁
        subwayAdapter = new MyLineAdapter(getContext(),subwayLines);
        FlexboxLayoutManager subwayLayoutManager = new FlexboxLayoutManager(getContext());
        subwayLayoutManager.setFlexWrap(FlexWrap.WRAP);
        rvSubway.setLayoutManager(subwayLayoutManager);
        rvSubway.setAdapter(subwayAdapter);
        //公交
        busAdapter = new MyLineAdapter(getContext(),busLines);
        FlexboxLayoutManager busLayoutManager = new FlexboxLayoutManager(getContext());
        busLayoutManager.setFlexWrap(FlexWrap.WRAP);
        rvBus.setLayoutManager(busLayoutManager);
        rvBus.setAdapter(busAdapter);

        // The first request is sent here; onResume sends another only if this one has not yet
        // succeeded.
        loadData();
        tvEdit.setOnClickListener(v -> onEditClicked(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen returns subway lines under the "data" extra and bus lines under "data1",
        // both as JSON arrays of LineBean.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String subwayData = data.getStringExtra("data");
            String busData = data.getStringExtra("data1");
            subwayLines = JsonUtils.parseArray(subwayData, LineBean.class);
            busLines = JsonUtils.parseArray(busData, LineBean.class);
            subwayAdapter.setLines(subwayLines);
            busAdapter.setLines(busLines);
            // Called only after both adapters hold the edited lines, so the main activity sees the
            // updated state.
            getMainActivity().resetNavigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_line_layout, container, false);
        // Binds rvSubway, tvEdit and rvBus, which onActivityCreated relies on being set when it
        // runs.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first display this can send a second request while the one from onActivityCreated
        // is still pending.
        if (!loaded) {
            loadData();
        }
    }
}
