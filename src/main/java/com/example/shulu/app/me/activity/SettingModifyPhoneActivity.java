/*
 * Changes the account's mobile number in two steps. The send-code view validates the typed number
 * and requests an SMS code through UserApi; the other bound view sends the number and code through
 * UserSettingsRequests.updateMobile. After a code is sent, CountdownHelper drives the send-code
 * label through this activity's CompleteCallback methods: onMessage shows each value with an "s"
 * suffix, and onComplete restores the prompt and re-enables the view. Both clicks arrive through
 * onViewClicked, which the binding class wires. The countdown created in init() is disposed in
 * onDestroy.
 */
package com.example.shulu.app.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shulu.R;
import com.example.shulu.app.login.bean.VerificationCodeBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.CompleteCallback;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.CountdownHelper;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.NicknameValidator;

import java.util.Objects;

public class SettingModifyPhoneActivity extends BaseFragmentActivity implements CompleteCallback {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    /**
     * Created in init() with this activity as its callback, and disposed in onDestroy().
     */
    private CountdownHelper countdown;
    private UserApi codeApi;
    private UserSettingsRequests submitApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_modify_phone;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.activity_setting_modify_phone));
    }

    @Override
    protected void init() {
        countdown = new CountdownHelper(this);
        codeApi = new UserApi();
        submitApi = new UserSettingsRequests();
    }

    /**
     * One handler serves both views. The id that leads to submitPhoneChange is a raw resource
     * number, and the binding class registers the same number.
     */
    @OnClick({R.id.tv_send_code, 2131230904})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == 2131230904) {
            submitPhoneChange();
        } else if (id == R.id.tv_send_code) {
            onSendCodeClicked();
        }
    }

    private void onSendCodeClicked() {
        // requireNonNull throws NullPointerException if getText() returns null, instead of passing
        // null on to the validator.
        String phone = Objects.requireNonNull(etPhone.getText()).toString();
        // Only a number accepted by isMobileNumber triggers a request; anything else shows the
        // input tip.
        if (NicknameValidator.isMobileNumber(phone)) {
            requestSmsCode();
        } else {
            LogUtil.getInstance().log(getString(R.string.layout_common_verify_input_phone_tip));
        }
    }

    private void requestSmsCode() {
        codeApi.sendSmsCode(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                // The countdown starts and the view is disabled only after the request succeeds,
                // so a failed send leaves the view usable for another try.
                countdown.start();
                tvSendCode.setEnabled(false);
                VerificationCodeBean bean = JsonUtils.parseObject(result, VerificationCodeBean.class);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.getInstance().log(msg);
            }
        }, Objects.requireNonNull(etPhone.getText()).toString(), this);
    }

    /**
     * Checks only that both fields are non-empty. The number sent is whatever etPhone holds at
     * submit time, read again here.
     */
    private void submitPhoneChange() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            LogUtil.logInfo(getString(R.string.layout_common_verify_input_phone_tip));
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            LogUtil.logInfo(getString(R.string.layout_common_verify_input_code_tip));
            return;
        }
        submitApi.updateMobile(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.logInfo(getString(R.string.activity_setting_modify_phone_success));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }
        }, etPhone.getText().toString(), etCode.getText().toString(), this);
    }

    @Override
    public void onMessage(String msg) {
        // For example, msg "45" shows "45s".
        tvSendCode.setText(String.format("%ss", msg));
    }

    @Override
    public void onComplete() {
        tvSendCode.setText(getString(R.string.countdown_zero_prompt));
        // Re-enables the view that was disabled when the code was sent, allowing a new request.
        tvSendCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by requestSmsCode when the activity is destroyed.
        countdown.dispose();
    }
}
