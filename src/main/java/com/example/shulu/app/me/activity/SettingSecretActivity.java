/*
 * Privacy settings screen with two switches and a row that opens MyBlacklistActivity. Both
 * switches start from the user bean stored in AppPrefs, where a flag of 1 means checked. The
 * personalized-recommend switch is local only: each change writes 1 or 0 into the bean and saves
 * it. The address-book switch goes through the server: each change calls shieldAddressBook, and
 * the stored flag is updated only on success. On failure the box is flipped back without sending
 * another request.
 */
package com.example.shulu.app.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.bean.WoShunLuSPUserBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtil;

public class SettingSecretActivity extends BaseFragmentActivity {

    @BindView(R.id.cb_shielding_mobile_address_book)
    CheckBox cbShieldingMobileAddressBook;
    @BindView(R.id.cb_person_recommend)
    CheckBox cbPersonRecommend;
    @BindView(R.id.ll_blacklist)
    LinearLayout llBlacklist;
    private UserSettingsRequests api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_secret;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.layout_common_title_privacy));
    }

    @Override
    protected void init() {
        api = new UserSettingsRequests();
        llBlacklist.setOnClickListener(this::openBlacklist);

        // The recommend listener captures this one bean instance and re-saves it on each toggle,
        // while the address-book path reloads the bean from AppPrefs.
        final WoShunLuSPUserBean bean = AppPrefs.getWoShunLuUser();
        cbShieldingMobileAddressBook.setChecked(bean.getUserBlockAddressBookFlag() == 1);
        // The listener is attached after setChecked, so restoring the saved state does not send a
        // request.
        cbShieldingMobileAddressBook.setOnCheckedChangeListener(this::onAddressBookToggled);

        cbPersonRecommend.setChecked(bean.getUserPersonalizedRecommendFlag() == 1);
        // Attached after setChecked for the same reason, so the initial state is not written back.
        cbPersonRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bean.setUserPersonalizedRecommendFlag(1);
            } else {
                bean.setUserPersonalizedRecommendFlag(0);
            }
            AppPrefs.saveWoShunLuUser(bean);
        });
    }

    private void openBlacklist(View v) {
        startActivity(new Intent(SettingSecretActivity.this, MyBlacklistActivity.class));
    }

    private void onAddressBookToggled(CompoundButton buttonView, boolean isChecked) {
        updateBlockFlag(isChecked);
    }

    private void updateBlockFlag(final boolean isChecked) {
        showLoading(true);
        // For example, checked gives "1", which StringUtil.toInt turns back into 1 before it is
        // stored.
        final String flag = isChecked ? "1" : "0";
        api.shieldAddressBook(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                showLoading(false);
                LogUtil.logInfo(getString(R.string.activity_setting_secret_success));
                // Reads the stored bean at response time and saves it with only the address-book
                // flag changed.
                WoShunLuSPUserBean bean = AppPrefs.getWoShunLuUser();
                bean.setUserBlockAddressBookFlag(StringUtil.toInt(flag));
                AppPrefs.saveWoShunLuUser(bean);
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                // The listener is removed around setChecked so that reverting the box does not
                // call updateBlockFlag again and send a second request.
                cbShieldingMobileAddressBook.setOnCheckedChangeListener(null);
                cbShieldingMobileAddressBook.setChecked(!isChecked);
                cbShieldingMobileAddressBook.setOnCheckedChangeListener(SettingSecretActivity.this::onAddressBookToggled);
                LogUtil.logInfo(msg);
            }
        }, flag, this);
    }

}
