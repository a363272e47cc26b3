package com.example.shulu.app.line;

import static com.example.shulu.app.matching.Riders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.line.activity.CardPeopleActivity;
import com.example.shulu.app.line.activity.LineBusRouteNewActivity;
import com.example.shulu.app.matching.Riders;
import com.example.shulu.app.matching.adapter.MatchFilterUserAdapter;
import com.example.shulu.app.matching.bean.WayLineUsersResultBean;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.app.matching.activity.ShunluPeopleWantWithMeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shulu.server.ShuluServer;

/** The swipe deck of riders near me; the people who liked me. */
@RunWith(RobolectricTestRunner.class)
public class CardPeopleTest {
    /**
     * Created fresh per test.
     */
    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    /**
     * Throws NullPointerException if adapter position 0 has no bound view holder yet, so callers
     * wait for one first.
     */
    private static String topName(RecyclerView cards) {
        return ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)).getText().toString();
    }

    /** A swipe right likes the top card; an undo, once shared to an installed WeChat, brings it back. */
    @Test
    public void aSwipeRightLikesTheTopCardAndASharedUndoBringsItBack() throws Exception {
        Riders.rider(server, "13900090031", "小美", 0, Riders.LINE_2, 22.5440, 114.0600);
        Riders.rider(server, "13900090039", "小兰", 0, Riders.LINE_2, 22.5441, 114.0601);
        Riders.me(server, "13900090032");
        MainActivity main = Riders.mapHome("2号线");
        main.findViewById(R.id.ll_filter).performClick();
        LineBusRouteNewActivity planner = Robolectric.buildActivity(LineBusRouteNewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Lines near me, with their riders' avatars: the avatars open the deck of riders near me.
        View near = planner.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_one + ":0").getView();
        // The background image exists only after the tab has loaded nearby lines and their riders'
        // avatars.
        TestSupport.await(() -> near.findViewById(R.id.iv_background) != null);
        near.findViewById(R.id.iv_background).performClick();
        ActivityController<CardPeopleActivity> opened = Robolectric.buildActivity(CardPeopleActivity.class,
                shadowOf(planner).getNextStartedActivity()).setup();
        CardPeopleActivity deck = opened.get();
        RecyclerView cards = deck.findViewById(R.id.rv_card);
        TestSupport.await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        String top = topName(cards);
        // Drags from the centre to x equal to the list width, a swipe right across half the card.
        Riders.drag(cards, cards.getWidth() / 2f, cards.getHeight() / 2f, cards.getWidth());
        // Advancing the main looper one second lets the swipe animation finish so the like request
        // is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Page 1 of the concern list contains the liked rider's name once the like is stored.
        TestSupport.await(() -> Riders.call(cb -> new UserSettingsRequests().getConcernList(cb, 1, 1, null)).contains(top));

        // An installed package with this name lets the invite dialog's share button start an
        // intent for it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(deck.getPackageManager()).installPackage(weChat);
        // The undo button is taken from the new top card, so the wait needs that card bound and
        // different from the liked one.
        TestSupport.await(() -> cards.findViewHolderForAdapterPosition(0) != null && !topName(cards).equals(top));
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_back_matching).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.img_wechat).performClick();
        assertEquals("com.tencent.mm", shadowOf(deck).getNextStartedActivity().getPackage());
        // Taking the deck through pause, stop, restart and resume brings it back to the front as
        // it would be after the share app closes; the share result is tapped after that.
        opened.pause().stop().restart().start().resume();
        invite.findViewById(R.id.layout_share_result).performClick();
        TestSupport.await(() -> topName(cards).equals(top));
    }

    @Test
    public void theRidersWhoLikedMeAreListed() throws Exception {
        long me = Riders.me(server, "13900090036");
        Riders.rider(server, "13900090037", "小青", 0, Riders.LINE_2, 22.5440, 114.0600);
        Riders.call(cb -> new WayLineRequests().getSlipUsers(cb, null, String.valueOf(me), 1, 2, "", ""));
        Riders.me(server, "13900090036");
        ShunluPeopleWantWithMeActivity likedMe = Robolectric.setupActivity(ShunluPeopleWantWithMeActivity.class);
        TestSupport.await(() -> text(likedMe, R.id.name).equals("小青"));
    }

    /** In a line's user list, "想顺路" likes her and "不想顺路" does not like him. */
    @Test
    public void theLineUsersButtonsLikeOrLeaveOut() throws Exception {
        Riders.rider(server, "13900090033", "小红", 0, Riders.LINE_2, 22.5432, 114.0580);
        Riders.rider(server, "13900090034", "小刚", 1, Riders.LINE_2, 22.5432, 114.0580);
        Riders.me(server, "13900090035");
        // Fetches the line's users near the two riders' shared point, and the adapter is fed that
        // parsed reply directly.
        WayLineUsersResultBean line = JsonUtils.parseObject(Riders.call(cb -> new WayLineRequests()
                .getLineUsers(cb, null, "2号线", "深圳市", 114.0579, 22.5431, 0, 0)), WayLineUsersResultBean.class);
        // No activity is involved: the detached RecyclerView only supplies a parent and layout
        // manager for creating and binding rows by hand.
        MatchFilterUserAdapter rows = new MatchFilterUserAdapter(RuntimeEnvironment.getApplication(), null);
        rows.setFilter(2, "2号线");
        rows.setWayLineUsers(line);
        // The raw Adapter type lets createViewHolder and bindViewHolder be called without naming
        // the adapter's holder type.
        RecyclerView.Adapter adapter = rows;
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        int shown = rows.getItemCount();
        // Binding from the last row to the first keeps the indices still to be visited valid if a
        // tapped row is removed from the list.
        for (int i = shown - 1; i >= 0; i--) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            String name = ((TextView) row.itemView.findViewById(R.id.name)).getText().toString();
            if (name.equals("小红")) row.itemView.findViewById(R.id.btn_like).performClick();
            if (name.equals("小刚")) row.itemView.findViewById(R.id.btn_dislike).performClick();
        }
        // Both tapped rows leave the list, whether liked or left out, so the count drops by
        // exactly two.
        TestSupport.await(() -> rows.getItemCount() == shown - 2);
        String liked = Riders.call(cb -> new UserSettingsRequests().getConcernList(cb, 1, 1, null));
        // Only the liked rider shows up in the concern list.
        assertTrue(liked.contains("小红") && !liked.contains("小刚"));
    }
}
