/*
 * Base for fragment activities that sets a light status bar, fixes a startup order and adds shared
 * UI helpers. onCreate registers the activity in ActivityStack, sets the content, binds
 * ButterKnife, creates a TitleBar, then calls initPresenter, initViews, initListeners and init in
 * that order. Lifecycle events after creation are forwarded to an optional LifecycleCallback. The
 * helpers cover a lazily built loading dialog, a reusable two-button confirm dialog, hiding the
 * keyboard on touches outside a focused EditText, and logging out through EMClient before
 * returning to LoginModeActivity.
 */
package com.example.shulu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.moderation.BanDialogHelper;
import com.example.shulu.app.login.activity.LoginModeActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.LifecycleCallback;
import com.example.shulu.dialog.ActivityStack;
import com.example.shulu.titlebar.TitleBar;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.CustomDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public abstract class BaseFragmentActivity extends RxFragmentActivity {

    public LifecycleCallback lifecycleListener;

    protected Context context;
    protected TitleBar titleBar;
    protected QMUITipDialog loadingDialog;
    protected CustomDialog confirmDialog;
    /**
     * Built on the first showIfBanned call and reused for later calls.
     */
    private BanDialogHelper commonDialog;

    protected Unbinder unbinder;

    public boolean showIfBanned() {
        if (commonDialog == null)
            commonDialog = new BanDialogHelper(this);
        return commonDialog.showIfBanned();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Reacts only to ACTION_DOWN, so hiding the keyboard happens once per gesture. The event
        // still goes on to super, so the touch itself is not swallowed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    // 判断触摸点是否落在获得焦点的输入框之外
    protected boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            // The EditText's window position is compared with the touch point, and an edge counts
            // as outside. Example: left 100 and width 200 give right 300, so a touch at x=300
            // hides the keyboard.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return ev.getX() <= left || ev.getX() >= right || ev.getY() <= top || ev.getY() >= bottom;
        }
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone.
        return false;
    }

    // 返回布局资源 ID
    protected abstract int getLayoutId();

    // 返回自定义内容 View，非空时优先于布局 ID
    protected View getContentView(){return null;}

    protected abstract void initViews();
    /**
     * Optional hook with an empty default. It runs before initViews, so a presenter can exist
     * before views are set up.
     */
    protected void initPresenter() {}

    protected abstract void initListeners();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to light mode before any content is set.
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        ActivityStack.getInstance().push(this);
        // 优先使用自定义 View
        if (getContentView() != null) {
            setContentView(getContentView());
        } else {
            setContentView(getLayoutId());
        }
        context = this;
        // Binding must follow setContentView, because ButterKnife looks up views in the content
        // just set.
        unbinder = ButterKnife.bind(this);
        // The TitleBar is created after the content is set, since it is built from this activity.
        titleBar = new TitleBar(this);
        // Subclasses can rely on this fixed order: presenter, then views, then listeners, then
        // init.
        initPresenter();
        initViews();
        initListeners();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleListener != null) {
            lifecycleListener.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lifecycleListener != null) {
            lifecycleListener.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    public void showLoading(boolean show) {
        // Does nothing once destroyed, which covers late async callbacks such as those from
        // logout.
        if(isDestroyed())
            return;
        // The dialog is built only when a show is requested, so a hide before any show returns
        // without doing anything.
        if (loadingDialog == null){
            if(show == false)
                return;
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            builder.setTipWord("\u6b63\u5728\u52a0\u8f7d");
            loadingDialog = builder.create();
        }
        // Hiding uses cancel on the same dialog instance, which keeps it for reuse on the next
        // show.
        if(show)
            loadingDialog.show();
        else
            loadingDialog.cancel();
    }

    protected void logout() {
        // The loading dialog stays up until either onError or onSuccess hides it.
        showLoading(true);
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onError(int code, String error) {
                // On failure the user stays signed in here; only the error text is logged.
                showLoading(false);
                LogUtil.logInfo(error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onSuccess() {
                showLoading(false);
                // User data is cleared before navigating away from this screen.
                MyApplication.getInstance().clearUserData();
                // Navigation is posted to the UI thread before an activity is started.
                runOnUiThread(() -> navigateToLogin());
            }


            private void navigateToLogin() {
                Intent intent = new Intent(BaseFragmentActivity.this, LoginModeActivity.class);
                startActivity(intent);
                // The login screen is started first and ActivityStack.finishAll is called after
                // it.
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    /**
     * One dialog instance is reused for every call. Each call resets all four texts and replaces
     * both button listeners, so only the latest ConfirmListener is called. A null listener is
     * allowed, and the dialog still dismisses on either button.
     */
    protected void showConfirmDialog(String title, String msg, String notificationMsg, String confirmMsg, final ConfirmListener listener) {
        if ( confirmDialog == null) {
            confirmDialog = new CustomDialog(this, 2131427495, true);
        }
        TextView tv_title = (TextView) confirmDialog.findViewById(R.id.id_tv_title);
        TextView tv_text = (TextView) confirmDialog.findViewById(R.id.id_tv_text);
        TextView cancelButton = (TextView) confirmDialog.findViewById(R.id.id_btn_cancel);
        TextView confirmButton = (TextView) confirmDialog.findViewById(R.id.id_btn_confirm);

        tv_title.setText(title);
        tv_text.setText(msg);
        // The cancel button's label comes from notificationMsg.
        cancelButton.setText(notificationMsg);
        confirmButton.setText(confirmMsg);

        cancelButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if(listener != null)
                    listener.onCancel();
                confirmDialog.dismiss();

            }
        });
        confirmButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if(listener != null)
                    listener.onConfirm();
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
