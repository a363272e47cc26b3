/*
 * Collects free-text feedback plus a contact value and sends both through
 * UserSettingsRequests.saveAdvice. A text watcher keeps a character counter out of 500 in step
 * with the feedback box. Submitting rejects empty feedback first, then requires the contact to
 * pass NicknameValidator as either a mobile number or an email before any request is made. api is
 * created in initViews() and used in submitFeedback(). On success the screen finishes; on error
 * the message is logged and the typed text stays.
 */
package com.example.shulu.app.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.NicknameValidator;

import java.util.Locale;

public class SettingFeedbackActivity extends BaseFragmentActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Assigned in initViews(); null until then.
     */
    private UserSettingsRequests api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    protected void initViews() {
        api = new UserSettingsRequests();
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.layout_common_title_feedback));
    }

    @Override
    protected void init() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters of the whole current text; for example, 12 typed
                // characters show "12/500". The 500 is only displayed here, and nothing in this
                // code enforces it.
                tvNumber.setText(String.format(Locale.getDefault(), "%d/500", etFeedback.getText().toString().length()));
            }
        });
        btnSubmit.setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View v) {
        submitFeedback();
    }

    private void submitFeedback() {
        // The empty check runs first, so empty feedback is reported even when the contact is also
        // invalid.
        if (EditTextUtil.isEmpty(etFeedback)) {
            LogUtil.getInstance().log(getString(R.string.activity_setting_feedback_empty));
            return;
        }
        // The contact text is read once per validator, and a match on either one is enough.
        if (NicknameValidator.isMobileNumber(EditTextUtil.getText(etContacts))
                || NicknameValidator.isEmail(EditTextUtil.getText(etContacts))) {
            showLoading(true);
            api.saveAdvice(new AbstractHttpRxCallback() {
                @Override
                public void onSuccess(String result) {
                    showLoading(false);
                    LogUtil.getInstance().log(getString(R.string.activity_setting_feedback_success));
                    // Finishes only after success, so a failed request leaves the user's text in
                    // place for a retry.
                    finish();
                }

                @Override
                public void onError(String code, String msg) {
                    showLoading(false);
                    LogUtil.getInstance().log(msg);
                }
            }, etFeedback.getText().toString(),
                    etContacts.getText().toString(), this);
        } else {
            // Reached when neither validator accepts the contact; no request is sent.
            LogUtil.logInfo("手机号或者邮箱不正确");
        }
    }
}
