/*
 * Sets a match row's join controls from the server's join status for this player, using the
 * capacity and joined count captured when the request was built. There are three outcomes. Already
 * joined gives a green, disabled Joined state. Seats left gives an enabled Add Money or Submit. A
 * full match gives a red, disabled Match Full.
 */
package app.ludo;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.android.volley.Response;
import com.app.esayludo.R;

public final class MatchStatusListener implements Response.Listener {
    public final int capacity;
    public final int joinedCount;
    public final MatchRowBinding parent;
    public final String amount;
    public final String bonus;


    public MatchStatusListener(MatchRowBinding parent, int capacity, int joinedCount, String amount, String bonus) {
        this.parent = parent;
        this.capacity = capacity;
        this.joinedCount = joinedCount;
        this.amount = amount;
        this.bonus = bonus;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final void onResponse(Object response) {
        String data = (String)response;
        // "Joined" takes precedence over the seat counts, so a player who joined a now-full match
        // still sees Joined.
        if (data.equals("Joined")) {
            parent.row.actionButton.setText("Joined");
            parent.row.outer.holder.joinButton.setText("Joined");
            parent.row.outer.holder.joinButton.setClickable(false);
            parent.row.actionButton.setClickable(false);
            parent.row.outer.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
            parent.row.outer.holder.joinButton.setTextColor(Color.parseColor("#00c853"));
            parent.row.outer.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c853")));
        } else if (capacity != joinedCount && capacity >= joinedCount) {
            // With seats left, only the body "no" changes the button. Any other reply leaves the
            // row as it was.
            if (data.equals("no")) {
                // Add Money is chosen when the deposit text is not "0" and either the wallet text
                // is "0" or amount is below bonus. For example, deposit 50 with wallet 0 gives Add
                // Money, and deposit 0 always gives Submit. amount and bonus must parse as
                // numbers.
                if (!parent.row.depositView.getText().toString().equals("0") && (parent.row.walletView.getText().toString().equals("0") || Double.parseDouble(amount) < Double.parseDouble(bonus))) {
                    parent.row.actionButton.setText("Add Money");
                } else {
                    parent.row.actionButton.setText("Submit");
                }
                parent.row.actionButton.setClickable(true);
            }
        } else {
            // The full state is applied to matchPanel's join button, while the joined state uses
            // holder's join button.
            parent.row.outer.matchPanel.joinButton.setClickable(false);
            parent.row.outer.matchPanel.joinButton.setText("Match Full");
            parent.row.actionButton.setText("Match Full");
            parent.row.actionButton.setClickable(false);
            parent.row.outer.matchPanel.joinButton.setBackgroundResource(R.drawable.fullstk);
            parent.row.outer.matchPanel.joinButton.setTextColor(Color.parseColor("#f44336"));
            parent.row.outer.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
        }
    }
}
