/*
 * Drives the friend screens under Robolectric against the backend from TestSupport.backend(), and
 * switches the current user with ChatTest.signIn. Each test builds real activities with setup()
 * and clicks their views. It waits with TestSupport.await for asynchronous results, then asserts
 * on the text that ChatTest.screen returns. The address book test registers the nested AddressBook
 * provider under the contacts authority, so the contacts screen reads two fixed rows.
 */
package com.example.shulu.app.im;

import static com.example.shulu.app.im.ChatTest.screen;
import static com.example.shulu.app.im.ChatTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.ImSessionManager;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.im.activity.AddFriendContactsActivity;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.im.activity.ApplyFriendAuditActivity;
import com.example.shulu.app.im.activity.ContactsActivity;
import com.example.shulu.app.im.activity.SayHelloActivity;
import com.example.shulu.app.im.ui.EaseMsgFriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shulu.server.ShuluServer;

/** Friends: a request sent and agreed, people found in the address book, the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
    /**
     * Replaced in every setUp, so no test sees accounts or friendships left by another.
     */
    private ShuluServer server;

    /**
     * The IM session manager is initialised against the Robolectric application before any
     * activity is built, because the chat screens use it as soon as they start.
     */
    @Before
    public void setUp() {
        server = TestSupport.backend();
        ImSessionManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist on return;
     * tests pass a null intent for screens that need no extras.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idling the main looper first lets the RecyclerView lay out its rows, since getChildAt only
     * returns laid-out children; position is a child index, so it equals the adapter position only
     * while the list sits at its top.
     */
    private static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(position).performClick();
    }

    /**
     * The request goes from 13900001212 to 13900001211: the receiver signs in first for its uid,
     * and the sender signs in last so it is current when the apply screen opens.
     */
    @Test
    public void aRequestAgreedFromTheGreetingsShowsBothAsFriends() {
        long to = signIn(server, "13900001211");
        signIn(server, "13900001212");
        ApplyFriendActivity apply = open(ApplyFriendActivity.class, ApplyFriendActivity.newIntent(RuntimeEnvironment.getApplication(), to, "路友1211"));
        ((EditText) apply.findViewById(R.id.et_request_content)).setText("一起坐地铁");
        apply.findViewById(R.id.tv_send).performClick();
        // The apply screen finishes once the send completes, so this wait orders the rest of the
        // test after the request.
        TestSupport.await(apply::isFinishing);

        // The receiver signs back in, and the contacts screen is opened before the wait so
        // FriendManager's greeting list gets filled.
        signIn(server, "13900001211");
        open(ContactsActivity.class, null);
        TestSupport.await(() -> !com.example.shulu.t.FriendManager.getInstance().getSayHellos().isEmpty());
        SayHelloActivity hello = open(SayHelloActivity.class, null);
        // Row fields are joined with "|", so this checks the sender's name, the request text and
        // the pending label in that order.
        assertTrue(screen(hello), screen(hello).contains("路友1212|一起坐地铁|等待验证|"));
        tapRow(hello.findViewById(R.id.rv_say_hello_early), 0);
        // Tapping the row only records the next intent; building the audit activity from that
        // captured intent is what actually opens it.
        ApplyFriendAuditActivity audit = open(ApplyFriendAuditActivity.class, shadowOf(hello).getNextStartedActivity());
        // ll_item turns visible once the request details have loaded, and the following assertion
        // reads them.
        TestSupport.await(() -> audit.findViewById(R.id.ll_item).getVisibility() == View.VISIBLE);
        assertTrue(screen(audit).contains("一起坐地铁"));
        audit.findViewById(R.id.tv_agree).performClick();
        TestSupport.await(audit::isFinishing);
        // After agreeing, the first greeting in FriendManager has status 1.
        assertEquals(1, com.example.shulu.t.FriendManager.getInstance().getSayHellos().get(0).getStatus());

        // Both sides are checked: first the receiver's contacts, then the sender's after switching
        // users again.
        ContactsActivity mine = open(ContactsActivity.class, null);
        TestSupport.await(() -> screen(mine).contains("路友1212"));
        signIn(server, "13900001212");
        ContactsActivity theirs = open(ContactsActivity.class, null);
        TestSupport.await(() -> screen(theirs).contains("路友1211"));
    }

    /** The address book: one number of a user here, one of nobody. */
    public static class AddressBook extends ContentProvider {
        /**
         * Ignores the URI, selection and sort, and returns the same two rows in whatever
         * projection the caller asks for. MatrixCursor throws IllegalArgumentException when a
         * row's length differs from the column count, so the screen's projection must have exactly
         * four columns, in this value order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The test expects this formatted number to resolve to the account 13900001213 (shown
            // as 路友1213), while the second number has no account.
            cursor.addRow(new Object[]{"小林", "xiaolin", 1, "+86 139 0000 1213"});
            cursor.addRow(new Object[]{"王阿姨", "wang", 2, "138 0000 9999"});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the other operations are unused
         * and return null or 0.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theAddressBookSplitsIntoPeopleToAddAndPeopleToInvite() {
        long here = signIn(server, "13900001213");
        signIn(server, "13900001214");
        // The provider registration and the READ_CONTACTS grant are both needed before the screen
        // starts, because it reads contacts while it is being set up.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddFriendContactsActivity book = open(AddFriendContactsActivity.class, null);
        // Waiting for the contact with no account means the list has loaded; the account holder
        // should then show in the add section.
        TestSupport.await(() -> screen(book).contains("王阿姨"));
        assertTrue(screen(book), screen(book).contains("路友1213"));

        RecyclerView add = book.findViewById(R.id.rv_contacts_friend);
        shadowOf(Looper.getMainLooper()).idle();
        add.getChildAt(0).findViewById(R.id.tv_add_friend).performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        // The add button starts the request screen with the found account's uid in the toUid
        // extra; the default 0 would mean the extra was missing.
        assertEquals(here, next.getLongExtra("toUid", 0));
    }

    @Test
    public void theMessagesTabListsFriendsSyncedFromTheServer() {
        long friend = signIn(server, "13900001215");
        long me = signIn(server, "13900001216");
        // befriend makes the two accounts friends through the backend, with no UI, before the
        // messages tab loads.
        ChatTest.befriend(server, "13900001215", me, friend);
        signIn(server, "13900001216");
        // MainActivity's tab 2, here in a bare host.
        FragmentActivity main = open(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously, so its views exist before the wait polls
        // the screen text.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EaseMsgFriendFragment()).commitNow();
        // The header's friend count reads 1 once the sync from the server has arrived.
        TestSupport.await(() -> screen(main).contains("1个朋友"));
        // grouped under the pinyin initial of 路
        assertTrue(screen(main), screen(main).contains("L|路友1215"));
    }
}
