/*
 * Settings screen whose eight rows each open another screen, log out, or check for an app update.
 * All row clicks reach onViewClicked, which picks the action by the clicked view's id. Each action
 * is a small private method.
 */
package com.example.shulu.app.me.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.utils.LogUtil;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.shu_settings));
    }

    /**
     * Every id listed here needs a matching case in the switch below. An id without a case is
     * clicked but does nothing.
     */
    @OnClick({R.id.tv_modify_phone, R.id.tv_secret,
            R.id.tv_question, R.id.tv_feedback,
            R.id.tv_logout, R.id.tv_update,
            R.id.tv_delete_account, R.id.tv_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                checkForUpdate();
                break;
            case R.id.tv_about:
                openAbout();
                break;
            case R.id.tv_delete_account:
                openDeleteAccount();
                break;
            case R.id.tv_logout:
                onLogoutClicked();
                break;
            case R.id.tv_modify_phone:
                openModifyPhone();
                break;
            case R.id.tv_feedback:
                openFeedback();
                break;
            case R.id.tv_question:
                openQuestion();
                break;
            case R.id.tv_secret:
                openSecret();
                break;
        }
    }

    private void openSecret() {
        startActivity(new Intent(this,SettingSecretActivity.class));
    }

    private void openQuestion() {
        startActivity(new Intent(this,SettingQuestionActivity.class));
    }

    private void openFeedback() {
        startActivity(new Intent(this,SettingFeedbackActivity.class));
    }

    private void openModifyPhone() {
        startActivity(new Intent(this,SettingModifyPhoneActivity.class));
    }

    /**
     * Delegates to the logout method provided by BaseFragmentActivity.
     */
    private void onLogoutClicked() {//logout子方法
        logout();
    }

    private void openDeleteAccount() {
        startActivity(new Intent(this, SettingDeleteAccountActivity.class));
    }

    private void openAbout() {
        startActivity(new Intent(this,AboutActivity.class));
    }

    /**
     * When Beta has no upgrade info, the code only logs a message. Otherwise it calls
     * Beta.checkUpgrade.
     */
    private void checkForUpdate() {
        if (Beta.getUpgradeInfo() == null) {
            LogUtil.logInfo("您已经是最新版本了");
        }else {
            Beta.checkUpgrade();
        }
    }
}
