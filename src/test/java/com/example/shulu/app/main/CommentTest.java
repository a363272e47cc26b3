/*
 * Drives the post detail screen against the test backend. One signed-in user creates a post, and a
 * second user comments on it and replies through the screen. The results are checked both by
 * re-reading the post from the server and by finding the text on screen. The second test uses the
 * author's own menu to make the post friends-only and then delete it, checking the server after
 * each step.
 */
package com.example.shulu.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.main.activity.DynamicCommentActivity;
import com.example.shulu.app.main.bean.DynamicCommentBean;
import com.example.shulu.app.main.bean.ResultDynamicDetailBean;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A post's detail: comments and replies. */
public class CommentTest extends MainTestBase {

    /**
     * Reads the comments from the server rather than the UI, parsing the detail JSON into beans;
     * callers take index 0 as the first comment on a fresh post.
     */
    private static List<DynamicCommentBean> comments(long postId) {
        String detail = call(c -> new SocialApi().getDynamicDetail(c, postId, null));
        return JsonUtils.parseObject(detail, ResultDynamicDetailBean.class).getUserDynamicDTO().getUserCommentDTOList();
    }

    /**
     * Whether the text goes out as a new comment or as a reply depends on the row clicked before,
     * which the first test relies on.
     */
    private static void send(DynamicCommentActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aCommentAndAReplyToItReachTheServerAndShow() {
        // The first user writes the post; the second sign-in replaces the stored session, so the
        // screen comments as someone other than the author.
        signIn();
        long postId = post("谁和我一起坐二号线");
        signIn();
        DynamicCommentActivity screen = launch(DynamicCommentActivity.createIntent(app(), postId, 0));
        await(screen.findViewById(R.id.tv_content), "谁和我一起坐二号线");

        send(screen, "我也坐二号线");
        TestSupport.await(() -> screen.findViewById(R.id.rv_comment) != null);
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        // Clicking the row that holds the first comment makes the next send a reply to it.
        list.findContainingItemView(await(list, "我也坐二号线")).performClick();
        send(screen, "几点出发");
        // Polls the server until exactly one reply is stored under the first comment, so the
        // assertions below see the saved state.
        TestSupport.await(() -> comments(postId).get(0).getUserSecondCommentDTOS().size() == 1);

        List<DynamicCommentBean> saved = comments(postId);
        assertEquals("我也坐二号线", saved.get(0).getContent());
        assertEquals("几点出发", saved.get(0).getUserSecondCommentDTOS().get(0).getContent());
        // Matches by substring, since the row showing the reply may hold more text than the reply
        // alone.
        await(list, "几点出发", true);
    }

    @Test
    public void theOwnPostMenuMakesItFriendsOnlyThenDeletesIt() {
        signIn();
        long postId = post("今天不想挤地铁");
        DynamicCommentActivity screen = launch(DynamicCommentActivity.createIntent(app(), postId, 0));
        await(screen.findViewById(R.id.tv_content), "今天不想挤地铁");
        screen.findViewById(R.id.close_view).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The author gets their own menu, so the section of actions for other users' posts must be
        // hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.moment_other_actions_layout).getVisibility());

        menu.findViewById(R.id.moment_permission_private_textview).performClick();
        // Waits on the post JSON from the server, not on the UI, for the permission change to be
        // stored.
        TestSupport.await(() -> call(c -> new SocialApi().getDynamicDetail(c, postId, null)).contains("\"permissionStatus\":1"));
        screen.findViewById(R.id.close_view).performClick();
        // Clicks on the dialog captured earlier, so this relies on the screen showing that same
        // dialog again when the menu is reopened.
        menu.findViewById(R.id.delete_dynamic).performClick();
        // Deleting asks for confirmation; the button is found by its text in the newest dialog's
        // window.
        await(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestSupport.await(screen::isFinishing);
        String feed = call(c -> new SocialApi().getUserDynamicList(c, 1, 0, null));
        assertTrue(feed, !feed.contains("今天不想挤地铁"));
    }
}
