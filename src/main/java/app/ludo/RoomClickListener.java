/*
 * On a row click, opens a bottom sheet showing the match name and the room id from MatchInfo. It
 * then posts the user's stored email, the row's match name and a punctuation-stripped table name
 * to a server. The JSON reply's data array replaces the shown room id and picks which of the
 * online and offline layouts is visible, based on whether the row's join button reads 'Joined'.
 * The sheet appears before the request, so it shows the locally known room id until the reply
 * arrives, and keeps it if the request fails.
 */
package app.ludo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomClickListener implements View.OnClickListener {
    public final MatchAdapter adapter;
    public final MatchInfo match;
    public final MatchAdapter.MatchViewHolder viewHolder;

    public RoomClickListener(MatchAdapter matchAdapter, MatchInfo match, MatchAdapter.MatchViewHolder viewHolder) {
        this.adapter = matchAdapter;
        this.match = match;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        View dialogView = ((LayoutInflater) this.adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ludoroomid, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.adapter.context);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
        LinearLayout offlineLayout = dialogView.findViewById(R.id.offline);
        LinearLayout onlineLayout = dialogView.findViewById(R.id.online);
        TextView roomText = dialogView.findViewById(R.id.roomtxt);
        ImageView roomCopy = dialogView.findViewById(R.id.roomcopy);
        roomText.setText(this.match.romId);
        ((TextView) dialogView.findViewById(R.id.matchnamepp)).setText(this.match.matchName);
        // A missing Email entry in the Login preferences falls back to the literal 'No Data',
        // which is then sent as the Email field.
        String email = this.adapter.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
        // Match name with punctuation removed, sent as the table name
        String table = this.viewHolder.matchName.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
        // The request is a POST; its form fields come from getParams below.
        AppRequestQueue.of(this.adapter.context)
                .add(new StringRequest(Request.Method.POST, "https://games.example/JoiningData.php", new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                String response = (String) obj;
                try {
                    try {
                        // A reply that is not an object with a data array throws JSONException,
                        // caught below. This leaves the dialog on the local room id with both
                        // layouts as inflated.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        // Each element overwrites the room text, so with several elements the last
                        // RomID is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String roomId = jsonArray.getJSONObject(i).getString("RomID");
                            roomText.setText(roomId);
                            View shownLayout;
                            // The row's button text decides the layout: 'Joined' shows online and
                            // hides offline, while any other text, such as 'Join' or 'Match Full',
                            // shows offline.
                            if (RoomClickListener.this.viewHolder.joinButton.getText().toString().equals("Joined")) {
                                offlineLayout.setVisibility(View.GONE);
                                shownLayout = onlineLayout;
                            } else {
                                onlineLayout.setVisibility(View.GONE);
                                shownLayout = offlineLayout;
                            }
                            shownLayout.setVisibility(View.VISIBLE);
                            roomCopy.setOnClickListener(new CopyRoomIdListener(adapter.context, roomText));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                } catch (NumberFormatException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new JoinErrorListener()) {
            @Override
            public final Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Email", email);
                // Read from the row when Volley builds the body, whereas Table was derived from
                // the same view at click time.
                params.put("Match_Name", RoomClickListener.this.viewHolder.matchName.getText().toString());
                // Table is the click-time match name minus the listed punctuation, e.g. 'Match
                // #12: Final' becomes 'Match12Final'.
                params.put("Table", table);
                return params;
            }
        });
    }
}
