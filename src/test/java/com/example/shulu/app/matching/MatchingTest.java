package com.example.shulu.app.matching;

import static com.example.shulu.app.matching.Riders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.matching.activity.ShunluMatchingChatActivity;
import com.example.shulu.app.matching.activity.ShunluMatchingChatEndActivity;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.utils.JsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import shulu.server.ShuluServer;

/** Matching from the map home: the match scene, the partner's card, the anonymous chat. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {
    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @Test
    public void aMatchWithAnotherRiderOpensTheAnonymousChat() throws Exception {
        long him = Riders.rider(server, "13900090011", "阿杰", 1, Riders.LINE_2, 22.5431, 114.0579);
        Riders.me(server, "13900090012");
        MainActivity main = Riders.mapHome("2号线");

        main.findViewById(R.id.ll_match).performClick();
        TestSupport.await(() -> text(main, R.id.gender_text).equals("男"));
        assertEquals("你们都在地铁2号线(赤湾--莲塘)上", text(main, R.id.bro_ice_text));
        // Advances the main looper by five seconds so that the scene's delayed step starts the
        // chat.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ShunluMatchingChatActivity.class.getName(), chat.getComponent().getClassName());
        // The userData extra is JSON, and its id must be his.
        assertEquals(him, JsonUtils.parseObject(chat.getStringExtra("userData"), MatchingSuccessBean.class).getId());

        // Ten anonymous minutes; revealing oneself tells him; leaving ends on the end screen.
        ActivityController<ShunluMatchingChatActivity> roomController = Robolectric.buildActivity(ShunluMatchingChatActivity.class, chat).setup();
        ShunluMatchingChatActivity room = roomController.get();
        // With under ten minutes left, the timer text begins with 09.
        TestSupport.await(() -> text(room, R.id.tvTime).startsWith("剩余时间 09:"));
        room.findViewById(R.id.subtitle_view).performClick();
        // The conversation is keyed by his uid as a string, and the reveal's notice must be its
        // last message.
        EMMessage tip = EMClient.getInstance().chatManager().getConversation(String.valueOf(him), null, false).getLastMessage();
        assertTrue(tip.getBooleanAttribute("is_text_tips", false));
        room.onBackPressed();
        // The ten-minute wake lock has lapsed by the time the room is destroyed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Destroying the room starts the end screen, and that start is recorded on the room.
        roomController.destroy();
        Intent end = shadowOf(room).getNextStartedActivity();
        ShunluMatchingChatEndActivity ended = Robolectric.buildActivity(ShunluMatchingChatEndActivity.class, end).setup().get();
        // One match used leaves 9 for today.
        TestSupport.await(() -> text(ended, R.id.tv_matching_number).equals("今日剩余9次匹配机会"));
        assertEquals("神秘男生", text(ended, R.id.tv_name));
    }

    /** With nobody on the line the match fails, and the scene offers a retry. */
    @Test
    public void noRiderOnTheLineOffersARetry() throws Exception {
        Riders.me(server, "13900090013");
        // Riders.me set HERE, so this override comes after it; at this spot the nearest line is 1,
        // and nobody rides it.
        System.setProperty("shulu.location", "23.1262,113.2642,广州市,020,440104");
        MainActivity main = Riders.mapHome("1号线");
        main.findViewById(R.id.ll_match).performClick();
        // The retry button may not be inflated yet, which is why it is checked for null first.
        TestSupport.await(() -> main.findViewById(R.id.retry_button) != null && main.findViewById(R.id.retry_button).isShown());
        assertEquals("车头动力不足，几秒后我们再试试...", text(main, R.id.match_tips_text));
    }
}
