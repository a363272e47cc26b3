/*
 * Covers group chat: joining a train-number group from the train choice screen and leaving it from
 * the room menu, then moving a line group to another line from the map chat room. Membership is
 * checked on both sides, through the server's member list from members() and through the chat
 * SDK's local group cache via EMClient. Each test signs in first, because the screens and requests
 * act as the current user.
 */
package com.example.shulu.app.im;

import static com.example.shulu.app.im.ChatTest.reply;
import static com.example.shulu.app.im.ChatTest.screen;
import static com.example.shulu.app.im.ChatTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.ImSessionManager;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.appointment.bean.ResultChatRoomBean;
import com.example.shulu.app.im.activity.ChatRoomActivity;
import com.example.shulu.app.im.activity.HomeMapChatRoomActivity;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.matching.activity.ShunluChoiceTrainNumberActivity;
import com.example.shulu.eventbus.ResultChatRoomChangeBean;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.JsonUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shulu.server.ShuluServer;

/** Group chats: a train group joined and left, a line group switched to another line. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Created fresh for each test in setUp.
     */
    private ShuluServer server;

    /**
     * The IM session manager must be initialised before a chat room activity is built.
     */
    @Before
    public void setUp() {
        server = TestSupport.backend();
        ImSessionManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * close_view opens the room's popup menu; Robolectric records the most recent popup on the
     * application, and callers find menu items in its content view.
     */
    private static PopupWindow menu(android.app.Activity activity) {
        activity.findViewById(R.id.close_view).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Blocks through ChatTest.reply until the member request answers and returns the raw reply
     * body, so callers check it with substring tests on nicknames.
     */
    private static String members(String groupId) {
        return reply(cb -> new FriendRequests().getGroupMembers(cb, groupId, null));
    }

    @Test
    public void aTrainGroupIsJoinedAndLeft() {
        signIn(server, "13900001231");
        ShunluChoiceTrainNumberActivity choice = Robolectric.buildActivity(ShunluChoiceTrainNumberActivity.class).setup().get();
        // The daily join allowance text appears only after the screen has loaded, and joining
        // before then would race that load.
        TestSupport.await(() -> screen(choice).contains("今天还可加入"));
        ((EditText) choice.findViewById(R.id.et_train_numbers)).setText("G1");
        choice.findViewById(R.id.tv_train_join).performClick();
        // The confirm dialog appears asynchronously, so the wait needs both a dialog and its
        // confirm button to exist.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_number_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_number_confirm).performClick();
        TestSupport.await(choice::isFinishing);

        // Choosing the train finishes the choice screen and records an intent for the room; the
        // room reads its group id from the userId extra.
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        String groupId = room.getIntent().getStringExtra("userId");
        // The title shows the group id and the member count, (1) for this user alone.
        TestSupport.await(() -> screen(room).contains(groupId + "(1)|"));
        assertTrue(screen(room).contains("路友1231进入了车厢群聊"));
        assertTrue(members(groupId).contains("路友1231"));

        menu(room).getContentView().findViewById(R.id.btn_group_leave).performClick();
        TestSupport.await(room::isFinishing);
        assertFalse(members(groupId).contains("路友1231"));
        // Leaving also drops the group from the SDK's local cache, which the server-side check
        // above cannot show.
        assertEquals(null, EMClient.getInstance().groupManager().getGroup(groupId));
    }

    /**
     * Name and id are both the line string, and every entry gets type "1".
     */
    private static StationBean station(String line, String from, String to) {
        StationBean station = new StationBean();
        station.setLines(line);
        station.setLinesId(line);
        station.setStartStation(from);
        station.setEndStation(to);
        station.setType("1");
        return station;
    }

    @Test
    public void aLineGroupSwitchesToTheGroupOfAnotherLine() {
        signIn(server, "13900001232");
        ResultChatRoomBean line1 = JsonUtils.parseObject(reply(cb -> new FriendRequests().joinLine(cb, "罗湖", "机场东", "地铁1号线", "1", null)),
                ResultChatRoomBean.class);
        // The room gets two lines, and list index 1 in the switch dialog is the second one, 地铁4号线.
        HomeMapChatRoomActivity room = Robolectric.buildActivity(HomeMapChatRoomActivity.class, HomeMapChatRoomActivity.newIntent(
                RuntimeEnvironment.getApplication(), line1.getId(), line1.getName(), "地铁1号线",
                Arrays.asList(station("地铁1号线", "罗湖", "机场东"), station("地铁4号线", "福田口岸", "牛湖")), "深圳市")).setup().get();
        TestSupport.await(() -> screen(room).contains("地铁1号线(1)|"));

        menu(room).getContentView().findViewById(R.id.ll_one).performClick();
        Dialog lines = ShadowDialog.getLatestDialog();
        RecyclerView list = lines.findViewById(R.id.mRecyclerView);
        // Idle first so the dialog's list lays out its rows before getChildAt(1).
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        lines.findViewById(R.id.tv_sure).performClick();
        // The title changes to the new line with one member once the switch completes.
        TestSupport.await(() -> screen(room).contains("地铁4号线(1)|"));

        // Going back sets the result, and its data extra holds a JSON ResultChatRoomChangeBean
        // whose chatGroupId is the group after the switch.
        room.onBackPressed();
        String groupId = JsonUtils.parseObject(shadowOf(room).getResultIntent().getStringExtra("data"), ResultChatRoomChangeBean.class)
                .getChatGroupId();
        assertTrue(members(groupId).contains("路友1232"));
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId) != null);
    }
}
