/*
 * Drives the app's main shell under Robolectric against a local ShuluServer. Each test signs a
 * user in through the same steps the code screen leaves behind, launches the splash screen, and
 * opens the shell from the intent the splash screen starts. Tests then click views and idle the
 * main looper, and they wait with TestSupport.await for answers that arrive on other threads.
 * Pushes are injected by reading, through reflection, the handlers the app set on the PushAgent
 * singleton and feeding them a message in the nested shape those handlers parse.
 */
package com.example.shulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.app.MainFragment;
import com.example.shulu.app.MeFragment;
import com.example.shulu.app.dynamic.DynamicDetailDialog;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.im.ui.EaseMsgFriendFragment;
import com.example.shulu.app.login.activity.LoginModeActivity;
import com.example.shulu.app.login.activity.SplashActivity;
import com.example.shulu.app.login.bean.LineDetailPostBean;
import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.app.matching.activity.ShunluPeopleWantWithMeActivity;
import com.example.shulu.app.matching.fragment.HomeMapFragment;
import com.example.shulu.app.me.activity.MyLineActivity;
import com.example.shulu.app.push.dialog.MatchPushLayout;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.BackendTest;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserApi;
import com.example.shulu.utils.AppPrefs;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.EMCallBack;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import shulu.server.ShuluServer;

/** The shell as the app starts it for a signed-in user: its tabs, an expired sign-in, pushes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Payload for a type-9 push: three empty avatar fields and a uid of 1. push nests it as the
     * data string inside slExtraData.
     */
    private static final String MATCH = "{\"userAvatar1\":\"\",\"userAvatar2\":\"\",\"userAvatar3\":\"\",\"uid\":1}";
    private ShuluServer server;
    private Context app;

    @Before
    public void setUp() {
        // Must come before any sign-in. backend() unregisters earlier tests' event-bus
        // subscribers, starts a new server on the previous port, and points the shulu.api property
        // at it.
        server = TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // The location these tests run with. tabsSwitchAndMatchingFromAPushOpensTheMap waits for
        // the city field of this value to appear on a feed tab.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        // Granted for every test; cancellingTheFirstLocationDialogShowsLocationOff denies both
        // again before it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A user signed in as the code screen leaves one: token, profile, IM session. */
    public static void signedIn(ShuluServer server, String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        LoginResultBean result = BackendTest.signIn(server, mobile);
        // Stores the returned profile, and the first-login flag is cleared next, before the IM
        // session is set up on the same singleton.
        AppPrefs.saveUser(result.createPersonalData());
        AppPrefs.setFirstLogin(false);
        ImSessionManager.getInstance().init(app);
        // A one-element array lets the callback, which may run on another thread, set a flag the
        // lambda below reads. onError does nothing, so a failed IM login ends only in await's
        // ten-second timeout.
        boolean[] imReady = {false};
        ImSessionManager.getInstance().login(String.valueOf(result.getUserInfo().getUid()), new EMCallBack() {
            public void onSuccess() {
                imReady[0] = true;
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        TestSupport.await(() -> imReady[0]);
    }

    /** A user who signed in before opens the app: splash, then the shell. */
    private MainActivity start(String mobile) {
        signedIn(server, mobile);
        // The launcher intent resolves to the splash activity, so the splash screen chooses the
        // next screen as it would on a real start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advances the main looper by one second so whatever the splash screen posted within that
        // time runs, including starting its next activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The shell is built from the splash screen's own intent, so any extras it added reach
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs one of the app's request helpers to its answer. */
    public static String call(java.util.function.Consumer<AbstractHttpRxCallback> request) {
        // Unlike TestSupport.call, an error does not throw: it becomes the answer as "error <code>
        // <message>". A success with null data leaves the answer null, so the wait runs into
        // await's timeout.
        String[] answer = {null};
        request.accept(new AbstractHttpRxCallback() {
            public void onSuccess(String data) {
                answer[0] = data;
            }

            public void onError(String code, String message) {
                answer[0] = "error " + code + " " + message;
            }
        });
        TestSupport.await(() -> answer[0] != null);
        return answer[0];
    }

    private static Fragment shown(MainActivity main) {
        // Only the first visible fragment counts; null when none is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, so the caller sees its effect at once.
        ShadowLooper.idleMainLooper();
    }

    /** The push service hands a message to the handler the app registered for it. */
    private void push(String handler, int type, String data) throws Exception {
        // Waits up to await's ten seconds for the app to have set the named handler field on the
        // push agent.
        TestSupport.await(() -> registered(handler) != null);
        // For push("messageHandler", 9, MATCH), the custom payload is
        // {"slExtraData":{"type":9,"data":"<MATCH as a string>"}}.
        JSONObject extra = new JSONObject().put("slExtraData", new JSONObject().put("type", type).put("data", data));
        // The payload goes into body.custom as a JSON string, not as a nested object.
        UMessage msg = new UMessage(new JSONObject().put("body", new JSONObject().put("custom", extra.toString())));
        // Message-handler fields take it as a custom message. Any other handler is cast to the
        // notification-click handler and gets it as a clicked notification.
        if (registered(handler) instanceof UmengMessageHandler) {
            ((UmengMessageHandler) registered(handler)).dealWithCustomMessage(app, msg);
        } else {
            ((UmengNotificationClickHandler) registered(handler)).handleMessage(app, msg);
        }
        // Lets the handler's posted work, such as adding the match popup, run before the test
        // looks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a private field of the push agent singleton by name. A missing field fails the test
     * instead of returning null.
     */
    private Object registered(String field) {
        try {
            java.lang.reflect.Field f = PushAgent.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(PushAgent.getInstance(app));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static MatchPushLayout matchWindow(MainActivity main) {
        // The match popup is found among the views the shadow window manager holds, not among
        // dialogs. null means no popup is up.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v instanceof MatchPushLayout) return (MatchPushLayout) v;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndMatchingFromAPushOpensTheMap() throws Exception {
        MainActivity main = start("13900000701");
        assertTrue(shown(main) instanceof MainFragment);
        TabLayout feeds = main.findViewById(R.id.tl_tab);
        // Index 3 is the fourth tab. Its custom view's name text must become the city from the
        // location property.
        TestSupport.await(() -> "深圳市".equals(((TextView) feeds.getTabAt(3).getCustomView()
                .findViewById(R.id.tv_tab_name)).getText().toString()));
        // Thirty seconds of looper time, so the next line can find a shown dialog holding
        // publish_tv.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        click(dialogWith(R.id.publish_tv).findViewById(R.id.publish_tv));
        TestSupport.await(() -> dialogWith(R.id.upload_photo) != null); // no real avatar yet: no publishing

        click(main.findViewById(R.id.tv_tab_me));
        assertTrue(shown(main) instanceof MeFragment);
        // A fresh server means this user has no posts and no saved line, so both empty hints must
        // show.
        TestSupport.await(() -> main.findViewById(R.id.llDynamicEmpty).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.llLineEmpty).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.tv_tab_message));
        assertTrue(shown(main) instanceof EaseMsgFriendFragment);

        // A match push while on the message tab. Tapping tvMatch must switch to the map fragment
        // and remove the popup window.
        push("messageHandler", 9, MATCH);
        click(matchWindow(main).findViewById(R.id.tvMatch));
        assertTrue(shown(main) instanceof HomeMapFragment);
        assertNull(matchWindow(main));
    }

    @Test
    public void anExpiredSignInReturnsToTheSignInChooser() {
        MainActivity main = start("13900000702");
        // Only the stored token changes. The Me tab's request then carries it, and the test
        // expects the shell to finish, open the sign-in chooser and leave an empty stored token.
        AppPrefs.saveToken("no-longer-valid");
        click(main.findViewById(R.id.tv_tab_me));
        TestSupport.await(main::isFinishing);
        assertEquals(LoginModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppPrefs.getToken());
    }

    @Test
    public void aMatchPushShowsNearbyStationsForTenSecondsAndNoSecondWithinTwoMinutes() throws Exception {
        MainActivity main = start("13900000703");
        push("messageHandler", 9, MATCH);
        RecyclerView stations = matchWindow(main).findViewById(R.id.stationList);
        // Waits for the popup's station list to reach exactly three entries.
        TestSupport.await(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() == 3);

        // After nine seconds the popup is still up, with its button text beginning "即刻匹配 ". One
        // more second, ten in all, and it is gone.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(((TextView) matchWindow(main).findViewById(R.id.tvMatch)).getText().toString().startsWith("即刻匹配 "));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(matchWindow(main));
        // A second identical push right after the first, well inside two minutes, must show no
        // popup.
        push("messageHandler", 9, MATCH);
        assertNull(matchWindow(main));
    }

    @Test
    public void anOpenSchemePushOpensItsPageThroughARouter() throws Exception {
        start("13900000704");
        // Type 4 through the click handler. Its data is a JSON object with action openScheme and a
        // pageUrl in the app's own scheme.
        push("notificationClickHandler", 4, new JSONObject().put("action", "openScheme")
                .put("pageUrl", "woshunlu://app/message/match").toString());
        // The page is started from the application context, so its intent is read from the
        // application's shadow, not the shell's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShunluPeopleWantWithMeActivity.class.getName(), page.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(ShunluPeopleWantWithMeActivity.class, page).setup().get();
        // For a user on a fresh server, the opened page must settle on its empty view.
        TestSupport.await(() -> opened.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myLinesGiveTheMeTabBackNoBlankBusLine() {
        MainActivity main = start("13900000705");
        LineDetailPostBean line = new LineDetailPostBean();
        line.setRoute("地铁1号线");
        LinePostBean post = new LinePostBean();
        post.setUserPathDTOS(java.util.Collections.singletonList(line));
        post.setCityName("深圳市");
        // Saves one line with one route and a city straight through UserApi before the Me tab
        // opens. The answer is not checked.
        call(cb -> new UserApi().saveLine(cb, post, null));

        click(main.findViewById(R.id.tv_tab_me));
        TestSupport.await(() -> main.findViewById(R.id.lineView).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.llLine));
        // MyLineActivity is built from the intent the tap on llLine started.
        MyLineActivity lines = Robolectric.buildActivity(MyLineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView subway = lines.findViewById(R.id.rvSubway);
        // Exactly one subway row for the one saved route.
        TestSupport.await(() -> subway.getAdapter().getItemCount() == 1);
        click(lines.findViewById(R.id.btnComplete));
        TestSupport.await(lines::isFinishing);
        // Completing must hand back data1 as an empty JSON array. This is the test's check that
        // the saved subway route produced no blank bus line.
        assertEquals("[]", shadowOf(lines).getResultIntent().getStringExtra("data1"));
    }

    @Test
    public void aFriendMatchPushShowsTheMatchDialogWhoseChatOpensTheOtherUser() throws Exception {
        MainActivity main = start("13900000706");
        // Type 3 carries nested JSON whose inner type is 42. The dialog's chat button must open
        // ChatActivity with 42 somewhere in its extras.
        push("messageHandler", 3, "{\"type\":42,\"data\":\"\"}");
        click(dialogWith(R.id.ivMsg).findViewById(R.id.ivMsg));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The extras' text is the assertion message, so a failure shows what was passed.
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains("42"));
    }

    @Test
    public void thePostPopupLikesThePost() throws Exception {
        MainActivity main = start("13900000707");
        // Publishes a post with the local call helper and reads its id from the JSON answer.
        long id = new JSONObject(call(cb -> new SocialApi().publishDynamic(cb, "早班地铁有座位", "", new ArrayList<>(), 0,
                new ArrayList<>(), System.currentTimeMillis(), "0", null, null))).getLong("id");
        // The test relies on the constructor alone to bring the dialog up; show is never called
        // here.
        new DynamicDetailDialog(main, (MainFragment) shown(main), id);
        // Clicking before a listener is attached would do nothing, so the wait also requires
        // hasOnClickListeners.
        TestSupport.await(() -> dialogWith(R.id.cb_like) != null && dialogWith(R.id.cb_like).findViewById(R.id.cb_like).hasOnClickListeners());
        click(dialogWith(R.id.cb_like).findViewById(R.id.cb_like));
        // Polls the server's copy of the post until likeCount is 1. Each poll is a full request
        // and wait of its own.
        TestSupport.await(() -> call(cb -> new SocialApi().getDynamicDetail(cb, id, null)).contains("\"likeCount\":1"));
    }

    /** On first run without location, the user cancels the location dialog: the header says locating failed. */
    @Test
    public void cancellingTheFirstLocationDialogShowsLocationOff() {
        // Revokes what setUp granted, so the shell must show its first-run location dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start("13900000708");
        click(dialogWith(R.id.tv_cancle).findViewById(R.id.tv_cancle));
        TextView header = main.findViewById(R.id.tv_location);
        assertTrue("the header is still a placeholder", header != null && header.isShown());
        assertEquals("定位失败…", header.getText().toString());
    }

    private static Dialog dialogWith(int id) {
        // Only dialogs still showing count. The first one holding the view is returned, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }
}
