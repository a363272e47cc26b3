/*
 * Runs the account-deletion screen. The user ticks up to three of six reason checkboxes, and the
 * submit view is enabled only while at least one reason is held. Submit opens a confirm dialog,
 * and confirming sends the ticked reason texts through UserSettingsRequests.logOff. On success the
 * reason panel is swapped for the success panel, and from then on onBackPressed, which the close
 * view and refresh() both call, goes to logout(). selectedReasons is the state shared by the
 * checkbox handlers, the submit button's enabled state and the request.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingDeleteAccountActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rbtn_reason_1)
    CheckBox rbtnReason1;
    @BindView(R.id.rbtn_reason_2)
    CheckBox rbtnReason2;
    @BindView(R.id.rbtn_reason_3)
    CheckBox rbtnReason3;
    @BindView(R.id.rbtn_reason_4)
    CheckBox rbtnReason4;
    @BindView(R.id.rbtn_reason_5)
    CheckBox rbtnReason5;
    @BindView(R.id.rbtn_reason_6)
    CheckBox rbtnReason6;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Label texts of the ticked reasons, in tick order. It is the list handed to logOff, and its
     * size drives both the three-item cap and whether submit is enabled.
     */
    private List<String> selectedReasons = new ArrayList<>();

    /**
     * Runs from a click listener, after the CheckBox has already flipped itself, so isChecked is
     * the new state. A fourth tick is undone by unchecking the box without adding its text; for
     * example, with three reasons held, ticking another leaves the list at 3. Unticking removes
     * the first entry equal to the label text.
     */
    private void toggleReason(CheckBox cb) {
        String reason = cb.getText().toString();
        if (cb.isChecked()) {
            if (selectedReasons.size() >= 3) {
                cb.setChecked(false);
                LogUtil.logInfo("最多只能选择3个哦");
            } else {
                selectedReasons.add(reason);
            }
        } else {
            selectedReasons.remove(reason);
        }
        // Recomputed on every click, so submit is enabled exactly when one to three reasons are
        // held.
        tvSubmit.setEnabled(selectedReasons.size() > 0);
    }

    private void submitDeletion() {
        UserSettingsRequests api = new UserSettingsRequests();
        // The loading indicator is cleared in both callbacks, so either outcome of logOff hides
        // it.
        showLoading(true);
        api.logOff(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                showLoading(false);
                // Making llSuccess visible also moves onBackPressed into its logout branch, since
                // that method checks this panel's visibility.
                llReason.setVisibility(View.GONE);
                llSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }
        }, selectedReasons, this);
    }

    private void showDeleteConfirm() {
        // The message comes from a raw resource id, and onConfirmDeletion is passed as the
        // dialog's callback.
        String message = getString(2131755649);
        new ConfirmDialog(this, message, this::onConfirmDeletion);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_delete_account;
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.activity_setting_delete_account), this);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(R.mipmap.navigation_back2);
        return titleBarConfig;
    }

    @Override
    public void refresh() {
        // Delegates to onBackPressed, so after a successful deletion this path also ends in
        // logout().
        onBackPressed();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        tvSubmit.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Submit only opens the confirmation; the request itself starts in
                // onConfirmDeletion.
                showDeleteConfirm();
            }
        });

        tvClose.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });

        // Click listeners are used instead of checked-change listeners, so the setChecked(false)
        // call inside toggleReason does not re-enter toggleReason.
        rbtnReason1.setOnClickListener(this::onReason1Clicked);
        rbtnReason2.setOnClickListener(this::onReason2Clicked);
        rbtnReason3.setOnClickListener(this::onReason3Clicked);
        rbtnReason4.setOnClickListener(this::onReason4Clicked);
        rbtnReason5.setOnClickListener(this::onReason5Clicked);
        rbtnReason6.setOnClickListener(this::onReason6Clicked);
    }

    private void onReason1Clicked(View v) {
        toggleReason(rbtnReason1);
    }

    private void onReason2Clicked(View v) {
        toggleReason(rbtnReason2);
    }

    private void onReason3Clicked(View v) {
        toggleReason(rbtnReason3);
    }

    private void onReason4Clicked(View v) {
        toggleReason(rbtnReason4);
    }

    private void onReason5Clicked(View v) {
        toggleReason(rbtnReason5);
    }

    private void onReason6Clicked(View v) {
        toggleReason(rbtnReason6);
    }

    /**
     * The dialog and index arguments are ignored; every call starts a deletion request.
     */
    private void onConfirmDeletion(QMUIDialog dialog, int index) {
        submitDeletion();
    }

    @Override
    public void onBackPressed() {
        // Once the success panel is showing, back calls logout() instead of normal navigation.
        if (llSuccess.getVisibility() == View.VISIBLE) {
            logout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void reset() {
    }

}
