/*
 * Drives the wallet screen of a newly registered, logged-in user against a fresh StandInServer.
 * Covered are the shown balances and config, panel switching and back handling, link and copy
 * buttons, the two-second refresh and its end, and account blocking. Also covered are the
 * withdraw, deposit and transfer flows with their rules. Before each test the user gets 500
 * winnings and 50 deposit and the config gets three provider numbers, all encrypted as the server
 * stores them. Tests change server state directly, then open the screen or wait for a refresh.
 * They read results from views, dialogs, toasts, recorded request paths and transaction rows.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 17-20: the wallet screen, withdraw, deposit and transfer for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final String EMAIL = "rafi@mail.example";
    /**
     * PROVIDERS, NUMBERS, WITHDRAW_OPTIONS and DEPOSIT_OPTIONS run in parallel: index i names one
     * provider, its configured number and its option view on each panel.
     */
    private static final String[] PROVIDERS = {"Bkash", "Nagad", "Rocket"};
    /**
     * The third number has 12 digits and the others 11, matching the lengths the withdraw rules
     * demand of each provider.
     */
    private static final String[] NUMBERS = {"01711111111", "01822222222", "017333333334"};
    private static final int[] WITHDRAW_OPTIONS = {R.id.layout1, R.id.layout2, R.id.layout3};
    private static final int[] DEPOSIT_OPTIONS = {R.id.bkashd, R.id.nagadd, R.id.rocketd};

    private StandInServer server;
    /**
     * The server's own record of the logged-in user; values put into it change what the app's next
     * request reads.
     */
    private JSONObject user;

    @Before
    public void logIn() throws Exception {
        server = StandIn.start();
        StandIn.signUpAndLogIn(EMAIL, "secret12");
        // Looked up by the encrypted email, since the server keeps the user's fields encrypted.
        user = server.user("Email", CryptoHelper.encrypt(EMAIL));
        setBalances("500", "50");
        for (int i = 0; i < 3; i++) {
            server.config.put(PROVIDERS[i], CryptoHelper.encrypt(NUMBERS[i]));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void setBalances(String wallet, String deposit) throws Exception {
        user.put("Wallet", CryptoHelper.encrypt(wallet)).put("Deposit", CryptoHelper.encrypt(deposit));
    }

    /**
     * Settling after setup means the first load of balances and config has been applied before any
     * check. The extra is left out only where back is tested without it.
     */
    private WalletActivity open(boolean withExtra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class);
        if (withExtra) {
            intent.putExtra("Wallet", "main");
        }
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        StandIn.settle();
        return wallet;
    }

    private static String text(Object from, int id) {
        View view = from instanceof Dialog ? ((Dialog) from).findViewById(id) : ((android.app.Activity) from).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String notice() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        alert.dismiss();
        return message;
    }

    /**
     * server.paths records the request paths the app has sent, so this tells whether a request was
     * ever made.
     */
    private boolean sent(String path) {
        return server.paths.contains(path);
    }

    @Test
    public void showsBalancesAndConfig() {
        WalletActivity wallet = open(true);
        assertEquals("500", text(wallet, R.id.wb));
        assertEquals("500", text(wallet, R.id.wningbalance));
        assertEquals("500", text(wallet, R.id.wningb));
        assertEquals("50", text(wallet, R.id.depositbalance));
        assertEquals("50", text(wallet, R.id.depositb));
        // The total is winnings plus deposit: 500 + 50 = 550.
        assertEquals("550", text(wallet, R.id.balance));
        assertEquals(NUMBERS[0], text(wallet, R.id.dbk));
        assertEquals(NUMBERS[1], text(wallet, R.id.dng));
        assertEquals(NUMBERS[2], text(wallet, R.id.drk));
        assertEquals("Minimum withdraw \u09f3 100", text(wallet, R.id.mintxt));
        assertEquals("Withdraw", text(wallet, R.id.withdrawbtn));
        assertTrue(wallet.findViewById(R.id.withdrawbtn).isClickable());
    }

    @Test
    public void panelsBackButtonsAndBack() {
        WalletActivity wallet = open(true);
        View main = wallet.findViewById(R.id.main);
        int[][] panels = {{R.id.wbtn1, R.id.withdrawla, R.id.backbtnw}, {R.id.dbtn1, R.id.depositlayout, R.id.backbtnd},
                {R.id.hbtn1, R.id.transfer, R.id.backbtnt}};
        // For each panel, its button shows it and hides main, and its own back button reverses
        // that. Reopened, the system back closes it the same way.
        for (int[] panel : panels) {
            View shown = wallet.findViewById(panel[1]);
            wallet.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(View.GONE, main.getVisibility());
            wallet.findViewById(panel[2]).performClick();
            assertEquals(View.GONE, shown.getVisibility());
            assertEquals(View.VISIBLE, main.getVisibility());
            wallet.findViewById(panel[0]).performClick();
            wallet.onBackPressed();
            assertEquals(View.GONE, shown.getVisibility());
            assertEquals(View.VISIBLE, main.getVisibility());
        }
        // With every panel closed, back finishes the screen instead.
        assertFalse(wallet.isFinishing());
        wallet.onBackPressed();
        assertTrue(wallet.isFinishing());

        // Without the extra, back also finishes the screen, and the top back button finishes it as
        // well.
        WalletActivity noExtra = open(false);
        noExtra.onBackPressed();
        assertTrue(noExtra.isFinishing());
        WalletActivity closed = open(true);
        closed.findViewById(R.id.backbtn).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void linksCopyAndHistory() throws Exception {
        WalletActivity wallet = open(true);
        int[] buttons = {R.id.voice, R.id.voice2, R.id.depositvid, R.id.video2, R.id.video3, R.id.contact};
        String[] keys = {"Add_Money", "Add_Money", "Add_Money", "Match_Join_Video", "Ludo_Match", "Admin_Link"};
        for (int i = 0; i < buttons.length; i++) {
            wallet.findViewById(buttons[i]).performClick();
            // Each button starts a view intent whose data is the decrypted config value for its
            // key; the first three buttons share one key.
            Intent link = shadowOf(wallet).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(CryptoHelper.decrypt(server.config.getString(keys[i])), link.getDataString());
        }
        // Once the first provider's option is chosen, copy puts that provider's configured number
        // on the clipboard and shows a toast.
        wallet.findViewById(R.id.bkashd2).performClick();
        wallet.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NUMBERS[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy successfully", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksStayShutWithoutTheConfig() {
        // With the server down before opening, the config never loads, so every link button must
        // start nothing.
        server.stop();
        WalletActivity wallet = open(true);
        // The login done in setup left a started activity queued; draining the queue keeps it from
        // being read as a link.
        while (shadowOf(wallet).getNextStartedActivity() != null) {
            // drops login's Home
        }
        for (int button : new int[] {R.id.voice, R.id.voice2, R.id.depositvid, R.id.video2, R.id.video3, R.id.contact}) {
            wallet.findViewById(button).performClick();
            assertNull(shadowOf(wallet).getNextStartedActivity());
        }
    }

    @Test
    public void refreshEveryTwoSecondsKeepsBalancesCurrent() throws Exception {
        WalletActivity wallet = open(true);
        // Counted after opening so that later refreshes can be checked for leaving extra Volley
        // dispatcher threads alive.
        int threads = StandIn.volleyThreads();
        setBalances("320", "80");
        // One second in, no refresh has run yet and the old 500 still shows. At two seconds the
        // new values appear, and the total becomes 320 + 80 = 400.
        StandIn.pass(1000);
        assertEquals("500", text(wallet, R.id.wningbalance));
        StandIn.pass(1000);
        assertEquals("320", text(wallet, R.id.wningbalance));
        assertEquals("80", text(wallet, R.id.depositbalance));
        assertEquals("400", text(wallet, R.id.balance));
        setBalances("330", "80");
        StandIn.pass(2000);
        assertEquals("330", text(wallet, R.id.wb));
        // Repeated refreshes must leave exactly as many live dispatchers as there were after the
        // first load.
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void refreshStopsWhenTheScreenCloses() {
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        StandIn.settle();
        wallet.pause().stop().destroy();
        // Counted after destroy; 4000 ms spans two refresh periods, so any refresh still scheduled
        // would raise the count.
        int loads = java.util.Collections.frequency(server.paths, "HomeData.php");
        StandIn.pass(4000);
        assertEquals(loads, java.util.Collections.frequency(server.paths, "HomeData.php"));
    }

    @Test
    public void negativeWinningBalanceBlocksTheAccount() throws Exception {
        setBalances("-5", "0");
        // A negative winnings balance makes the screen ask for System.exit(0) while opening.
        // exitStatusOf catches that call, and the server's user record then holds the encrypted
        // Block state.
        assertEquals(Integer.valueOf(0), StandIn.exitStatusOf(() -> open(true)));
        assertEquals(CryptoHelper.encrypt("Block"), user.getString("Account"));
    }

    @Test
    public void withdrawViaEachProvider() throws Exception {
        WalletActivity wallet = open(true);
        wallet.findViewById(R.id.wbtn1).performClick();
        // Each pass withdraws 100, taking the 500 winnings to 400, 300, then 200, which is 400 -
        // 100 * i. Rows are read at index i because the fresh server holds no transaction before
        // the first withdrawal.
        for (int i = 0; i < 3; i++) {
            wallet.findViewById(WITHDRAW_OPTIONS[i]).performClick();
            StandIn.type(wallet, R.id.txt2, NUMBERS[i]);
            StandIn.type(wallet, R.id.txt1, "100");
            wallet.findViewById(R.id.withdrawbtn).performClick();
            StandIn.settle();
            Dialog receipt = ShadowDialog.getLatestDialog();
            assertEquals(NUMBERS[i], text(receipt, R.id.wnumber));
            assertFalse(text(receipt, R.id.wdate).isEmpty());
            assertEquals(PROVIDERS[i], text(receipt, R.id.wmethod));
            assertEquals("100", text(receipt, R.id.wamount));
            receipt.findViewById(R.id.fbbtn).performClick();
            assertFalse(receipt.isShowing());
            assertEquals("", text(wallet, R.id.txt1));
            assertEquals("", text(wallet, R.id.txt2));
            assertEquals(CryptoHelper.encrypt(String.valueOf(400 - 100 * i)), user.getString("Wallet"));
            JSONObject row = server.transactions.get(i);
            assertEquals(EMAIL, row.getString("Email"));
            assertEquals("Pending", row.getString("State"));
            assertEquals("Withdraw via " + PROVIDERS[i], row.getString("Method"));
            // The server already holds the new winnings; two seconds let the refresh bring them
            // onto the screen.
            StandIn.pass(2000);
            assertEquals(String.valueOf(400 - 100 * i), text(wallet, R.id.wningbalance));
        }
    }

    @Test
    public void withdrawRules() {
        WalletActivity wallet = open(true);
        wallet.findViewById(R.id.wbtn1).performClick();
        // With no provider chosen, this rule fails before any number is checked.
        wallet.findViewById(R.id.withdrawbtn).performClick();
        assertEquals("Selected your payment method", notice());
        // Each length is off by one for its provider: 10 and 12 digits where 11 are needed, and 11
        // where the third provider needs 12.
        String[] wrongNumbers = {"0171111111", "017111111112", "01711111111"};
        String[] notices = {"Enter 11 digit bkash number", "Enter 11 digit Nagad number", "Enter 12 digit Rocket number"};
        for (int i = 0; i < 3; i++) {
            wallet.findViewById(WITHDRAW_OPTIONS[i]).performClick();
            StandIn.type(wallet, R.id.txt2, wrongNumbers[i]);
            StandIn.type(wallet, R.id.txt1, "100");
            wallet.findViewById(R.id.withdrawbtn).performClick();
            assertEquals(notices[i], notice());
        }
        wallet.findViewById(R.id.layout1).performClick();
        StandIn.type(wallet, R.id.txt2, NUMBERS[0]);
        // 99 is under the 100 minimum, 501 is over the 500 winnings, and 99999999999 is beyond the
        // int range; none of them may send a withdraw request.
        for (String amount : new String[] {"99", "501", "99999999999"}) {
            StandIn.type(wallet, R.id.txt1, amount);
            wallet.findViewById(R.id.withdrawbtn).performClick();
            StandIn.settle();
        }
        assertFalse(sent("InsterWithdraw.php"));

        // With the user removed from the server, an otherwise valid withdraw ends in the retry
        // toast.
        server.users.remove(user);
        StandIn.type(wallet, R.id.txt1, "100");
        wallet.findViewById(R.id.withdrawbtn).performClick();
        StandIn.settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());

        // With no server answering, the click must not leave its latest dialog showing.
        server.stop();
        wallet.findViewById(R.id.withdrawbtn).performClick();
        StandIn.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void receiptTellsNoonAsTwelve() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // This is the minute of the day in UTC. The offset sets the default zone so local time
        // reads 12:30 (minute 750), kept within ±12 hours. At 10:00 UTC (600) the offset is 150,
        // giving GMT+02:30. At 00:00 UTC it is 750, which is over 720, so it becomes -690, giving
        // GMT-11:30.
        long minute = System.currentTimeMillis() / 60000 % 1440;
        long offset = (750 - minute + 1440) % 1440;
        offset = offset > 720 ? offset - 1440 : offset;
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(
                String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            WalletActivity wallet = open(true);
            wallet.findViewById(R.id.layout1).performClick();
            StandIn.type(wallet, R.id.txt2, NUMBERS[0]);
            StandIn.type(wallet, R.id.txt1, "100");
            wallet.findViewById(R.id.withdrawbtn).performClick();
            StandIn.settle();
            // Half an hour either side of 12:30 keeps the receipt's time within the noon hour,
            // whose hour must read as 12.
            assertTrue(text(ShadowDialog.getLatestDialog(), R.id.wdate).contains(", 12:"));
        } finally {
            // Restored even when the test fails, because the default zone is shared by every later
            // test in the same JVM.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withdrawOff() throws Exception {
        // With the Withdraw config set to OF, the button's label changes and the button is made
        // unclickable.
        server.config.put("Withdraw", CryptoHelper.encrypt("OF"));
        WalletActivity wallet = open(true);
        assertEquals("Withraw OFF", text(wallet, R.id.withdrawbtn));
        assertFalse(wallet.findViewById(R.id.withdrawbtn).isClickable());
        wallet.findViewById(R.id.wbtn1).performClick();
        wallet.findViewById(R.id.layout1).performClick();
        StandIn.type(wallet, R.id.txt2, NUMBERS[0]);
        StandIn.type(wallet, R.id.txt1, "100");
        // performClick runs the listener even on a view that is not clickable. This checks that
        // the handler itself refuses with a notice and sends nothing.
        wallet.findViewById(R.id.withdrawbtn).performClick();
        assertEquals("withdraw off", notice());
        StandIn.settle();
        assertFalse(sent("InsterWithdraw.php"));
    }

    @Test
    public void depositViaEachProvider() throws Exception {
        WalletActivity wallet = open(true);
        wallet.findViewById(R.id.dbtn1).performClick();
        for (int i = 0; i < 3; i++) {
            wallet.findViewById(DEPOSIT_OPTIONS[i]).performClick();
            // Choosing a provider shows that provider's configured number on the panel.
            assertEquals(NUMBERS[i], text(wallet, R.id.numbertxt));
            StandIn.type(wallet, R.id.txt2d, NUMBERS[i]);
            StandIn.type(wallet, R.id.txt1d, "200");
            wallet.findViewById(R.id.depositbtn).performClick();
            StandIn.settle();
            Dialog receipt = ShadowDialog.getLatestDialog();
            assertEquals(NUMBERS[i], text(receipt, R.id.wnumber));
            assertEquals(PROVIDERS[i], text(receipt, R.id.wmethod));
            assertEquals("200", text(receipt, R.id.wamount));
            receipt.findViewById(R.id.fbbtn).performClick();
            assertFalse(receipt.isShowing());
            assertEquals("", text(wallet, R.id.txt1d));
            assertEquals("", text(wallet, R.id.txt2d));
            JSONObject row = server.transactions.get(i);
            assertEquals(EMAIL, row.getString("Email"));
            assertEquals("Pending", row.getString("State"));
            assertEquals("Deposit via " + PROVIDERS[i], row.getString("Method"));
        }

        // The second deposit panel has its own option, inputs and button, and records its deposit
        // as a fourth row.
        wallet.findViewById(R.id.nagadd2).performClick();
        assertEquals(NUMBERS[1], text(wallet, R.id.numbertxtd2));
        StandIn.type(wallet, R.id.txt2d2, NUMBERS[1]);
        StandIn.type(wallet, R.id.txt1d2, "300");
        wallet.findViewById(R.id.depositbtn2).performClick();
        StandIn.settle();
        assertEquals("Deposit via Nagad", server.transactions.get(3).getString("Method"));
        assertEquals("300", server.transactions.get(3).getString("Amount"));

        // As with withdraw, a request that finds no server must leave no dialog showing.
        server.stop();
        wallet.findViewById(R.id.depositbtn2).performClick();
        StandIn.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void transferMovesWinningsToDeposit() throws Exception {
        WalletActivity wallet = open(true);
        wallet.findViewById(R.id.hbtn1).performClick();
        // 9 is rejected while 10 is accepted further on, 501 exceeds the 500 winnings, and
        // 99999999999 is beyond the int range; none may send Transfer.php.
        for (String amount : new String[] {"9", "501", "99999999999"}) {
            StandIn.type(wallet, R.id.txt5, amount);
            wallet.findViewById(R.id.transferbtn).performClick();
            StandIn.settle();
        }
        assertFalse(sent("Transfer.php"));

        // A transfer of 100 takes winnings from 500 to 400 and deposit from 50 to 150. It records
        // a received row with the user's full name and the topic used as token.
        StandIn.type(wallet, R.id.txt5, "100");
        wallet.findViewById(R.id.transferbtn).performClick();
        StandIn.settle();
        assertEquals("Balance transfer successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(CryptoHelper.encrypt("400"), user.getString("Wallet"));
        assertEquals(CryptoHelper.encrypt("150"), user.getString("Deposit"));
        JSONObject row = server.transactions.get(0);
        assertEquals(EMAIL, row.getString("Email"));
        assertEquals("Received", row.getString("State"));
        assertEquals("100", row.getString("Amount"));
        assertEquals("Rafi Hasan", row.getString("Name"));
        assertEquals("/topics/all", row.getString("Token"));
        assertEquals("", text(wallet, R.id.txt5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Five references are joined, so the check needs a lowercase letter in at least one of
        // them.
        StringBuilder references = new StringBuilder(row.getString("Number"));
        for (int i = 0; i < 4; i++) {
            StandIn.type(wallet, R.id.txt5, "10");
            wallet.findViewById(R.id.transferbtn).performClick();
            StandIn.settle();
            references.append(server.transactions.get(i + 1).getString("Number"));
        }
        assertTrue(references.toString().matches(".*[a-z].*"));

        server.users.remove(user);
        StandIn.type(wallet, R.id.txt5, "100");
        wallet.findViewById(R.id.transferbtn).performClick();
        StandIn.settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // The failed transfer adds no row: one row from the first transfer plus four of 10 makes
        // five.
        assertEquals(5, server.transactions.size());

        // Points the app's addresses at a server that answers every request with plain text and
        // status 200. The toast list is reset so the toast checked comes from this click alone.
        com.sun.net.httpserver.HttpServer odd = StandIn.answering("Service Unavailable");
        ShadowToast.reset();
        wallet.findViewById(R.id.transferbtn).performClick();
        StandIn.settle();
        odd.stop(0);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With odd stopped and the main server stopped too, nothing answers; the failure must
        // still end in the retry toast with no dialog left showing.
        server.stop();
        ShadowToast.reset();
        wallet.findViewById(R.id.transferbtn).performClick();
        StandIn.settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
