/*
 * Fills the activity's ongoing-match list from a Volley JSON array response. Each element becomes
 * a MatchDetails with six string fields, is appended to ongoingList, and the adapter is notified.
 * An element missing any of the six keys throws JSONException, which is printed and skips only
 * that element. For an empty array, the list view is hidden and the error3 view is shown instead.
 */
package app.ludo;

import android.view.View;
import com.android.volley.Response;
import com.app.esayludo.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LodoMatchListener implements Response.Listener {
    public final LodoActivity activity;

    public LodoMatchListener(LodoActivity lodoActivity) {
        this.activity = lodoActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONArray jsonArray = (JSONArray) obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String matchName = jsonObject.getString("Match_Name");
                String time = jsonObject.getString("Time");
                String prizePool = jsonObject.getString("Prize_Pool");
                String entryFee = jsonObject.getString("Entry_Fee");
                String type = jsonObject.getString("Type");
                String map = jsonObject.getString("Map");
                // ludoMatch is replaced for each element, so afterwards it holds the last parsed
                // match.
                this.activity.ludoMatch = new MatchDetails();
                this.activity.ludoMatch.matchName = matchName;
                this.activity.ludoMatch.time = time;
                this.activity.ludoMatch.prizePool = prizePool;
                this.activity.ludoMatch.entryFee = entryFee;
                this.activity.ludoMatch.type = type;
                this.activity.ludoMatch.map = map;
                this.activity.ongoingList.add(this.activity.ludoMatch);
                this.activity.ongoingAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs only when the response array is empty
        for (int i = 0; i == jsonArray.length(); i++) {
            this.activity.ongoing.setVisibility(View.GONE);
            this.activity.error3.setVisibility(View.VISIBLE);
        }
    }
}
