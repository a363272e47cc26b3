/*
 * Sends real app requests through the HTTP callback layer and checks where each reply lands.
 * Success data goes to onSuccess, and a refused login goes to onError with the server's message.
 * An expired sign-in becomes an UnLoginEvent on EventBus, with neither callback called. The test
 * object subscribes to EventBus for the length of each test, Recorder keeps whatever callback
 * fired, and each test polls the flag or field that its expected outcome sets.
 */
package com.example.shulu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.shulu.TestSupport;
import com.example.shulu.eventbus.UnLoginEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.UserSettingsRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The reply envelope {c, d, m} through the app's Retrofit stack against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpEnvelopeTest {

    private final Recorder recorder = new Recorder();
    private UnLoginEvent unLogin;

    @Before
    public void setUp() {
        TestSupport.backend();
        // Registered for each test so onUnLogin receives events posted while it runs; tearDown
        // unregisters it so a finished test object stops receiving them.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUnLogin(UnLoginEvent event) {
        unLogin = event;
    }

    @Test
    public void codeZeroHandsTheDataToOnSuccess() {
        new UserApi().sendSmsCode(recorder, "13800000001", null);
        TestSupport.await(() -> recorder.done);
        assertNull(recorder.errorCode);
        assertTrue(recorder.success, recorder.success.startsWith("{") || recorder.success.startsWith("["));
    }

    @Test
    public void otherCodesReachOnErrorWithTheServersMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13800000002");
        params.put("smsCode", "000000");
        // No code was sent to this number, so the login is expected to be refused.
        new UserApi().login(recorder, params, null);
        TestSupport.await(() -> recorder.done);
        assertNull(recorder.success);
        assertTrue(recorder.errorCode, !"0".equals(recorder.errorCode) && !"20020".equals(recorder.errorCode));
        assertTrue(recorder.message != null && !recorder.message.isEmpty());
    }

    @Test
    public void anExpiredSignInPostsUnLoginEventInsteadOfOnError() {
        // This test never signs in, and the reply is expected to arrive as an UnLoginEvent; the
        // wait is on the event because Recorder's done flag stays false.
        new UserSettingsRequests().checkAvatarStatus(recorder, null);
        TestSupport.await(() -> unLogin != null);
        assertTrue(unLogin.isUnLogin());
        assertEquals(null, recorder.errorCode);
        assertEquals(null, recorder.success);
    }

    /**
     * done is volatile and written last, so once the waiting thread sees it true, it also sees the
     * fields the callback thread wrote before it.
     */
    static class Recorder extends AbstractHttpRxCallback {
        volatile boolean done;
        String success;
        String errorCode;
        String message;

        @Override
        public void onSuccess(String response) {
            success = response;
            done = true;
        }

        @Override
        public void onError(String errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
            done = true;
        }
    }
}
