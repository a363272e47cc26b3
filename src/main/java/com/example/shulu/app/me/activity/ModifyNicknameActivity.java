/*
 * Edits a nickname, with limit 8 given to an input watcher and a live length counter. With userId
 * 0 the text goes back to the caller under data. With any other id it is sent to the server as a
 * remark for that user; on success the local friend cache is updated, an event carrying the name
 * is posted and the screen closes. A loading view is shown during the request and hidden on both
 * success and error.
 */
package com.example.shulu.app.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.UpdateFriendNickNameEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.LogUtil;

public class ModifyNicknameActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_nick_number)
    TextView tv_nick_number;

    private SocialApi socialApi;
    /**
     * 0 when the extra is missing; reset uses 0 to choose between returning a result and updating
     * the server.
     */
    private long userId;

    public static Intent createIntent(Context context, String nickname, long userId) {
        Intent intent = new Intent(context, ModifyNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void initViews() {
        socialApi = new SocialApi();
        String nickname = getIntent().getStringExtra("nickname");
        etNickname.setText(nickname);
        userId = getIntent().getLongExtra("userId", 0);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.me_set_nickname), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_set_nickname;
    }

    @Override
    protected void init() {
        ivDelete.setOnClickListener(this::clearNickname);
        // The watcher gets limit 8; its subclass also toggles the clear icon and shows the length.
        etNickname.addTextChangedListener(new NicknameWatcher(8, etNickname));
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        if (EditTextUtil.isEmpty(etNickname)) {
            LogUtil.getInstance().log(getString(R.string.me_setting_nickname));
            return;
        }
        // userId 0 returns the text to the caller; any other id saves it as that user's remark on
        // the server.
        if (userId == 0) {
            submitNickname();
        } else {
            updateNickname(etNickname.getText().toString());
        }
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(R.mipmap.titlebar_back);
        titleBarConfig.setRightText("完成");
        return titleBarConfig;
    }

    private void clearNickname(View View) {
        etNickname.setText("");
    }

    private void updateNickname(String nickname) {
        // Both callbacks hide the loading view; on error the screen stays open and the message is
        // logged.
        showLoading(true);
        AbstractHttpRxCallback httpRxCallback = new AbstractHttpRxCallback() {

            @Override
            public void onError(String code, String error) {
                ModifyNicknameActivity.this.showLoading(false);
                LogUtil.getInstance().log(error);
            }

            @Override
            public void onSuccess(String json) {
                ModifyNicknameActivity.this.showLoading(false);
                // The cache update and the event happen only after the server call succeeds.
                FriendManager.getInstance().updateFriendName(userId,nickname);
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateFriendNickNameEvent(nickname));
                LogUtil.getInstance().log(getString(R.string.me_modify_success));
                finish();
            }
        };
        socialApi.updateFriendRemark(httpRxCallback,userId,nickname,this);
    }

    private void submitNickname() {
        Intent intent = new Intent();
        intent.putExtra("data", etNickname.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    class NicknameWatcher extends InputLimitWatcher {

        public NicknameWatcher(int limit, EditText editText) {
            super(limit, editText);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The base watcher runs first, then the icon and counter follow the current text; for
            // example, abc shows the icon and the count 3.
            super.onTextChanged(s, start, before, count);
            if (TextUtils.isEmpty(s)) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            tv_nick_number.setText(String.valueOf(s.length()));
        }
    }

}
