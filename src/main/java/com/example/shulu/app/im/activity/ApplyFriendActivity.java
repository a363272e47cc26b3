/*
 * Lets the user write and send a friend request to one user, whose uid and name arrive as extras
 * built by newIntent. initViews reads those extras and the stored user, and puts a default message
 * in the hint. Tapping send calls SocialApi.addFriend with the typed text, or with the hint if the
 * box is empty. On success it records the request in ApplyRecordStore, posts an
 * ApplyFriendStateEvent, returns RESULT_OK and closes.
 */
package com.example.shulu.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.utils.ApplyRecordStore;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.ApplyFriendStateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请好友
 */

public class ApplyFriendActivity extends BaseFragmentActivity {

    @BindView(R.id.et_request_content)
    EditText etRequestContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private SocialApi friendApplyApi;

    private UserInfoBean userInfo;
    private long toUid;
    private String toName;

    @Override
    protected int getLayoutId() {
        return 2131427402;
    }

    @Override
    protected void initViews() {
        // A missing extra leaves toUid at 0 and toName null, and both are sent as they are.
        toUid = getIntent().getLongExtra("toUid", 0);
        toName = getIntent().getStringExtra("toName");
        userInfo = AppPrefs.getUser().getUserInfoDTO();
        // The hint is built from the current user's name and doubles as the default message in
        // sendRequest.
        etRequestContent.setHint(getString(2131755069, userInfo.getName()));

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(2131755161));
    }

    @Override
    protected void init() {
        friendApplyApi = new SocialApi();
        tvSend.setOnClickListener(view -> onSendClick(view));
    }

    /**
     * 发送申请
     */
    private void onSendClick(View view) {
        sendRequest();
    }

    private void sendRequest() {
        String content = "";
        if (EditTextUtil.isEmpty(etRequestContent)) {
            content = etRequestContent.getHint().toString();
        } else {
            content = etRequestContent.getText().toString();
        }

        // content is reassigned above, so the anonymous callback needs a final copy to capture.
        final String finalContent = content;
        AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.getInstance().log(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(String object) {
                showLoading(false);
                LogUtil.logInfo(getString(2131755243));
                // 保存申请记录
                ApplyRecordStore.Companion.addRecord(String.valueOf(toUid), finalContent);
                // 发送申请状态改变的广播
                EventBus.getDefault().post(new ApplyFriendStateEvent(toUid, "1"));
                // RESULT_OK tells a caller that used startActivityForResult that the request went
                // through; AddFriendContactsActivity starts this screen without asking for a
                // result.
                setResult(RESULT_OK);
                finish();
            }
        };

        // The text sent here is the same string that is saved in ApplyRecordStore on success.
        friendApplyApi.addFriend(callback, userInfo.getName(), toName, toUid, 0, content, this);
    }

    public static Intent newIntent(Context context, long toUid, String toName) {
        Intent intent = new Intent(context, ApplyFriendActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("toName", toName);
        return intent;
    }
}
