/*
 * Drives LodoActivity against the local server from StandIn.start(). Each test edits that server's
 * match, user and config records, then calls open(), lets replies arrive with step(), and checks
 * rows, dialogs, toasts, started intents and the records the app changed. The JSON objects in
 * server.matches, server.users and user are the ones the server answers from, so edits made after
 * open() are still seen by later requests. logIn() runs before each test and signs the user up,
 * and open() must run before row() or lodo is used.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ludo.JoinErrorListener;
import app.ludo.JoinStatusListener;
import app.ludo.JoiningDataRequest;
import app.ludo.MatchAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 9-14: upcoming list, joining, room id, match info, results, ongoing list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchesTest {

    /**
     * Local server for one test; its lists of matches, users, transactions and config are edited
     * and read directly.
     */
    private StandInServer server;
    /**
     * The server's own record for the signed-up user; changes the app causes, such as the deducted
     * deposit, show up here, and deposit() writes into it.
     */
    private JSONObject user;
    /**
     * Set by open(); null until then.
     */
    private LodoActivity lodo;

    @Before
    public void logIn() throws Exception {
        server = StandIn.start();
        StandIn.signUpAndLogIn("rafi@mail.example", "secret12");
        // User records keep the email encrypted, so the lookup key is encrypted the same way.
        user = server.user("Email", CryptoHelper.encrypt("rafi@mail.example"));
    }

    @After
    public void stopServer() {
        // JUnit runs this after each test, also when the test fails.
        server.stop();
    }

    private void open() {
        // setup() runs create, start and resume, so the screen's first list requests go out here;
        // step() then lets their replies bind the rows.
        lodo = Robolectric.buildActivity(LodoActivity.class).setup().get();
        step();
    }

    /**
     * Lets requests finish in small time steps: a shown dialog or a changed text waits for the next
     * frame, and replies posted meanwhile are delivered after it.
     */
    private static void step() {
        // Five steps of 40 ms let 200 ms pass in all.
        for (int i = 0; i < 5; i++) {
            StandIn.pass(40);
        }
    }

    private View row(int id, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
        // relies on the tall h2000dp screen from @Config to lay out every row the tests read.
        return ((RecyclerView) lodo.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void players(String match, int count, boolean withUser) throws Exception {
        JSONArray players = server.match(match).getJSONArray("Players");
        for (int i = 0; i < count; i++) {
            // Other players get emails other0, other1 and so on, which never equal the user's
            // encrypted email, and an empty Token.
            players.put(new JSONObject().put("Email", "other" + i).put("Name1", "P" + i).put("Token", ""));
        }
        if (withUser) {
            // Uses the same encrypted Email as the user's server record; with it, the match's row
            // shows Joined, as the tests below check.
            players.put(new JSONObject().put("Email", user.getString("Email")).put("Name1", "Rafi").put("Token", ""));
        }
    }

    private void deposit(int amount) throws Exception {
        // Deposit is kept encrypted as a decimal string, so 500 becomes the encrypted "500" that
        // later checks compare against.
        user.put("Deposit", CryptoHelper.encrypt(String.valueOf(amount)));
    }

    @Test
    public void upcomingRowsShowMatchAndStatus() throws Exception {
        // Copies Room #2, so Room #3 gets the same need of 4 but an empty player list; with one
        // player added below it reads "Only 3 spots left".
        JSONObject open = new JSONObject(server.match("Room #2").toString()).put("Match_Name", "Room #3").put("Players", new JSONArray());
        server.matches.add(open);
        // Room #1 needs 2: the user alone gives join 1, "Only 1 spots left" and progress 1; Room
        // #2 gets 4 others, fills its need of 4 and reads "Match Full".
        players("Room #1", 0, true);
        players("Room #2", 4, false);
        players("Room #3", 1, false);
        // Taken before open() so the last check shows that loading the lists leaves the count
        // StandIn.volleyThreads() reports unchanged.
        int threads = StandIn.volleyThreads();
        open();
        View joined = row(R.id.upcomingre, 0);
        assertEquals("Room #1", text(joined, R.id.matchname));
        assertEquals("12 Dec, 10:00 PM", text(joined, R.id.time));
        assertEquals("180", text(joined, R.id.totalprize));
        assertEquals("50", text(joined, R.id.entryfee));
        assertEquals("1 vs 1", text(joined, R.id.type));
        assertEquals("Classic", text(joined, R.id.map));
        assertEquals("2", text(joined, R.id.need));
        assertEquals("1", text(joined, R.id.join));
        assertEquals("Only 1 spots left", text(joined, R.id.spot));
        assertEquals(1, ((ProgressBar) joined.findViewById(R.id.progressbar)).getProgress());
        assertEquals("Joined", text(joined, R.id.joinbtn));
        assertEquals("Match Full", text(row(R.id.upcomingre, 1), R.id.joinbtn));
        View free = row(R.id.upcomingre, 2);
        assertEquals("Join", text(free, R.id.joinbtn));
        assertEquals("Only 3 spots left", text(free, R.id.spot));
        // The loading dialog is still up right after the replies and is gone only once 2500 ms
        // more have passed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StandIn.pass(2500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, lodo.findViewById(R.id.error1).getVisibility());
        assertEquals(threads, StandIn.volleyThreads());
    }

    @Test
    public void aRowRecycledBeforeItsReplyKeepsItsNewMatch() throws Exception {
        open();
        MatchAdapter adapter = lodo.upcomingAdapter;
        MatchAdapter.MatchViewHolder holder = (MatchAdapter.MatchViewHolder)
                ((RecyclerView) lodo.findViewById(R.id.upcomingre)).findViewHolderForAdapterPosition(0);
        // Listener for Room1 tied to the holder while it still shows row 0; its reply is delivered
        // by hand after the holder has been rebound.
        JoinStatusListener late = new JoinStatusListener(adapter, holder, holder, user.getString("Email"), "Room1");
        JoiningDataRequest queued = new JoiningDataRequest(late, new JoinErrorListener(), user.getString("Email"), holder, "Room1");
        // Rebinds the same holder to row 1, Room #2, as a recycled view would be.
        adapter.onBindViewHolder(holder, 1);
        step();
        String need = holder.need.getText().toString();
        // The queued request still names Room #1 although the holder now shows Room #2.
        assertEquals("Room #1", queued.getParams().get("Match_Name"));
        // The late reply claims a need of 9; the checks below show the rebound row keeps its Room
        // #2 name and need text.
        late.onResponse(new JSONObject().put("data", new JSONArray().put(new JSONObject().put("Player_Need", "9")
                .put("Player_Join", "0").put("Match_Join_Video", CryptoHelper.encrypt("v")))).toString());
        step();
        assertEquals("Room #2", holder.matchName.getText().toString());
        assertEquals(need, holder.need.getText().toString());
    }

    @Test
    public void emptyListsShowTheirEmptyStates() throws Exception {
        // Keeps only matches whose List is "result", so the upcoming list and the list behind
        // error3 are empty while the results still have rows and error2 stays hidden.
        server.matches.removeIf(match -> !match.optString("List").equals("result"));
        open();
        assertEquals(View.GONE, lodo.findViewById(R.id.upcomingre).getVisibility());
        assertEquals(View.VISIBLE, lodo.findViewById(R.id.error1).getVisibility());
        // An empty list must still close the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, lodo.findViewById(R.id.error3).getVisibility());
        assertEquals(View.GONE, lodo.findViewById(R.id.error2).getVisibility());
        // With nothing left, the result list also switches to its empty state.
        server.matches.clear();
        open();
        assertEquals(View.VISIBLE, lodo.findViewById(R.id.error2).getVisibility());
        assertEquals(View.GONE, lodo.findViewById(R.id.resultre).getVisibility());
    }

    /** Opens the join sheet of the given row and lets its first poll answer. */
    private Dialog joinSheet(int position) {
        row(R.id.upcomingre, position).findViewById(R.id.joinbtn).performClick();
        step();
        return ShadowDialog.getLatestDialog();
    }

    /** Types the Ludo name and submits; returns the confirm dialog. */
    private static Dialog submit(Dialog sheet, String name) {
        ((TextView) sheet.findViewById(R.id.txt1)).setText(name);
        // No step(): the confirm dialog, or the toast for an empty name, comes straight from the
        // click.
        sheet.findViewById(R.id.Submitbtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the join and lets the join request and what follows it finish. */
    private static Dialog confirm(Dialog confirm) {
        // Clears earlier toasts so the caller reads only what the join produced.
        ShadowToast.reset();
        confirm.findViewById(R.id.contact).performClick();
        step();
        return confirm;
    }

    @Test
    public void joiningPaysTheFeeAndMarksTheRowJoined() throws Exception {
        deposit(500);
        open();
        // Row 1 is Room #2 with a fee of 100; the deposit of 500 shows as the balance.
        Dialog sheet = joinSheet(1);
        assertEquals("Room #2", text(sheet, R.id.matchname));
        assertEquals("100", text(sheet, R.id.entryfee));
        assertEquals("500", text(sheet, R.id.balance));
        assertEquals("4 Spots left", text(row(R.id.upcomingre, 1), R.id.spot));
        assertEquals("Submit", text(sheet, R.id.Submitbtn));
        // An empty name stops at a toast, and the same sheet is reused for the real submit.
        submit(sheet, "");
        assertEquals("Enter Ludo King Profile Name", ShadowToast.getTextOfLatestToast());

        // Paying 100 from 500 leaves the encrypted "400", and the one player added is the user
        // under the typed Ludo name.
        Dialog confirm = confirm(submit(sheet, "RafiKing"));
        assertFalse(confirm.isShowing());
        assertEquals("Match joined successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Joined", text(row(R.id.upcomingre, 1), R.id.joinbtn));
        JSONArray players = server.match("Room #2").getJSONArray("Players");
        assertEquals(1, players.length());
        assertEquals("RafiKing", players.getJSONObject(0).getString("Name1"));
        assertEquals(CryptoHelper.encrypt("400"), user.getString("Deposit"));
        // One transaction is written, with the fee as Amount and the match name as Method.
        JSONObject history = server.transactions.get(0);
        assertEquals("Joined", history.getString("State"));
        assertEquals("100", history.getString("Amount"));
        assertEquals("Room #2", history.getString("Method"));
        assertEquals("rafi@mail.example", history.getString("Email"));
    }

    @Test
    public void newUsersEmptyBalanceAsksToAddMoney() {
        // No deposit() here, so the freshly signed-up user has no balance and the sheet offers Add
        // Money in place of Submit.
        open();
        Dialog sheet = joinSheet(1);
        assertEquals("Add Money", text(sheet, R.id.Submitbtn));
        sheet.findViewById(R.id.Submitbtn).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(lodo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullMatchAnswerMarksTheRowFull() throws Exception {
        deposit(500);
        // Room #1 needs 2: one other player before open() leaves a free spot, so the sheet opens
        // for joining.
        players("Room #1", 1, false);
        open();
        Dialog confirm = submit(joinSheet(0), "RafiKing");
        // A second player added after submitting fills the match before the confirm reaches the
        // server.
        players("Room #1", 1, false);
        confirm(confirm);
        assertEquals("Already match full", ShadowToast.getTextOfLatestToast());
        assertEquals("Match Full", text(row(R.id.upcomingre, 0), R.id.joinbtn));
        assertFalse(confirm.isShowing());
        // The server answered full: the user was not added and the 500 stayed untouched.
        assertEquals(2, server.match("Room #1").getJSONArray("Players").length());
        assertEquals(CryptoHelper.encrypt("500"), user.getString("Deposit"));
    }

    @Test
    public void referralAnswerPaysTheCommission() throws Exception {
        // The referrer holds code AB12CD and a wallet of 20; the user's Joining field points at
        // that code.
        JSONObject referrer = new JSONObject().put("Email", "ref").put("Refer_Code", "AB12CD").put("Wallet", CryptoHelper.encrypt("20"));
        server.users.add(referrer);
        user.put("Joining", "AB12CD");
        deposit(500);
        open();
        Dialog confirm = confirm(submit(joinSheet(1), "RafiKing"));
        // The commission is read from the server config and decrypted, so the expected wallet is
        // 20 plus it.
        int commission = Integer.parseInt(CryptoHelper.decrypt(server.config.getString("Refer_Commission")));
        assertEquals(CryptoHelper.encrypt(String.valueOf(20 + commission)), referrer.getString("Wallet"));
        assertEquals("Joined", text(row(R.id.upcomingre, 1), R.id.joinbtn));
        assertEquals("Match joined successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
        assertEquals(CryptoHelper.encrypt("400"), user.getString("Deposit"));
    }

    @Test
    public void roomIdSheetShowsTheServersIdAndCopiesIt() throws Exception {
        players("Room #1", 0, true);
        open();
        // Set only after open(), so the sheet shows an id fetched when the button is tapped.
        server.match("Room #1").put("RomID", "LK99999");
        row(R.id.upcomingre, 0).findViewById(R.id.roombtn).performClick();
        step();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("LK99999", text(sheet, R.id.roomtxt));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.online).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.offline).getVisibility());
        sheet.findViewById(R.id.roomcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) lodo.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LK99999", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy successfully", ShadowToast.getTextOfLatestToast());

        // Row 1 is Room #2, which has no RomID set and the user has not joined; its sheet shows
        // the offline part.
        row(R.id.upcomingre, 1).findViewById(R.id.roombtn).performClick();
        step();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.offline).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.online).getVisibility());
    }

    @Test
    public void matchInfoOpensTheJoinVideo() throws Exception {
        open();
        row(R.id.upcomingre, 0).findViewById(R.id.matchinfo).performClick();
        Intent video = shadowOf(lodo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The target Uri is the decrypted Match_Join_Video from the server config.
        assertEquals(CryptoHelper.decrypt(server.config.getString("Match_Join_Video")), video.getDataString());
    }

    @Test
    public void resultRowOpensItsWatchLink() {
        open();
        // tab2 switches to the result list; its first row, Room #5, carries the watch link its
        // join button opens.
        lodo.findViewById(R.id.tab2).performClick();
        step();
        View result = row(R.id.resultre, 0);
        assertEquals("Room #5", text(result, R.id.matchname));
        assertEquals("11 Dec, 10:00 PM", text(result, R.id.time));
        result.findViewById(R.id.joinbtn).performClick();
        assertEquals("https://video.example/room-5", shadowOf(lodo).getNextStartedActivity().getDataString());
    }

    @Test
    public void ongoingRowsOpenTheLiveLinkAndLetJoinedPlayersUpload() throws Exception {
        // The live link is read from the Login preferences, not from the server; commit() stores
        // it before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("link", "https://video.example/live").commit();
        // Room #8 is a copy of Room #7; only Room #7 gets the user below, so the two rows differ
        // in upload and origin views.
        server.matches.add(new JSONObject(server.match("Room #7").toString()).put("Match_Name", "Room #8"));
        players("Room #7", 0, true);
        open();
        lodo.findViewById(R.id.tab3).performClick();
        step();
        View joined = row(R.id.ongoing, 0);
        View other = row(R.id.ongoing, 1);
        assertEquals("Room #7", text(joined, R.id.matchname));
        assertEquals("90", text(joined, R.id.totalprize));
        assertEquals(View.VISIBLE, joined.findViewById(R.id.imageupload).getVisibility());
        assertEquals(View.GONE, joined.findViewById(R.id.orgin).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.imageupload).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.orgin).getVisibility());
        joined.findViewById(R.id.joinbtn).performClick();
        assertEquals("https://video.example/live", shadowOf(lodo).getNextStartedActivity().getDataString());
        joined.findViewById(R.id.imageupload).performClick();
        Intent upload = shadowOf(lodo).getNextStartedActivity();
        assertEquals(ScreenshotActivity.class.getName(), upload.getComponent().getClassName());
        // The match name reaches ScreenshotActivity in the MyData extra.
        assertEquals("Room #7", upload.getStringExtra("MyData"));
    }
}
