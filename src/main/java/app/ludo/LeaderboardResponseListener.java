/*
 * Turns the leaderboard JSON array into LeaderboardUser rows appended to the activity's list, and
 * refreshes the adapter after each added row.
 */
package app.ludo;

import com.android.volley.Response;
import com.app.esayludo.LeaderboardActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the activity's leaderboard list from a JSON array of users.
 */
public final class LeaderboardResponseListener implements Response.Listener<JSONArray> {

    public final LeaderboardActivity activity;

    public LeaderboardResponseListener(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Rows are appended and never cleared, so a second response adds its users again after the
        // first.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                LeaderboardUser user = new LeaderboardUser();
                user.name = jsonObject.getString("Full_Name");
                user.winning = jsonObject.getString("Winning");
                activity.userArrayList.add(user);
                activity.leaderboardAdapter.notifyDataSetChanged();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
