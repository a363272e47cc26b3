/*
 * Shows the end of a matched chat: the partner's profile, the remaining match count and a button
 * to keep matching. The "personalData" JSON extra holds the partner. When "isPublic" is true the
 * screen shows the real avatar and name with profile and add-friend actions; otherwise it shows a
 * default avatar and name by gender and hides the add-friend button. init loads the match count,
 * which colors its number and disables the continue button at zero or below, and then calls
 * loadFriendStatus. Continuing posts EventMatchGoOn(true) and closes the screen, and a completed
 * add-friend request comes back through onActivityResult.
 */
package com.example.shulu.app.matching.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.matching.bean.MatchingNumberBean;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.EventMatchGoOn;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.MatchCountRequests;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class ShunluMatchingChatEndActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;


    @BindView(R.id.tv_matching_number)
    TextView tvMatchingNumber;
    @BindView(R.id.tv_match_go_on)
    TextView tvMatchGoOn;

    private MatchCountRequests matchApi;
    /**
     * Written only by the success callback of loadMatchCount.
     */
    private int matchCount;

    private void loadFriendStatus(MatchingSuccessBean user) {
        // Only a status of 0 sends quitMatch with the partner's id. Both callbacks are empty, so
        // the response changes nothing on screen.
        if (user.getStatus() == 0) {
            MatchingRequests matchingRequests = new MatchingRequests();
            AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess(String result) {
                }
            };
            matchingRequests.quitMatch(callback, user.getId(), this);
        }
    }

    private void onHeadClick(MatchingSuccessBean user, View v) {
        openPersonalData(user.getId());
    }

    private void onAddFriendClick(MatchingSuccessBean user, View v) {
        addFriend(user.getId(), user.getName());
    }

    private void onGoOnClick(View v) {
        // Subscribers to EventMatchGoOn handle the next match; this screen only posts the event
        // and closes.
        EventBus.getDefault().post(new EventMatchGoOn(true));
        finish();
    }

    private void loadMatchCount() {
        AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtil.logInfo(error);
            }

            @Override
            public void onSuccess(String result) {
                MatchingNumberBean entity = JsonUtils.parseObject(result, MatchingNumberBean.class);
                matchCount = entity.getCount();
                String matchingText = getString(R.string.tip_matching_number, matchCount);
                SpannableString spanString = new SpannableString(matchingText);
                // Colors the number in the formatted text, assuming it starts at index 4. Counts
                // up to 9 color one character and larger counts color two; for example, 15 gives
                // the range 4 to 6. The color comes from a fixed hex string.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0DC78A")), 4, 4 + (matchCount > 9 ? 2 : 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvMatchingNumber.setText(spanString);
                // A count of 0 or below disables the continue button and gives it the disabled
                // background. A positive count leaves the button unchanged.
                if (matchCount <= 0) {
                    tvMatchGoOn.setBackgroundResource(R.drawable.bt_disabled);
                    tvMatchGoOn.setEnabled(false);
                }
            }
        };
        matchApi.getMatchingCount(callback, this);
    }


    public static Intent newIntent(Context context, MatchingSuccessBean personalData, boolean isPublic) {
        Intent intent = new Intent(context, ShunluMatchingChatEndActivity.class);
        intent.putExtra("personalData", JsonUtils.toJson(personalData));
        intent.putExtra("isPublic", isPublic);
        return intent;
    }

    private void openPersonalData(long friendId) {
        startActivity(PersonalDataActivity.newIntent(this, friendId));
    }

    private void addFriend(long friendId, String friendName) {
        // onActivityResult checks for this request code, 1.
        startActivityForResult(ApplyFriendActivity.newIntent(this, friendId, friendName), 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_shunlu_matching_chat_end;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        // The title is empty, and the back icon comes from getPresenter.
        titleBar.setTitle("", this);
    }

    /**
     * refresh only closes the screen, and reset does nothing here.
     */
    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {

    }

    @Override
    protected void init() {
        matchApi = new MatchCountRequests();
        MatchingSuccessBean personalData = JsonUtils.parseObject(getIntent().getStringExtra("personalData"), MatchingSuccessBean.class);
        // isPublic carries the chat's tipReceived, so the real identity appears only if the
        // partner revealed it during the chat.
        if (getIntent().getBooleanExtra("isPublic", false)) {
            ImageLoader.loadImage(this, personalData.getAvatar(), ivHead);
            tvName.setText(personalData.getName());
            ivHead.setOnClickListener(v -> onHeadClick(personalData, v));
            tvAddFriend.setOnClickListener(v -> onAddFriendClick(personalData, v));
        } else {
            // Gender 1 shows the boy default; any other value shows the girl default.
            if (personalData.getGender() == 1) {
                ImageLoader.loadResourceImage(this, R.mipmap.img_default_head_boy, ivHead);
                tvName.setText(getString(R.string.default_big_info_name_boy));
            } else {
                ImageLoader.loadResourceImage(this, R.mipmap.img_default_head_girl, ivHead);
                tvName.setText(getString(R.string.default_big_info_name_girl));
            }
            tvAddFriend.setVisibility(View.GONE);
        }
        tvMatchGoOn.setOnClickListener(v -> onGoOnClick(v));
        loadMatchCount();
        loadFriendStatus(personalData);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarParam = new TitleBarConfig();
        titleBarParam.setLeftIconRes(R.mipmap.img_back_black);
        return titleBarParam;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1 changes the button: it becomes disabled, gets the disabled
        // background and shows a waiting text. Any other result leaves it clickable.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                tvAddFriend.setBackgroundResource(R.drawable.bt_disabled);
                tvAddFriend.setText("等待通过");
                tvAddFriend.setEnabled(false);
            }
        }
    }
}
