/*
 * Shows the winning value from the data endpoint's JSON reply in the home activity's winningText.
 */
package com.app.esayludo;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WinningResponseListener implements Response.Listener<String> {
    public final HomeContext homeContext;

    public WinningResponseListener(HomeContext homeContext) {
        this.homeContext = homeContext;
    }

    @Override
    public void onResponse(String response) {
        // Only this exact text shows "0". An empty array written with spaces, such as {"data":
        // []}, loops zero times and leaves the text as it was.
        if (response.equals("{\"data\":[]}")) {
            homeContext.activity.winningText.setText("0");
        } else {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONArray("data");
                // Each element overwrites the text, so with two entries only the second one's
                // Winning stays. A missing field or bad JSON is only logged.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject propertyObject = array.getJSONObject(i);
                    String rank = propertyObject.getString("Winning");
                    homeContext.activity.winningText.setText(rank);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
