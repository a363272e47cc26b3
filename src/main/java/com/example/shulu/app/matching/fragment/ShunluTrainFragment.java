/*
 * Shows the train-matching screen: a map, the selected train number and date, and a rotating list
 * of match news. onCreateView binds the views, passes creation on to the MapView and sets up the
 * map. onActivityCreated then builds the request object, fetches news, sets the filter and report
 * listeners and reads the saved train info. The news callback parses the JSON into a result bean,
 * and showNews fills the ViewFlipper from it. Train info is read again from AppPrefs on resume and
 * when the fragment is shown again, and each MapView lifecycle call is passed on from the fragment
 * callback of the same name.
 */
package com.example.shulu.app.matching.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.shulu.R;
import com.example.shulu.app.matching.activity.ShunluChoiceTrainNumberActivity;
import com.example.shulu.app.matching.activity.ShunluTrainSariReportActivity;
import com.example.shulu.app.matching.bean.MatchNewsBean;
import com.example.shulu.app.matching.bean.MatchNewsResultBean;
import com.example.shulu.app.matching.bean.TrainGroupInfoBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.List;

/**
 * 描述：    顺路列车
 */
public class ShunluTrainFragment extends BaseFragment implements AMap.OnMyLocationChangeListener {
    /**
     * The MapView must receive onCreate, onResume, onPause, onSaveInstanceState and onDestroy from
     * this fragment, which the lifecycle methods below do.
     */
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tvTrainStartNumber)
    TextView tvTrainStartNumber;
    @BindView(R.id.tvTrainStartDate)
    TextView tvTrainStartDate;
    @BindView(R.id.llFilter)
    QMUIAlphaLinearLayout llFilter;
    /**
     * 顺路信息
     */
    @BindView(R.id.vfNews)
    ViewFlipper vfNews;
    @BindView(R.id.llSariReport)
    CardView llSariReport;


    /**
     * Created in onActivityCreated, so loadNews cannot run before that point.
     */
    private MatchingRequests newsPresenter;
    /**
     * The most recently parsed news result; each successful load replaces it.
     */
    private MatchNewsResultBean matchNewsResult;

    private Unbinder unbinder;
    /**
     * Taken from the MapView the first time initMap runs; onMyLocationChange calls it, so it must
     * be set before location updates arrive.
     */
    private AMap aMap;
    /**
     * Copy read from AppPrefs by refreshTrainInfo; hasTrainGroup and openSariReport look at this
     * copy rather than reading AppPrefs again.
     */
    private TrainGroupInfoBean trainInfo;

    /**
     * Inflates one news row with no parent and sets its text; showNews adds the returned view to
     * the ViewFlipper.
     */
    private View createNewsItemView(String text) {
        View convertView = getLayoutInflater().inflate(R.layout.item_match_news, null);
        TextView tvContent = convertView.findViewById(R.id.tvContent);
        tvContent.setText(text);
        return convertView;
    }

    private void loadNews() {
        // The success path parses and displays the result, and onError is empty, so a failed
        // request leaves the flipper's current rows in place.
        newsPresenter.getNews(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String jsonResult) {
                matchNewsResult = JsonUtils.parseObject(jsonResult, MatchNewsResultBean.class);
                showNews(matchNewsResult);
            }

            @Override
            public void onError(String code, String msg) {

            }
        }, this);
    }

    /**
     * A group counts only when its group id is non-empty; a saved train that has a number but no
     * group id fails this check.
     */
    private boolean hasTrainGroup() {
        return null != trainInfo && !TextUtils.isEmpty(trainInfo.getGroupId());
    }

    private void initMap() {
        if (null == aMap) {
            aMap = map.getMap();
        }

        //设置地图样式
        MapStyleConfigurator configurator = new MapStyleConfigurator();
        // Passes the map together with this fragment, which implements the location-change
        // callback.
        configurator.setupMap(aMap, this);

        // Zoom level 13; later location fixes recentre the map with newLatLng and keep this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
    }

    private void onFilterClick(View view) {
        openTrainNumberPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shunlu_train, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The MapView gets the saved state before anything uses the map, which is why initMap
        // comes after this call.
        map.onCreate(savedInstanceState);

        initMap();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        newsPresenter = new MatchingRequests();

        loadNews();

        llFilter.setOnClickListener(this::onFilterClick);
        // ClickDebounceListener sends the tap to onDebouncedClick, which calls openSariReport.
        llSariReport.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openSariReport();
            }
        });

        // Also called in onResume and onHiddenChanged; calling it here fills the labels on first
        // display.
        refreshTrainInfo();
    }

    private void refreshTrainInfo() {

        trainInfo = AppPrefs.getTrainGroupInfo();
        // Real values appear only when the train number is non-empty. For example, train number
        // G101 shows as G101次 with its date. A missing record or an empty number shows both
        // placeholder strings.
        if (null != trainInfo && !TextUtils.isEmpty(trainInfo.getTrainNo())) {
            tvTrainStartNumber.setText(String.format("%s次", trainInfo.getTrainNo()));
            tvTrainStartDate.setText(trainInfo.getDate());
        } else {
            tvTrainStartNumber.setText(getString(R.string.placeholder_train_number));
            tvTrainStartDate.setText(getString(R.string.placeholder_date));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not go through onResume, so the labels are refreshed here
        // when it becomes visible again.
        if (!hidden) {
            refreshTrainInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Moves the map centre to each new fix with an animation; this depends on aMap having been
        // set in initMap.
        LatLng lng = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.animateCamera(CameraUpdateFactory.newLatLng(lng));
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();

        refreshTrainInfo();
    }

    @Override

    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the map view must be destroyed before unbinding clears the field
        if (null != map) {
            map.onDestroy();
        }
        // A second unbind throws IllegalStateException, so this must run only once per binding.
        unbinder.unbind();
    }

    /**
     * 显示顺路信息滚动
     */
    private void showNews(MatchNewsResultBean resultBean) {
        if (null == resultBean) {
            return;
        }

        // Old rows are cleared first so a reload does not add duplicates. Rows are then added in
        // this order: start info, names from getNewsList, names from getTreamentList, and names
        // from getFashionParagraphList.
        vfNews.removeAllViews();
        if (!TextUtils.isEmpty(resultBean.getStartInfo())) {
            vfNews.addView(createNewsItemView(resultBean.getStartInfo()));
        }

        List<MatchNewsBean> newsList = resultBean.getNewsList();
        if (null != newsList && newsList.size() > 0) {
            for (MatchNewsBean newsBean : newsList) {
                vfNews.addView(createNewsItemView(newsBean.getName()));
            }
        }

        List<MatchNewsBean> treamentList = resultBean.getTreamentList();
        if (null != treamentList && treamentList.size() > 0) {
            for (MatchNewsBean newsBean : treamentList) {
                vfNews.addView(createNewsItemView(newsBean.getName()));
            }
        }

        List<MatchNewsBean> fashionParagraphList = resultBean.getFashionParagraphList();
        if (null != fashionParagraphList && fashionParagraphList.size() > 0) {
            for (MatchNewsBean newsBean : fashionParagraphList) {
                vfNews.addView(createNewsItemView(newsBean.getName()));
            }
        }

        // Seconds become milliseconds, so 3 gives a 3000 ms interval; flipping starts even when no
        // row was added.
        vfNews.setFlipInterval(resultBean.getSeconds() * 1000);
        vfNews.startFlipping();
    }


    /**
     * 打开列车车次列表界面
     */
    private void openTrainNumberPage() {
        Intent intent = new Intent(getContext(), ShunluChoiceTrainNumberActivity.class);
        startActivity(intent);
    }


    private void openSariReport() {
        // Without a group id the report screen is not opened, and only a log line is written.
        if (hasTrainGroup()) {
            Intent intent = new Intent(getContext(), ShunluTrainSariReportActivity.class);
            startActivity(intent);
        } else {
            LogUtil.logInfo("请先选择乘坐的火车！");
        }
    }
}
