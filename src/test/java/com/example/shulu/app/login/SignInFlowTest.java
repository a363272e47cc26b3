/*
 * Runs sign-in from the splash screen through the app's own screens: agreement, sign-in chooser,
 * phone number, SMS code, then profile, lines and recommended friends for a new user. started and
 * next chain the screens: each waits for the current activity to start its successor, checks the
 * class and builds it with setup(). The server's last SMS code for a number is read back to type
 * it in. The later checks call the backend directly through the request classes. Two tests cover
 * paths that start nothing: the chooser's unavailable buttons and a recommended-friend batch left
 * unchecked.
 */
package com.example.shulu.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.login.activity.LoginModeActivity;
import com.example.shulu.app.login.activity.LoginPerfectInfoActivity;
import com.example.shulu.app.login.activity.LoginPhoneNumberActivity;
import com.example.shulu.app.login.activity.LoginRecommendFriendActivity;
import com.example.shulu.app.login.activity.LoginVerificationCodeActivity;
import com.example.shulu.app.login.activity.RegisterPerfectLineActivity;
import com.example.shulu.app.login.activity.SplashActivity;
import com.example.shulu.app.me.SettingsTest;
import com.example.shulu.request.BackendTest;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserApi;
import com.example.shulu.startup.AppInitializer;
import com.example.shulu.utils.AppPrefs;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import shulu.server.ShuluServer;

/** Sign-in from the splash screen through the app's own screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    /**
     * Created fresh per test.
     */
    private ShuluServer server;
    /**
     * mode and phone are kept from openCodeScreen so a test can check afterwards that sign-in
     * finished them.
     */
    private LoginModeActivity mode;
    private LoginPhoneNumberActivity phone;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    /**
     * Removes the started intent from the shadow's queue, so a second call waits for the next one;
     * the assertion fails if the activity started is of another class.
     */
    public static Intent started(Activity from, Class<?> expected) {
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds and sets up the checked activity from that intent, advancing the flow by one screen.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Splash (agreed) → chooser → phone number → the code screen, with the code sent. */
    LoginVerificationCodeActivity openCodeScreen(String mobile) {
        // Only the agreement dialog's agree button is tapped here, and it leads to the chooser.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        mode = next(splash, LoginModeActivity.class);
        mode.findViewById(R.id.tv_phone_login).performClick();
        phone = next(mode, LoginPhoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.input_field)).setText(mobile);
        // Tapping hint_text sends the code and opens the code screen.
        phone.findViewById(R.id.hint_text).performClick();
        LoginVerificationCodeActivity code = next(phone, LoginVerificationCodeActivity.class);
        // The wait until the server holds a code for this number ensures the send has completed
        // before the caller types it.
        TestSupport.await(() -> server.lastSmsCode(mobile) != null);
        return code;
    }

    /**
     * Reads the line label of the first row's chip; it throws if the list has no rows yet.
     */
    static TextView chip(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.lines_sta);
    }

    /**
     * An existing user with a nickname signs in, so the flow goes straight to the main screen and
     * loads that profile.
     */
    @Test
    public void aWrongCodeIsRefusedAndThePrintedCodeSignsAKnownUserIn() {
        String mobile = "13900000601";
        long uid = BackendTest.signIn(server, mobile).getUserInfo().getUid();
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickname", "老用户");
        BackendTest.Reply done = new BackendTest.Reply();
        new UserApi().updateAvatar(done, profile, null);
        done.await();
        LoginVerificationCodeActivity code = openCodeScreen(mobile);
        EditText input = code.findViewById(R.id.form_input_field);
        String sms = server.lastSmsCode(mobile);
        // The wrong code always differs from the real one: for a real code of 0000 it types 1111,
        // otherwise it types 0000.
        input.setText(sms.equals("0000") ? "1111" : "0000");
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity.
        assertNull(shadowOf(code).getNextStartedActivity());

        input.setText(sms);
        // Typing the right code, with no button tap, is enough to start the main screen.
        Robolectric.buildActivity(MainActivity.class, started(code, MainActivity.class)).setup();
        // The chat SDK's current user is the uid as a string.
        assertEquals(String.valueOf(uid), EMClient.getInstance().getCurrentUser());
        assertEquals("老用户", AppPrefs.getUser().getUserInfoDTO().getName());
        // Reaching the main screen finishes every screen of the sign-in chain.
        assertTrue(mode.isFinishing() && phone.isFinishing() && code.isFinishing());
    }

    @Test
    public void aNewUserGoesThroughProfileLinesAndFriendsToTheMainScreen() {
        // Two accounts exist before the new user, so the recommended friends step has people to
        // offer, and 路友0612 is checked below.
        BackendTest.signIn(server, "13900000611");
        BackendTest.signIn(server, "13900000612");
        // Sets the location through the shulu.location system property and grants the location
        // permissions before the screens start.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String mobile = "13900000613";
        LoginVerificationCodeActivity code = openCodeScreen(mobile);
        ((EditText) code.findViewById(R.id.form_input_field)).setText(server.lastSmsCode(mobile));

        LoginPerfectInfoActivity info = next(code, LoginPerfectInfoActivity.class);
        EditText nickname = info.findViewById(R.id.et_nickname);
        // Keeps tapping the random-name button until the nickname field is filled, since the first
        // taps may come before the names have loaded.
        TestSupport.await(() -> {
            info.findViewById(R.id.tv_nameRandom).performClick();
            return nickname.length() > 0;
        });
        info.findViewById(R.id.rbtn_sex_man).performClick();
        // The positive button accepts the birthday dialog's preset date, and idling the looper
        // applies it before Next.
        info.findViewById(R.id.ll_birthday).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.btn_next).performClick();
        // After Next, the dialog's default option is taken.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_default).performClick();

        RegisterPerfectLineActivity lines = next(info, RegisterPerfectLineActivity.class);
        RecyclerView subway = lines.findViewById(R.id.rv_subway);
        TestSupport.await(() -> subway.getChildCount() > 0);
        // The line name is saved before the tap so it can be found in the profile afterwards.
        String line = chip(subway).getText().toString();
        subway.getChildAt(0).performClick();
        // A selected chip gets white text and a theme-coloured background.
        TestSupport.await(() -> chip(subway).getCurrentTextColor() == Color.WHITE);
        assertEquals(lines.getColor(R.color.theme_color),
                ((GradientDrawable) chip(subway).getBackground()).getColor().getDefaultColor());
        lines.findViewById(R.id.tv_start).performClick();

        LoginRecommendFriendActivity friends = next(lines, LoginRecommendFriendActivity.class);
        // The recommended people come preselected, so a checked second box shows the list has
        // loaded.
        TestSupport.await(() -> ((CheckBox) friends.findViewById(R.id.cb_choice1)).isChecked());
        friends.findViewById(R.id.tv_add_friend).performClick();
        started(friends, MainActivity.class);

        BackendTest.Reply me = new BackendTest.Reply();
        new SocialApi().getUserDetail(me, null);
        // The stored profile carries both the chosen nickname and the chosen line.
        assertTrue(me.await().data, me.data.contains(nickname.getText()) && me.data.contains(line));
        BackendTest.Reply sent = new BackendTest.Reply();
        new FriendRequests().getSentFriendRequests(sent, 1, null);
        // Adding the preselected people sends a request to 路友0612.
        assertTrue(sent.await().data, sent.data.contains("路友0612"));
    }

    @Test
    public void oneKeyAndWechatSignInAreNotAvailableHere() {
        LoginModeActivity mode = Robolectric.buildActivity(LoginModeActivity.class).setup().get();
        mode.findViewById(R.id.tv_one_key_login).performClick();
        assertEquals("本机号码一键登录不可用，请用手机号登录", ShadowToast.getTextOfLatestToast());
        mode.findViewById(R.id.tv_wechat_login).performClick();
        assertEquals("未安装微信，请用手机号登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mode).getNextStartedActivity());
    }

    /**
     * The user unchecks the first recommendation and then asks for another batch, which comes back
     * checked and visible; with all nine boxes unchecked, adding sends no request.
     */
    @Test
    public void someoneUncheckedBeforeAChangeOfBatchGetsNoRequest() {
        SettingsTest.signedIn(server, "13900000641", "别加我");
        long me = SettingsTest.signedIn(server, "13900000642", "新来的").getUserInfoDTO().getId();
        // AppInitializer.init runs here because this test opens the recommend screen directly,
        // with no splash screen first.
        AppInitializer.init();
        LoginRecommendFriendActivity friends = Robolectric.buildActivity(LoginRecommendFriendActivity.class,
                LoginRecommendFriendActivity.createIntent(RuntimeEnvironment.getApplication(), String.valueOf(me))).setup().get();
        CheckBox first = friends.findViewById(R.id.cb_choice0);
        TestSupport.await(first::isChecked);
        first.setChecked(false);
        friends.findViewById(R.id.tv_update).performClick();
        TestSupport.await(first::isChecked);
        assertEquals(View.VISIBLE, first.getVisibility());
        // All nine choice boxes are cleared, so nobody remains selected.
        for (int id : new int[]{R.id.cb_choice0, R.id.cb_choice1, R.id.cb_choice2, R.id.cb_choice3, R.id.cb_choice4,
                R.id.cb_choice5, R.id.cb_choice6, R.id.cb_choice7, R.id.cb_choice8}) {
            ((CheckBox) friends.findViewById(id)).setChecked(false);
        }
        friends.findViewById(R.id.tv_add_friend).performClick();
        started(friends, MainActivity.class);
        BackendTest.Reply sent = new BackendTest.Reply();
        new FriendRequests().getSentFriendRequests(sent, 1, null);
        // An empty userListShowDTOList in the raw reply means no friend request was sent.
        assertTrue(sent.await().data, sent.data.contains("\"userListShowDTOList\":[]"));
    }
}
