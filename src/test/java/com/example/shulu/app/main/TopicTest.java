/*
 * Drives the topic screens through their views and checks the follow state on the server through
 * the topic info request. One test follows a topic from the hot ranking, opens that topic's page
 * from the same row and unfollows it there. The other test opens a topic from the third page of
 * the main pager.
 */
package com.example.shulu.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.main.activity.TopicDetailActivity;
import com.example.shulu.app.main.activity.TopicHotSearchActivity;
import com.example.shulu.app.main.bean.TopicDetailBean;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.JsonUtils;

import org.junit.Test;

/** Topics: the hot ranking with follow, a topic's own page, the social home's topic strip. */
public class TopicTest extends MainTestBase {

    /**
     * Reads the signed-in user's follow status for a topic from the server, so the checks do not
     * rest on what the buttons show; the tests expect 1 after following and 0 after unfollowing.
     */
    private static int followStatus(long topicId) {
        String info = call(c -> new SocialApi().getTopicInfo(c, topicId, 0, null));
        return JsonUtils.parseObject(info, TopicDetailBean.class).getInfo().getUserFollowStatus();
    }

    @Test
    public void followATopicFromTheRankingAndUnfollowItOnItsPage() {
        signIn();
        long topicId = topic("晚高峰的四号线");
        TopicHotSearchActivity ranking = launch(new Intent(app(), TopicHotSearchActivity.class));
        RecyclerView hot = ranking.findViewById(R.id.rv_topic_hot);
        // The follow button sits inside the row, so the view that shows the topic name is walked
        // up to the list item that contains it.
        View row = hot.findContainingItemView(await(hot, "晚高峰的四号线"));
        row.findViewById(R.id.btn_follow).performClick();
        // The buttons swap only after the request replies, so the server is queried only once the
        // cancel button is visible.
        TestSupport.await(() -> row.findViewById(R.id.btn_cancel_follow).getVisibility() == View.VISIBLE);
        assertEquals(1, followStatus(topicId));

        row.performClick();
        // The row click only records the start, so the recorded intent is launched by hand.
        TopicDetailActivity detail = launch(shadowOf(ranking).getNextStartedActivity());
        View unfollow = detail.findViewById(R.id.btn_follow_cancel);
        // Waits for the page to load its follow state, which shows the cancel button for a
        // followed topic.
        TestSupport.await(() -> unfollow.getVisibility() == View.VISIBLE);
        unfollow.performClick();
        TestSupport.await(() -> detail.findViewById(R.id.btn_follow).getVisibility() == View.VISIBLE);
        assertEquals(0, followStatus(topicId));
    }

    @Test
    public void theLatestTabsTopicStripOpensATopic() {
        signIn();
        topic("夜班公交");
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        ViewPager pages = main.findViewById(R.id.viewpager);
        // Index 2 is the third page, and its topic labels carry a leading #.
        pages.setCurrentItem(2);
        await(((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView(), "#夜班公交").performClick();
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
