/*
 * Shows a paged dialog of card walls over an AMap map and keeps the camera, a preview marker and
 * the dialog's title and cover in step with the selected page. show() hands over the wall list and
 * start page, and showDialog builds the ViewPager2 and routes the adapter's people, close and
 * clock actions back into loadPeople, onWallCreateChanged and joinCardWall. Each page selection
 * fetches that wall's detail into a cache keyed by position and recentres the camera. Dismissal
 * and wall creation share the wallCreated flag and pageIndex. show() must run before the private
 * methods, since the dialog views and the adapter are created there.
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
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.matching.fragment.HomeMapCardWallFragment;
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

public class CardWallMapController {

    private HomeMapCardWallFragment fragment;
    private CustomDialog dialog;
    private LinearLayout bottomLayout;
    private ImageView coverImage;
    private TextView nameView;
    /**
     * Replaced wholesale by show(). The adapter, the page callback and the camera moves all index
     * into this same list, so pager positions map straight onto it.
     */
    private List<CardWallsBean> cardWalls = new ArrayList<>();
    private AMap map;
    /**
     * Clock-user page number. It is reset to 1 each time the adapter asks for people and is
     * decremented on error only while above 1, so it cannot drop below 1.
     */
    private int page = 1;
    private CardWallShareDialog detailHelper; // 用于显示卡墙详情
    /**
     * 缓存卡墙详情信息
     */
    private SparseArray<CardWallInfoResultBean> detailCache = new SparseArray<>();
    /**
     * Rebuilt on every showDialog call. joinCardWall and the detail callback read it, so they
     * depend on a dialog having been shown.
     */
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

    public CardWallMapController(HomeMapCardWallFragment fragment, AMap map) {
        this.fragment = fragment;
        this.map = map;
        requester = new WallApi();
    }

    private MainActivity getHostActivity() {
        return fragment.getMainActivity();
    }
    /**
     * 卡墙信息页面卡片管理器
     * @param position
     */

    private void showDialog(int position) {
        // Each call creates a new dialog and reassigns coverImage, nameView and bottomLayout,
        // which bindCardWall and selectPage use afterwards.
        dialog = new CustomDialog(fragment.getContext(), 2131427492);
        dialog.setCancelable(true);
        ViewPager2 viewPager2 = dialog.findViewById(R.id.dialog_cardwallinfo_view_pager);
        coverImage = dialog.findViewById(R.id.dialog_card_wall_info_bg_image);
        nameView = dialog.findViewById(R.id.card_wall_info_name_text);
        bottomLayout = dialog.findViewById(R.id.card_wall_info_bottom_layout);
        // Every dismissal goes through onDialogDismiss, including the one started by
        // onWallCreateChanged.
        dialog.getDialog().setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
        adapter = new CardWallInfoAdapter(fragment.getContext(), cardWalls);
        adapter.setPeopleLoader(new CardWallInfoAdapter.PeopleLoader() {
            @Override
            public void load(int currentPosition, CardWallInfoAdapter.PeopleCallback callback) {
                page = 1;// 重置
                loadPeople(currentPosition, page, callback);
            }
        });
        viewPager2.setAdapter(adapter);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(DensityUtil.dpToPx(10.0F)));
        compositePageTransformer.addTransformer(new CardPageTransformer());
        // Jumps without animation to the wall the user tapped; an offscreen limit of 1 keeps one
        // neighbouring page built on each side.
        viewPager2.setCurrentItem(position, false);
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages at or past the list size have no wall behind them, so selectPage, which
                // indexes cardWalls, runs only for real walls.
                if (position < cardWalls.size()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    selectPage(position);
                } else {
                    // 处理点击创建的卡片
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        adapter.setCloseListener(isCreate -> onWallCreateChanged(isCreate));
        adapter.setClockListener((wall, isShare, text, callback) -> {
            joinCardWall(wall, isShare, text, callback);
        });
        // moveCamera applies the zoom at once, ahead of the animated centring that page selection
        // triggers.
        if (fragment.isZoomedIn()) {
            map.moveCamera(CameraUpdateFactory.zoomTo(18.0F));
        }
    }

    /**
     * 当对话框关闭时 做的操作
     * @param dialogInterface
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        // Undoes the navigation hiding done in show().
        getHostActivity().setNavigationVisible(true); // 显示底栏
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
        // 检查是否确认创建了卡墙
        if (!wallCreated) {
            // 通知子组件 转移位置
            moveCameraTo(pageIndex, 0.0);
        } else {
            // Clearing the flag here lets the next dialog start as not created; left set, the
            // following dismissal would skip its camera move too.
            wallCreated = false;
        }
    }

    /**
     * 设置卡墙已创建
     */
    private void onWallCreateChanged(boolean isCreate) {
        // Set before dismiss() because dismiss leads to onDialogDismiss, which reads this flag.
        // With isCreate true the event is posted, the dialog closes and the camera move is
        // skipped; with false the camera recentres on pageIndex.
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
    private AbstractHttpRxCallback detailCallback(final int position) {
        return new AbstractHttpRxCallback("cardWallDetail") {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.logInfo(errorMessage);

            }

            // Example: page 2 is requested and the user swipes to page 3 before the reply arrives.
            // The detail lands in detailCache at key 2, and the adapter is handed the whole cache
            // with index 3.
            @Override
            public void onSuccess(String response) {
                // The result is cached under the page it was requested for; the danmu stays on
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
        ImageLoader.loadImageFromFragment(fragment, url, coverImage);
    }
    /**
     * 地图移动到目标卡墙位置
     */
    private void moveCameraTo(int position, double offset) {
        // position must be a valid index into cardWalls, or get throws.
        CardWallsBean cardWallsBean = cardWalls.get(position);
        // The centre is placed offset degrees south of the wall: with lat 30.000 and offset 0.002
        // it lands at 29.998 at the same longitude. An offset of 0 centres on the wall itself.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(cardWallsBean.getLat() - offset, cardWallsBean.getLon()));
        map.animateCamera(cameraUpdate);
        // The marker and the title and cover are refreshed on every move, so they follow whichever
        // wall the camera goes to.
        fragment.showPreviewMarker(position, cardWallsBean);
        bindCardWall(cardWallsBean); // 绑定
    }

    /*
        当用户选中某页时 更新微件显示事务
     */
    private int pageIndex;
    /**
     * pageIndex is the page shown now; the detail callback caches under the page it was
     * requested for.
     */
    private void selectPage(int position) {
        long id = this.cardWalls.get(position).getId();
        // pageIndex is written before the request is sent, so a reply for this page already sees
        // it as current.
        this.pageIndex = position;
        requester.getWallInfo(detailCallback(position), id, fragment);
        // The offset is derived from the bottom layout, which the page callback has just made
        // visible for this page.
        moveCameraTo(position, fragment.calculateLatitudeOffset(bottomLayout));
    }

    /*
        加载打卡列表的逻辑
     */

    private void loadPeople(int currentPosition, int page, CardWallInfoAdapter.PeopleCallback callback) {
        //获取id
        long id = cardWalls.get(currentPosition).getId();

        // The adapter callback gets either onLoaded with a parsed result or onEmpty on error; a
        // reply that parses to null reaches neither.
        requester.getClockUsers(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.logInfo(errorMessage);
                if (callback != null) {
                    callback.onEmpty();
                }
                if (CardWallMapController.this.page > 1) {
                    CardWallMapController.this.page--;
                }
            }

            @Override
            public void onSuccess(String response) {
                CardWallPeopleResultBean result = JsonUtils.parseObject(response,CardWallPeopleResultBean.class);
                if (callback != null && result != null) {
                    callback.onLoaded(result);
                }
            }
        }, id, page, fragment);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * A null or empty list opens the create-wall prompt instead and leaves navigation and all
     * fields untouched.
     */
    public void show(List<CardWallsBean> cardWallsBean, int position) {
        if (cardWallsBean == null || cardWallsBean.size() == 0) {
            fragment.showCreateWallDialog();
            return;
        }
        getHostActivity().setNavigationVisible(false);
        // Stored before showDialog because the adapter is built from this field.
        this.cardWalls = cardWallsBean;
        // Seeding pageIndex lets a dismissal that comes before any page-selected callback still
        // recentre on the tapped wall.
        this.pageIndex = position;
        // 建样式
        showDialog(position);
    }
    /*
        判断对话框是否显示
     */
    public boolean isShowing() {
        // Returns false until the first non-empty show().
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    private void joinCardWall(CardWallsBean bean, boolean isShareLocaltion, String text, CardWallInfoAdapter.ClockResultCallback callback) {
        Location location = map.getMyLocation();
        // Without a current location no request is sent, no loading is shown and the adapter's
        // callback is never called.
        if (location == null) {
            return;
        }
        // 提示加载
        getHostActivity().showLoading(true);
        // Longitude is passed before latitude, and the share flag is sent as 1 for true and 0 for
        // false. On error only the loading indicator is hidden, so the adapter callback hears
        // nothing.
        requester.clockIn(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                getHostActivity().showLoading(false);
                LogUtil.logInfo(errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                getHostActivity().showLoading(false);
                if (callback != null) {
                    callback.onResult(true);
                }
                // The share dialog is created on the first successful clock-in and reused after
                // that.
                if (detailHelper == null) {
                    detailHelper = new CardWallShareDialog(getHostActivity());
                }
                detailHelper.showWallWithPeople(bean, adapter.getPeopleWithSelf());
            }
        }, bean.getId(), location.getLongitude(), location.getLatitude(),
                text, isShareLocaltion ? 1 : 0, fragment);

    }
}
