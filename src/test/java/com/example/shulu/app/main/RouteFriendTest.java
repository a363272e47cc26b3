/*
 * Follows the "顺路么" button from a post that names a line to the request screen and checks its
 * validation. Submitting with nothing chosen, and then with only an intent chosen, each shows its
 * own toast. Choosing the line lets the request go through. The stored request is then found
 * through the author's profile, and its audit record is read back from the server.
 */
package com.example.shulu.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.main.activity.ApplyShunluActivity;
import com.example.shulu.app.main.activity.DynamicCommentActivity;
import com.example.shulu.app.main.bean.DynamicLineBean;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.request.SocialApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** "顺路么" on a post along a line: a friend request along that line. */
public class RouteFriendTest extends MainTestBase {

    @Test
    public void aRequestAlongThePostsLineNeedsAnIntentAndALine() {
        DynamicLineBean line = new DynamicLineBean();
        line.setPath("2号线");
        List<DynamicLineBean> lines = Collections.singletonList(line);
        long author = signIn();
        // Publishes directly with one line attached, since the post helper sends an empty line
        // list.
        long postId = id(call(c -> new SocialApi().publishDynamic(c, "明早八点二号线", "", lines, 0, new ArrayList<>(), 0, "0", null, null)), "id");
        // The requester is a second user, now the stored session.
        signIn();
        DynamicCommentActivity detail = launch(DynamicCommentActivity.createIntent(app(), postId, 0));
        await(detail.findViewById(R.id.tv_chat), "顺路么").performClick();
        ApplyShunluActivity apply = launch(shadowOf(detail).getNextStartedActivity());
        RecyclerView lineList = apply.findViewById(R.id.rv_line);
        await(lineList, "2号线");

        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择您的顺路意愿！", ShadowToast.getTextOfLatestToast());
        // Picks an intent; the audit record at the end must show wayWill 0 for this choice.
        apply.findViewById(R.id.rl_friend_work).performClick();
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择顺路路线！", ShadowToast.getTextOfLatestToast());
        // Row 0 is the single line the post was published with.
        lineList.getChildAt(0).performClick();
        apply.findViewById(R.id.tv_submit).performClick();
        TestSupport.await(apply::isFinishing);

        // The request id is read from the relation block of the author's profile as seen by the
        // requester; this nested structure must be present.
        long requestId = com.google.gson.JsonParser.parseString(call(c -> new SocialApi().lookUserDetail(c, author, null)))
                .getAsJsonObject().getAsJsonObject("userShowDTO").getAsJsonObject("userRelationDTO").get("id").getAsLong();
        String audit = call(c -> new FriendRequests().auditWay(c, requestId, null));
        assertTrue(audit, audit.contains("\"wayWill\":0") && audit.contains("\"path\":\"2号线\""));
    }
}
