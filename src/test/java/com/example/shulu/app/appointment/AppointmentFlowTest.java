/*
 * Exercises the meet-up screens against a fresh ShuluServer per test, switching the app between
 * users by rewriting the stored token and profile. Helpers sign up numbered users, publish through
 * the form and its time-picker dialog, apply from the nearby list, and drive the filter screen.
 * The filter screen's result is handed back to the list by hand with receiveResult. Each next
 * screen is built from the intent its caller's shadow recorded, so steps follow the path a user's
 * taps take. Rows are found by the joined text of their views and waited for, because lists fill
 * from server answers on other threads.
 */
package com.example.shulu.app.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.appointment.activity.AppointmentActivity;
import com.example.shulu.app.appointment.activity.AppointmentDetailActivity;
import com.example.shulu.app.appointment.activity.AppointmentNoticeListActivity;
import com.example.shulu.app.appointment.activity.AppointmentPublishActivity;
import com.example.shulu.app.appointment.activity.MyAppoinementActivity;
import com.example.shulu.app.appointment.activity.MyPublishAppointmentActivity;
import com.example.shulu.app.appointment.activity.ShunluAppointmentFilterActivity;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.request.BackendTest;
import com.example.shulu.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shulu.server.ShuluServer;

/** Meet-ups through their screens against the backend stand-in, two users taking turns. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentFlowTest {
    private ShuluServer server;
    /**
     * Static, so numbers keep rising across the tests in a run even though each test gets a new
     * server.
     */
    private static int users;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private LoginResultBean newUser() {
        // The number is 139000011 plus the counter in two digits. The first call gives 13900001101
        // and the twelfth 13900001112; from 100 on, the number gains a digit.
        return as(BackendTest.signIn(server, "139000011" + String.format("%02d", ++users)));
    }

    /** Makes the app run as this user from now on. */
    private static LoginResultBean as(LoginResultBean user) {
        // Only the token and profile are rewritten, with no IM sign-in. Switching back to an
        // earlier user needs just its saved LoginResultBean.
        AppPrefs.saveToken(user.getUserInfo().getAccessToken());
        AppPrefs.saveUser(user.createPersonalData());
        return user;
    }

    private static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The screen the given one started last, launched. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the recorded intent, so a second call reads the one started after it. It fails
        // unless the intent targets the expected class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String texts(View view) {
        // A TextView yields its text plus "|". Groups join their children depth-first, and other
        // views add nothing. A group holding TextViews "a" and "b" gives "a|b|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The list row showing this text, waited for. */
    private static View row(Activity screen, int list, String text) {
        View[] found = new View[1];
        TestSupport.await(() -> {
            // Looked up each time: while the empty hint shows, the list is out of the layout.
            RecyclerView rv = screen.findViewById(list);
            if (rv == null) return false;
            // When several children match, the last one wins. An empty text matches every child,
            // so row(..., "") returns the last child shown.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger tap on a row, for lists that take taps through a touch listener. */
    private static void tap(RecyclerView rv, int position) {
        // Waits until a child exists at that index.
        TestSupport.await(() -> rv.getChildCount() > position);
        View child = rv.getChildAt(position);
        // A point one pixel inside the row's top-left corner, in the list's coordinates.
        float x = child.getLeft() + 1, y = child.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms later at the same point read as a tap to a touch-based item
        // listener, which performClick would not reach.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** From the meet-up list's "发布": place from the location, time a week ahead, text, maybe a purpose; submits. */
    private AppointmentPublishActivity publish(String text, boolean withPurpose) {
        AppointmentActivity list = launch(AppointmentActivity.class);
        // The list's subtitle view is its publish entry.
        list.findViewById(R.id.subtitle_view).performClick();
        AppointmentPublishActivity publish = next(list, AppointmentPublishActivity.class);
        TextView place = publish.findViewById(R.id.tv_appointment_address);
        RecyclerView purposes = publish.findViewById(R.id.rv_topic_hot);
        // The address and the purpose list both fill asynchronously, so the form is completed only
        // once the address has text and the purpose list has a row.
        TestSupport.await(() -> place.length() > 0 && purposes.getChildCount() > 0);
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        ((EditText) publish.findViewById(R.id.et_appointment_detail_address)).setText("A出口");
        publish.findViewById(R.id.tv_appointment_time).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's custom view is expected to hold one group whose children are all
        // NumberPickers; the casts fail otherwise.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < wheels.getChildCount(); i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            // Every wheel at its maximum picks the latest time the picker offers.
            wheel.setValue(wheel.getMaxValue());
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Without this tap no purpose is chosen; publishingWithoutAPurposeIsRefused relies on
        // that.
        if (withPurpose) tap(purposes, 0);
        publish.findViewById(R.id.tv_submit).performClick();
        // Returns without waiting. Callers either check the toast or wait for the screen to
        // finish.
        return publish;
    }

    private LoginResultBean publishAsNewUser(String text) {
        LoginResultBean publisher = newUser();
        AppointmentPublishActivity publish = publish(text, true);
        // The publish screen finishing is taken as the sign that the meet-up was accepted.
        TestSupport.await(publish::isFinishing);
        return publisher;
    }

    /** Another user applies from the nearby list; returns the applicant. */
    private LoginResultBean applyAsNewUser(String text) {
        LoginResultBean applicant = newUser();
        AppointmentActivity list = launch(AppointmentActivity.class);
        // Taps the apply button on the publisher's row in the new user's nearby list.
        row(list, R.id.rv_recommend, text).findViewById(R.id.tv_button).performClick();
        // the success dialog, under the list's loading one
        TestSupport.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.ivToChat) != null));
        return applicant;
    }

    /** The applied list under "我的约见", opened from the meet-up list. */
    private static MyAppoinementActivity openMine() {
        AppointmentActivity list = launch(AppointmentActivity.class);
        // iv_appointment_my opens the applied list. iv_appointment_my_pub, used in
        // thePublisherAgreesToAnApplication, opens the published one.
        list.findViewById(R.id.iv_appointment_my).performClick();
        return next(list, MyAppoinementActivity.class);
    }

    /** Through the filter screen: the nearest station's first line (where meet-ups here are published) or another. */
    private static void pickLine(AppointmentActivity list, boolean nearest) {
        list.findViewById(R.id.ll_filter).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ShunluAppointmentFilterActivity filter = Robolectric.buildActivity(ShunluAppointmentFilterActivity.class, open).setup().get();
        RecyclerView lines = filter.findViewById(R.id.rv_filter_line);
        // At least two line rows are needed so that another line can be chosen.
        TestSupport.await(() -> lines.getChildCount() > 1);
        View pick = lines.getChildAt(0);
        // To pick another line, steps from index 1 until a row's text differs from the first
        // row's. Rows with the same text as the first are skipped too.
        for (int i = 1; !nearest && texts(pick).equals(texts(lines.getChildAt(0))); i++) pick = lines.getChildAt(i);
        pick.performClick();
        filter.findViewById(R.id.btnGoOn).performClick();
        // Continuing must finish the filter screen at once.
        assertTrue(filter.isFinishing());
        // The separately built filter screen's result does not reach the list, so RESULT_OK is
        // delivered by hand with no data. The list must take the choice from elsewhere;
        // theLineFilterKeepsOnlyMeetUpsOnThatLine compares its line name with AppPrefs.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
    }

    /** Through the filter screen: only the purpose at this place in its grid (0 is 不限). */
    private static void pickPurpose(AppointmentActivity list, int position) {
        list.findViewById(R.id.ll_filter).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ShunluAppointmentFilterActivity filter = Robolectric.buildActivity(ShunluAppointmentFilterActivity.class, open).setup().get();
        // The purpose grid reads touches, so tap is used instead of performClick.
        tap(filter.findViewById(R.id.mTypeRcyView), position);
        filter.findViewById(R.id.btnGoOn).performClick();
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
    }

    @Test
    public void thePurposeFilterGoesBackToAnyPurpose() {
        publishAsNewUser("约个早餐");
        // The viewer must be a user other than the publisher.
        newUser();
        AppointmentActivity list = launch(AppointmentActivity.class);
        row(list, R.id.rv_recommend, "约个早餐");
        // Position 2 is some purpose other than 不限, and the meet-up is expected not to match it.
        pickPurpose(list, 2);
        // The filter leaves no meet-up, so the empty hint shows in the list's place.
        TestSupport.await(() -> texts(list.getWindow().getDecorView()).contains("暂无约见消息"));
        pickPurpose(list, 0);
        // Choosing 不限 again must bring the row back.
        row(list, R.id.rv_recommend, "约个早餐");
    }

    @Test
    public void aPublishedMeetUpShowsWithItsPurposeInOthersNearbyList() {
        publishAsNewUser("周末一起去爬山");

        newUser();
        View row = row(launch(AppointmentActivity.class), R.id.rv_recommend, "周末一起去爬山");
        String shown = texts(row);
        // The row must show a "# " purpose tag and the detail address the publish helper typed.
        assertTrue(shown, shown.contains("# ") && shown.contains("A出口"));
        // A viewer who is not the publisher sees the apply button labelled 约见.
        assertEquals("约见", ((TextView) row.findViewById(R.id.tv_button)).getText().toString());
    }

    @Test
    public void publishingWithoutAPurposeIsRefused() {
        newUser();
        AppointmentPublishActivity publish = publish("没有选目的", false);

        assertEquals("请选择约见类型", ShadowToast.getTextOfLatestToast());
        // The toast is the only refusal; the screen stays open with its form.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void thePublisherAgreesToAnApplication() {
        LoginResultBean publisher = publishAsNewUser("一起喝早茶");
        LoginResultBean applicant = applyAsNewUser("一起喝早茶");

        // The publisher now reviews the application from the published list.
        as(publisher);
        AppointmentActivity list = launch(AppointmentActivity.class);
        list.findViewById(R.id.iv_appointment_my_pub).performClick();
        MyPublishAppointmentActivity mine = next(list, MyPublishAppointmentActivity.class);
        row(mine, R.id.rv_recommend, "一起喝早茶").findViewById(R.id.ll_appointmnet).performClick();
        AppointmentDetailActivity detail = next(mine, AppointmentDetailActivity.class);
        // The detail's list holds the applications. The empty text picks the last row shown, and
        // the test agrees to it.
        row(detail, R.id.recycler_view, "").findViewById(R.id.tv_agree).performClick();
        // The chat button appears on that row once the agreement has been saved.
        TestSupport.await(() -> row(detail, R.id.recycler_view, "").findViewById(R.id.tv_chat).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_share).performClick();
        // Share opens a dialog whose tv_wexin option must be shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wexin).isShown());

        as(applicant);
        // After the agreement, the applicant's applied list marks the meet-up 即将见面.
        assertTrue(texts(row(openMine(), R.id.rv_dynamic, "一起喝早茶")).contains("即将见面"));
    }

    @Test
    public void anApplicantChatsAndCancelsFromMine() {
        LoginResultBean publisher = publishAsNewUser("一起看电影");
        applyAsNewUser("一起看电影");

        MyAppoinementActivity mine = openMine();
        assertEquals("发布", ((TextView) mine.findViewById(R.id.subtitle_view)).getText().toString());
        View row = row(mine, R.id.rv_dynamic, "一起看电影");
        // two chat taps open the same chat: the row keeps its apply id
        row.findViewById(R.id.tv_chat).performClick();
        row.findViewById(R.id.tv_chat).performClick();
        // Intents are read in start order. The second must open the chat with the publisher's uid,
        // and both must carry the same non-zero applyId.
        Intent first = shadowOf(mine).getNextStartedActivity(), second = shadowOf(mine).getNextStartedActivity();
        assertEquals(AppointmentChatActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(String.valueOf(publisher.getUserInfo().getUid()), second.getStringExtra("userId"));
        assertNotEquals(0, first.getLongExtra("applyId", 0));
        assertEquals(first.getLongExtra("applyId", 0), second.getLongExtra("applyId", -1));

        assertTrue(row.findViewById(R.id.tv_cancel).isShown());
        row.findViewById(R.id.tv_cancel).performClick();
        // Cancelling removes the row from the applied list once the answer arrives.
        TestSupport.await(() -> !texts(mine.findViewById(R.id.rv_dynamic)).contains("一起看电影"));

        // the publisher's notices tell of it; a tap marks it read and opens the meet-up
        as(publisher);
        AppointmentNoticeListActivity notices = launch(AppointmentNoticeListActivity.class);
        View notice = row(notices, R.id.rv_recommend, "取消了约见申请");
        assertEquals(View.VISIBLE, notice.findViewById(R.id.unreadView).getVisibility());
        notice.findViewById(R.id.ll_appointmnet).performClick();
        // The detail screen is started only after asynchronous work, so the test waits for an
        // intent to be queued.
        TestSupport.await(() -> shadowOf(notices).peekNextStartedActivity() != null);
        assertNotEquals(0, next(notices, AppointmentDetailActivity.class).getIntent().getLongExtra("id", 0));
        // A newly launched notice list shows the same notice with unreadView gone, so the read
        // mark was saved rather than only drawn on the old screen.
        View again = row(launch(AppointmentNoticeListActivity.class), R.id.rv_recommend, "取消了约见申请");
        assertEquals(View.GONE, again.findViewById(R.id.unreadView).getVisibility());
    }

    @Test
    public void theLineFilterKeepsOnlyMeetUpsOnThatLine() {
        publishAsNewUser("同一条线上见");
        newUser();
        AppointmentActivity list = launch(AppointmentActivity.class);
        row(list, R.id.rv_recommend, "同一条线上见");

        // Another line hides the meet-up; the nearest station's first line brings it back.
        pickLine(list, false);
        // The filter leaves no meet-up, so the empty hint shows in the list's place.
        TestSupport.await(() -> texts(list.getWindow().getDecorView()).contains("暂无约见消息"));
        pickLine(list, true);
        row(list, R.id.rv_recommend, "同一条线上见");
        // The list's line label must equal the lines held in the meet-up filter stored in
        // AppPrefs.
        assertEquals(AppPrefs.getAppointmentMatchingFilter().getLines(), ((TextView) list.findViewById(R.id.tv_lineName)).getText().toString());
    }
}
