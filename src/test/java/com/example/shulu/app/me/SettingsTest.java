/*
 * Drives the settings screens from a SettingActivity built before each test, and provides
 * signedIn, which the profile tests reuse. Each test clicks through to a sub-screen with next and
 * then checks what that screen shows or toasts, or whether it finishes. Where a request is
 * involved, the test also asks the server afterwards. The tests cover the feedback contact check,
 * log out, account deletion, the blacklist and the about page.
 */
package com.example.shulu.app.me;

import static com.example.shulu.app.login.SignInFlowTest.next;
import static com.example.shulu.app.login.SignInFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.im.ChatTest;
import com.example.shulu.app.login.activity.LoginModeActivity;
import com.example.shulu.app.login.activity.WebViewActivity;
import com.example.shulu.app.login.bean.PerfectInfoResultBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.me.activity.AboutActivity;
import com.example.shulu.app.me.activity.MyBlacklistActivity;
import com.example.shulu.app.me.activity.SettingActivity;
import com.example.shulu.app.me.activity.SettingDeleteAccountActivity;
import com.example.shulu.app.me.activity.SettingFeedbackActivity;
import com.example.shulu.app.me.activity.SettingSecretActivity;
import com.example.shulu.request.BackendTest;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.startup.AppInitializer;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import shulu.server.ShuluServer;

/** The settings screens, signed in as a user with a finished profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ShuluServer server;
    /**
     * Built in setUp before any test signs in, so its screens see the user that is signed in
     * afterwards.
     */
    private SettingActivity settings;

    /** A user with a finished profile, kept as the sign-in screens keep it. */
    public static PersonalDataBean signedIn(ShuluServer server, String mobile, String name) {
        BackendTest.signIn(server, mobile);
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickname", name);
        // The avatar URL is built from the server's base URL and the mobile number, and no file is
        // uploaded for it.
        profile.put("avatar", server.baseUrl() + "files/" + mobile + ".png");
        BackendTest.Reply reply = new BackendTest.Reply();
        new UserApi().updateAvatar(reply, profile, null);
        // Turns the update reply into the same user object the sign-in screens keep, and stores it
        // as the current user.
        PersonalDataBean user = JsonUtils.parseObject(reply.await().data, PerfectInfoResultBean.class).createPersonalData();
        AppPrefs.saveUser(user);
        return user;
    }

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // Runs the app's startup setup before the settings screen is built.
        AppInitializer.init();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void feedbackWithAnInvalidContactIsRefused() {
        signedIn(server, "13900000621", "反馈者");
        settings.findViewById(R.id.tv_feedback).performClick();
        SettingFeedbackActivity feedback = next(settings, SettingFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("地铁线路少了一条");
        EditText contact = feedback.findViewById(R.id.et_contacts);
        contact.setText("not-a-contact");
        feedback.findViewById(R.id.btn_submit).performClick();
        // An invalid contact is refused with a toast, and the screen stays open.
        assertEquals("手机号或者邮箱不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        contact.setText("rider@example.com");
        feedback.findViewById(R.id.btn_submit).performClick();
        // A valid mail address is accepted, and the screen finishes after the server replies.
        TestSupport.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.activity_setting_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsToTheSignInChooser() {
        signedIn(server, "13900000622", "要走的人");
        settings.findViewById(R.id.tv_logout).performClick();
        started(settings, LoginModeActivity.class);
        assertTrue(settings.isFinishing());
        // Logging out leaves the stored token as an empty string and the stored user as null.
        assertEquals("", AppPrefs.getToken());
        assertNull(AppPrefs.getUser());
    }

    @Test
    public void deletingTheAccountTakesAReasonAndAConfirmation() {
        signedIn(server, "13900000625", "要注销的");
        settings.findViewById(R.id.tv_delete_account).performClick();
        SettingDeleteAccountActivity delete = next(settings, SettingDeleteAccountActivity.class);
        View submit = delete.findViewById(R.id.tv_submit);
        // Submit stays disabled until a reason is picked.
        assertFalse(submit.isEnabled());
        delete.findViewById(R.id.rbtn_reason_1).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The confirmation dialog's 确定 button must be found and clicked.
        assertTrue(ChatTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestSupport.await(() -> delete.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theBlacklistShowsTheServersListAndRemovesFromIt() {
        // The first user signs in only to get an id; the second user signed in becomes the current
        // user and blocks the first.
        long blocked = signedIn(server, "13900000623", "被拉黑的").getUserInfoDTO().getId();
        signedIn(server, "13900000624", "拉黑的人");
        BackendTest.Reply block = new BackendTest.Reply();
        new SocialApi().blockUser(block, blocked, null);
        block.await();

        settings.findViewById(R.id.tv_secret).performClick();
        SettingSecretActivity secret = next(settings, SettingSecretActivity.class);
        secret.findViewById(R.id.ll_blacklist).performClick();
        MyBlacklistActivity blacklist = next(secret, MyBlacklistActivity.class);
        RecyclerView rows = blacklist.findViewById(R.id.rv_list);
        // The list is loaded from the server, so the test waits for its single row.
        TestSupport.await(() -> rows.getChildCount() == 1);
        assertEquals("被拉黑的", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        TestSupport.await(() -> rows.getChildCount() == 0);
        BackendTest.Reply list = new BackendTest.Reply();
        // After removal, the first page of the server's list must also lack the name.
        new UserSettingsRequests().getBlackList(list, 1, null);
        assertFalse(list.await().data, list.data.contains("被拉黑的"));
    }

    @Test
    public void aboutOpensTheAgreementPage() {
        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        // Opens the agreement page.
        about.findViewById(R.id.left_layout).performClick();
        WebViewActivity page = next(about, WebViewActivity.class);
        assertEquals(page.getString(R.string.user_rule), ((TextView) page.findViewById(R.id.title_view)).getText().toString());
        // The web view must have loaded the user rule page.
        assertEquals("http://api.tuban.example/html/h5/private/#/useRule",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
