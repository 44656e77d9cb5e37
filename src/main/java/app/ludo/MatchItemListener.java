/*
 * Fills the activity's upcoming-match list from a Volley JSON array. Each element's keys are read
 * into a new MatchInfo, which is appended to upcomingList, and the adapter is notified. Every
 * parsed element also posts a DismissDialogTask with a 2500 ms delay, so the loader closes after a
 * pause. An element missing a key is printed and skipped without posting anything. An empty array
 * hides the list, shows error1 and dismisses the loader at once.
 */
package app.ludo;

import android.view.View;
import android.os.Handler;

import com.android.volley.Response;
import com.app.esayludo.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchItemListener implements Response.Listener {
    public final LodoActivity activity;

    public MatchItemListener(LodoActivity lodoActivity) {
        this.activity = lodoActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject;
        JSONArray jsonArray = (JSONArray) obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                String matchName = jsonObject.getString("Match_Name");
                String time = jsonObject.getString("Time");
                String prizePool = jsonObject.getString("Prize_Pool");
                String entryFee = jsonObject.getString("Entry_Fee");
                String type = jsonObject.getString("Type");
                String map = jsonObject.getString("Map");
                String playerNeed = jsonObject.getString("Player_Need");
                String playerJoin = jsonObject.getString("Player_Join");
                String romId = jsonObject.getString("RomID");
                String status = jsonObject.getString("Status");
                this.activity.upcomingMatch = new MatchInfo();
                this.activity.upcomingMatch.matchName = matchName;
                this.activity.upcomingMatch.time = time;
                this.activity.upcomingMatch.prizePool = prizePool;
                this.activity.upcomingMatch.entryFee = entryFee;
                this.activity.upcomingMatch.type = type;
                this.activity.upcomingMatch.map = map;
                this.activity.upcomingMatch.playerNeed = playerNeed;
                this.activity.upcomingMatch.playerJoin = playerJoin;
                this.activity.upcomingMatch.romId = romId;
                this.activity.upcomingList.add(this.activity.upcomingMatch);
                this.activity.upcomingAdapter.notifyDataSetChanged();
                // new Handler() binds to the calling thread's Looper. With three elements, three
                // dismiss tasks are posted, and each calls dismiss on the same loader.
                new Handler().postDelayed(new DismissDialogTask(this), 2500);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs only when the response array is empty
        int i2 = 0;
        // The loop runs once when the array is empty: i2=0 equals length 0, the views change, i2
        // becomes 1, and the next check returns. Any non-empty array returns on the first check.
        while (true) {
            if (i2 != jsonArray.length()) {
                return;
            }
            this.activity.upcomingre.setVisibility(View.GONE);
            this.activity.error1.setVisibility(View.VISIBLE);
            this.activity.loader.dismiss();
            i2++;
        }
    }
}
