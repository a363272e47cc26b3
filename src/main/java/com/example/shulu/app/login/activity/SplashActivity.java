/*
 * Splash screen that decides where the app goes at launch. init() first finishes a duplicate
 * launcher instance. It then either shows a non-cancelable consent dialog on first use, or runs
 * AppInitializer.init() and navigateNext(). navigateNext() checks whether the EMClient chat SDK
 * has a prior login, loads its conversations and groups, and after 500 ms routes to
 * launchNextScreen(true); otherwise it routes to launchNextScreen(false). launchNextScreen is the
 * single exit: it opens MainActivity only when asked to and a stored token exists, otherwise
 * LoginModeActivity, and then finishes the splash. The dialog text carries clickable spans that
 * open agreement pages in WebViewActivity.
 */
package com.example.shulu.app.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.startup.AppInitializer;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.widget.CustomDialog;
import com.hyphenate.chat.EMClient;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class SplashActivity extends BaseFragmentActivity {

    /**
     * Bound by SplashActivity_ViewBinding and dereferenced in init(), so binding must happen
     * before init() runs.
     */
    @BindView(R.id.iv_channel_logo)
    ImageView channelLogoIv;

    private void navigateNext() {
        // A prior chat login is the only path that asks for MainActivity, and launchNextScreen
        // still falls back to login when no token is stored.
        if (EMClient.getInstance().isLoggedInBefore()) {

            // Loads the locally stored conversations and groups into the SDK before the delayed
            // navigation is scheduled.
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();

            // 已登录过环信，延迟进入下一页
            new Handler().postDelayed(this::navigateToMain, 500);
        } else {
            // 未登录，延迟进入登录页
            new Handler().postDelayed(this::navigateToLogin, 500);
        }
    }

    /**
     * 创建一个带颜色的可点击文字 Span，并设置其点击事件
     */
    private SpannableString makeLinkSpan(String text, ClickableSpan spanClickListener) {
        // Both spans cover the whole text, from 0 to length, so the link is clickable and green
        // along its full width. EXCLUSIVE_EXCLUSIVE keeps text appended at either edge from
        // joining the span.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(spanClickListener, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.qmui_config_color_green)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Each makeLinkSpan call gets a new span instance: two user agreement links, three privacy
     * policy links and one permission link.
     */
    private SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("欢迎登陆易途！\n\n");

        builder.append("易途重视与保障您的个人隐私，我们依据最新的监管要求更新了易途");
        builder.append(makeLinkSpan("《用户协议》", new UserAgreementSpan()));
        builder.append("和");
        builder.append(makeLinkSpan("《隐私政策》", new PrivacyPolicySpan()));
        builder.append("，特向您说明如下：\n\n");

        builder.append("1．为了帮助您发现更多有趣的内容，会根据您的使用习惯推荐更好的路友；\n\n");
        builder.append("2．为了更好地体验部分功能，您可以自行选择开启所需的权限，您可以在");
        builder.append(makeLinkSpan("《隐私政策》", new PrivacyPolicySpan()));
        builder.append("附件");
        builder.append(makeLinkSpan("《权限说明》", new PermissionSpan()));
        builder.append("中了解到权限的详细应用说明；\n\n");
        builder.append("3．您可灵活的设置发布路友的可见范围和互动权限；\n\n");
        builder.append("4．未经您同意，我们不会从第三方获取、共享或向其提供您的信息；\n\n");
        builder.append("您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n\n");

        builder.append("我们非常重视您的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击 易途");
        builder.append(makeLinkSpan("《用户协议》", new UserAgreementSpan()));
        builder.append("和");
        builder.append(makeLinkSpan("《隐私政策》", new PrivacyPolicySpan()));
        builder.append("进行了解。");

        return builder;
    }

    private void showAgreementDialog() {
        CustomDialog dialog = new CustomDialog(this, R.layout.view_user_password_dialog, true);
        // Back presses cannot close the dialog, so it goes away only through the agree or disagree
        // handlers.
        dialog.setCancelable(false);

        TextView agree = (TextView) dialog.findViewById(R.id.dialog_agree);
        TextView disAggree = (TextView) dialog.findViewById(R.id.dialog_disagree);
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_title_hint);

        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not receive
        // taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(buildAgreementText());

        disAggree.setOnClickListener(v -> onDisagreeClick(dialog, v));
        agree.setOnClickListener(v -> onAgreeClick(dialog, v));
    }

    /**
     * 可点击的 Span：用户协议
     */
    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            openUserAgreement();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Drops the underline; the green color comes from makeLinkSpan.
            ds.setUnderlineText(false);
        }
    }

    /**
     * 导航到主页
     */
    private void navigateToMain() {
        // Asks for MainActivity, but launchNextScreen sends the user to login when the stored
        // token is empty.
        launchNextScreen(true);
    }

    /**
     * 导航到登录页
     */
    private void navigateToLogin() {
        launchNextScreen(false);
    }

    /**
     * 可点击的 Span：隐私政策
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            openPrivacyPolicy();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * 可点击的 Span：权限说明
     */
    private class PermissionSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // Opens the same privacy policy page as PrivacyPolicySpan.
            openPrivacyPolicy();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private void onDisagreeClick(CustomDialog dialog, View v) {
        // Declining closes the dialog and finishes the splash without opening another screen.
        // AppInitializer.init() never runs, and the first-use flag stays set, so the dialog
        // appears again on the next launch.
        PageEvents.trackP0019D002();
        dialog.dismiss();
        finish();
    }

    private void onAgreeClick(CustomDialog dialog, View v) {
        PageEvents.trackP0019D001();
        // Clearing the first-use flag makes later launches skip the dialog and go through
        // navigateNext(). Passing false sends this first-run path to LoginModeActivity regardless
        // of any stored token.
        AppPrefs.setFirstLogin(false);
        AppInitializer.init();
        launchNextScreen(false);
        dialog.dismiss();
    }

    /**
     * 集中处理页面跳转逻辑
     *
     * @param toMain true 表示已有 token 且需要进入主界面；否则进入登录页面
     */
    private void launchNextScreen(boolean toMain) {
        // Example: toMain true with an empty token still opens LoginModeActivity. Only true
        // together with a non-empty token opens MainActivity.
        String token = AppPrefs.getToken();
        // Logs only whether the token is empty; a present token is shown as ***.
        LogUtils.logError("token=" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        if (!TextUtils.isEmpty(token) && toMain) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginModeActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void openUserAgreement() {
        // 跳转到用户协议网页
        String url = "http://api.app.example/html/h5/private/#/useRule";
        // The page title comes from the app_user_agreement string resource.
        startActivity(WebViewActivity.createIntent(this, getString(R.string.app_user_agreement), url));
    }

    private void openPrivacyPolicy() {
        String url = "http://api.app.example/html/h5/private/#/privacy";
        startActivity(WebViewActivity.createIntent(this, getString(R.string.app_privacy_policy), url));
    }

    @Override
    protected int getLayoutId() {
        // Switches the window to full screen as a side effect before the layout id is returned.
        QMUIDisplayHelper.setFullScreen(this);
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // An empty unlogin token is saved on every splash start.
        AppPrefs.saveUnloginToken("");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void init() {
        // 防止 Activity 重复启动
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // A non-root instance started with MAIN and LAUNCHER means the launcher reopened
                // an existing task. Finishing returns to that task instead of restarting the
                // splash flow.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        channelLogoIv.setVisibility(View.GONE);
        if (AppPrefs.isFirstLogin()) {
            // 首次使用显示协议弹窗
            showAgreementDialog();
        } else {
            // On first use this initialization is deferred until the user agrees in onAgreeClick.
            AppInitializer.init();
            navigateNext();
        }
    }
}
