/*
 * Tests the route planner (LineBusRouteNewActivity) and the train number screen. The planner is
 * opened from the map home's filter or with its own launcher intent. A destination is typed, the
 * first suggestion is tapped, and the plan tabs inside the planner's view pagers are then driven.
 * Results that Robolectric does not route between activities are passed back by hand. The train
 * number screen is checked for its join allowance, the group it joins and the greeting message it
 * posts.
 */
package com.example.shulu.app.line;

import static com.example.shulu.app.matching.Riders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.line.activity.LineBusRouteNewActivity;
import com.example.shulu.app.matching.Riders;
import com.example.shulu.app.im.activity.ChatRoomActivity;
import com.example.shulu.app.matching.activity.ShunluChoiceTrainNumberActivity;
import com.example.shulu.utils.DateUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import shulu.server.ShuluServer;

/** The route planner, opened from the map home's route filter, and train groups. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanTest {
    /**
     * Created fresh per test.
     */
    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @Test
    public void aChosenPlanGoesBackToTheMapHome() throws Exception {
        Riders.me(server, "13900090021");
        MainActivity main = Riders.mapHome("2号线");

        // The launch intent is kept because receiveResult needs it to match the result to this
        // request.
        main.findViewById(R.id.ll_filter).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        LineBusRouteNewActivity planner = Robolectric.buildActivity(LineBusRouteNewActivity.class, open).setup().get();
        EditText to = planner.findViewById(R.id.first_input);
        // The field gets focus before the text is set, as when a user types into it, and the
        // suggestion list is then expected to fill.
        to.requestFocus();
        to.setText("华强北");
        RecyclerView places = planner.findViewById(R.id.list_view);
        TestSupport.await(() -> places.getChildCount() > 0);
        places.getChildAt(0).performClick();

        // The plans (line first); a plan is chosen by a tap on its row.
        View page = planner.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_one + ":1").getView();
        // The plans page's list is created and filled asynchronously, so the wait checks that it
        // exists and that it has rows.
        TestSupport.await(() -> page.findViewById(R.id.rvList) != null && ((RecyclerView) page.findViewById(R.id.rvList)).getChildCount() > 0);
        RecyclerView plans = page.findViewById(R.id.rvList);
        // Drags the first row from its centre to x 0; the planner is then expected to finish with
        // RESULT_OK.
        Riders.drag(plans, plans.getWidth() / 2f, plans.getChildAt(0).getHeight() / 2f, 0);
        assertTrue(planner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(planner).getResultCode());

        // The map home keeps the plan: the planner opens on it again.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(planner).getResultIntent());
        main.findViewById(R.id.ll_filter).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        LineBusRouteNewActivity reopened = Robolectric.buildActivity(LineBusRouteNewActivity.class, again).setup().get();
        // The reopened planner shows the full name of the suggestion that was tapped, not the
        // typed text "华强北".
        assertEquals("华强北商业街", text(reopened, R.id.first_input));
    }

    /** A place in another city, found from Shenzhen, plans by train; joining a train's group keeps its date as the train number screen writes it. */
    @Test
    public void aTrainOfTheDayJoinsItsGroupUnderThatDay() throws Exception {
        Riders.me(server, "13900090022");
        LineBusRouteNewActivity planner = Robolectric.buildActivity(LineBusRouteNewActivity.class,
                LineBusRouteNewActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 1, null)).setup().get();
        EditText to = planner.findViewById(R.id.first_input);
        to.requestFocus();
        to.setText("广州塔");
        RecyclerView places = planner.findViewById(R.id.list_view);
        TestSupport.await(() -> places.getChildCount() > 0);
        places.getChildAt(0).performClick();

        // The fragment tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
        // form, so this is position 0 of the second pager.
        View today = planner.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_two + ":0").getView();
        // The first train number shows once the train plan has loaded, and lookIcon acts on it.
        TestSupport.await(() -> text(planner, R.id.trainNoTv).equals("G6012"));
        today.findViewById(R.id.lookIcon).performClick();
        // Tapping lookIcon starts an activity; the train screen is then built fresh, so the date
        // it shows comes from what it saved rather than from that intent.
        TestSupport.await(() -> shadowOf(planner).peekNextStartedActivity() != null);
        ShunluChoiceTrainNumberActivity trains = Robolectric.setupActivity(ShunluChoiceTrainNumberActivity.class);
        // The date is compared in yyyy-MM-dd form for today's date.
        assertEquals(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), text(trains, R.id.tv_train_date));
    }

    /** The planner is turned sideways: it comes back with its plan tabs. */
    @Test
    public void thePlannerSurvivesARotation() throws Exception {
        Riders.me(server, "13900090023");
        ActivityController<LineBusRouteNewActivity> planner = Robolectric.buildActivity(LineBusRouteNewActivity.class,
                LineBusRouteNewActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 1, null)).setup();
        // recreate() destroys and rebuilds the activity as a configuration change would, and the
        // pager must be set up again with all three tabs.
        planner.recreate();
        ViewPager tabs = planner.get().findViewById(R.id.pager_one);
        assertEquals(3, tabs.getAdapter().getCount());
    }

    /** Train number entry: the train's group chat. */
    @Test
    public void aTrainNumberJoinsItsGroup() throws Exception {
        Riders.me(server, "13900090041");
        ShunluChoiceTrainNumberActivity screen = Robolectric.setupActivity(ShunluChoiceTrainNumberActivity.class);
        // The allowance text is loaded from the server, and joining once lowers it from 3 to 2
        // below.
        TestSupport.await(() -> text(screen, R.id.tv_choice_number).equals("今天还可加入3次"));
        ((EditText) screen.findViewById(R.id.et_train_numbers)).setText("G79");
        screen.findViewById(R.id.tv_train_join).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_number_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_number_confirm).performClick();
        TestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room's userId extra is the group's conversation id; the last message there is the
        // join greeting that names the user.
        EMTextMessageBody said = (EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation(room.getStringExtra("userId"), null, false).getLastMessage().getBody();
        assertEquals("路友0041进入了车厢群聊", said.getMessage());
        // A second train screen shows the reduced allowance and keeps the last train number
        // entered.
        ShunluChoiceTrainNumberActivity again = Robolectric.setupActivity(ShunluChoiceTrainNumberActivity.class);
        TestSupport.await(() -> text(again, R.id.tv_choice_number).equals("今天还可加入2次"));
        assertEquals("G79", text(again, R.id.et_train_numbers));
    }
}
