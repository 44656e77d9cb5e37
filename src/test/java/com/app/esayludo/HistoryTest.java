/*
 * Robolectric tests of HistoryActivity against a test server seeded with transaction rows: the
 * logged-in user's rows are listed in server order with each field and a state colour, other
 * users' rows are left out, and an empty answer shows the empty-state view. The tall h2000dp
 * screen lets the RecyclerView lay out every row so getChildAt can reach them.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Job 21: the user's transaction history, each state in its colour, or the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HistoryTest {

    private static final String EMAIL = "rafi@mail.example";

    private StandInServer server;

    /**
     * Each test starts a fresh server and signs a user up and in, so the history request is made
     * for that user.
     */
    @Before
    public void logIn() throws Exception {
        server = StandIn.start();
        StandIn.signUpAndLogIn(EMAIL, "secret12");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the screen, lets its request finish and gives the list time to bind before rows are
     * read.
     */
    private HistoryActivity open() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        StandIn.settle();
        StandIn.pass(100);
        return history;
    }

    @Test
    public void showsTheUsersRowsInOrderWithStateColours() throws Exception {
        // states and colours are parallel arrays: row i's state must show in colours[i]; Received
        // and Winning Paid share a colour.
        String[] states = {"Pending", "Received", "Paid", "Joined", "Rejected", "Winning Paid"};
        String[] colours = {"#FDBD01", "#0059FF", "#16F529", "#16E2F5", "#FF0000", "#0059FF"};
        for (int i = 0; i < states.length; i++) {
            server.transactions.add(new JSONObject().put("Email", EMAIL).put("Date", "1 Jan, 2024, 0" + i + ":00:00 AM")
                    .put("Number", "0171111111" + i).put("Amount", String.valueOf(100 + i))
                    .put("Method", "Method " + i).put("State", states[i]));
        }
        // A Cancelled row has no colour of its own, so it tests the fallback colour below.
        server.transactions.add(new JSONObject().put("Email", EMAIL).put("Date", "d").put("Number", "n")
                .put("Amount", "1").put("Method", "Method 6").put("State", "Cancelled"));
        // Inserted at index 2 under another email; since seven rows are expected in order, it must
        // be dropped while the rest keep their places.
        server.transactions.add(2, new JSONObject().put("Email", "other@mail.example").put("Date", "d").put("Number", "n")
                .put("Amount", "1").put("Method", "Other").put("State", "Paid"));
        HistoryActivity history = open();
        RecyclerView list = history.findViewById(R.id.depositrec);
        assertEquals(states.length + 1, list.getChildCount());
        for (int i = 0; i < states.length; i++) {
            View row = list.getChildAt(i);
            assertEquals("Method " + i, ((TextView) row.findViewById(R.id.method)).getText().toString());
            assertEquals(String.valueOf(100 + i), ((TextView) row.findViewById(R.id.amount)).getText().toString());
            assertEquals("0171111111" + i, ((TextView) row.findViewById(R.id.trx)).getText().toString());
            assertEquals("1 Jan, 2024, 0" + i + ":00:00 AM", ((TextView) row.findViewById(R.id.date)).getText().toString());
            TextView state = row.findViewById(R.id.state);
            assertEquals(states[i], state.getText().toString());
            assertEquals(Color.parseColor(colours[i]), state.getCurrentTextColor());
        }
        // A fresh holder records the layout's default colour; binding a coloured row and then the
        // Cancelled row onto it shows the colour is reset, not carried over from the reused view.
        RecyclerView.ViewHolder reused = list.getAdapter().onCreateViewHolder(list, 0);
        TextView reusedState = reused.itemView.findViewById(R.id.state);
        int plain = reusedState.getCurrentTextColor();
        list.getAdapter().onBindViewHolder(reused, 0);
        list.getAdapter().onBindViewHolder(reused, states.length);
        assertEquals("Cancelled", reusedState.getText().toString());
        assertEquals(plain, reusedState.getCurrentTextColor());
        assertEquals(View.GONE, history.findViewById(R.id.error1).getVisibility());
        // The back button finishes the activity.
        history.findViewById(R.id.backbtn).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyListShowsTheEmptyState() {
        HistoryActivity history = open();
        assertEquals(View.VISIBLE, history.findViewById(R.id.error1).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.depositrec).getVisibility());
    }
}
