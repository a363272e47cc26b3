/*
 * Presents the card-wall pager dialog for a scene view, moving the AMap camera, adding a wall
 * marker and rebinding title and cover whenever a page is selected. show() supplies the list and
 * start page, and showDialog wires the adapter's people loader, close listener and clock listener
 * back into loadPeople, onWallCreateChanged and joinCardWall. Detail replies are cached by the
 * position they were requested for, while pageIndex tracks the visible page. The wallCreated flag
 * carries the create decision from onWallCreateChanged into onDialogDismiss. A successful clock-in
 * posts a WallClockEvent, and wall creation posts a WallCreateEvent.
 */
package com.example.shulu.app.cardwall.map;

import android.content.Context;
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
import com.example.shulu.R;
import com.example.shulu.app.cardwall.adapter.CardWallInfoAdapter;
import com.example.shulu.app.cardwall.bean.CardWallInfoResultBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.scene.HomeMapCardWallSceneView;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.WallClockEvent;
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

public class CardWallMapPresenter {

    private HomeMapCardWallSceneView host;
    private CustomDialog dialog;
    private LinearLayout bottomLayout;
    private ImageView coverImage;
    private TextView nameView;
    private List<CardWallsBean> cardWalls = new ArrayList<>();
    private AMap map;
    private int page = 1;
    private CardWallShareDialog detailHelper; // 用于显示卡墙详情
    /**
     * 缓存卡墙详情信息
     */
    private SparseArray<CardWallInfoResultBean> detailCache = new SparseArray<>();
    private CardWallInfoAdapter adapter;
    // 当前卡墙信息对话框关闭时 用于回调组件
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * 用于确认卡墙
     */
    private boolean wallCreated = false;
    /**
     * 网络请求器
     */
    private WallApi requester;
    /**
     * Used for the dialog, the adapter, image loading and the missing-location message.
     */
    private Context context;

    public CardWallMapPresenter(Context context, HomeMapCardWallSceneView host, AMap map) {
        this.context = context;
        this.host = host;
        this.map = map;
        requester = new WallApi();
    }

    private BaseFragmentActivity getHostActivity() {
        // Reached through the scene view's presenter and its host; used only to build the share
        // dialog on the first clock-in.
        return host.getPresenter().getHost().getHostActivity();
    }
    /**
     * 卡墙信息页面卡片管理器
     * @param position
     */

    private void showDialog(int position) {
        // A fresh dialog per call; the view fields below are reassigned so later binds target this
        // dialog's views.
        dialog = new CustomDialog(context, 2131427492);
        dialog.setCancelable(true);
        ViewPager2 viewPager2 = dialog.findViewById(R.id.dialog_cardwallinfo_view_pager);
        coverImage = dialog.findViewById(R.id.dialog_card_wall_info_bg_image);
        nameView = dialog.findViewById(R.id.card_wall_info_name_text);
        bottomLayout = dialog.findViewById(R.id.card_wall_info_bottom_layout);
        dialog.getDialog().setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
        adapter = new CardWallInfoAdapter(context, cardWalls);
        adapter.setPeopleLoader(new CardWallInfoAdapter.PeopleLoader() {
            @Override
            public void load(int currentPosition, CardWallInfoAdapter.PeopleCallback callback) {
                // Each people request from the adapter starts again at the first page.
                page = 1;// 重置
                loadPeople(currentPosition, page, callback);
            }
        });
        viewPager2.setAdapter(adapter);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(DensityUtil.dpToPx(10.0F)));
        compositePageTransformer.addTransformer(new CardPageTransformer());
        // Set without animation before the page transformer and the change callback are attached.
        viewPager2.setCurrentItem(position, false);
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only indices inside the wall list have a wall to look up; any later page hides
                // the bottom bar and skips selection.
                if (position < cardWalls.size()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    selectPage(position);
                } else {
                    // 处理点击创建的卡片
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Both listeners route adapter actions back here, so the dialog state and the requests
        // stay in this class.
        adapter.setCloseListener(isCreate -> onWallCreateChanged(isCreate));
        adapter.setClockListener((wall, isShare, text, callback) -> {
            joinCardWall(wall, isShare, text, callback);
        });
        // The zoom jump happens right away, while the centring is animated later by moveCameraTo.
        if (host.isZoomedIn()) {
            map.moveCamera(CameraUpdateFactory.zoomTo(18.0F));
        }
    }

    /**
     * 当对话框关闭时 做的操作
     * @param dialogInterface
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        setLoading(true); // 显示底栏
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
        // 检查是否确认创建了卡墙
        if (!wallCreated) {
            // 通知子组件 转移位置
            moveCameraTo(pageIndex, 0.0);
        } else {
            // Resetting here keeps one create from suppressing the camera move on later
            // dismissals.
            wallCreated = false;
        }
    }

    /**
     * 设置卡墙已创建
     */
    private void onWallCreateChanged(boolean isCreate) {
        // The flag must be set before dismiss() runs onDialogDismiss. Example: isCreate false
        // simply closes the dialog, and the camera recentres on pageIndex with no offset.
        wallCreated = isCreate;
        if (isCreate) {
            // 通知刷新
            EventBus.getDefault().post(new WallCreateEvent());

        }
        dialog.dismiss();
    }

    /**
     *  卡墙详情回调类
     */
    private AbstractHttpRxCallback detailCallbackFor(final int position) {
        // Each call builds a new callback bound to one position, tagged with the given string.
        return new AbstractHttpRxCallback("cardWallDetail") {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.logInfo(errorMessage);
            }

            // Example: replies for pages 1 and 4 that arrive out of order each land under their
            // own key. Each time, the adapter receives the full cache plus the index visible when
            // the reply arrived.
            @Override
            public void onSuccess(String response) {
                // The detail is cached under the page it was requested for; the danmu stays on
                // the page shown now.
                CardWallInfoResultBean detail = JsonUtils.parseObject(response, CardWallInfoResultBean.class);
                // 缓存信息
                detailCache.put(position, detail);
                // 给适配器设置信息
                adapter.setWallInfos(detailCache, pageIndex);
            }
        };
    }
    /**
     * 绑定卡墙标题和图片
     * @param cardWallsBean
     */
    private void bindCardWall(CardWallsBean cardWallsBean) {
        String url = StringUtils.getFirstPicture(cardWallsBean.getPictures());
        nameView.setText(cardWallsBean.getName());
        // Loads the cover through the stored context rather than through a fragment.
        ImageLoader.loadImageWithPlaceholder(context, url, coverImage);
    }
    /**
     * 地图移动到目标卡墙位置
     */
    private void moveCameraTo(int position, double offset) {
        CardWallsBean cardWallsBean = cardWalls.get(position);
        // Subtracting offset shifts the centre south of the wall: lat 31.20 with offset 0.01
        // centres at 31.19. Dismissal passes 0 to centre exactly on the wall.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(cardWallsBean.getLat() - offset, cardWallsBean.getLon()));
        map.animateCamera(cameraUpdate);
        host.addMarkerForWall(position, cardWallsBean);
        bindCardWall(cardWallsBean); // 绑定
    }

    /*
        当用户选中某页时 更新微件显示事务
     */
    private int pageIndex;
    private void selectPage(int position) {
        // Throws if position is outside cardWalls; the page callback's size check keeps it inside.
        long id = this.cardWalls.get(position).getId();
        // The page shown now; the detail callback caches under the page it was requested for.
        this.pageIndex = position;
        // The callback is built for this position, so its reply is cached under it whatever page
        // is visible when it arrives.
        requester.getWallInfo(detailCallbackFor(position), id, host.getPresenter().getMap());
        // The latitude offset depends on the bottom layout, which the page callback has just made
        // visible.
        moveCameraTo(position, host.getLatOffset(bottomLayout));
    }

    /*
        加载打卡列表的逻辑
     */

    private void loadPeople(int currentPosition, int page, CardWallInfoAdapter.PeopleCallback callback) {
        //获取id
        long id = cardWalls.get(currentPosition).getId();

        // Errors hand the adapter an empty state; a successful reply that parses to null is
        // dropped without notifying it.
        requester.getClockUsers(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.logInfo(errorMessage);
                if (callback != null) {
                    callback.onEmpty();
                }
                // Guarded so the page number cannot go below 1.
                if (CardWallMapPresenter.this.page > 1) {
                    CardWallMapPresenter.this.page--;
                }
            }

            @Override
            public void onSuccess(String response) {
                CardWallPeopleResultBean result = JsonUtils.parseObject(response,CardWallPeopleResultBean.class);
                if (callback != null && result != null) {
                    callback.onLoaded(result);
                }
            }
        }, id, page, host.getPresenter().getMap());
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * A null or empty list shows the no-wall dialog and returns before any field changes.
     */
    public void show(List<CardWallsBean> cardWallsBean, int position) {
        if (cardWallsBean == null || cardWallsBean.size() == 0) {
            host.showNoWallDialog();
            return;
        }
        setLoading(false);
        // Stored before showDialog, since the adapter and the page callback read this list.
        this.cardWalls = cardWallsBean;
        this.pageIndex = position;
        // 建样式
        showDialog(position);
    }
    /*
        判断对话框是否显示
     */
    public boolean isShowing() {
        // No dialog exists before the first non-empty show().
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    private void setLoading(boolean visible) {
        if (visible) {
            host.getPresenter().getHost().onMapLowMemory();
        } else {
            host.getPresenter().getHost().onMapDestroy();
        }
    }

    private void showLoading(boolean isShow) {
        host.getPresenter().getHost().showLoading(isShow);
    }

    private void joinCardWall(CardWallsBean bean, boolean isShareLocaltion, String text, CardWallInfoAdapter.ClockResultCallback callback) {
        Location location = map.getMyLocation();
        // With no location fix the method logs the need-location message and returns, so no
        // loading is shown and the callback stays silent.
        if (location == null) {
            LogUtil.logInfo(context.getString(R.string.toast_need_location));
            return;
        }
        // 提示加载
        showLoading(true);
        // Longitude is passed before latitude, and the sharing choice is sent as 1 or 0.
        requester.clockIn(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                showLoading(false);
                LogUtil.logInfo(errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                // Loading is hidden first in both branches, so the indicator is cleared whatever
                // the reply.
                showLoading(false);
                if (callback != null) {
                    callback.onResult(true);
                }
                // The share dialog is built on first use and kept for reuse.
                if (detailHelper == null) {
                    detailHelper = new CardWallShareDialog(getHostActivity());
                }
                detailHelper.showWallWithPeople(bean, adapter.getPeopleWithSelf());
                // Posted after the share dialog is shown, so other components can react to the
                // clock-in.
                EventBus.getDefault().post(new WallClockEvent());
            }
        }, bean.getId(), location.getLongitude(), location.getLatitude(),
                text, isShareLocaltion ? 1 : 0, host.getPresenter().getMap());

    }
}
