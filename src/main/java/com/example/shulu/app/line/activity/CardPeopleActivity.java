/*
 * Shows a swipeable deck of nearby users, with the top card at index 0 of cards, in one of three
 * modes read from the Intent. Mode 1 loads users near the current position, mode 2 decodes a line
 * result passed as JSON and starts at a given position, and mode 3 loads users for a JSON list of
 * line numbers. Swiping moves the top card into removedCards, newest first, and reports the action
 * to the server along with the city from a location fix. When the deck is empty a guide dialog
 * offers a share; a successful share either restores the newest removed card or reloads the deck.
 * Leaving in mode 2 posts the line result, minus the removed cards, on the EventBus.
 */
package com.example.shulu.app.line.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.nearby.loader.NearbyLineUsersLoader;
import com.example.shulu.app.nearby.loader.NearbyTagUsersLoader;
import com.example.shulu.app.nearby.loader.NearbyUsersLoader;
import com.example.shulu.app.nearby.loader.UserLoadListener;
import com.example.shulu.app.nearby.loader.UserLoader;
import com.example.shulu.app.line.adatper.NearUserPagerAdapter;
import com.example.shulu.app.line.recycler.CardSwipeCallback;
import com.example.shulu.app.line.recycler.SwipeCardLayoutManager;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.main.dialog.InviteDialog;
import com.example.shulu.app.matching.bean.UserNearInfoRespVoBean;
import com.example.shulu.app.matching.bean.UserNearInfoShowResultBean;
import com.example.shulu.app.matching.bean.WayLineUsersResultBean;
import com.example.shulu.app.me.activity.ReportActivity;
import com.example.shulu.app.me.bean.MyBlacklistBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.RefreshLineViewEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.map.LocationListener;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardPeopleActivity extends BaseFragmentActivity implements UserLoadListener {

    /**
     * Intent extra keys; newIntent writes them, and initViews and loadInitialCards read them.
     */
    private static String EXTRA_DATA = "data";
    private static String EXTRA_TYPE = "type";

    private static String EXTRA_POSITION = "position";
    private static String EXTRA_LINE_NO_LIST = "LineNoList";
    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.ibtn_back)
    QMUIAlphaImageButton ibtnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ibtn_more)
    QMUIAlphaImageButton ibtnMore;

    private WayLineRequests requester;
    private SocialApi blacklistRequester;
    private CardSwipeCallback cardTouchHelper;
    private NearUserPagerAdapter adapter;
    private UserLoader loader;

    /**
     * Holds the line number sent with every card action and the refresh time shown in the guide
     * dialog; requestCardAction and updateGuideDialog read it without a null check.
     */
    private WayLineUsersResultBean lineResult;
    /**
     * The deck shown by adapter, top card first. It is reassigned in loadInitialCards and
     * onUsersLoaded, so each change is pushed to the adapter with setItems rather than relying on
     * the list given to its constructor.
     */
    private List<UserNearInfoShowResultBean> cards = new ArrayList<>();
    /**
     * Swiped cards, newest at index 0, so an undo restores the last one swiped.
     */
    private List<UserNearInfoShowResultBean> removedCards = new ArrayList<>();

    private CustomDialog guideDialog;
    private QMUIPopup morePopup;

    /**
     * 页面模式，取自 Intent 的 type 参数，默认为 1
     */
    private int mode;

    @Override
    protected int getLayoutId() {
        // Window flags and status bar style are applied here, before the layout is inflated from
        // the returned id.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return R.layout.activity_card_people;
    }

    @Override
    protected void init() {
        requester = new WayLineRequests();

        //初始化抽牌布局：在抽卡时使用
        rvCard.setLayoutManager(new SwipeCardLayoutManager());
        adapter = new NearUserPagerAdapter(this, cards);
        rvCard.setAdapter(adapter);

        // Branches on mode, which initViews reads from the Intent; while mode is still 0 no branch
        // runs and the deck stays empty.
        loadInitialCards();

        //初始化拖拽帮助：滑动以手动抽牌
        cardTouchHelper = new CardSwipeCallback(rvCard);
        new ItemTouchHelper(cardTouchHelper).attachToRecyclerView(rvCard);

        // Left swipes report card type 1 and right swipes report type 2, both through swipeCard.
        cardTouchHelper.setListener(new CardSwipeCallback.CardSwipeListener() {
            @Override
            public void onSwipeLeft() {
                swipeCard(1);
                PageEvents.trackP0014D001();
            }

            @Override
            public void onSwipeRight() {
                swipeCard(2);
                PageEvents.trackP0014D001();

            }
        });
        adapter.setListener(new NearUserPagerAdapter.PagerListener() {
            @Override
            public void onButtonClick() {
                // The revocation share is offered only when there is a swiped card to bring back,
                // which onShareResult relies on when it takes removedCards.get(0).
                if (removedCards.size() > 0) {
                    showShareDialog(1);
                }
                PageEvents.trackP0014D002();

            }

            @Override
            public void onTextClick() {
                // Reports card type 3 for the current top card without removing it; on success
                // requestCardAction animates the card off to the right.
                String id = String.valueOf(cards.get(0).getUserNearInfoRespVo().getId());
                locateAndRequest(id, 3);
                PageEvents.trackP0014D003();

            }
        });

        ibtnBack.setOnClickListener(this::onBackClick);
        ibtnMore.setOnClickListener(this::onMoreClick);
    }

    @Override
    protected void initViews() {
        // Defaults to 1 when no type extra is present.
        mode = getIntent().getIntExtra(EXTRA_TYPE, 1);

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvents.trackBigPhotoPage();
    }

    //region Actions
    //region UI
    //实现返回

    @Override
    public void onBackPressed() {
        //退出前通知刷新线路视图，移除已划走的卡片
        if (mode == 2 && lineResult != null && lineResult.getUserNearInfoShowRespVos() != null) {
            // removeAll matches by equals; with a start position of 0 the deck is this same list,
            // so swiped cards are already gone from it.
            lineResult.getUserNearInfoShowRespVos().removeAll(removedCards);
            EventBus.getDefault().post(new RefreshLineViewEvent(lineResult));
        }

        finish();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    //显示右上角更多的弹窗
    private void showMorePopup() {
        if (cards == null || cards.size() == 0) {
            return;
        }
        // Captured when the popup opens, so block and report act on the user who was on top at
        // that moment even if the deck changes before the tap.
        UserNearInfoRespVoBean info = cards.get(0).getUserNearInfoRespVo();

        View root = View.inflate(this, R.layout.popup_action_more, null);
        QMUIPopup builder = QMUIPopups.popup(this);
        builder.view(root);
        builder.shadow(true);
        builder.arrow(true);
        morePopup = builder.show(ibtnMore);

        LinearLayout blockBlock = root.findViewById(R.id.block_block);
        TextView tvBlock = root.findViewById(R.id.tv_block);
        TextView tvMute = root.findViewById(R.id.tv_mute_chat);
        TextView tvReport = root.findViewById(R.id.tv_report);
        View tvDivider = root.findViewById(R.id.divider);

        // Only the block and report entries get handlers; the other rows are hidden.
        blockBlock.setVisibility(View.GONE);
        tvMute.setVisibility(View.GONE);
        tvDivider.setVisibility(View.GONE);

        tvBlock.setOnClickListener(v -> onBlockClick(info, v));
        tvReport.setOnClickListener(v -> onReportClick(info, v));
    }
    //endregion

    //更新引导弹窗：如果所有卡牌被抽空，则会显示引导弹窗
    private void updateGuideDialog() {
        if (cards == null || cards.size() == 0) {
            // lineResult must be set here; in modes 1 and 3 it is filled in onUsersLoaded before this
            // runs.
            showGuideDialog(lineResult.getRefreshTime());
        } else {
            // With cards left, an open guide dialog is closed, e.g. after an undo restores a card.
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        }
    }

    private void showGuideDialog(String time) {
        // The dialog and its handlers are built once and reused; later calls only show it again.
        if (guideDialog == null) {
            guideDialog = new CustomDialog(this, R.layout.dialog_lock_share);

            TextView tvTime = (TextView) guideDialog.findViewById(R.id.tv_refresh_time);
            TextView tvTip = (TextView) guideDialog.findViewById(R.id.tv_tip);
            TextView tvShare = (TextView) guideDialog.findViewById(R.id.tv_share);

            QMUIAlphaLinearLayout btnIconCard = (QMUIAlphaLinearLayout) guideDialog.findViewById(R.id.btn_icon_card);
            btnIconCard.setOnClickListener(this::onGuideCloseClick);

            // Mode 2 shows a tip without the refresh time; the other modes show the share-of-today
            // tip and the time passed in.
            if (2 == mode) {
                tvTip.setText(getString(R.string.text_conter_ta));
            } else {
                tvTip.setText(getString(R.string.text_share_of_today));
                tvTime.setText(time);
            }

            tvShare.setOnClickListener(this::onGuideShareClick);
            // Dismissing the dialog while the deck is empty leaves the page via onGuideDismissed.
            guideDialog.getDialog().setOnDismissListener(this::onGuideDismissed);
        } else {
            guideDialog.show();
        }
    }

    //显示分享或解锁弹窗
    private void showShareDialog(int type) {
        // Without a line result an empty line number is passed.
        String lineNo = lineResult != null ? lineResult.getLineNo() : "";

        InviteDialog.ShareType shareType = type == 1
                ? InviteDialog.ShareType.SHARE_TYPE_REVOCATION //如果用于撤回，则在成功后重新唤回已有卡牌
                : InviteDialog.ShareType.SHARE_TYPE_UNLOCK; //如果是引导框进行分享，则在成功后触发卡牌重载

        // The result is routed back with the same type, so onShareResult knows whether to undo or
        // to reload.
        new InviteDialog(this, lineNo, (status, shared) -> onShareResult(type, status, shared), shareType);
    }

    //上报对卡片的操作
    private void requestCardAction(String targetId, int cardType, String poi) {
        requester.getSlipUsers(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                // Type 3 (follow) animates the top card out on success; type 2 (right swipe)
                // raises the stored like count by one, e.g. 4 becomes 5, and saves the user back;
                // type 1 needs no local update.
                if (cardType == 3) {
                    LogUtil.logInfo(getString(R.string.follow_sent));
                    cardTouchHelper.animateSwipeRight(rvCard);
                } else if (cardType == 2) {
                    PersonalDataBean user = AppPrefs.getUser();
                    int likedCount = user.getUserInfoDTO().getActivityLikeCount() + 1;
                    user.getUserInfoDTO().setActivityLikeCount(likedCount);
                    AppPrefs.saveUser(user);
                }
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }
        }, this, targetId, mode, cardType, lineResult.getLineNo(), poi);
    }

    private void locateAndRequest(final String targetId, final int cardType) {
        MyLocation location = MyLocation.Factory.fromActivity(this);
        // Both a location fix and a location error send the request; only poi differs: the city on
        // success, an empty string on error.
        location.setListener(new LocationListener() {
            @Override
            public void onLocated(AMapLocation loc) {
                requestCardAction(targetId, cardType, loc.getCity());
            }

            @Override
            public void onError(int errorCode) {
                requestCardAction(targetId, cardType, "");
            }
        });

        location.locate(false);
    }

    private void openReport(long targetId) {
        startActivity(ReportActivity.createIntent(this, targetId));
    }

    //调用服务端拉黑并更新本地数据
    private void blockUser(UserNearInfoRespVoBean target) {
        // The social API client is created on the first block and reused afterwards.
        if (blacklistRequester == null) {
            blacklistRequester = new SocialApi();
        }

        // The loading indicator is hidden again on both success and error.
        showLoading(true);
        blacklistRequester.blockUser(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                showLoading(false);
                LogUtil.logInfo(getString(R.string.tips_block_success, target.getName()));

                // On success the blocked user is also recorded locally, built from the card's own
                // fields.
                MyBlacklistBean blocked = new MyBlacklistBean();
                blocked.setAge(target.getAge());
                blocked.setAvatar(target.getAvatar());
                blocked.setGender(target.getGender());
                blocked.setName(target.getName());
                blocked.setUid(target.getId());

                FriendManager.getInstance().saveBlacklist(blocked);
            }

            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }
        }, target.getId(), this);
    }

    //填充初始数据
    private void loadInitialCards() {
        if (mode == 1) {
            loader = new NearbyLineUsersLoader(this, requester);
            loader.load(false, 0, this);
        } else if (mode == 2) {
            String source = getIntent().getStringExtra(EXTRA_DATA);
            int startPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);

            lineResult = JsonUtils.parseObject(source, WayLineUsersResultBean.class);
            loader = new NearbyUsersLoader(this, requester, lineResult.getLineNo());
            List<UserNearInfoShowResultBean> users = lineResult.getUserNearInfoShowRespVos();
            //如果从头开始抽卡，则所有卡都是新卡；否则，将起始位置之后的卡提前即可
            //从第一张开始时，直接赋值
            if (startPosition == 0) {
                // Here cards becomes the very list held by lineResult, so removing a card from the
                // deck also removes it from that list.
                cards = users;
            } else {
                //从中间开始时，起始位置之前的卡排到末尾
                if (users != null) {
                    List<UserNearInfoShowResultBean> readed = new ArrayList<>();

                    for (int i = 0; i < users.size(); i++) {
                        UserNearInfoShowResultBean item = users.get(i);
                        if (i < startPosition) {
                            readed.add(item);
                        } else {
                            cards.add(item);
                        }
                    }

                    cards.addAll(readed);
                }
            }

            // Mode 2 has its data at once, so the adapter, title and guide are updated here
            // instead of in onUsersLoaded.
            adapter.setItems(cards);
            updateTitle();
            updateGuideDialog();
        } else if (mode == 3) {
            String idsJson = getIntent().getStringExtra(EXTRA_LINE_NO_LIST);
            // Without line numbers no loader is created and the deck stays empty.
            if (!TextUtils.isEmpty(idsJson)) {
                List<String> ids = JsonUtils.parseList(idsJson, String.class);
                loader = new NearbyTagUsersLoader(this, requester, ids);
                loader.load(false, 0, this);
            }
        }
    }

    private void updateTitle() {
        if (cards != null && cards.size() > 0) {
            // The title shows the top card's match degree after the fixed prefix; an empty deck
            // clears it.
            tvTitle.setText(String.format("顺路程度%s", cards.get(0).getUserNearInfoRespVo().getMatchDegree()));
        } else {
            tvTitle.setText("");
        }
    }

    //滑动卡牌操作
    private void swipeCard(int cardType) {
        if (cards == null || cards.size() == 0) {
            return;
        }

        // The card is stored in removedCards before it is removed, so an undo can put it back on
        // top.
        UserNearInfoShowResultBean card = cards.get(0);
        removedCards.add(0, card);
        cards.remove(0);
        adapter.setItems(cards);
        updateTitle();

        //根据动作，需要发起网络请求
        String id = String.valueOf(card.getUserNearInfoRespVo().getId());
        locateAndRequest(id, cardType);
        // Checked after the removal, so swiping the last card opens the guide dialog.
        updateGuideDialog();
    }

    public static Intent newIntent(Context context, WayLineUsersResultBean data, int position) {
        Intent intent = new Intent(context, CardPeopleActivity.class);
        intent.putExtra(EXTRA_DATA, JsonUtils.toJson(data));
        // Mode 2 carries the line result as JSON plus the index of the card to start from.
        intent.putExtra(EXTRA_TYPE, 2);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    /**
     * The deck of users near me (mode 1), or given line numbers, of users on those planned lines
     * (mode 3).
     */
    public static Intent newIntent(Context context, List<String> lineNos) {
        Intent intent = new Intent(context, CardPeopleActivity.class);
        intent.putExtra(EXTRA_TYPE, lineNos == null ? 1 : 3);
        intent.putExtra(EXTRA_LINE_NO_LIST, JsonUtils.toJson(lineNos));
        return intent;
    }

    private void reloadCards(int startPosition) {
        // Results of the reload arrive in onUsersLoaded, which replaces the deck.
        loader.load(true, startPosition, this);
    }

    private void onMoreClick(View v) {
        showMorePopup();
    }

    /**
     * dialog and which are ignored; any confirmation blocks the target.
     */
    private void onBlockConfirmed(UserNearInfoRespVoBean target, QMUIDialog dialog, int which) {
        blockUser(target);
    }

    private void showBlockConfirm(UserNearInfoRespVoBean target) {
        new ConfirmDialog(this, getString(R.string.anchor_tips_confirm_block, target.getName()), (d, w) -> onBlockConfirmed(target, d, w));
    }

    private void dismissMorePopup() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    private void onBlockClick(UserNearInfoRespVoBean target, View v) {
        showBlockConfirm(target);
        // The popup is closed after the confirm dialog has been opened.
        dismissMorePopup();
    }

    private void onReportClick(UserNearInfoRespVoBean target, View v) {
        openReport(target.getId());
        dismissMorePopup();
    }

    private void onGuideCloseClick(View v) {
        guideDialog.dismiss();
    }

    private void onGuideShareClick(View v) {
        showShareDialog(2);
    }

    private void onGuideDismissed(DialogInterface dialog) {
        // The page is left only when the deck is empty; closing the guide while cards remain keeps
        // the page open.
        if (cards == null || cards.size() == 0) {
            onBackPressed();
        }
    }

    private void onShareResult(int type, int status, int shared) {
        //如果是错误，则不作变换
        if (status != 0) {
            return;
        }

        //撤回：恢复最近划走的一张卡牌
        if (type == 1) {
            // Undo example: with removedCards B, A and cards C, the deck becomes B, C and
            // removedCards becomes A.
            cards.add(0, removedCards.get(0));
            removedCards.remove(0);
            adapter.setItems(cards);
            updateTitle();
        }

        //解锁：重新加载卡牌
        if (type == 2) {
            // shared becomes the start position of the reload.
            reloadCards(shared);
        }
    }
    //endregion

    //region Network
    //请求错误，此时不会展示引导页
    @Override
    public void onError(String code, String message) {
        // Only logs; the deck and the guide dialog stay as they were.
        LogUtil.logInfo(message);
    }

    @Override
    public void onUsersLoaded(WayLineUsersResultBean lineVo, List<UserNearInfoShowResultBean> userNearInfoShowRespVos) {
        // Both the line result and the deck are replaced by the loaded data, and the adapter gets
        // the same list object as cards.
        lineResult = lineVo;
        cards = userNearInfoShowRespVos;

        adapter.setItems(userNearInfoShowRespVos);

        //更新标题等
        updateTitle();

        //检查是否需要显示引导页
        updateGuideDialog();
    }
    //endregion
}
