/*
 * Parses an announcement reply as JSON and shows its messages in the home screen's scrolling news
 * text. The body must be an object with a "data" array, and each element must carry Title, Message
 * and Date strings.
 */
package app.ludo;

import com.android.volley.Response;
import com.app.esayludo.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementListener implements Response.Listener{
    public final HomeActivity activity;

        public AnnouncementListener(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Object response) {
            String rName = (String)response;
            try {
                JSONObject jsonObject = new JSONObject(rName);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Each element overwrites the same text view, so only the last message stays
                // visible. An empty array leaves the text unchanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String title = jsonObject1.getString("Title");
                    String message = jsonObject1.getString("Message");
                    String date = jsonObject1.getString("Date");
                    activity.newsMarquee.setText(message);
                    // A marquee TextView scrolls only while it is selected.
                    activity.newsMarquee.setSelected(true);
                }
            } catch (JSONException e) {
                // A malformed body or a missing key stops the loop at that element and is only
                // logged.
                e.printStackTrace();
            }
       }
        }
