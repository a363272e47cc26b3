/*
 * Exercises the wall screens under Robolectric against the backend from TestSupport.backend().
 * Before each test, a fresh user signs in at a fixed position set through the "shulu.location"
 * system property, and a wall is created through WallApi at a reverse-geocoded spot near that
 * user. Each test then opens activities with the intents the app builds itself. Screens are
 * chained by taking the next started intent from the activity's Robolectric shadow and opening it
 * through CardWallSceneTest. Results are handed back with receiveResult, because nothing delivers
 * them otherwise. Asynchronous work is waited on by polling a condition with TestSupport.await
 * rather than by sleeping.
 */
package com.example.shulu.app.cardwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventCategoryActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventCreateActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventCreateDateActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventSignUserListActivity;
import com.example.shulu.app.cardwall.activity.CardWallRecordActivity;
import com.example.shulu.app.cardwall.activity.CardWallReportActivity;
import com.example.shulu.app.cardwall.activity.CardWallSignPeopleActivity;
import com.example.shulu.app.cardwall.activity.WallDynamicCommentActivity;
import com.example.shulu.app.cardwall.activity.MyInputForResultActivity;
import com.example.shulu.app.cardwall.activity.WallPublishDynamicActivity;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.widget.MyListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import shulu.server.ShuluServer;

/** The wall screens, started the way the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class CardWallScreensTest {
    /**
     * A new backend is fetched for every test in setUp.
     */
    private ShuluServer server;
    /**
     * Both values take digits from System.nanoTime, so each test signs in a different number and
     * names a different wall.
     */
    private String mobile, wallName;
    /**
     * Set in setUp; aWallOutOfReachCannotBeClockedIn replaces it before opening the detail,
     * because openDetail reads this field.
     */
    private long wallId;

    /**
     * Collects a single asynchronous answer from a WallApi call: either the response data or the
     * error message.
     */
    static class Reply extends AbstractHttpRxCallback {
        /**
         * Volatile so the thread polling in await sees writes made on the callback's thread.
         */
        volatile String data, error;

        @Override
        public void onSuccess(String response) {
            data = response;
        }

        @Override
        public void onError(String code, String message) {
            error = message;
        }

        /**
         * Returns once either field is set, so the result is null when the call failed; callers
         * that care check error afterwards.
         */
        String await() {
            TestSupport.await(() -> data != null || error != null);
            return data;
        }
    }

    /** A wall made through the app's own request, at a place it has reverse-geocoded. */
    private static int places;

    /** A spot of its own for each wall: a grid south of the user, 130 m apart, all within 1 km. */
    static long createWall(String name) {
        // The counter is static, so it keeps counting across tests in the same JVM. For example, n
        // = 0 gives row 1 and column -2, placing the wall at 22.5419, 114.0603. For n = 7, row 2
        // and column 0 give 22.5407, 114.0579.
        int n = places++;
        return createWall(name, 22.5431 - 0.0012 * (n / 5 + 1), 114.0579 - 0.0012 * (n % 5 - 2));
    }

    static long createWall(String name, double lat, double lon) {
        // A one-element array, so the anonymous listener can hand its result out.
        RegeocodeResult[] found = new RegeocodeResult[1];
        GeocodeSearch search = new GeocodeSearch(RuntimeEnvironment.getApplication());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                found[0] = result;
            }

            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        // The query asks for the address within 20 m of the point in AMap coordinates. The answer
        // arrives later through the listener above.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lon), 20, GeocodeSearch.AMAP));
        // Waits only for a non-null result; the result code passed to the listener is never
        // checked.
        TestSupport.await(() -> found[0] != null);
        Reply reply = new Reply();
        // The API takes longitude before latitude, which is the reverse of the LatLng and
        // LatLonPoint constructors above.
        new WallApi().createWall(reply, name, "", "", new Poi(name, new LatLng(lat, lon), ""),
                found[0].getRegeocodeAddress(), lon, lat, null);
        // The created wall's id is read from the JSON the request returns.
        return JsonUtils.parseObject(reply.await(), CardWallsBean.class).getId();
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a row of the list shows the text; false while the list is swapped out for its empty view. */
    static boolean listShows(RecyclerView list, String text) {
        if (list == null) return false;
        // Only children the RecyclerView has laid out are checked, so rows scrolled off screen are
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowShows(list.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean rowShows(View view, String text) {
        // A substring match, searched depth-first through nested layouts.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (rowShows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // screen started, not this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return CardWallSceneTest.open(type, intent);
    }

    @After
    public void tearDown() {
        // Closes the screens opened through CardWallSceneTest, so they don't carry over into the
        // next test.
        CardWallSceneTest.closeAll();
    }

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // The position the grid of walls in createWall is offset from. It is set before the
        // sign-in and the wall creation below.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        // Location permissions are granted up front, so the screens that read the position are not
        // held back by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // "138" followed by eight zero-padded digits; for example, a nanoTime ending in 00012345
        // gives 13800012345.
        mobile = String.format("138%08d", System.nanoTime() % 100000000);
        CardWallSceneTest.signIn(server, mobile);
        // The suffix runs from 0 to 999.
        wallName = "图书馆墙" + System.nanoTime() % 1000;
        wallId = createWall(wallName);
    }

    private CardWallDetailNewActivity openDetail() {
        CardWallDetailNewActivity detail = CardWallSceneTest.open(CardWallDetailNewActivity.class,
                CardWallDetailNewActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), wallId));
        // The subtitle only starts with "#图书馆墙" once the wall has loaded. The far wall, "图书馆墙远",
        // matches as well.
        TestSupport.await(() -> text(detail, R.id.subtitleView).startsWith("#图书馆墙"));
        return detail;
    }

    private void clockIn(CardWallDetailNewActivity detail) {
        // The button clocks in once the screen has the user's position.
        TestSupport.await(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast())
                || detail.findViewById(R.id.backButton).performClick() && false);
    }

    /** Taps the detail's action button (it ignores taps 800 ms apart) until it opens a screen. */
    private static Intent act(CardWallDetailNewActivity detail) {
        // Polls by tapping each time, since taps that come too soon after the last one are
        // dropped.
        TestSupport.await(() -> {
            detail.findViewById(R.id.backButton).performClick();
            // peek leaves the intent queued; the get below removes it, so later calls see only
            // newer intents.
            return shadowOf(detail).peekNextStartedActivityForResult() != null;
        });
        return shadowOf(detail).getNextStartedActivityForResult().intent;
    }

    @Test
    public void clockInAndSeeYourselfAmongItsUsers() {
        CardWallDetailNewActivity detail = openDetail();
        clockIn(detail);
        // The left layout opens the list of users who have clocked in at the wall.
        detail.findViewById(R.id.leftLayout).performClick();
        CardWallSignPeopleActivity people = next(detail, CardWallSignPeopleActivity.class);
        String me = AppPrefs.getUser().getUserInfoDTO().getName();
        TestSupport.await(() -> listShows(people.findViewById(R.id.rv_list), me));
    }

    /** Opening a new wall, the user sees its creator first among its members, and after clocking in once more. */
    @Test
    public void theCreatorLeadsTheMembersOfANewWall() {
        CardWallDetailNewActivity detail = openDetail();
        RecyclerView members = detail.findViewById(R.id.recyclerView);
        // A new wall has one member row, which opens a profile carrying the member's uid.
        TestSupport.await(() -> members.getChildCount() == 1);
        members.getChildAt(0).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        // The extra must be the signed-in creator's id; 0 is the default when the extra is
        // missing.
        assertEquals(AppPrefs.getUser().getUserInfoDTO().getId(), profile.getLongExtra("uid", 0));
        clockIn(detail);
        // After the clock-in, the member list grows to two rows.
        TestSupport.await(() -> members.getChildCount() == 2);
    }

    @Test
    public void postOnAWallAndComment() {
        CardWallDetailNewActivity detail = openDetail();
        clockIn(detail);
        // Clocked in, the same button publishes a post on the posts tab.
        Intent publishIntent = act(detail);
        WallPublishDynamicActivity publish = CardWallSceneTest.open(WallPublishDynamicActivity.class, publishIntent);
        ((EditText) publish.findViewById(R.id.et_title)).setText("借书的路上");
        ((EditText) publish.findViewById(R.id.et_content)).setText("地铁站出来就到");
        // The subtitle view acts as the publish button.
        publish.findViewById(R.id.subtitle_view).performClick();
        TestSupport.await(publish::isFinishing);
        // Hands the publish result to the detail the way the framework would, so the detail's
        // result handling runs.
        shadowOf(detail).receiveResult(publishIntent, Activity.RESULT_OK, null);

        RecyclerView posts = detail.findViewById(R.id.wall_topic_rcy);
        TestSupport.await(() -> listShows(posts, "借书的路上"));
        // The new post is the wall's only post, so it is the first row.
        posts.getChildAt(0).performClick();
        WallDynamicCommentActivity post = next(detail, WallDynamicCommentActivity.class);
        TestSupport.await(() -> text(post, R.id.tvContent).contains("地铁站出来就到"));
        ((EditText) post.findViewById(R.id.et_comment)).setText("同去");
        post.findViewById(R.id.btn_send).performClick();
        TestSupport.await(() -> listShows(post.findViewById(R.id.rv_comment), "同去"));

        // A new instance, built from the same intent, shows the comment only if it was loaded back
        // from the backend rather than kept in the first screen's list.
        WallDynamicCommentActivity reopened = CardWallSceneTest.open(WallDynamicCommentActivity.class, post.getIntent());
        TestSupport.await(() -> listShows(reopened.findViewById(R.id.rv_comment), "同去"));

        // The author's own post offers delete, not report.
        TestSupport.await(() -> text(reopened, R.id.tvContent).contains("地铁站出来就到"));
        // The close view opens the post's action sheet.
        reopened.findViewById(R.id.close_view).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.delete_container).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.dialog_dynamic_share_other_layout).getVisibility());
    }

    /** The view showing exactly this text, searched from root. */
    static View withText(View root, String text) {
        // Unlike rowShows, the match must be the whole text. The first match found depth-first is
        // returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a row of the form, fills the screen it opens and saves it back into the form. */
    private static <T extends Activity> void answer(Activity form, int row, Class<T> type, java.util.function.Consumer<T> fill) {
        // The tap must start an activity for a result; the intent is removed from the queue and
        // opened as the type given.
        form.findViewById(row).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        T screen = CardWallSceneTest.open(type, intent);
        fill.accept(screen);
        // right_view saves the screen, which sets the result code and intent copied back to the
        // form below.
        screen.findViewById(R.id.right_view).performClick();
        shadowOf(form).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.single_input_field)).setText(text);
    }

    @Test
    public void createAnEventAndSignUp() throws IOException {
        CardWallDetailNewActivity detail = openDetail();
        clockIn(detail);
        // On the events tab the same button creates an event.
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        Intent createIntent = act(detail);
        CardWallEventCreateActivity create = CardWallSceneTest.open(CardWallEventCreateActivity.class, createIntent);
        // Tapping the first row of the settings list starts the picture picker that pickPicture
        // completes.
        CardWallSceneTest.tapRow(create.findViewById(R.id.settingsRecyclerView), 0);
        CardWallSceneTest.pickPicture(create);
        answer(create, R.id.itemSeven, MyInputForResultActivity.class, s -> type(s, "周末读书会"));
        answer(create, R.id.itemThree, MyInputForResultActivity.class,
                s -> type(s, "每周六下午在图书馆二楼一起读书，读完交流心得。"));
        create.findViewById(R.id.itemTwo).performClick();
        Intent dateIntent = shadowOf(create).peekNextStartedActivityForResult().intent;
        // The start and end times are set on the date screen's intent before answer opens it, so
        // its fill step has nothing left to do.
        CardWallEventCreateDateActivity.Companion.setStartTime(dateIntent, "2030-05-04 14:00");
        CardWallEventCreateDateActivity.Companion.setEndTime(dateIntent, "2030-05-04 17:00");
        answer(create, R.id.itemTwo, CardWallEventCreateDateActivity.class, s -> { });
        answer(create, R.id.itemEight, CardWallEventCategoryActivity.class, s -> {
            // The categories load asynchronously, so the test waits for the "读书会" entry before
            // tapping it.
            TestSupport.await(() -> withText(s.getWindow().getDecorView(), "读书会") != null);
            withText(s.getWindow().getDecorView(), "读书会").performClick();
        });
        ((MyListItemView) create.findViewById(R.id.itemOne)).setContent("免费");
        // The empty view acts as the submit button for the event form.
        create.findViewById(R.id.emptyView).performClick();
        TestSupport.await(create::isFinishing);
        shadowOf(detail).receiveResult(createIntent, Activity.RESULT_OK, null);
        RecyclerView events = detail.findViewById(R.id.rvEvent);
        TestSupport.await(() -> listShows(events, "周末读书会"));

        // Another user signs up from the event's page.
        CardWallSceneTest.signIn(server, String.format("137%08d", System.nanoTime() % 100000000));
        events.getChildAt(0).performClick();
        CardWallEventDetailNewActivity event = CardWallSceneTest.open(CardWallEventDetailNewActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        // Once the creator's name shows, the detail has loaded and its loading dialog no longer
        // holds back the tap.
        TestSupport.await(() -> !text(event, R.id.footer_view).isEmpty() && event.findViewById(R.id.footer_text_view).isEnabled());
        event.findViewById(R.id.footer_text_view).performClick();
        // The footer text changes to "已报名" once the sign-up succeeds.
        TestSupport.await(() -> text(event, R.id.footer_text_view).equals("已报名"));
        // The second container opens the list of users who signed up, where the new user's name
        // must appear.
        event.findViewById(R.id.container_two).performClick();
        CardWallEventSignUserListActivity list = next(event, CardWallEventSignUserListActivity.class);
        String me = AppPrefs.getUser().getUserInfoDTO().getName();
        TestSupport.await(() -> withText(list.getWindow().getDecorView(), me) != null);
    }

    @Test
    public void reportAWallWithAReason() throws IOException {
        CardWallReportActivity report = CardWallSceneTest.open(CardWallReportActivity.class,
                CardWallReportActivity.createIntent(RuntimeEnvironment.getApplication(), wallId));
        // The first image row starts the picture picker that pickPicture completes.
        CardWallSceneTest.tapRow(report.findViewById(R.id.rv_images), 0);
        CardWallSceneTest.pickPicture(report);
        ((EditText) report.findViewById(R.id.et_content)).setText("墙上贴了广告");
        // Sending needs a reason besides the text and a picture.
        assertFalse(report.findViewById(R.id.tv_submit).isEnabled());
        // The second reason button is picked, which enables sending.
        report.findViewById(R.id.rbtn_report2).performClick();
        assertTrue(report.findViewById(R.id.tv_submit).isEnabled());
        report.findViewById(R.id.tv_submit).performClick();
        TestSupport.await(report::isFinishing);
        // The report succeeded only if the screen finished and showed the success toast.
        assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWallOutOfReachCannotBeClockedIn() {
        // 0.018° of latitude north of the user, roughly 2 km, which puts it outside the 1 km that
        // the grid in createWall stays within.
        wallId = createWall("图书馆墙远", 22.5611, 114.0579);
        CardWallDetailNewActivity detail = openDetail();
        // The action button stays disabled while the wall is out of reach.
        TestSupport.await(() -> !detail.findViewById(R.id.backButton).isEnabled());
    }

    @Test
    public void myWallsListCreatedAndJoinedWallsUnderTheirTabs() {
        // A third user creates a wall that the test user did not make.
        CardWallSceneTest.signIn(server, String.format("136%08d", System.nanoTime() % 100000000));
        long theirs = createWall("邻居墙");
        // The test user is signed back in; setUp already created a wall for this user.
        CardWallSceneTest.signIn(server, mobile);
        Reply clocked = new Reply();
        // Clocks in through the API at the user's own position, longitude first, to join the
        // neighbour's wall.
        new WallApi().clockIn(clocked, theirs, 114.0579, 22.5431, "", 1, null);
        clocked.await();
        assertEquals(null, clocked.error);

        CardWallRecordActivity record = CardWallSceneTest.open(CardWallRecordActivity.class, null);
        // Fragment 0 is taken as the created tab and fragment 1 as the joined tab, in the order
        // the manager holds them.
        View created = record.getSupportFragmentManager().getFragments().get(0).getView();
        View joined = record.getSupportFragmentManager().getFragments().get(1).getView();
        TestSupport.await(() -> rowShows(created, wallName) && rowShows(joined, "邻居墙"));
        // Each wall must appear only under its own tab.
        assertFalse(rowShows(created, "邻居墙") || rowShows(joined, wallName));
        TextView ownerButton = created.findViewById(R.id.tv_button);
        // The created tab's button is enabled and carries a label.
        assertTrue(ownerButton.isEnabled() && ownerButton.length() > 0);
    }
}
