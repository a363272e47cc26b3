/*
 * Tests the profile editor and the screens it opens, along with the label picker, the nickname
 * counter, the ban dialog, my lines and liked people. Most tests sign in through
 * SettingsTest.signedIn or Riders, launch a screen with Robolectric and act through its views.
 * They then read the saved profile back from the server with getUserDetail. Results are carried
 * between screens by hand: the test takes the intent a screen started, launches the next screen
 * and feeds its result code and intent back with receiveResult.
 */
package com.example.shulu.app.me;

import static com.example.shulu.app.login.SignInFlowTest.next;
import static com.example.shulu.app.login.SignInFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.login.bean.LineDetailPostBean;
import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.me.activity.LabelChoiceActivity;
import com.example.shulu.app.me.activity.ModifyBirthdayActivity;
import com.example.shulu.app.me.activity.ModifyNicknameActivity;
import com.example.shulu.app.matching.Riders;
import com.example.shulu.app.me.activity.MyLineActivity;
import com.example.shulu.app.me.activity.MyLovePeopleActivity;
import com.example.shulu.app.me.activity.PersonalDataModifyActivity;
import com.example.shulu.app.me.activity.SettingActivity;
import com.example.shulu.request.BackendTest;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import shulu.server.ShuluServer;

/** The profile editor and the screens and helpers it and the other "me" screens use. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    /**
     * Clicks the positive button of the latest alert dialog, which takes the picker's current
     * value. It then idles the main looper so that posted updates reach the views.
     */
    private static void confirmPicker() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo picked from the album into the grid's first free cell and cropped; its file name. */
    private static String addPhoto(PersonalDataModifyActivity edit) {
        RecyclerView grid = edit.findViewById(R.id.rv_head);
        // Taps the centre of the grid's second cell with a raw down and up event, which the grid's
        // touch handling takes as a click.
        View free = grid.getChildAt(1);
        float x = free.getLeft() + free.getWidth() / 2f, y = free.getTop() + free.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Chooses the album in the source dialog, which starts an activity for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        File picked = FileUtils.saveBitmapResourceToCache(edit, R.drawable.head_man, "picked.png");
        // Answers the album request with a file copied from a drawable into the cache.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // After receiving the picked image, the editor starts the crop request.
        TestSupport.await(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Moves the picked file to the crop's output path so that the crop result points at a file
        // that exists; the rename must succeed.
        assertTrue(picked.renameTo(new File(cropped.getPath())));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // This file name is later searched for in the saved profile.
        return cropped.getLastPathSegment();
    }

    @Test
    public void anEditedProfileIsSavedAndReadBack() {
        SettingsTest.signedIn(server, "13900000631", "旧名字");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        // Idles the looper so that the me tab's content is in place before the edit button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_headEdit).performClick();
        // Keeps the intent that main started so the editor's result can be handed back to main
        // later.
        Intent editIntent = started(main, PersonalDataModifyActivity.class);
        PersonalDataModifyActivity edit = Robolectric.buildActivity(PersonalDataModifyActivity.class, editIntent).setup().get();

        ((EditText) edit.findViewById(R.id.et_name)).setText("新名字");
        ((EditText) edit.findViewById(R.id.et_autograph)).setText("每天坐一号线");
        edit.findViewById(R.id.cb_friend_work).performClick();
        // Ticking the work box sets the label beside it, and the profile must store that label as
        // its aspiration.
        String work = ((TextView) edit.findViewById(R.id.tv_friend_work)).getText().toString();
        edit.findViewById(R.id.ll_height).performClick();
        confirmPicker();
        // The height is whatever value the picker held when confirmed; the final check requires it
        // to be non-empty.
        String height = ((TextView) edit.findViewById(R.id.tv_height)).getText().toString();
        edit.findViewById(R.id.ll_birth).performClick();
        ModifyBirthdayActivity birthday = next(edit, ModifyBirthdayActivity.class);
        birthday.findViewById(R.id.ll_age).performClick();
        confirmPicker();
        // The sign is derived from the chosen birthday, and the final check requires it to end
        // with 座.
        String sign = ((TextView) birthday.findViewById(R.id.tv_constellation)).getText().toString();
        birthday.findViewById(R.id.close_view).performClick();
        // Robolectric does not pass results between activities, so the birthday screen's result
        // code and intent are handed to the editor by hand.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(birthday).getResultCode(), shadowOf(birthday).getResultIntent());
        String photo = addPhoto(edit);
        edit.findViewById(R.id.right_view).performClick();
        // Saving finishes the editor once the server replies, and the result code must then be
        // RESULT_OK.
        TestSupport.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Delivers that result to main, which must then show the new name.
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("新名字", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        BackendTest.Reply me = new BackendTest.Reply();
        new SocialApi().getUserDetail(me, null);
        String data = me.await().data;
        // Each edit is checked in the server's JSON text: height, photo file name, sign, name,
        // signature and the work label stored as aspiration.
        assertTrue(data, !height.isEmpty() && data.contains("\"height\":\"" + height + "\"")
                && data.contains(photo) && sign.endsWith("座") && data.contains("\"constellation\":\"" + sign + "\"")
                && data.contains("新名字") && data.contains("每天坐一号线") && data.contains("\"aspiration\":\"" + work + "\""));
    }

    /** Tapping create with the label field empty adds no label; the typed one alone is returned. */
    @Test
    public void anEmptyLabelIsNotAdded() {
        LabelChoiceActivity page = Robolectric.buildActivity(LabelChoiceActivity.class,
                LabelChoiceActivity.createIntent(RuntimeEnvironment.getApplication(), true, new ArrayList<>())).setup().get();
        // A click while the field is empty must add nothing.
        page.findViewById(R.id.tv_create).performClick();
        ((EditText) page.findViewById(R.id.et_label)).setText("通勤");
        page.findViewById(R.id.tv_create).performClick();
        page.findViewById(R.id.right_view).performClick();
        // The data extra holds a JSON array containing only the typed label.
        assertEquals("[\"通勤\"]", shadowOf(page).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void theNicknameCounterCountsTheWholeName() {
        ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class,
                ModifyNicknameActivity.createIntent(RuntimeEnvironment.getApplication(), "路友", 0)).setup().get();
        ((EditText) nickname.findViewById(R.id.et_nickname)).append("小满");
        // Two prefilled characters plus two appended ones make 4.
        assertEquals("4", ((TextView) nickname.findViewById(R.id.tv_nick_number)).getText().toString());
    }

    @Test
    public void aBannedUserSeesTheDaysLeftAndEachDaysCountdown() {
        PersonalDataBean user = SettingsTest.signedIn(server, "13900000651", "被封的");
        // The screen exists before the ban is stored, so showIfBanned is expected to act on the
        // user saved just before the call.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        user.getUserInfoDTO().setEstoppelStatus(1);
        // The ban ends one day and 3 seconds from now; once the day count reads 0, just under a
        // day remains, so the clock starts with 23.
        user.getUserInfoDTO().setEstoppelEndDatetime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) + 3000);
        AppPrefs.saveUser(user);
        assertTrue(page.showIfBanned());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView days = dialog.findViewById(R.id.countdownDay);
        TextView time = dialog.findViewById(R.id.countdownTime);

        // The first countdown runs to the day's end, the next one counts a whole day.
        TestSupport.await(() -> days.getText().toString().equals("0"));
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("23:"));
    }

    private static RecyclerView stations() {
        // Returns the station list of the first showing dialog that has one, or null while no such
        // dialog is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.current_shop_stations) != null) return dialog.findViewById(R.id.current_shop_stations);
        }
        return null;
    }

    /**
     * Builds a line with only its route name set.
     */
    private static LineDetailPostBean line(String route) {
        LineDetailPostBean line = new LineDetailPostBean();
        line.setRoute(route);
        return line;
    }

    @Test
    public void myLinesTakeAThirdSubwayLineWhenNoBusLineIsSaved() {
        // The line screen gets a location and location permission before it is built.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsTest.signedIn(server, "13900000661", "两条线");
        LinePostBean saved = new LinePostBean();
        saved.setCityName("深圳市");
        // Saves two subway lines and no bus line, and waits for the save before the screen loads.
        saved.setUserPathDTOS(Arrays.asList(line("甲线"), line("乙线")));
        BackendTest.Reply done = new BackendTest.Reply();
        new UserApi().saveLine(done, saved, null);
        done.await();

        MyLineActivity lines = Robolectric.buildActivity(MyLineActivity.class).setup().get();
        RecyclerView subway = lines.findViewById(R.id.rvSubway);
        TestSupport.await(() -> subway.getChildCount() == 2);
        // The add button in the second row is what takes a third subway line.
        subway.getChildAt(1).findViewById(R.id.tv_add).performClick();
        TestSupport.await(() -> stations() != null && stations().getChildCount() > 0);
        // Picking the first station adds the third row that the next wait expects.
        stations().getChildAt(0).performClick();
        TestSupport.await(() -> subway.getChildCount() == 3);
        lines.findViewById(R.id.btnComplete).performClick();
        TestSupport.await(lines::isFinishing);

        BackendTest.Reply me = new BackendTest.Reply();
        new SocialApi().getUserDetail(me, null);
        // The third row's name must be saved as a route, and the second of the earlier lines must
        // be kept.
        String route = ((TextView) subway.getChildAt(2).findViewById(R.id.tv_name)).getText().toString();
        assertTrue(me.await().data, me.data.contains("乙线") && me.data.contains("\"route\":\"" + route + "\""));
    }

    @Test
    public void aPersonILikeOpensTheirProfileNotMine() throws Exception {
        long her = Riders.rider(server, "13900000671", "小雨", 0, Riders.LINE_2, 22.5440, 114.0600);
        Riders.me(server, "13900000672");
        // This request with her uid is expected to put her in the caller's liked list, which must
        // then hold exactly one row.
        Riders.call(cb -> new WayLineRequests().getSlipUsers(cb, null, String.valueOf(her), 1, 2, "", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_meLove).performClick();
        MyLovePeopleActivity liked = next(main, MyLovePeopleActivity.class);
        RecyclerView people = liked.findViewById(R.id.rvList);
        TestSupport.await(() -> people.getChildCount() == 1);
        people.getChildAt(0).performClick();
        // The profile that opens must be hers: the uid extra is her id, not the caller's.
        assertEquals(her, shadowOf(liked).getNextStartedActivity().getLongExtra("uid", 0));
    }
}
