/*
 * Shared base for the main-area tests. Before each test it takes the test backend, fixes the
 * device position through a system property and grants location and storage permissions.
 * Subclasses sign in fresh users through the app's own request classes, create topics and posts
 * directly on the server, launch activities from intents and wait for text to appear in view
 * trees. Sign-in stores the token and user as the app would, so activities launched afterwards act
 * as the most recently signed-in user.
 */
package com.example.shulu.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.TestSupport;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import shulu.server.ShuluServer;

/** Signed-in users, the device position and permissions for the posts and profiles tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTestBase {
    /**
     * Static and never reset, so it counts across all tests in the JVM and each signIn gets a
     * mobile number not used before.
     */
    private static int users;
    protected ShuluServer server;

    @Before
    public void setUpBackend() {
        // signIn reads SMS codes from this server handle.
        server = TestSupport.backend();
        // A test may set this again before signing in and launching, as PostTest does for a
        // position with no station nearby.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        // Granted before every test body runs; a test that needs a permission off must deny it
        // itself, afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The request's data; fails on the server's error. */
    protected static String call(Consumer<AbstractHttpRxCallback> request) {
        return TestSupport.call(request);
    }

    /** Signs a new user in by SMS code and keeps it as the app does; returns its id. */
    protected long signIn() {
        // The first call raises users to 1, giving "13808080001"; %04d pads to four digits, so
        // past 9999 the number gets longer.
        String mobile = String.format("1380808%04d", ++users);
        call(c -> new UserApi().sendSmsCode(c, mobile, null));
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The code is read back from the server, so the send request above has to come first.
        params.put("smsCode", server.lastSmsCode(mobile));
        LoginResultBean login = JsonUtils.parseObject(call(c -> new UserApi().login(c, params, null)), LoginResultBean.class);
        // These two saves make later screens act as this user; a second signIn overwrites them.
        AppPrefs.saveToken(login.getUserInfo().getAccessToken());
        AppPrefs.saveUser(login.createPersonalData());
        return login.getUserInfo().getUserInfoDTO().getId();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The class is taken from the intent's component, so the intent must be explicit; an
            // unknown class name becomes a test failure.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a shown text view under root has this text; returns it. */
    protected static View await(View root, String text) {
        return await(root, text, false);
    }

    /** The same, for a text view whose text holds part. */
    protected static View await(View root, String part, boolean holds) {
        // A one-element array lets the lambda store the found view, since lambdas can only capture
        // effectively final locals.
        View[] found = new View[1];
        TestSupport.await(() -> (found[0] = find(root, part, holds)) != null);
        return found[0];
    }

    /**
     * Depth-first search in child index order that returns the first match. A view that is not
     * VISIBLE hides its whole subtree. Text must be equal unless part is true, in which case
     * containing it is enough.
     */
    private static View find(View v, String text, boolean part) {
        if (v.getVisibility() != View.VISIBLE) return null;
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (t != null && (part ? t.contains(text) : t.equals(text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, part);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static long topic(String name) {
        // Creates the topic on the server as the current user and returns the "topicId" field of
        // the response.
        return id(call(c -> new SocialApi().addTopic(c, name, "0", 0, null)), "topicId");
    }

    protected static long post(String content) {
        return id(call(c -> new SocialApi().publishDynamic(c, content, "", new ArrayList<>(), 0, new ArrayList<>(), 0, "0", null, null)), "id");
    }

    protected static long id(String json, String key) {
        // The data must be a JSON object with a numeric field under key; otherwise the parse
        // throws and the test fails.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(key).getAsLong();
    }

    /** A finger tap on a list row (for lists that watch touches rather than clicks). */
    protected static void tap(RecyclerView list, int position) {
        // position indexes the list's attached child views, not adapter items.
        View row = list.getChildAt(position);
        // Centre of the row in the list's coordinates, since getX and getY are relative to the
        // parent; a row at y 100 and 80 high gives y 140.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the list gets a press and
        // release without movement.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
