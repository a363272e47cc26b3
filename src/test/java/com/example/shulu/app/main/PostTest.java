/*
 * Publishes posts through the app's screens and checks where they show up. The tests cover a
 * photo-and-topic post started from a topic page and an empty post refused at a position with no
 * station nearby. They also cover a like and the menu in the latest feed, the same-city feed
 * without location permission, and a topic created from the picker. Each activity is built on its
 * own, so results between screens are handed over by hand with receiveResult.
 */
package com.example.shulu.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.main.activity.MainPublishDynamicActivity;
import com.example.shulu.app.main.activity.TopicAddActivity;
import com.example.shulu.app.main.activity.TopicDetailActivity;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.request.SocialApi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Publishing a post and the feeds it shows in. */
public class PostTest extends MainTestBase {

    @Test
    public void aPostWithAPhotoAndATopicShowsInTheLatestFeed() throws Exception {
        signIn();
        TopicMainBean topic = new TopicMainBean();
        // The topic is created on the server first; the bean carries its id and name to the topic
        // page.
        topic.setId(topic("早高峰"));
        topic.setTopicName("早高峰");
        // The main screen is launched before publishing so its feed can be searched for the new
        // post at the end.
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        TopicDetailActivity detail = launch(TopicDetailActivity.newIntent(app(), topic));
        detail.findViewById(R.id.ibtn_publish).performClick();
        // Built from the intent the topic page started, so the publish screen gets the topic,
        // shown as "#", two spaces and the name.
        MainPublishDynamicActivity publish = launch(shadowOf(detail).getNextStartedActivity());
        await(publish.findViewById(R.id.rv_topic_choice), "#  早高峰");

        ((EditText) publish.findViewById(R.id.et_content)).setText("二号线今天很空");
        RecyclerView images = publish.findViewById(R.id.rv_images);
        // The add-photo cell starts a picker for a result; the test answers it below with a file
        // Uri.
        images.findViewById(R.id.aib_add_photo).performClick();
        // A temporary file with a few bytes is returned as the picked image.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The add-photo cell sits in this same list, so two items means one photo was added beside
        // it.
        TestSupport.await(() -> images.getAdapter().getItemCount() == 2);
        // This view sends the post; the screen finishing is the sign it went through.
        publish.findViewById(R.id.subtitle_view).performClick();
        TestSupport.await(publish::isFinishing);

        await(main.findViewById(R.id.viewpager), "二号线今天很空");
        String feed = call(c -> new SocialApi().getNewRelationDynamics(c, 1, null));
        // The server's feed must carry the topic name and a picture address beginning with http,
        // which shows the photo was uploaded.
        assertTrue(feed, feed.contains("\"topicNames\":[\"早高峰\"]") && feed.contains("\"picList\":[\"http"));
    }

    @Test
    public void withNoStationNearbyTheScreenOpensAndAnEmptyPostIsRefused() {
        // Replaces the position set in the base class before sign-in and launch, so the screen
        // sees it from the start.
        System.setProperty("shulu.location", "22.5900,114.4700,深圳市,0755,440307");
        signIn();
        MainPublishDynamicActivity publish = launch(new Intent(app(), MainPublishDynamicActivity.class));
        publish.findViewById(R.id.subtitle_view).performClick();

        assertEquals(publish.getString(R.string.label_tips_dynamic_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // After the refusal the send button stays enabled, so the user can try again.
        assertTrue(publish.findViewById(R.id.subtitle_view).isEnabled());
        // No station found at this position leaves the line label empty.
        assertEquals("", ((TextView) publish.findViewById(R.id.tv_line)).getText().toString());
    }

    @Test
    public void likeAPostInTheLatestFeedAndOpenItsMenu() {
        signIn();
        long postId = post("市民中心站人好多");
        // The second user views and likes the first user's post.
        signIn();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        ViewPager pages = main.findViewById(R.id.viewpager);
        // Index 2 is the page this test treats as the latest feed; reordering the pager breaks it.
        pages.setCurrentItem(2);
        View row = await(pages, "市民中心站人好多");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        TextView like = row.findViewById(R.id.cb_love);
        like.performClick();
        // Waits for the count on screen, then confirms on the server that the like was stored.
        TestSupport.await(() -> "1".equals(like.getText().toString()));
        assertTrue(call(c -> new SocialApi().getDynamicDetail(c, postId, null)).contains("\"likeCount\":1"));

        row.findViewById(R.id.ibtn_share).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.findViewById(R.id.report_user).isShown());
        // Another user's post offers reporting and hides the owner's actions.
        assertEquals(View.GONE, menu.findViewById(R.id.moment_my_actions_layout).getVisibility());
    }

    /** Without location permission, the same-city feed shows it is empty and can be pulled to refresh. */
    @Test
    public void withoutLocationTheSameCityFeedIsEmptyAndCanBeRefreshed() {
        // Runs after the base class granted these permissions, so it turns location off for this
        // test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        ViewPager pages = main.findViewById(R.id.viewpager);
        pages.setCurrentItem(3);
        View city = ((FragmentPagerAdapter) pages.getAdapter()).getItem(3).getView();
        // Waits for the empty-feed message inside the same-city page's view.
        await(city, main.getString(R.string.no_dynamic));
        SmartRefreshLayout refresh = city.findViewById(R.id.refresh_dynamic_fragment);
        assertTrue("pull-to-refresh is off", refresh.autoRefresh());
    }

    @Test
    public void aTopicCreatedOnThePickerIsAddedToThePost() {
        signIn();
        MainPublishDynamicActivity publish = launch(new Intent(app(), MainPublishDynamicActivity.class));
        RecyclerView hot = publish.findViewById(R.id.rv_topic_hot);
        // Waits for the hot topics list to show the append entry before tapping its first row.
        await(hot, publish.getString(R.string.dynamic_topic_append_label));
        // This list watches touches rather than clicks, so a synthetic tap is used instead of
        // performClick.
        tap(hot, 0);
        Intent open = shadowOf(publish).getNextStartedActivityForResult().intent;
        TopicAddActivity picker = launch(open);
        ((EditText) picker.findViewById(R.id.et_search)).setText("周末骑行");
        picker.findViewById(R.id.tv_topic_create).performClick();
        await(picker.findViewById(R.id.rv_topic_choice), "#  周末骑行");
        // Confirming sets the picker's result, which is copied into the publish screen by hand on
        // the next line.
        picker.findViewById(R.id.right_view).performClick();

        shadowOf(publish).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(publish.findViewById(R.id.rv_topic_choice), "#  周末骑行");
    }
}
