/*
 * Turns the match results array into MatchResult items on the LodoActivity, appending each to its
 * result list and refreshing the adapter. When the array is empty it swaps the list for an error
 * view.
 */
package app.ludo;

import android.view.View;

import com.android.volley.Response;
import com.app.esayludo.LodoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchListListener implements Response.Listener<JSONArray> {

        public final LodoActivity activity;

        public MatchListListener(LodoActivity activity) {
        this.activity = activity;
        }

 @Override
        public void onResponse(JSONArray response) {
         // The try sits inside the loop, so an entry with a missing key is printed and skipped
         // while the others are still added.
         for(int i = 0; i < response.length(); i++){
         try {
         JSONObject jsonObject = response.getJSONObject(i);
                                        String matchname = jsonObject.getString("Match_Name");
                                        String time = jsonObject.getString("Time");
                                        String totalprize = jsonObject.getString("Prize_Pool");
                                        String entryfee = jsonObject.getString("Entry_Fee");
                                        String type = jsonObject.getString("Type");
                                        String map = jsonObject.getString("Map");
                                        String need = jsonObject.getString("Watch");
                                        // Each item is also left in activity.matchResult, which
                                        // ends up holding the last entry added.
                                        activity.matchResult = new MatchResult();
                                        MatchResult item = activity.matchResult;
                                        item.matchName = matchname;
                                        item.time = time;
                                        item.prizePool = totalprize;
                                        item.entryFee = entryfee;
                                        item.type = type;
                                        item.map = map;
										item.watch = need;
										// Items are appended without clearing the list, so a
										// repeated reply lists its matches again.
										activity.resultList.add(item);
										// The adapter is notified after each item, not once after
										// the loop.
										activity.resultAdapter.notifyDataSetChanged();
											} catch (JSONException jsonException) {
                                       jsonException.printStackTrace();
                                    }
                                }
         // Runs once, only when the response holds no matches
         for(int i = 0; i == response.length(); i++){
        activity.resultre.setVisibility(View.GONE);
        activity.error2.setVisibility(View.VISIBLE);
         }
        }
}
