/*
 * Robolectric tests of HomeActivity and LeaderboardActivity against a test server holding one
 * signed-up user whose JSON row is edited before each screen is built. Encrypted fields are
 * written with CryptoHelper.encrypt and config links read back with decrypt, so checks compare
 * what the screen shows or opens with plain values. Started screens are read from the
 * application's shadow queue, which home() drains so later clicks see only their own intent. Exits
 * are checked through StandIn.exitStatusOf and the killed-process record.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 6, 7, 8: the home screen's data and actions, and the leaderboard, for a user who signed up. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String MAIL = "rafi@mail.example";
    private StandInServer server;
    private JSONObject user;

    /**
     * Signs up and logs in first so the server has a row; user is that same row object, so edits
     * to it change the server's next answers.
     */
    @Before
    public void signUp() throws Exception {
        server = StandIn.start();
        StandIn.signUpAndLogIn(MAIL, "secret1");
        user = server.user("Email", CryptoHelper.encrypt(MAIL));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call builds a new HomeActivity, lets its requests finish and empties the
     * started-activity queue, including the Home opened by login.
     */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle();
        while (next() != null) {
            // drops the screens opened so far (login's Home)
        }
        return home;
    }

    /**
     * Pops the oldest unread started intent, or null when none remain.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view with this id in an activity, a dialog or a row. */
    private static View view(Object owner, int id) {
        // Dispatches by type because Dialog, Activity and View each have their own findViewById;
        // anything else is cast to View.
        return owner instanceof Dialog ? ((Dialog) owner).findViewById(id)
                : owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id);
    }

    /**
     * Returns the first queued intent, which is the click's own only because earlier ones were
     * drained.
     */
    private static Intent click(Object owner, int id) {
        view(owner, id).performClick();
        return next();
    }

    private static String text(Object owner, int id) {
        return ((TextView) view(owner, id)).getText().toString();
    }

    /**
     * Config values are kept encrypted on the server; decrypting gives the plain link the screen
     * is expected to open.
     */
    private String plain(String key) throws Exception {
        return CryptoHelper.decrypt(server.config.getString(key));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void homeShowsTheUsersData() throws Exception {
        // Wallet and Deposit are encrypted while match counts and Winning are plain; 120 plus 30
        // gives the 150 total checked below.
        user.put("Wallet", CryptoHelper.encrypt("120")).put("Deposit", CryptoHelper.encrypt("30")).put("Match_Join", "4").put("Match_Win", "2")
                .put("Winning", "700");
        HomeActivity home = home();
        assertEquals("Rafi Hasan", text(home, R.id.name));
        assertEquals(MAIL, text(home, R.id.email));
        assertEquals("120", text(home, R.id.wningbalance));
        assertEquals("30", text(home, R.id.depositbalance));
        assertEquals("150", text(home, R.id.allb));
        assertEquals("4", text(home, R.id.matchjoin));
        assertEquals("2", text(home, R.id.matchwin));
        assertEquals("700", text(home, R.id.wninb));
        assertEquals("1", text(home, R.id.count));
        assertEquals(user.getString("Refer_Code"), home.refer);
        assertEquals("New matches every night from 10 PM", text(home, R.id.maque));
        ViewGroup slider = home.findViewById(R.id.slider);
        assertEquals(3, slider.getChildCount());
        assertEquals("https://images.example/slide-3.jpg", slider.getChildAt(2).getContentDescription());
        // The stored login token must be present and equal to the OneSignal player id.
        assertEquals(prefs("OneSignal").getString("player_id", null), prefs("Login").getString("token", null));
        assertNotNull(prefs("Login").getString("token", null));

        // The notice is not shown at once: the latest dialog lacks its message view until time
        // passes.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.msgb));
        StandIn.pass(2000);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("New matches every night from 10 PM", text(notice, R.id.msgb));
        click(notice, R.id.cancel);
        assertFalse(notice.isShowing());

        // With no Winning field a rebuilt screen shows 0 for winnings.
        user.remove("Winning");
        assertEquals("0", text(home(), R.id.wninb));
    }

    @Test
    public void homeStaysOpenSharesOneQueueAndShowsNoNoticeOnceDestroyed() {
        while (next() != null) {
            // drops login's Home
        }
        // Comparing Volley thread counts before and after shows building another HomeActivity
        // starts no new request queue threads.
        int threads = StandIn.volleyThreads();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.settle();
        for (Intent opened = next(); opened != null; opened = next()) {
            assertNull(opened.getComponent()); // the permission request; no screen opens by itself
        }
        assertEquals(threads, StandIn.volleyThreads());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // After destroy, letting the notice delay pass must show no further dialog.
        home.pause().stop().destroy();
        StandIn.pass(2000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void blockedAccountAndOtherDeviceShowTheirSheets() throws Exception {
        // A Block account shows the banned sheet: contact opens the admin link, and cancel exits
        // with status 1 and kills the process.
        user.put("Account", CryptoHelper.encrypt("Block"));
        home();
        Dialog banned = ShadowDialog.getLatestDialog();
        assertTrue(banned.isShowing());
        assertEquals(plain("Admin_Link"), click(banned, R.id.contact).getDataString());
        assertEquals(Integer.valueOf(1), StandIn.exitStatusOf(() -> click(banned, R.id.cancel)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A device id other than this device's shows the sheet whose button reads Contact and
        // opens the admin link.
        user.put("Account", CryptoHelper.encrypt("Active")).put("Device", "device-2");
        home();
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("Contact", text(wrong, R.id.contact));
        assertEquals(plain("Admin_Link"), click(wrong, R.id.contact).getDataString());
    }

    @Test
    public void unboundDeviceIsBoundFromTheSecureSheet() throws Exception {
        // An empty device field brings up the bind sheet; removing the user first makes the bind
        // fail, so the sheet stays with a retry toast.
        user.put("Device", "");
        home();
        Dialog secure = ShadowDialog.getLatestDialog();
        assertEquals("Bind this device", text(secure, R.id.contact));
        server.users.remove(user);
        click(secure, R.id.contact);
        StandIn.settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(secure.isShowing());
        // With the user back, binding stores this device's id and closes the sheet.
        server.users.add(user);
        click(secure, R.id.contact);
        StandIn.settle();
        assertEquals(StandIn.DEVICE, user.getString("Device"));
        assertFalse(secure.isShowing());
    }

    @Test
    public void negativeBalanceBlocksTheAccount() throws Exception {
        // Either balance below zero must, on load, write an encrypted Block to the account and
        // exit; both balances are reset each round so only one is negative.
        for (String balance : new String[] {"Wallet", "Deposit"}) {
            user.put("Account", CryptoHelper.encrypt("Active")).put("Wallet", CryptoHelper.encrypt("0")).put("Deposit", CryptoHelper.encrypt("0"));
            user.put(balance, CryptoHelper.encrypt("-5"));
            assertEquals(Integer.valueOf(1), StandIn.exitStatusOf(this::home));
            assertEquals(CryptoHelper.encrypt("Block"), user.getString("Account"));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void tutorialButtonsOpenTheirLinks() throws Exception {
        HomeActivity home = home();
        // The devo button opens the tutorial sheet, whose four buttons each open a decrypted
        // config link.
        home.findViewById(R.id.devo).performClick();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertEquals(plain("Add_Money"), click(tutorial, R.id.money).getDataString());
        assertEquals(plain("Room_ID"), click(tutorial, R.id.roomid).getDataString());
        assertEquals(plain("Match_Join_Video"), click(tutorial, R.id.matchjoin).getDataString());
        assertEquals(plain("Ludo_Match"), click(tutorial, R.id.ludo).getDataString());
    }

    @Test
    public void homeActionsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // The navigation's play, home and post items open their screens.
        ViewGroup navigation = home.navigationView;
        assertEquals(LodoActivity.class.getName(), click(navigation, R.id.play).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), click(navigation, R.id.home).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), click(navigation, R.id.post).getComponent().getClassName());

        // The share button starts a chooser; its inner intent's text ends with the refer code and
        // the decrypted download link.
        Intent share = click(home, R.id.sharebtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nRefer Code: " + user.getString("Refer_Code")
                + "\n\nDownload Link: " + plain("Apk_Link")));
        assertEquals(LeaderboardActivity.class.getName(), click(home, R.id.chat1).getComponent().getClassName());
        assertEquals("https://t.me/example_developer", click(home, R.id.devo2).getDataString());
        assertEquals(ProfileActivity.class.getName(), click(home, R.id.prof1).getComponent().getClassName());
        // Both wallet entries open WalletActivity with the Wallet extra set to main.
        for (int wallet : new int[] {R.id.w1, R.id.account}) {
            Intent intent = click(home, wallet);
            assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("main", intent.getStringExtra("Wallet"));
        }
        assertEquals(LodoActivity.class.getName(), click(home, R.id.ludo).getComponent().getClassName());

        // Logging out returns to the login screen and turns AutoLogin off.
        assertEquals(LoginActivity.class.getName(), click(home, R.id.outlog).getComponent().getClassName());
        assertFalse(prefs("Login").getBoolean("AutoLogin", true));
    }

    @Test
    public void exitSheetCancelsOrCloses() {
        HomeActivity home = home();
        // The back button and system back must act alike: cancel closes the sheet without
        // finishing, contact exits with status 1; the killed-process record is cleared so the
        // second round checks afresh.
        for (Runnable open : new Runnable[] {() -> home.findViewById(R.id.backbtn).performClick(), home::onBackPressed}) {
            open.run();
            Dialog sheet = ShadowDialog.getLatestDialog();
            click(sheet, R.id.cancel);
            assertFalse(sheet.isShowing());
            assertFalse(home.isFinishing());
            open.run();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertEquals(Integer.valueOf(1), StandIn.exitStatusOf(() -> click(exit, R.id.contact)));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void leaderboardListsTheServersRowsInOrder() throws Exception {
        // Rows come in server order; after the server's array is emptied a new screen shows no
        // rows and its adapter holds none.
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        StandIn.settle();
        StandIn.pass(100);
        ViewGroup list = board.recyclerView;
        assertEquals(3, list.getChildCount());
        assertEquals("Rahim Uddin", text(list.getChildAt(0), R.id.name));
        assertEquals("1500", text(list.getChildAt(0), R.id.amount));
        assertEquals("Nila Akter", text(list.getChildAt(2), R.id.name));

        // Rows are removed from the front until the array is empty.
        while (server.leaderboard.length() > 0) {
            server.leaderboard.remove(0);
        }
        board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        StandIn.settle();
        StandIn.pass(100);
        assertEquals(0, board.recyclerView.getChildCount());
        assertEquals(0, board.leaderboardAdapter.getItemCount());
    }
}
