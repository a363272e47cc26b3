/*
 * Shows a user's profile, either the viewer's own or someone else's, and offers the actions
 * between the two users: liking or passing, friend requests, chat, blocking, deleting and
 * reporting. The user id, an optional mode flag and an optional source tag arrive as intent
 * extras. loadPersonalData fetches the profile, and bindPersonalData pushes it into the header,
 * photo banner, thumbnail strip, title bar and bottom buttons, keeping it in personalData for the
 * menu and the click handlers. Each action calls a request object whose callback toggles the
 * loading indicator and, on success, patches personalData, reloads the profile or posts EventBus
 * events for other screens. Comparing the viewed id with the stored current user's id decides
 * which tabs and controls appear.
 */
package com.example.shulu.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.im.bean.FriendResultBean;
import com.example.shulu.app.im.utils.FriendManager;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.PersonalDataResultBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.login.bean.UserRelationBean;
import com.example.shulu.app.main.adapter.ImagePreviewAdapter;
import com.example.shulu.app.main.fragment.PeopleDynamicFragment;
import com.example.shulu.app.main.fragment.PersonalDataInfoFragment;
import com.example.shulu.app.me.activity.ModifyNicknameActivity;
import com.example.shulu.app.me.activity.PersonalDataModifyActivity;
import com.example.shulu.app.me.activity.ReportActivity;
import com.example.shulu.app.me.bean.JobBean;
import com.example.shulu.app.me.bean.MyBlacklistBean;
import com.example.shulu.app.moderation.AvatarVerifier;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.eventbus.ChatPageCloseEvent;
import com.example.shulu.eventbus.EventSyncPersonalInfo;
import com.example.shulu.eventbus.RefreshSwipePeopleEvent;
import com.example.shulu.eventbus.UpdateFriendNickNameEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.IndicatorView;
import com.example.shulu.widget.ConfirmDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.yalantis.ucrop.UCrop;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDataActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.person_send_message)
    LinearLayout personSendMessage;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.appbar)
    QMUIAppBarLayout appbar;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_say_hello)
    LinearLayout llSayHello;
    @BindView(R.id.personal_shunlu_opt_dont)
    ImageView mShunluOptBtnDont;
    @BindView(R.id.personal_shunlu_opt_want)
    ImageView mShunluOptBtnWant;
    @BindView(R.id.personal_shunlu_opt_send)
    ImageView mShunluOptBtnSend;
    @BindView(R.id.personal_shunlu_opt_layout)
    LinearLayout mShunluOptLayout;
    @BindView(R.id.ll_publish_dynamic)
    LinearLayout llPublishDynamic;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.person_edit_iv)
    ImageView personEditIv;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.btn_add_friend)
    Button btnAddFriend;
    @BindView(R.id.ll_love_people_item)
    LinearLayout llLovePeopleItem;
    @BindView(R.id.personal_shunlu)
    LinearLayout personalShunlu;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.cb_sex)
    CheckBox cbSex;
    @BindView(R.id.lottie_heart)
    LottieAnimationView lottieHeart;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * In the sent state only the send icon shows; otherwise the don't/want pair shows instead.
     * This is called with true when the relation status is 2, and again after a like has matched.
     */
    private void updateShunluButtons(boolean sent) {
        mShunluOptBtnSend.setVisibility(sent ? View.VISIBLE : View.GONE);
        mShunluOptBtnDont.setVisibility(sent ? View.GONE : View.VISIBLE);
        mShunluOptBtnWant.setVisibility(sent ? View.GONE : View.VISIBLE);
    }

    /**
     * On one's own profile the title is a fixed label, the tab row is hidden, and the edit icon
     * replaces the more icon. The more icon is set to INVISIBLE, so it still keeps its place in
     * the bar. For other users the title is userName, so userName must be set first, as
     * bindPersonalData does.
     */
    private void updateTitleBar(boolean isCurrentUser) {
        tvTitle.setText(isCurrentUser ? "我的资料" : userName);
        if (isCurrentUser) {
            tlTab.setVisibility(View.GONE);
        } else {
            tlTab.setVisibility(View.VISIBLE);
        }

        if (isCurrentUser) {
            personEditIv.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        } else {
            personEditIv.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    private void onMoreClick(View v) {
        showMoreMenu();
    }

    /**
     * Sends the like or pass choice for uid, using status 2 for like and 1 for pass. For example,
     * onLikeClick for user 42 sends {userId: 42, status: 2}. Nothing is sent when showIfBanned
     * returns true. On success a RefreshSwipePeopleEvent with the love or loathe flag is posted; a
     * like then goes on to showMatchResult, while a pass closes the page. On error the loader is
     * hidden and the message is logged.
     */
    private void updateLikeStatus(long uid, boolean like) {
        if (showIfBanned())
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", uid);
        params.put("status", like ? 2 : 1);
        showLoading(true);

        likeApi.getSlipUsersByMap(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                EventBus.getDefault().post(new RefreshSwipePeopleEvent(uid, like ? RefreshSwipePeopleEvent.FLAG_LOVE : RefreshSwipePeopleEvent.FLAG_LOATH));
                if (like) {
                    showMatchResult();
                } else {
                    finish();
                }
            }
        }, this, params);
    }

    private void onLikeClick(UserInfoBean userInfo, View v) {
        updateLikeStatus(userInfo.getId(), true);
    }

    private void onSendClick(View v) {
        openChat();
    }

    private void onMessageClick(View v) {
        openChat();
    }

    private void onShunluClick(UserInfoBean userInfo, View v) {
        updateLikeStatus(userInfo.getId(), true);
    }

    private void onSayHelloClick(UserInfoBean userInfo, View v) {
        openApplyFriend(userInfo);
    }

    private void onPublishClick(View v) {
        choosePublishMedia();
    }

    /**
     * Branches on the relation status of the last loaded profile: 0 opens the friend request
     * screen, 1 accepts the pending request, and 2 opens chat. Any other value does nothing.
     * personalData is set by then, because this listener is attached only in bindPersonalData.
     */
    private void onAddFriendClick(UserInfoBean userInfo, View v) {
        int status = personalData.getRelationStatus();
        if (status == 0) {
            openApplyFriend(userInfo);
        } else if (status == 1) {
            acceptFriendApply(personalData.getUserRelationDTO());
        } else if (status == 2) {
            openChat();
        }
    }

    /**
     * A tap on the option layout sends a pass (status 1) and, on success, closes the page.
     */
    private void onShunluCancelClick(UserInfoBean userInfo, View v) {
        updateLikeStatus(userInfo.getId(), false);
    }

    private int businessFlag = 0; // 0-默认，1-随路
    private String sourceFrom = "other";
    /**
     * Created on first use by getImagePicker.
     */
    private AvatarVerifier imagePicker;

    /**
     * All three builders put the user id under "uid". The flag and source extras are optional and
     * are read in initViews with defaults of 0 and null.
     */
    public static Intent newIntent(Context context, long uid) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    public static Intent newIntentWithFlag(Context context, long userId, int flag) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("extra_business_flag", flag);
        return intent;
    }

    public static Intent newIntentWithSource(Context context, long userId, String sourceFrom) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("source_from", sourceFrom);
        return intent;
    }

    /**
     * An intent built without source_from leaves sourceFrom null after initViews, so this check
     * falls back to "other" before tracking. It runs on every onResume.
     */
    private void reportPageSource() {
        String source = TextUtils.isEmpty(sourceFrom)
            ? "other"
            : sourceFrom;
        PageEvents.trackInformationPage(source);
    }


    private long userId;
    /**
     * Both request objects are created in initViews, and every server call on this page goes
     * through one of them.
     */
    private SocialApi userRelationApi;
    private WayLineRequests likeApi;
    private String userName;
    /**
     * Holds the last profile, loaded from the server or rebuilt from local prefs after editing. It
     * stays null until the first load succeeds, which showMoreMenu checks for.
     */
    private PersonalDataBean personalData;
    private QMUIPopup popupWindow;

    private PeopleDynamicFragment peopleDynamicFragment;
    private PersonalDataInfoFragment personalDataInfoFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The same list instance is given to photoAdapter and to the banner adapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<String> pictureUrls = new ArrayList<>();
    private ImagePreviewAdapter photoAdapter;
    private UserInfoBean currentUserInfo;
    /**
     * Starts true and is recomputed only in updateBottomButtons, for another user outside mode 1.
     * In all other cases the menu's friend section keeps showing.
     */
    private boolean isFriend = true;

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void onBlockConfirm(QMUIDialog dialog, int which) {
        blockUser();
    }

    /**
     * On success, sets blackStatus to 1 so that the next menu shows the remove-from-blacklist row.
     * It also saves a blacklist entry, built from the profile's user info, to the local store.
     */
    private void blockUser() {
        showLoading(true);
        userRelationApi.blockUser(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.getInstance().log(message);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                LogUtil.getInstance().log(getString(R.string.hint_block_success_s, userName));
                personalData.setBlackStatus(1);
                MyBlacklistBean item = new MyBlacklistBean();
                UserInfoBean userInfo = personalData.getUserInfoDTO();
                MyBlacklistBean blacklist = item.parse(userInfo);
                com.example.shulu.t.FriendManager.getInstance().saveBlacklist(blacklist);
            }
        }, userId, this);
    }

    private void onUnblockConfirm(QMUIDialog dialog, int which) {
        unblockUser();
    }

    /**
     * Works the reverse way from blockUser: on success it resets blackStatus to 0 and removes
     * userId from the local blacklist.
     */
    private void unblockUser() {
        showLoading(true);
        userRelationApi.unblockUser(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.getInstance().log(message);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                LogUtil.getInstance().log(getString(R.string.hint_unblock_s, userName));
                personalData.setBlackStatus(0);
                com.example.shulu.t.FriendManager.getInstance().removeBlacklistUser(userId);
            }
        }, userId, this);
    }

    /**
     * Accepts the request using the target uid and the record id from the relation DTO, then
     * reloads the whole profile so that the new relation status redraws the buttons.
     */
    private void acceptFriendApply(UserRelationBean userRelationBean) {
        showLoading(true);
        userRelationApi.agreeFriendRequest(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.getInstance().log(message);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().log(getString(R.string.hint_accept));

                PersonalDataActivity.this.loadPersonalData();

                showLoading(false);
            }
        }, userRelationBean.getToUid(), userRelationBean.getId(), this);
    }

    private void openApplyFriend(UserInfoBean userInfo) {
        if (showIfBanned())
            return;
        startActivity(ApplyFriendActivity.newIntent(this, userId, userInfo.getName()));
    }

    private void onDeleteFriendConfirm(QMUIDialog dialog, int which) {
        deleteFriend();
    }

    /**
     * On success, reloads the profile to show the non-friend state and posts a delete-friend
     * RefreshSwipePeopleEvent for userId. It also posts a ChatPageCloseEvent with an empty string.
     */
    private void deleteFriend() {
        showLoading(true);
        userRelationApi.deleteFriend(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.getInstance().log(message);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                LogUtil.getInstance().log(getString(R.string.hint_delete));

                PersonalDataActivity.this.loadPersonalData();
                EventBus.getDefault().post(new RefreshSwipePeopleEvent(userId, RefreshSwipePeopleEvent.FLAG_DELETE_FRIEND));
                EventBus.getDefault().post(new ChatPageCloseEvent(""));

            }
        }, userId, this);
    }

    /**
     * Receives the outcome of the image picker's review, and opens the publish screen only when
     * that outcome is true.
     */
    private void openPublishDynamic(boolean selected) {
        if (selected) {
            Intent intent = new Intent(this, MainPublishDynamicActivity.class);
            startActivity(intent);
        }
    }


    private Handler handler = new Handler();

    /**
     * Besides returning the layout, makes the status bar translucent with dark icons so the header
     * can draw behind it.
     */
    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_personal_profile;
    }

    @Override
    protected void initViews() {
        // userId is 0 when the extra is missing, and the whole page then works with that id.
        userId = getIntent().getLongExtra("uid", 0L);
        businessFlag = getIntent().getIntExtra("extra_business_flag", 0);
        sourceFrom = getIntent().getStringExtra("source_from");
        userRelationApi = new SocialApi();
        likeApi = new WayLineRequests();

        loadPersonalData();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Sets up everything that does not depend on the loaded profile: EventBus registration, tabs,
     * the photo strip and banner that share pictureUrls, and the header listeners. currentUserInfo
     * comes from stored prefs and is compared with userId, so userId must already have been read.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        currentUserInfo = AppPrefs.getUser().getUserInfoDTO();
        initTabs();
        personEditIv.setOnClickListener(v -> onEditClick(v));
        updateEditButton(false);
        photoAdapter = new ImagePreviewAdapter(this, pictureUrls);
        // Highlight index 0 matches the banner's first page. The banner's page listener below then
        // moves the highlight and scrolls the strip as pages change.
        photoAdapter.setSelectedPosition(0);
        photoAdapter.setOnPhotoClickListener((position, view) -> onPhotoThumbClick(position, view));
        rvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhotos.setAdapter(photoAdapter);
        banner.setAdapter(new BannerImageAdapter<String>(pictureUrls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImageWithPlaceholder(PersonalDataActivity.this, data, holder.imageView);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                photoAdapter.setSelectedPosition(position);
                rvPhotos.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner.setOnBannerListener((obj, pos) -> onBannerClick(obj, pos));

        appbar.addOnOffsetChangedListener((layout, offset) -> onAppBarOffsetChanged(layout, offset));

        ivBack.setOnClickListener(v -> onBackClick(v));
        ivRight.setOnClickListener(v -> onMoreClick(v));
    }

    /**
     * Acts only on one's own profile. With false, the publish row hides and the edit icon shows;
     * true does the reverse. For other users both views are left untouched.
     */
    private void updateEditButton(boolean isShowTab) {
        if (currentUserInfo.getId() == userId) {
            llPublishDynamic.setVisibility(isShowTab ? View.VISIBLE : View.GONE);
            personEditIv.setVisibility(isShowTab ? View.GONE : View.VISIBLE);
        }
    }

    private void onEditClick(View v) {
        openEditProfile();
    }

    /**
     * Inflates a custom tab view. If the title view is missing, the tab stays blank and
     * updateTabStyle skips it.
     */
    private TabLayout.Tab createTab(String title, boolean selected) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_indicator, null);
        TextView tabTitle = tabView.findViewById(R.id.tab_title);
        if (tabTitle != null) {
            tabTitle.setText(title);
        }
        updateTabStyle(tabTitle, selected);
        TabLayout.Tab tab = tlTab.newTab();
        tab.setCustomView(tabView);
        return tab;
    }

    /**
     * A selected title is 22dp bold in the active colour; an unselected one is 16dp regular in the
     * tertiary colour. Both tab listeners in initTabs reuse this method.
     */
    private void updateTabStyle(TextView tabTitle, boolean selected) {
        if (tabTitle == null) {
            return;
        }
        if (selected) {
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
            tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tabTitle.setTextColor(ContextCompat.getColor(this, R.color.button_active));
        } else {
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            tabTitle.setTypeface(Typeface.DEFAULT);
            tabTitle.setTextColor(ContextCompat.getColor(this, R.color.text_tertiary));
        }
    }

    /**
     * Builds a confirm dialog with userName in its message, and its confirm action leads to
     * blockUser.
     */
    private void showBlockDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.hint_block_s, userName),
            (confirmDialog, index) -> onBlockConfirm(confirmDialog, index));
    }

    private void showUnblockDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.hint_unblock_user_s, userName),
            (confirmDialog, index) -> onUnblockConfirm(confirmDialog, index));
    }

    private void showDeleteFriendDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.hint_delete_s, userName),
            (confirmDialog, index) -> onDeleteFriendConfirm(confirmDialog, index));
    }

    private void openReport() {
        startActivity(ReportActivity.createIntent(this, userId));
    }

    /**
     * Fetches the profile for userId and binds it on success. It serves as the first load and also
     * as the refresh after accepting or deleting a friend, or after an early tap on the menu. An
     * error only logs the message and leaves the screen as it was.
     */
    private void loadPersonalData() {
        showLoading(true); // 开始加载

        userRelationApi.lookUserDetail(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false); // 结束加载
                LogUtil.getInstance().log(message);
            }

            @Override
            public void onSuccess(String response) {
                PersonalDataResultBean bean = JsonUtils.parseObject(response, PersonalDataResultBean.class);
                bindPersonalData(bean);
                showLoading(false); // 结束加载
            }
        }, userId, this);
    }

    /**
     * Stores the profile, then creates or updates the tab fragments before reading the user info,
     * so the info tab receives data even when the user info is missing. With no user info, nothing
     * else on the page changes. Click listeners are attached again on every bind, and each
     * captures the userInfo of that bind.
     */
    private void bindPersonalData(PersonalDataResultBean resultBean) {
        this.personalData = resultBean.getUserShowDTO();
        bindInfoFragment(resultBean.getUserShowDTO());

        UserInfoBean userInfo = this.personalData.getUserInfoDTO();
        if (userInfo == null) {
            return;
        }
        boolean isCurrentUser = currentUserInfo.getId() == userInfo.getId();
        pictureUrls.clear();
        pictureUrls.addAll(userInfo.getPictureList());
        refreshPhotos();

        userName = userInfo.getName();
        tvName.setText(userName);
        JobBean jobTag = userInfo.getUserJobTagDTO();
        // Shows the first job and the profession tags, each trimmed and joined as "job|tags". For
        // example, " Engineer " and "IT " give "Engineer|IT". The line is hidden when there is no
        // job tag or its job list is empty.
        if (jobTag != null && jobTag.getJobList().size() > 0) {
            tvWork.setVisibility(View.VISIBLE);
            tvWork.setText(String.format("%s|%s", jobTag.getJobList().get(0).trim(), jobTag.getProfessionTags().trim()));
        } else {
            tvWork.setVisibility(View.GONE);
        }

        cbSex.setText(userInfo.getAge());
        // The box is checked when gender is 1 and unchecked for any other value.
        cbSex.setChecked(userInfo.getGender() == 1);
        userInfo.getLikeCount();

        llSayHello.setOnClickListener(v -> onSayHelloClick(userInfo, v));
        llPublishDynamic.setOnClickListener(v -> onPublishClick(v));

        updateTitleBar(isCurrentUser);

        updateBottomButtons(isCurrentUser);
        btnAddFriend.setOnClickListener(v -> onAddFriendClick(userInfo, v));
        mShunluOptLayout.setOnClickListener(v -> onShunluCancelClick(userInfo, v));
        mShunluOptBtnWant.setOnClickListener(v -> onLikeClick(userInfo, v));
        mShunluOptBtnSend.setOnClickListener(v -> onSendClick(v));
        personSendMessage.setOnClickListener(v -> onMessageClick(v));
        personalShunlu.setOnClickListener(v -> onShunluClick(userInfo, v));
    }

    /**
     * Chooses the bottom area from businessFlag and the relation status. In mode 1 only the option
     * layout shows, with send or want/don't chosen by status 2. Otherwise, one's own profile hides
     * the action row and the title bar's title. Another user's profile shows message for status 2
     * and say hello for any other status.
     */
    private void updateBottomButtons(boolean isCurrentUser) {
        if (businessFlag == 1) {
            mShunluOptLayout.setVisibility(View.VISIBLE);
            int status = personalData.getRelationStatus();
            updateShunluButtons(status == 2);
            btnAddFriend.setVisibility(View.GONE);
            llLovePeopleItem.setVisibility(View.GONE);
        } else {
            mShunluOptLayout.setVisibility(View.GONE);
            if (isCurrentUser) {
                if (titleBar.getTitleView() != null) {
                    titleBar.getTitleView().setVisibility(View.INVISIBLE);
                }
                btnAddFriend.setVisibility(View.GONE);
                llLovePeopleItem.setVisibility(View.GONE);
            } else {
                btnAddFriend.setVisibility(View.GONE);
                llLovePeopleItem.setVisibility(View.VISIBLE);
                isFriend = personalData.getRelationStatus() == 2;
                if (isFriend) {
                    personSendMessage.setVisibility(View.VISIBLE);
                    llSayHello.setVisibility(View.GONE);
                } else {
                    personSendMessage.setVisibility(View.GONE);
                    llSayHello.setVisibility(View.VISIBLE);
                }
                // Statuses 0 and 2 go through updateRelationButtons, which may override the
                // message/say-hello choice made above. Status 1 keeps that choice.
                int status = personalData.getRelationStatus();
                if (status == 0) {
                    updateRelationButtons(getString(R.string.hint_add_friend));
                } else if (status == 1) {
                    btnAddFriend.setVisibility(View.GONE);
                } else if (status == 2) {
                    updateRelationButtons(getString(R.string.hint_send_message));
                }
            }
        }
    }

    /**
     * Say hello shows only when hasRecord is "0" and the users are not friends. Any other record
     * value, or status 2, shows message instead; for example, status 0 with hasRecord "1" shows
     * message. The argument is not read.
     */
    private void updateRelationButtons(String addFriendText) {
        llLovePeopleItem.setVisibility(View.VISIBLE);
        btnAddFriend.setVisibility(View.GONE);
        if (personalData.getHasRecord().equals("0") && personalData.getRelationStatus() != 2) {
            llSayHello.setVisibility(View.VISIBLE);
            personSendMessage.setVisibility(View.GONE);
        } else {
            llSayHello.setVisibility(View.GONE);
            personSendMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On one's own profile there is only the info page, with extra top padding on the user info
     * block and no tabs. For others, the pages are info then dynamics, matching tab positions 0
     * and 1. This runs only from the first call of bindInfoFragment, so the fragments list is
     * filled once.
     */
    private void setupViewPager() {

        if (currentUserInfo.getId() == userId) {
            llUserInfo.setPadding(DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(18.0F), DensityUtil.dpToPx(20.0F), 0);
            fragments.add(personalDataInfoFragment);
            FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(fragmentTabAdapter);
            return;
        }
        fragments.add(personalDataInfoFragment);
        fragments.add(peopleDynamicFragment);

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentTabAdapter);
        viewpager.setCurrentItem(0);
    }

    /**
     * The first call creates both fragments and the pager. Later calls only pass the new data to
     * the existing info fragment and keep the same pager and adapter.
     */
    private void bindInfoFragment(PersonalDataBean personalData) {
        if (personalDataInfoFragment == null) {
            this.personalDataInfoFragment = PersonalDataInfoFragment.newInstance(personalData);
            peopleDynamicFragment = PeopleDynamicFragment.newInstance(userId);
            peopleDynamicFragment.setShowCount(false);
            setupViewPager();
        } else {
            personalDataInfoFragment.setPersonalData(personalData);
        }
    }

    /**
     * Skipped on one's own profile, where the pager has a single page. The tab and pager listeners
     * keep each other in step. Selecting a tab that is already selected goes to onTabReselected,
     * which does nothing, so the two listeners do not call each other in a loop.
     */
    private void initTabs() {
        if (currentUserInfo.getId() == userId) {
            return;
        }
        tlTab.addTab(createTab("资料", true));
        tlTab.addTab(createTab("路圈", false));

        // The first tab is selected before the listener is attached, so its bold style comes from
        // createTab rather than from onTabSelected.
        tlTab.selectTab(tlTab.getTabAt(0));
        indicatorView.setIndicatorWidth(40.0F);
        indicatorView.setIndicatorColor(getResources().getColor(R.color.button_active));
        indicatorView.setupWithTabLayout(tlTab);

        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewpager.setCurrentItem(pos);
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabTitle = customView.findViewById(R.id.tab_title);
                    updateTabStyle(tabTitle, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabTitle = customView.findViewById(R.id.tab_title);
                    if (tabTitle != null) {
                        updateTabStyle(tabTitle, false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTab.selectTab(tlTab.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void openChat() {
        // Chat receives the user id as a string, together with the current userName.
        startActivity(ChatActivity.createIntentWithName(this, String.valueOf(userId), userName));
    }

    private void openEditProfile() {
        // Request code 5 is matched in onActivityResult, which then rebinds from the profile saved
        // locally.
        startActivityForResult(new Intent(this, PersonalDataModifyActivity.class), 5);
    }

    /**
     * Before any profile has loaded, a tap only starts a reload and shows no menu. Otherwise the
     * popup opens under the more icon, and ViewHolder hides some rows. The friend section is
     * hidden when the users are not friends. Either the add row or the remove-blacklist row is
     * hidden with its divider, depending on whether blackStatus is 1.
     */
    private void showMoreMenu() {
        if (personalData == null) {
            loadPersonalData();
            return;
        }
        View view = View.inflate(this, R.layout.layout_pop_menu_view, null);
        QMUINormalPopup popBuilder = QMUIPopups.popup(this);

        popBuilder.view(view);
        popBuilder.shadow(true);
        popBuilder.arrow(true);
        popBuilder.offsetX(-80);
        // The popup is kept in popupWindow so that a menu row click can dismiss it.
        popupWindow = ((QMUIPopup) popBuilder).show(ivRight);
        ViewHolder holder = new ViewHolder(view);
        if (!isFriend) {
            holder.llFriend.setVisibility(View.GONE);
        }
        if (1 == personalData.getBlackStatus()) {
            holder.tvAddBlacklist.setVisibility(View.GONE);
            holder.lineAddBlacklist.setVisibility(View.GONE);
        } else {
            holder.tvRemoveBlacklist.setVisibility(View.GONE);
            holder.lineRemoveBlacklist.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(Object data, int position) {
        openPhotoPreview(position);
    }

    private void choosePublishMedia() {
        // The image picker runs its review step and then passes the outcome to openPublishDynamic.
        getImagePicker().startAvatarReview(this::openPublishDynamic);
    }

    private void openPhotoPreview(int position) {
        Intent intent = PhotoActivity.createIntent(this, pictureUrls, position, false);
        startActivity(intent);
    }

    /**
     * Created on first use, and one instance serves both choosePublishMedia and the crop result in
     * onActivityResult.
     */
    private AvatarVerifier getImagePicker() {
        if (imagePicker == null) {
            imagePicker = new AvatarVerifier(this);
        }
        return imagePicker;
    }

    // Fades in the title bar background as the header collapses
    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // offset is 0 when the header is fully expanded and grows more negative as it collapses.
        // alpha is the collapsed fraction of the scroll range: a range of 200 with offset -50
        // gives 0.25, which becomes alpha 63 of 255 on white.
        int totalScrollRange = layout.getTotalScrollRange();
        int absOffset = Math.abs(offset);

        if (absOffset <= totalScrollRange) {
            float alpha = (float) absOffset / totalScrollRange;
            llTitle.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        }
        // The title hides at full expansion and shows only at full collapse. In between, it keeps
        // whatever visibility it had last.
        if (offset == 0) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else if (absOffset >= totalScrollRange) {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void openModifyNickname() {
        startActivity(ModifyNicknameActivity.createIntent(this, userName, userId));
    }

    /**
     * Holds the rows of one inflated more-menu popup, and a new holder is bound each time the menu
     * opens. Every row click runs its action and then dismisses the popup.
     */
    class ViewHolder {
        @BindView(R.id.tv_set_name)
        TextView tvSetName;
        @BindView(R.id.tv_delete_friend)
        TextView tvDeleteFriend;
        @BindView(R.id.tv_add_blacklist)
        TextView tvAddBlacklist;
        @BindView(R.id.tv_remove_blacklist)
        TextView tvRemoveBlacklist;
        @BindView(R.id.tv_report)
        TextView tvReport;
        @BindView(R.id.ll_friend)
        LinearLayout llFriend;
        @BindView(R.id.line_remove_blacklist)
        View lineRemoveBlacklist;
        @BindView(R.id.line_add_blacklist)
        View lineAddBlacklist;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.tv_set_name, R.id.tv_delete_friend, R.id.tv_add_blacklist,
            R.id.tv_remove_blacklist, R.id.tv_report})
        public void onViewClicked(View view) {
            // Each row id maps to one action. An id not listed here skips straight to dismissing
            // the popup.
            switch (view.getId()) {
                case R.id.tv_set_name:
                    openModifyNickname();
                    break;
                case R.id.tv_delete_friend:
                    showDeleteFriendDialog();
                    break;
                case R.id.tv_add_blacklist:
                    showBlockDialog();
                    break;
                case R.id.tv_remove_blacklist:
                    showUnblockDialog();
                    break;
                case R.id.tv_report:
                    openReport();
                    break;
            }
            dismissPopup();
        }
    }

    /**
     * Resets the strip highlight to the first photo and pushes the refilled shared list to both
     * the strip and the banner. The null check covers a bind that arrives before init has created
     * the adapter.
     */
    private void refreshPhotos() {
        if (photoAdapter != null) {
            photoAdapter.setSelectedPosition(0);
            photoAdapter.setData(pictureUrls);

        }
        banner.setDatas(pictureUrls);

    }

    /**
     * Runs after a like succeeds. It reloads the friend list and, once that loads, switches to the
     * sent state, hides the shunlu entry and posts EventSyncPersonalInfo. A failed load changes
     * nothing on screen.
     */
    private void showMatchResult() {
        FriendManager.getInstance().loadFriends(new FriendManager.FriendListener() {
            @Override
            public void onSuccess(FriendResultBean bean) {
                updateShunluButtons(true);
                LogUtil.logInfo("撩上了");
                personalShunlu.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventSyncPersonalInfo());
            }

            @Override
            public void onError() {

            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the edit result, wraps the locally stored user in a result bean so that
        // bindPersonalData can take the same path it uses for a server response.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            PersonalDataBean personalData = AppPrefs.getUser();
            PersonalDataResultBean personalDataResultBean = new PersonalDataResultBean();
            personalDataResultBean.setUserShowDTO(personalData);
            bindPersonalData(personalDataResultBean);
        } else if (resultCode == RESULT_OK) {
            // For a UCrop crop result, the output path is handed to the image picker. A null
            // intent or a null uri is ignored.
            if (requestCode == UCrop.REQUEST_CROP && data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    getImagePicker().submitAvatar(resultUri.getPath());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription added in init and removes any pending handler
        // messages.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageSource();
    }

    /**
     * EventBus subscriber, registered from init until onDestroy. It updates both the shown name
     * and userName, so later dialogs, the chat screen and the nickname editor use the new name.
     */
    @Subscribe
    public void updateNickName(UpdateFriendNickNameEvent event) {
        userName = event.getNickName();
        tvName.setText(userName);
    }

    private void onPhotoThumbClick(int position, View view) {
        banner.setCurrentItem(position + 1);
    }

}
