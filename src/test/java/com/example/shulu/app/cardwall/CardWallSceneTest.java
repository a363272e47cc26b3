/*
 * Walks the card-wall scene of the map tab under Robolectric. Each test gets a new ShuluServer and
 * a freshly signed-in user, and it opens screens through a helper that records each activity
 * controller for closeAll to end after the test. Taps reach the map and lists as synthetic down
 * and up touch pairs. A map tap is turned from latitude and longitude into pixels through the
 * map's own projection. Dialogs are found as the latest one shown that holds a given view.
 */
package com.example.shulu.app.cardwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.example.shulu.ImSessionManager;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.request.BackendTest;
import com.example.shulu.utils.AppPrefs;
import com.hyphenate.EMCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shulu.server.ShuluServer;

/** The card-wall scene of the map home, reached as the user reaches it: map tab, then "card walls". */
@RunWith(RobolectricTestRunner.class)
public class CardWallSceneTest {
    private ShuluServer server;

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        closeAll();
    }

    @Before
    public void setUp() {
        server = TestSupport.backend();
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // For example, a nanoTime ending in 56789012 gives 13956789012. Values below eight digits
        // are zero-padded.
        signIn(server, String.format("139%08d", System.nanoTime() % 100000000));
    }

    /**
     * Static and shared by every test in the class; emptied by closeAll.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts an activity; closeAll ends it, so nothing it subscribed to outlives the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so it is ready for clicks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        // Each recorded activity is paused, stopped and destroyed in lifecycle order, then the
        // list is emptied.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    /** Signs in as the code screen does: token, user, IM session. */
    static LoginResultBean signIn(ShuluServer server, String mobile) {
        // Unlike MainActivityTest.signedIn, this neither clears the first-login flag nor waits for
        // the IM login. Its callbacks ignore every outcome.
        LoginResultBean login = BackendTest.signIn(server, mobile);
        AppPrefs.saveUser(login.createPersonalData());
        ImSessionManager.getInstance().init(RuntimeEnvironment.getApplication());
        ImSessionManager.getInstance().login(String.valueOf(login.getUserInfo().getUid()), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        return login;
    }

    /** Answers the gallery the app opened with one picture. */
    static void pickPicture(Activity activity) throws IOException {
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Only eight bytes go into the temp file; it is handed over as the picked picture.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ShadowActivity shadow = shadowOf(activity);
        // Consumes the app's pending for-result start and fails unless it is a GET_CONTENT
        // request.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers with RESULT_OK and a file URI for the temp file.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** A tap on a list row as a finger does it (the row listeners read touches). */
    static void tapRow(RecyclerView list, int position) {
        // The row must be laid out. findViewByPosition gives null otherwise, and the next line
        // then throws.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Taps the row's centre in list coordinates, with 50 ms between down and up.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the map at a place; the map's own hit test finds the POI or marker there. */
    static void tap(MapView mapView, LatLng at) {
        Projection pr = mapView.getMap().getProjection();
        // Takes the coordinates at pixels (0,0) and (100,100), then scales linearly. If 100 px
        // spans 0.001 of longitude and the target lies 0.0005 east of the (0,0) point, x is 50; y
        // works the same way with latitude.
        LatLng o = pr.fromScreenLocation(new Point(0, 0)), u = pr.fromScreenLocation(new Point(100, 100));
        float x = (float) ((at.longitude - o.longitude) / (u.longitude - o.longitude) * 100);
        float y = (float) ((at.latitude - o.latitude) / (u.latitude - o.latitude) * 100);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MainActivity openWallScene() {
        MainActivity main = open(MainActivity.class, null);
        main.showTab(MainActivity.TAB_MAP);
        // The card-wall entry is added to the layout asynchronously.
        TestSupport.await(() -> main.findViewById(R.id.card_wall_layout) != null);
        main.findViewById(R.id.card_wall_layout).performClick();
        // The scene counts as open once the bottom sheet exists and is visible.
        TestSupport.await(() -> main.findViewById(R.id.bottomSheet) != null
                && main.findViewById(R.id.bottomSheet).getVisibility() == View.VISIBLE);
        return main;
    }

    private static Dialog dialogWith(int id) {
        // Only the newest dialog is checked; an older dialog holding the view does not count.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void createAWallAtAPlaceAndFindItAmongNearbyWalls() throws IOException {
        MainActivity main = openWallScene();
        MapView mapView = main.findViewById(R.id.map_view);
        // Strips every non-digit from the sheet's text, so "附近有3个卡墙" gives 3.
        int nearby = Integer.parseInt(text(main.findViewById(R.id.bottomSheet), R.id.text).replaceAll("\\D", ""));
        LatLng civicCentre = new LatLng(22.5445, 114.0579);
        // Same longitude as the test location and slightly north. The map's hit test must find the
        // POI titled 深圳市民中心 there.
        tap(mapView, civicCentre);

        Dialog create = dialogWith(R.id.et_name);
        assertEquals("深圳市民中心", text(create.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) create.findViewById(R.id.et_name)).setText("市民中心打卡墙");
        // Row 0 of the image list opens the gallery, which pickPicture then answers.
        tapRow(create.findViewById(R.id.rv_images), 0);
        pickPicture(main);
        create.findViewById(R.id.btn_submit).performClick();
        TestSupport.await(() -> !create.isShowing());
        View sheet = main.findViewById(R.id.bottomSheet);
        // The count must rise by exactly one once the wall is saved.
        TestSupport.await(() -> text(sheet, R.id.text).equals("附近有" + (nearby + 1) + "个卡墙"));

        // The wall's marker goes on the map once its picture has loaded (or failed to).
        long t0 = System.currentTimeMillis();
        // Three seconds of wall-clock time pass while await keeps idling the looper.
        TestSupport.await(() -> System.currentTimeMillis() > t0 + 3000);
        // The same point must now hit the new wall's marker, opening the info pager instead of the
        // create dialog.
        tap(mapView, civicCentre);
        Dialog pager = dialogWith(R.id.card_wall_info_name_text);
        View page = pager.getWindow().getDecorView();
        TestSupport.await(() -> text(page, R.id.card_wall_info_name_text).equals("市民中心打卡墙"));

        // The new wall has no event yet: tapping the card's event row opens nothing.
        ViewPager2 cards = pager.findViewById(R.id.dialog_cardwallinfo_view_pager);
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, so the current
        // page is found by position through that list's layout manager.
        RecyclerView.LayoutManager rows = ((RecyclerView) cards.getChildAt(0)).getLayoutManager();
        TestSupport.await(() -> rows.findViewByPosition(cards.getCurrentItem()).findViewById(R.id.ll_event).hasOnClickListeners());
        // Earlier started intents are cleared, so a null next intent shows that the click started
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        rows.findViewByPosition(cards.getCurrentItem()).findViewById(R.id.ll_event).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void switchingScenesDoesNotCancelLaterRequests() {
        MainActivity main = openWallScene();
        // The navigation bar is hidden in the wall scene; going back removes the sheet and shows
        // the bar again.
        assertEquals(View.GONE, main.findViewById(R.id.ll_navigation).getVisibility());
        main.findViewById(R.id.backButton).performClick();
        TestSupport.await(() -> main.findViewById(R.id.bottomSheet) == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_navigation).getVisibility());
        // Opening the trip scene must still load its user count, with text starting 当前线路, after
        // the wall scene was left.
        main.findViewById(R.id.card_trip_layout).performClick();
        TestSupport.await(() -> main.findViewById(R.id.userCountText) != null
                && text(main.getWindow().getDecorView(), R.id.userCountText).startsWith("当前线路"));
    }
}
