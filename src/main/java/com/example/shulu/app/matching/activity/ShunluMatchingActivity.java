/*
 * Runs one attempt to match the user with someone nearby and shows the result. init shows the
 * count from the "number" extra and calls requestMatch. Its callback hides the waiting panel and
 * shows either the success panel or the failure panel. The success panel animates both profiles in
 * and posts openChat one second later. The failure panel's retry listener shows the waiting panel
 * again and sends a new request. The matched user is kept in a field so the delayed openChat can
 * pass it to the chat screen, and onDestroy removes that pending task and cancels the latest
 * request callback.
 */
package com.example.shulu.app.matching.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.app.matching.bean.MatchingSuccessResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.MatchCountRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.ScreenUtils;

public class ShunluMatchingActivity extends BaseFragmentActivity {

    @BindView(R.id.fillStatusBarView)
    View fillStatusBarView;

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_matching_number)
    TextView tvMatchingNumber;

    @BindView(R.id.iv_head_me)
    ImageView ivHeadMe;
    @BindView(R.id.cb_sex_me)
    CheckBox cbSexMe;

    @BindView(R.id.ll_match_me)
    LinearLayout llMatchMe;

    @BindView(R.id.iv_head_other)
    ImageView ivHeadOther;
    @BindView(R.id.cb_sex_other)
    CheckBox cbSexOther;

    @BindView(R.id.ll_match_other)
    LinearLayout llMatchOther;

    @BindView(R.id.ll_match_success)
    LinearLayout llMatchSuccess;

    @BindView(R.id.ll_matching)
    LinearLayout llMatching;

    // 匹配失败
    @BindView(R.id.tv_matching_again)
    TextView tvMatchingAgain;
    @BindView(R.id.tv_matching_fail_number)
    TextView tvMatchingFailNumber;
    @BindView(R.id.ll_match_fail)
    LinearLayout llMatchFail;

    @BindView(R.id.ll_item)
    LinearLayout llItem;

    /**
     * Created in initViews, and requestMatch depends on it, so no match can be requested before
     * initViews has run.
     */
    private MatchCountRequests matchApi;
    private MatchingSuccessBean matchedUser;
    private UserInfoBean currentUser;
    /**
     * Read from the "number" extra, which defaults to 0. It is formatted into both the waiting
     * text and the failure text.
     */
    private int matchNumber;

    /**
     * Only the callback from the most recent requestMatch is kept here, and that is the one
     * onDestroy cancels.
     */
    private AbstractHttpRxCallback matchCallback;

    /**
     * One stored instance lets removeCallbacks in onDestroy match the Runnable that
     * showMatchSuccess posted. A new method reference would be a different object and would not be
     * removed.
     */
    private final Runnable openChatTask = this::openChat;

    private void finishActivity() {
        finish();
    }

    private void onCancelClick(View v) {
        finishActivity();
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    private void onMatchAgainClick(View v) {
        // 重试匹配
        llMatching.setVisibility(View.VISIBLE);
        // Undoes each change showMatchFailed made (panels and background) before a new request
        // replaces matchCallback.
        llMatchFail.setVisibility(View.GONE);
        llItem.setBackgroundResource(R.drawable.matching_bg);
        requestMatch();
    }

    private void showMatchFailed() {
        llMatching.setVisibility(View.GONE);
        llMatchFail.setVisibility(View.VISIBLE);
        llItem.setBackgroundResource(R.drawable.bg_no_matching);
        // With no "number" extra, this text shows 0.
        tvMatchingFailNumber.setText(getString(R.string.tip_matching_fail_number, matchNumber));
    }

    private void showMatchSuccess(MatchingSuccessBean user) {
        llMatching.setVisibility(View.GONE);
        llMatchSuccess.setVisibility(View.VISIBLE);
        // Gender 1 shows the boy avatar and checks the sex box. Any other value, including 0,
        // shows the girl avatar and leaves the box unchecked. The age is shown as the box's text.
        if (currentUser.getGender() == 1) {
            ivHeadMe.setImageResource(R.mipmap.img_default_head_boy);
            cbSexMe.setChecked(true);
        } else {
            ivHeadMe.setImageResource(R.mipmap.img_default_head_girl);
            cbSexMe.setChecked(false);
        }
        cbSexMe.setText(String.valueOf(currentUser.getAge()));

        if (user.getGender() == 1) {
            ivHeadOther.setImageResource(R.mipmap.img_default_head_boy);
            cbSexOther.setChecked(true);
        } else {
            ivHeadOther.setImageResource(R.mipmap.img_default_head_girl);
            cbSexOther.setChecked(false);
        }
        cbSexOther.setText(String.valueOf(user.getAge()));

        // setAttaches each animation to its view without calling start, so the slide-in happens
        // when the newly visible success panel draws.
        Animation leftTranslate = AnimationUtils.loadAnimation(this, R.anim.anim_match_left);
        llMatchMe.setAnimation(leftTranslate);
        Animation rightTranslate = AnimationUtils.loadAnimation(this, R.anim.anim_match_right);
        llMatchOther.setAnimation(rightTranslate);

        // Waits 1000 ms on the main thread before openChat runs. If the screen is destroyed first,
        // onDestroy removes the task.
        llMatchSuccess.postDelayed(openChatTask, 1000);
    }

    private void requestMatch() {
        matchCallback = new AbstractHttpRxCallback("matching") {
            @Override
            public void onError(String code, String error) {
                // Only error code "2" shows the failure panel. Any other code is just logged, so
                // the screen stays in its waiting state.
                if ("2".equals(code)) {
                    showMatchFailed();
                } else {
                    LogUtil.logInfo(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                MatchingSuccessResultBean entity = JsonUtils.parseObject(result, MatchingSuccessResultBean.class);
                // A result that parses to null, or that has no user, is treated the same as a
                // failed match.
                if (entity != null && entity.getUserInfoDTO() != null) {
                    matchedUser = entity.getUserInfoDTO();
                    showMatchSuccess(matchedUser);
                } else {
                    showMatchFailed();
                }
            }
        };
        matchApi.matchNearbyUsers(matchCallback, this);
    }

    private void openChat() {
        // matchedUser is set in onSuccess before this delayed call is posted. A screen the user
        // already left with cancel or back opens no chat.
        if (isFinishing()) {
            return;
        }
        startActivity(ShunluMatchingChatActivity.newIntent(this, matchedUser));
        finish();
    }

    @Override
    protected int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        return R.layout.aty_matching;
    }

    @Override
    protected void initViews() {
        matchApi = new MatchCountRequests();

        Intent intent = getIntent();
        matchNumber = intent.getIntExtra("number", 0);
        currentUser = MyApplication.getInstance().getUserInfo();
    }

    @Override
    protected void initListeners() {
        ScreenUtils.setStatusBarViewHeight(this, fillStatusBarView);
    }

    @Override
    protected void init() {
        tvMatchingNumber.setText(getString(R.string.tip_matching_number, matchNumber));

        tvCancel.setOnClickListener(v -> onCancelClick(v));
        ivTitleBack.setOnClickListener(v -> onBackClick(v));

        // 开始匹配
        requestMatch();

        // The retry listener is set after the first request has started. It matters only once the
        // failure panel is visible.
        tvMatchingAgain.setOnClickListener(v -> onMatchAgainClick(v));
    }

    @Override
    protected void onDestroy() {
        // Removes the pending openChat so a destroyed screen does not open the chat. The
        // isFinishing check in openChat handles a task that runs before this point.
        if (llMatchSuccess != null) {
            llMatchSuccess.removeCallbacks(openChatTask);
        }
        super.onDestroy();
        if (matchCallback != null) {
            matchCallback.cancel();
        }
    }
}
