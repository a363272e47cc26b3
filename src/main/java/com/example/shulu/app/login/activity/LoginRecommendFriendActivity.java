/*
 * Shows up to nine recommended users as avatar slots with check boxes, all checked when a batch
 * loads. The user can refresh the batch, send friend requests to the checked users, or skip. Each
 * batch is fetched by loadRecommendList with pageIndex, and bindRecommendItem fills one slot of
 * the parallel lists avatarViews and checkBoxes and adds that user to selectedUsers; the check box
 * listeners then keep selectedUsers in step. Skip, back, a finished friend request and an empty
 * selection all lead to loginIm. loginIm opens MainActivity and finishes this screen only when the
 * IM login succeeds.
 */
package com.example.shulu.app.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.ImSessionManager;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.bean.AddFriendBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.hyphenate.EMCallBack;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LoginRecommendFriendActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_skip)
    QMUIAlphaTextView tvSkip;
    @BindView(R.id.tv_add_friend)
    QMUIAlphaTextView tvAddFriend;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.civ_head_image0)
    CircleImageView civHeadImage0;
    @BindView(R.id.civ_head_image1)
    CircleImageView civHeadImage1;
    @BindView(R.id.civ_head_image2)
    CircleImageView civHeadImage2;
    @BindView(R.id.civ_head_image3)
    CircleImageView civHeadImage3;
    @BindView(R.id.civ_head_image4)
    CircleImageView civHeadImage4;
    @BindView(R.id.civ_head_image5)
    CircleImageView civHeadImage5;
    @BindView(R.id.civ_head_image6)
    CircleImageView civHeadImage6;
    @BindView(R.id.civ_head_image7)
    CircleImageView civHeadImage7;
    @BindView(R.id.civ_head_image8)
    CircleImageView civHeadImage8;
    @BindView(R.id.cb_choice0)
    CheckBox cbChoice0;
    @BindView(R.id.cb_choice1)
    CheckBox cbChoice1;
    @BindView(R.id.cb_choice2)
    CheckBox cbChoice2;
    @BindView(R.id.cb_choice3)
    CheckBox cbChoice3;
    @BindView(R.id.cb_choice4)
    CheckBox cbChoice4;
    @BindView(R.id.cb_choice5)
    CheckBox cbChoice5;
    @BindView(R.id.cb_choice6)
    CheckBox cbChoice6;
    @BindView(R.id.cb_choice7)
    CheckBox cbChoice7;
    @BindView(R.id.cb_choice8)
    CheckBox cbChoice8;
    private SocialApi socialApi;
    /**
     * The signed-in user from AppPrefs, read once in initViews; its name goes into every friend
     * request as the sender.
     */
    private UserInfoBean currentUser;
    /**
     * Read from the extra that createIntent sets, and used as the IM login id.
     */
    private String userId;
    /**
     * Users whose check box is checked in the current batch. It is cleared on each successful load
     * before the new users are added.
     */
    private final List<UserInfoBean> selectedUsers = new ArrayList<>();

    /**
     * With nothing selected, no request is sent and the IM login starts at once. Otherwise each
     * checked user becomes one request of type 0 carrying both names, and all requests go out in a
     * single batch call.
     */
    private void sendFriendRequests() {
        PageEvents.trackP0018D001();
        if (selectedUsers.size() == 0) {
            loginIm(userId);
            return;
        }
        showLoading(true);
        List<AddFriendBean> list = new ArrayList<>();
        for (UserInfoBean bean : selectedUsers) {
            AddFriendBean request = new AddFriendBean();
            request.setfName(bean.getName());
            request.setToUid(bean.getId());
            request.setType(0);
            request.setuName(currentUser.getName());
            list.add(request);
        }
        // Success and failure both continue to the IM login, so a failed request never keeps the
        // user on this screen.
        socialApi.batchAddFriends(list, new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                showLoading(false);
                LogUtil.logInfo("好友申请已发送");
                loginIm(userId);
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                loginIm(userId);
            }
        }, this);
    }

    /**
     * Slot i of avatarViews pairs with slot i of checkBoxes. init fills both with nine views, and
     * this must happen before loadRecommendList runs.
     */
    private final List<CircleImageView> avatarViews = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * Sent with each recommendation request. The refresh button increments it before loading, so
     * the first load asks for 0 and the first refresh for 1.
     */
    private int pageIndex = 0;

    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, LoginRecommendFriendActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    /**
     * Example: a batch of five users fills slots 0 to 4, all checked, and hides slots 5 to 8. With
     * more than nine users, slots 0 to 8 are filled and bindRecommendItem skips the rest. On
     * error, the previous batch stays shown.
     */
    private void loadRecommendList() {
        PageEvents.trackP0018D002();
        socialApi.matchNewUsers(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                // Cleared first because binding adds each shown user again. Slots left without a
                // user, all of them for an empty list, are hidden.
                selectedUsers.clear();
                List<UserInfoBean> list = JsonUtils.parseList(data, UserInfoBean.class);
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        UserInfoBean bean = list.get(i);
                        bindRecommendItem(i, bean);
                    }
                }
                for (int i = list.size(); i < avatarViews.size(); i++) {
                    // Detaching the listeners keeps a hidden slot from toggling a user of an
                    // earlier batch.
                    checkBoxes.get(i).setOnCheckedChangeListener(null);
                    checkBoxes.get(i).setVisibility(View.GONE);
                    avatarViews.get(i).setOnClickListener(null);
                    avatarViews.get(i).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);

            }
        }, pageIndex, this);
    }

    /**
     * Unchecking hides the check box, and a tap on the avatar toggles it back, which shows it
     * again and re-adds the user. Removal finds the user through UserInfoBean's equals.
     */
    private void onRecommendChecked(UserInfoBean bean, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setVisibility(View.VISIBLE);
            selectedUsers.add(bean);
        } else {
            buttonView.setVisibility(View.GONE);
            selectedUsers.remove(bean);
        }
    }

    /**
     * Indexes outside the nine slots are ignored, and every bound user starts checked and
     * selected.
     */
    private void bindRecommendItem(int index, UserInfoBean bean) {
        if (index >= 0 && index < avatarViews.size()) {
            selectedUsers.add(bean);
            CircleImageView civHeadImage = avatarViews.get(index);
            CheckBox checkBox = checkBoxes.get(index);
            civHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(this, bean.getAvatar(), civHeadImage);
            // The listener of the previous batch must not see this check.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(true);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRecommendChecked(bean, buttonView, isChecked));
            civHeadImage.setOnClickListener(v -> checkBox.toggle());
        }
    }

    /**
     * On success this opens MainActivity and finishes the screen. On error only the loading state
     * is cleared, so the user stays here and can try skip or add again.
     */
    private void loginIm(String userId) {
        showLoading(true);
        ImSessionManager.getInstance().login(userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                showLoading(false);
                Intent intent = new Intent(LoginRecommendFriendActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String error) {
                showLoading(false);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_login_recommend_friend;
    }

    @Override
    protected void initViews() {
        socialApi = new SocialApi();
        currentUser = AppPrefs.getUser().getUserInfoDTO();
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void init() {
        tvSkip.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                PageEvents.trackP0018D003();
                loginIm(userId);
            }
        });
        tvAddFriend.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendFriendRequests();
            }
        });
        tvUpdate.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                pageIndex += 1;
                loadRecommendList();
            }
        });
        avatarViews.add(civHeadImage0);
        avatarViews.add(civHeadImage1);
        avatarViews.add(civHeadImage2);
        avatarViews.add(civHeadImage3);
        avatarViews.add(civHeadImage4);
        avatarViews.add(civHeadImage5);
        avatarViews.add(civHeadImage6);
        avatarViews.add(civHeadImage7);
        avatarViews.add(civHeadImage8);
        checkBoxes.add(cbChoice0);
        checkBoxes.add(cbChoice1);
        checkBoxes.add(cbChoice2);
        checkBoxes.add(cbChoice3);
        checkBoxes.add(cbChoice4);
        checkBoxes.add(cbChoice5);
        checkBoxes.add(cbChoice6);
        checkBoxes.add(cbChoice7);
        checkBoxes.add(cbChoice8);
        loadRecommendList();
    }

    /**
     * Back does not return to the previous screen; like skip, it starts the IM login.
     */
    @Override
    public void onBackPressed() {
        loginIm(userId);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvents.trackRegisterMeetPage();
    }
}
