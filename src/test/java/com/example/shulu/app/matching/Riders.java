package com.example.shulu.app.matching;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shulu.ImSessionManager;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.login.bean.LineDetailPostBean;
import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.app.login.bean.PerfectInfoResultBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.BackendTest;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.hyphenate.EMCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

import shulu.server.ShuluServer;

/** Users on the backend stand-in, made through the app's own request helpers (near 市民中心, Shenzhen). */
public final class Riders {
    public static final String HERE = "22.5431,114.0579,深圳市,0755,440304";
    /** Shenzhen's metro lines 2 (the map home's nearest line at HERE) and 4: name and AMap id. */
    public static final String[] LINE_2 = {"2号线", "440300024063"}, LINE_4 = {"4号线", "440300024071"};
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Runs one request helper and returns its data; a failed request fails the test. */
    public static String call(Consumer<AbstractHttpRxCallback> request) {
        return TestSupport.call(request);
    }

    /** Signs a new user in and completes the profile as the sign-up screens do (photo, name, gender, birthday). */
    private static long signUp(ShuluServer server, String mobile, String name, int gender) throws Exception {
        long uid = BackendTest.signIn(server, mobile).getUserInfo().getUid();
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        String url = JsonUtils.parseObject(call(cb -> new UserApi().uploadAvatar(cb, png, null)), Map.class).get("avatarUrl").toString();
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickname", name);
        profile.put("gender", gender);
        profile.put("avatar", url);
        profile.put("birthday", "1996-05-01");
        AppPrefs.saveUser(JsonUtils.parseObject(call(cb -> new UserApi().updateAvatar(cb, profile, null)), PerfectInfoResultBean.class)
                .createPersonalData());
        return uid;
    }

    /** A rider with a line saved and a position; leaves them signed in. */
    public static long rider(ShuluServer server, String mobile, String name, int gender, String[] line, double lat, double lon) throws Exception {
        long uid = signUp(server, mobile, name, gender);
        LineDetailPostBean path = new LineDetailPostBean();
        path.setRoute(line[0]);
        path.setRouteId(line[1]);
        LinePostBean lines = new LinePostBean();
        lines.setCityName("深圳市");
        lines.setCityCode("0755");
        lines.setUserPathDTOS(Collections.singletonList(path));
        call(cb -> new UserApi().saveLine(cb, lines, null));
        call(cb -> new WayLineRequests().getNearbyUsers(cb, null, lon, lat, 0, 0));
        return uid;
    }

    /** The man who runs the app ("路友" and his number's last four), signed in to the backend and IM, located HERE. */
    public static long me(ShuluServer server, String mobile) throws Exception {
        System.setProperty("shulu.location", HERE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        long uid = signUp(server, mobile, "路友" + mobile.substring(7), 1);
        boolean[] in = new boolean[1];
        ImSessionManager.getInstance().init(RuntimeEnvironment.getApplication());
        ImSessionManager.getInstance().login(String.valueOf(uid), new EMCallBack() {
            @Override
            public void onSuccess() {
                in[0] = true;
            }

            @Override
            public void onError(int code, String error) {
                in[0] = true;
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        TestSupport.await(() -> in[0]);
        return uid;
    }

    /** The text a screen shows in a view, "" while the view is not there. */
    public static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** MainActivity on its map tab, once the map home has drawn this line. */
    public static MainActivity mapHome(String line) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_map).performClick();
        TestSupport.await(() -> text(main, R.id.tv_match_filter_line).equals(line));
        return main;
    }

    /** A finger down at (x, y), moved by dx in ten steps, and up. */
    public static void drag(View view, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dx != 0 && i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + i * dx / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Whether a view under root shows this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private Riders() {
    }
}
