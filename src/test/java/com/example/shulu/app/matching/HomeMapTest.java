/*
 * Checks the map home of MainActivity against riders created on the backend, with the device
 * location set through a system property before the screen is built. One test walks through the
 * line's rider count, the same-route sheet and its gender filter, the group chat ticker and a
 * rider's marker. One test turns the screen while the gender picker is open. One test pages the
 * sheet's view model directly and checks that every later page keeps the gender filter.
 */
package com.example.shulu.app.matching;

import static com.example.shulu.app.matching.Riders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.im.activity.HomeMapChatRoomActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.matching.fragment.RouteUserViewModel;
import com.example.shulu.app.matching.route.RouteUserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shulu.server.ShuluServer;

/** The map home (tab 1 of MainActivity) from its first location fix. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    /** Taps the map where a point is shown. */
    static void tap(MapView map, LatLng at) {
        Projection p = map.getMap().getProjection();
        // Projects the screen points (0,0) and (1000,1000) to map coordinates and interpolates
        // linearly between them. For example, if they map to longitudes 114.00 and 114.10, a point
        // at 114.05 lands at x = 500.
        LatLng a = p.fromScreenLocation(new Point(0, 0)), b = p.fromScreenLocation(new Point(1000, 1000));
        float x = (float) ((at.longitude - a.longitude) / (b.longitude - a.longitude) * 1000);
        float y = (float) ((at.latitude - a.latitude) / (b.latitude - a.latitude) * 1000);
        // With dx 0 the drag sends only a down and an up event, which the map takes as a tap.
        Riders.drag(map, x, y, 0);
    }

    /** At 福田口岸, line 4 is drawn; a man riding it counts, is listed, and his marker opens his profile. */
    @Test
    public void theNearestLineIsDrawnWithItsRiders() throws Exception {
        long him = Riders.rider(server, "13900090001", "小林", 1, Riders.LINE_4, 22.5521, 114.0571);
        Riders.me(server, "13900090002");
        // Riders.me sets the location to HERE, so this override must come after it; from this
        // point the nearest line is 4.
        System.setProperty("shulu.location", "22.5171,114.0694,深圳市,0755,440304");
        MainActivity main = Riders.mapHome("4号线");
        TestSupport.await(() -> text(main, R.id.line_user_hint_tv).equals("当前线路 1 人"));

        // The same-route sheet lists him until it is filtered to women.
        View sheet = main.findViewById(R.id.hmap_list);
        TestSupport.await(() -> Riders.shows(sheet, "小林"));
        main.findViewById(R.id.coins_rank).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        // These two taps in the picker set the filter that the nickname check below reads as
        // women.
        ShadowDialog.getLatestDialog().findViewById(R.id.info_third_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.info_text_view).performClick();
        TestSupport.await(() -> !Riders.shows(sheet, "小林"));
        assertEquals("女生", text(main, R.id.tv_nickname));

        // The line's group chat opens from its ticker.
        TestSupport.await(() -> {
            // The click is repeated inside the wait because the ticker may not respond yet; peek
            // leaves the recorded start in place for the assertion below to take.
            main.findViewById(R.id.ll_chat_group).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals(HomeMapChatRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MapView map = main.findViewById(R.id.map_view);
        TestSupport.await(() -> {
            // Taps his position until his marker, which may be drawn later, starts an activity.
            tap(map, new LatLng(22.5521, 114.0571));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
        // The uid extra must equal his id; the default of 0 means the extra is missing.
        assertEquals(him, profile.getLongExtra("uid", 0));
    }

    /** The sheet's gender picker is still open after the screen is turned. */
    @Test
    public void theGenderPickerSurvivesARotation() throws Exception {
        Riders.me(server, "13900090007");
        // Built through a controller rather than mapHome, because the rotation needs recreate.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.tv_tab_map).performClick();
        TestSupport.await(() -> text(home.get(), R.id.tv_match_filter_line).equals("2号线"));
        home.get().findViewById(R.id.coins_rank).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        home.recreate();
        // Idling the main looper lets the recreated screen restore its dialog before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.info_third_text_view) != null);
    }

    /** The sheet's later pages keep the gender its first page was filtered by. */
    @Test
    public void theSheetsNextPagesKeepItsGender() throws Exception {
        Riders.rider(server, "13900090003", "阿明", 1, Riders.LINE_2, 22.5437, 114.0590);
        Riders.rider(server, "13900090004", "小芳", 0, Riders.LINE_2, 22.5437, 114.0590);
        Riders.rider(server, "13900090005", "阿强", 1, Riders.LINE_2, 22.5437, 114.0590);
        Riders.me(server, "13900090006");
        RouteUserViewModel sheet = new RouteUserViewModel();
        sheet.loadRoutes(Riders.LINE_2[1], 1, 1);
        TestSupport.await(() -> sheet.getRouteResults().getValue() != null);
        List<RouteUserInfo> page;
        do {
            // Clearing the value lets the wait below see this page's reply rather than the
            // previous one.
            sheet.getMoreResults().setValue(null);
            sheet.loadMore(1);
            TestSupport.await(() -> sheet.getMoreResults().getValue() != null);
            page = sheet.getMoreResults().getValue().getData();
            // Every rider on a later page must be gender 1, and the rider's name labels any
            // failure; the loop stops at the first empty page.
            for (RouteUserInfo rider : page) assertEquals(rider.getName(), 1, rider.getGender());
        } while (!page.isEmpty());
    }
}
