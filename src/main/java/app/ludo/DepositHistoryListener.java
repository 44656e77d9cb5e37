/*
 * Fills the HistoryActivity transaction list from the deposit history reply, or shows the empty
 * layout when the server returns no entries.
 */
package app.ludo;

import android.view.View;

import com.android.volley.Response;
import com.app.esayludo.HistoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DepositHistoryListener implements Response.Listener<String> {

        public final HistoryActivity activity;

	public DepositHistoryListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
        }

        @Override
        public void onResponse(String response) {
        // Only this exact text counts as empty. An empty array written any other way falls through
        // to parsing, adds no rows and leaves the list visible.
        if(response.equals("{\"data\":[]}")) {
         activity.recyclerView.setVisibility(View.GONE);
         activity.emptyLayout2.setVisibility(View.VISIBLE);
        }
        else {
            //Parsing Json
            try {

                JSONObject objectJson = new JSONObject(response);
                //getting the specified array
                JSONArray array  = objectJson.getJSONArray("data");
                for(int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
                String date = jsonObject.getString("Date");
                String number = jsonObject.getString("Number");
                String amount = jsonObject.getString("Amount");
                String method = jsonObject.getString("Method");
                String state = jsonObject.getString("State");
				// Each row is a new Transaction, also kept in activity.historyModel. It is
				// appended to the shared list without clearing it, so a repeated reply adds its
				// rows again.
				activity.historyModel = new Transaction();
                activity.historyModel.number = number;
                activity.historyModel.date = date;
                activity.historyModel.amount = amount;
                activity.historyModel.method = method;
                activity.historyModel.state = state;
                activity.transactionModelArrayList.add(activity.historyModel);
                // The adapter is told of the change after every row, not once at the end.
                activity.transactionAdapter.notifyDataSetChanged();
                }
                                
            } catch(JSONException jsonException) {
                // A malformed entry stops the loop, and rows added before it stay.
                jsonException.printStackTrace();
            }
        }
}
}
