/*
 * Opens another user's profile as a second signed-in user and acts through the screen. One test
 * sends a friend request from the say-hello button. The other blocks and then unblocks the user
 * through the more menu. Each outcome is checked by reading that user's profile from the server
 * again as the viewer.
 */
package com.example.shulu.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.login.bean.PersonalDataResultBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile: a friend request, blocking and unblocking. */
public class ProfileTest extends MainTestBase {

    /**
     * Fetched as the current session, so relation and block status are those seen from the
     * viewer's side.
     */
    private static PersonalDataResultBean profile(long uid) {
        return JsonUtils.parseObject(call(c -> new SocialApi().lookUserDetail(c, uid, null)), PersonalDataResultBean.class);
    }

    /** Picks an entry of the more menu and confirms it. */
    private static void menu(PersonalDataActivity screen, int entry) {
        // The more button opens a popup window, not a dialog, so the entry is looked up in the
        // latest popup's content view. The confirmation then comes up as a dialog.
        screen.findViewById(R.id.iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        await(confirm.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void sayHelloSendsAFriendRequest() {
        // The first user is the one viewed; the second sign-in makes the viewer the stored
        // session.
        long other = signIn();
        signIn();
        PersonalDataActivity screen = launch(PersonalDataActivity.newIntent(app(), other));
        View hello = screen.findViewById(R.id.ll_say_hello);
        // The button is not shown until the profile has loaded, so the click waits for it.
        TestSupport.await(hello::isShown);
        hello.performClick();
        ApplyFriendActivity apply = launch(shadowOf(screen).getNextStartedActivity());
        ((EditText) apply.findViewById(R.id.et_request_content)).setText("一起上班吧");
        apply.findViewById(R.id.tv_send).performClick();
        TestSupport.await(apply::isFinishing);

        assertEquals(1, profile(other).getUserShowDTO().getRelationStatus());
    }

    @Test
    public void blockAndUnblockFromTheMoreMenu() {
        long other = signIn();
        signIn();
        PersonalDataActivity screen = launch(PersonalDataActivity.newIntent(app(), other));
        // Waits for the name the server reports, so the menu is used on a loaded profile.
        await(screen.findViewById(R.id.tv_name), profile(other).getUserShowDTO().getUserInfoDTO().getName());

        menu(screen, R.id.tv_add_blacklist);
        TestSupport.await(() -> profile(other).getUserShowDTO().getBlackStatus() == 1);
        // The second menu call needs the menu to offer the remove entry once the block is stored.
        menu(screen, R.id.tv_remove_blacklist);
        TestSupport.await(() -> profile(other).getUserShowDTO().getBlackStatus() == 0);
    }
}
