/*
 * Drives the card-wall browsing dialog over an AMap map. showWalls stores the walls and opens a
 * ViewPager2 dialog. Each page selection fetches that wall's detail through WallApi and pans the
 * camera to it. Closing the dialog restores navigation and re-centres the map, unless a wall was
 * just created. The walls list, currentIndex, detailCache and wallCreated are shared by the page
 * callback, the network callbacks and the dismiss handler. The adapter calls back in to load
 * participants, to clock in (which then opens a CardWallShareDialog poster) and to close the
 * dialog.
 */
package com.example.shulu.app.cardwall.map;

import android.content.DialogInterface;
import android.location.Location;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.app.cardwall.adapter.CardWallInfoAdapter;
import com.example.shulu.app.cardwall.bean.CardWallInfoResultBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.matching.fragment.ShunluCardWallFragment;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CardPageTransformer;
import com.example.shulu.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡墙分页控制器
 * 负责处理卡墙信息展示的Dialog分页逻辑
 *
 * 主要功能：
 * 1. 展示卡墙分页Dialog
 * 2. ViewPager2的初始化和页面切换控制
 * 3. PageTransformer配置（动画效果）
 * 4. 卡墙详情数据加载和展示
 * 5. 打卡逻辑和参与人列表加载
 */
public class CardWallPagerController {

    private ShunluCardWallFragment fragment;
    private AMap map;
    private CustomDialog dialog;
    private LinearLayout indicatorLayout;
    private CardWallInfoAdapter adapter;
    private WallApi repository;

    /**
     * Replaced by the caller's list in showWalls, so both share the same list object.
     */
    private List<CardWallsBean> walls = new ArrayList<>();
    /**
     * Participant page counter. The people loader resets it to 1, and a failed load steps it back.
     */
    private int pageNumber = 1;
    private CardWallShareDialog posterHelper;
    /**
     * Index of the page last selected. The dismiss handler pans to it and the detail callback
     * reports it to the adapter.
     */
    private int currentIndex;
    private TextView nameView;
    private ImageView coverView;
    /**
     * Keyed by pager position, not by wall id. For example, a response for page 2 is stored under
     * 2 whatever page is showing when it arrives.
     */
    private SparseArray<CardWallInfoResultBean> detailCache = new SparseArray<>();
    /**
     * Set by onWallCreated just before dismissing, then read and reset by onDialogDismiss.
     */
    private boolean wallCreated = false;

    public CardWallPagerController(ShunluCardWallFragment fragment, AMap map) {
        this.fragment = fragment;
        this.map = map;
        this.repository = new WallApi();
    }

    /**
     * 展示卡墙Dialog
     */
    public void showWalls(List<CardWallsBean> wallBeans, int indicatorDotId) {
        // With no walls, the fragment is asked to offer wall creation instead. Navigation stays
        // visible and no dialog opens.
        if (wallBeans == null || wallBeans.size() == 0) {
            fragment.showCreateWallConfirm();
            return;
        }
        getActivity().setNavigationVisible(false);

        // 数据初始化
        walls = wallBeans;
        // The start index is also the wall the dismiss handler returns to if no page is selected.
        this.currentIndex = indicatorDotId;

        // 展示分页Dialog
        showPager(indicatorDotId);
    }

    /**
     * 展示卡墙分页Dialog
     */
    private void showPager(int indicatorDotId) {
        // 1. 初始化对话框控件
        dialog = new CustomDialog(fragment.getContext(), R.layout.dialog_card_wall_pager);

        // Every showPager call builds a new dialog and adapter and overwrites the previous
        // references.
        ViewPager2 viewPager = dialog.findViewById(R.id.vp_pager);
        coverView = dialog.findViewById(R.id.iv_image);
        nameView = dialog.findViewById(R.id.tv_card_wall_name);
        indicatorLayout = dialog.findViewById(R.id.ll_indicator);

        // 2. 配置Dialog关闭监听
        dialog.getDialog().setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));

        // 3. 初始化Adapter
        adapter = new CardWallInfoAdapter(fragment.getContext(), walls);
        adapter.setPeopleLoader(new CardWallInfoAdapter.PeopleLoader() {
            @Override
            public void load(int position, CardWallInfoAdapter.PeopleCallback callback) {
                // Every participant load requested by the adapter restarts at page 1.
                pageNumber = 1;
                loadPeople(position, pageNumber, callback);
            }
        });

        // 4. 配置ViewPager2
        viewPager.setAdapter(adapter);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(DensityUtil.dpToPx(10.0f)));
        transformer.addTransformer(new CardPageTransformer());
        // Jumps straight to the starting page with no scroll animation.
        viewPager.setCurrentItem(indicatorDotId, false);
        // Keeps one page on each side of the current one built, so the neighbouring cards can show
        // under the transformers.
        viewPager.setOffscreenPageLimit(1);    // 设置离屏限制
        viewPager.setPageTransformer(transformer);     // 设置动画效果
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any position at or past the end of walls counts as the create-wall page.
                // INVISIBLE hides the indicator but keeps its space in the layout.
                if (position < walls.size()) {
                    // 选中卡墙
                    indicatorLayout.setVisibility(View.VISIBLE);
                    loadDetail(position);
                } else {
                    // 创建卡墙
                    indicatorLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 5. 配置Adapter回调
        adapter.setCloseListener(wallCreated -> onWallCreated(wallCreated));
        // The adapter's clock-in action goes to loadPeoplePage.
        adapter.setClockListener(this::loadPeoplePage);

        // 6. 处理地图缩放
        if (fragment.isZoomedIn()) {
            // When the fragment reports it is zoomed in, the camera jumps to zoom 18 at once.
            // Otherwise the zoom is left alone.
            map.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    /**
     * Dialog关闭事件
     */
    private void onDialogDismiss(DialogInterface dialog) {
        // Undoes the navigation hiding done in showWalls.
        getActivity().setNavigationVisible(true);

        // After a normal close, the camera pans to currentIndex with offset 0, which centres that
        // wall. After a creation, the pan is skipped and the flag is cleared for the next open.
        if (!wallCreated) {
            moveToWall(currentIndex, 0);
        } else {
            wallCreated = false;
        }
    }

    /**
     * 卡墙创建完成
     */
    private void onWallCreated(boolean wallCreated) {
        // Must be assigned before dialog.dismiss(), because dismissing runs onDialogDismiss, which
        // reads this field.
        this.wallCreated = wallCreated;
        if (wallCreated) {
            // The event is posted only when a wall was created, but the dialog closes either way.
            EventBus.getDefault().post(new WallCreateEvent());
        }
        dialog.dismiss();
    }

    /**
     * 关联卡墙信息视图
     */
    private void showWallInfo(CardWallsBean wallsBean) {
        // 加载卡墙封面图片（使用工具类）
        String wallCover = StringUtils.getFirstPicture(wallsBean.getPictures());
        nameView.setText(wallsBean.getName());
        // The cover load goes through the fragment, alongside the name set just above.
        ImageLoader.loadImageFromFragment(fragment, wallCover, coverView);
    }

    /**
     * 移动地图视角
     */
    private void moveToWall(int index, double latOffset) {
        // index must lie within walls, or walls.get throws IndexOutOfBoundsException.
        CardWallsBean bean = walls.get(index);
        // Only latitude is shifted. For example, lat 30.000 with offset 0.002 centres the camera
        // at 29.998, so on a north-up map the wall sits above the screen centre.
        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(bean.getLat() - latOffset, bean.getLon()));
        map.animateCamera(update);
        // The fragment updates its selected marker, then the dialog header shows this wall's name
        // and cover.
        fragment.selectedWall(index, bean);    // 切换选中点
        showWallInfo(bean);
    }

    /**
     * 加载卡墙详情
     */
    private void loadDetail(int index) {
        // The wall id is read by position, before currentIndex moves to this page.
        long id = walls.get(index).getId();
        // Each response is filed under the index it was requested for; the danmu stays on
        // currentIndex, the page shown now.
        currentIndex = index;
        // The request is sent before the camera move. The offset comes from the fragment, measured
        // against indicatorLayout.
        repository.getWallInfo(detailCallback(index), id, fragment);
        moveToWall(index, fragment.getLatOffset(indicatorLayout));
    }

    /**
     * 卡墙详情回调
     */
    private AbstractHttpRxCallback detailCallback(final int index) {
        return new AbstractHttpRxCallback("cardWallDetail") {
            @Override
            public void onError(String code, String message) {
                // Errors are only logged. The cache and adapter keep whatever they held before.
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String body) {
                CardWallInfoResultBean bean = JsonUtils.parseObject(body, CardWallInfoResultBean.class);
                // Stored under the index captured when the request was made, not under the page
                // showing now.
                detailCache.put(index, bean);
                adapter.setWallInfos(detailCache, currentIndex);
            }
        };
    }

    /**
     * 加载参与人列表
     */
    private void loadPeople(int position, int pageNum, CardWallInfoAdapter.PeopleCallback callback) {
        // position indexes walls, so it must be a wall page, not the create page.
        long wallId = walls.get(position).getId();
        repository.getClockUsers(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
                // onEmpty is sent on failure, so the page gets an answer even when nothing loaded.
                if (callback != null) {
                    callback.onEmpty();
                }
                // Steps the counter back by one, but never below 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }

            @Override
            public void onSuccess(String body) {
                CardWallPeopleResultBean bean = JsonUtils.parseObject(body, CardWallPeopleResultBean.class);
                // If the body fails to parse or no callback was given, nothing is delivered, not
                // even onEmpty.
                if (callback != null && bean != null) {
                    callback.onLoaded(bean);
                }
            }
        }, wallId, pageNum, fragment);
    }

    /**
     * 打卡，成功后展示带参与者的卡墙海报
     */
    private void loadPeoplePage(CardWallsBean bean, boolean autoShare, String content,
                                CardWallInfoAdapter.ClockResultCallback callback) {
        // Without a known location the method returns at once: no loading indicator, no request,
        // and the callback is never called.
        Location location = map.getMyLocation();
        if (location == null) {
            return;
        }
        // The loading indicator shown here is hidden on both the error path and the success path.
        getActivity().showLoading(true);
        // Arguments in order: wall id, longitude, latitude, content, autoShare as 1 or 0, and
        // fragment. For example, autoShare true is sent as 1.
        repository.clockIn(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                getActivity().showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String body) {
                getActivity().showLoading(false);

                // 通知打卡完成
                if (callback != null) {
                    // The result is reported only on success. The error path never calls the
                    // callback.
                    callback.onResult(true);
                }

                // 显示带参与者的卡墙宣传
                if (posterHelper == null) {
                    // Built on the first successful clock-in, then reused for later posters.
                    posterHelper = new CardWallShareDialog(getActivity());
                }
                // The participant list includes the current user, taken from what the adapter
                // already holds.
                List<CardWallPeopleBean> people = adapter.getPeopleWithSelf();
                posterHelper.showWallWithPeople(bean, people);
            }
        }, bean.getId(), location.getLongitude(), location.getLatitude(),
                content, autoShare ? 1 : 0, fragment);
    }

    /**
     * 获取MainActivity
     */
    private MainActivity getActivity() {
        return fragment.getMainActivity();
    }

    /**
     * 检查对话框是否显示
     */
    public boolean isDialogShowing() {
        // Returns false before the first showPager call.
        return dialog != null && dialog.isShowing();
    }
}
