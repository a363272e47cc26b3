/*
 * Drives the app's request helpers against the server from TestSupport.backend. An SMS code is
 * requested, read back from the server with lastSmsCode and used to log in, and a signed-in user
 * publishes a post and finds its text in the feed. Reply records one callback's outcome, and await
 * blocks until it arrives. The static signIn repeats the sign-in steps for other tests and stores
 * the access token in AppPrefs.
 */
package com.example.shulu.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.shulu.TestSupport;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import shulu.server.ShuluServer;

/** The app's request helpers against the backend stand-in: sign-in by SMS code, a post in the feed. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    /**
     * Public and static so other tests can reuse it; done is volatile and set after the other
     * fields, so they are filled in when await returns.
     */
    public static class Reply extends AbstractHttpRxCallback {
        volatile boolean done;
        public String data;
        public String errorCode;

        @Override
        public void onSuccess(String response) {
            data = response;
            done = true;
        }

        @Override
        public void onError(String errorCode, String message) {
            this.errorCode = errorCode;
            done = true;
        }

        public Reply await() {
            TestSupport.await(() -> done);
            return this;
        }
    }

    /**
     * Uses no instance state, which is why signIn can call it on a fresh BackendTest.
     */
    private Reply login(String mobile, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsCode", code);
        Reply reply = new Reply();
        new UserApi().login(reply, params, null);
        return reply.await();
    }

    /** Signs a new user in the way the code screen does; returns the login result. */
    public static LoginResultBean signIn(ShuluServer server, String mobile) {
        // The send reply is not awaited; instead the wait is for the server to record a code for
        // this number, and that code is then used to log in.
        new UserApi().sendSmsCode(new Reply(), mobile, null);
        TestSupport.await(() -> server.lastSmsCode(mobile) != null);
        BackendTest test = new BackendTest();
        Reply reply = test.login(mobile, server.lastSmsCode(mobile));
        LoginResultBean result = JsonUtils.parseObject(reply.data, LoginResultBean.class);
        // Saved in AppPrefs so that later requests in the calling test can use this user's token.
        AppPrefs.saveToken(result.getUserInfo().getAccessToken());
        return result;
    }

    @Test
    public void signInBySmsCodeAndAWrongCodeIsRefused() {
        String mobile = "13900000011";
        Reply sent = new Reply();
        new UserApi().sendSmsCode(sent, mobile, null);
        sent.await();
        String code = server.lastSmsCode(mobile);
        assertNull(sent.errorCode);

        // The wrong code is made to differ from the real one: 0000, or 1111 when the real code is
        // 0000.
        Reply wrong = login(mobile, code.equals("0000") ? "1111" : "0000");
        assertTrue(wrong.errorCode != null && wrong.data == null);

        Reply right = login(mobile, code);
        LoginResultBean result = JsonUtils.parseObject(right.data, LoginResultBean.class);
        // A number that has not signed in before comes back flagged as a new user, with a
        // non-empty token.
        assertTrue(result.getUserInfo().getNewUser());
        assertFalse(result.getUserInfo().getAccessToken().isEmpty());
    }

    @Test
    public void aPublishedPostIsReadBackInTheLatestFeed() {
        // The location property is set before signing in, so the publish below runs with it in
        // place.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        signIn(server, "13900000012");
        Reply published = new Reply();
        new SocialApi().publishDynamic(published, "今天的地铁很空", "", new ArrayList<>(), 0,
                new ArrayList<>(), System.currentTimeMillis(), "0", null, null);
        published.await();
        assertNull(published.errorCode);

        Reply feed = new Reply();
        new SocialApi().getNewRelationDynamics(feed, 1, null);
        feed.await();
        assertTrue(feed.data, feed.data.contains("今天的地铁很空"));
        assertEquals(null, feed.errorCode);
    }
}
