/*
 * Handles the joining-data reply for one match row. It shows the needed and joined counts, fills
 * the progress bar and spots-left text, and stores the decrypted join video link on the adapter.
 * It then asks for this player's status with a PlayerGetRequest, which reads this listener's email
 * and table. A recycled row that now shows another match ignores the late reply.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.CryptoHelper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinStatusListener implements Response.Listener<String> {

        public final MatchAdapter.MatchViewHolder holder;

        public final MatchAdapter adapter;

        public final String email;

        public final MatchAdapter.MatchViewHolder holderCopy;

        public final String table;

        public final String matchName;

	public JoinStatusListener(MatchAdapter matchAdapter, MatchAdapter.MatchViewHolder holder, MatchAdapter.MatchViewHolder holderCopy, String email, String table) {
this.adapter = matchAdapter;
this.holder = holder;
this.holderCopy = holderCopy;
this.email = email;
        this.table = table;
        // Captured when the listener is built during the bind, before the row can be rebound.
        this.matchName = holder.matchName.getText().toString();
        }

	/**
	 * False once the row has been rebound to another match while a reply was on its way.
	 */
	public boolean rowShowsMatch() {
		return matchName.equals(holder.matchName.getText().toString());
	}

        @Override
        public void onResponse(String response) {
            if (!rowShowsMatch()) return;
            try {
            //Parsing Json
            try {

                JSONObject objectJson = new JSONObject(response);
                //getting the specified array
                JSONArray array  = objectJson.getJSONArray("data");
                // Each entry repeats the whole update, so the last entry's counts stay on screen
                // and every entry sends its own PlayerGetRequest.
                for(int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
                String playerneed = jsonObject.getString("Player_Need");
                String playerjoined = jsonObject.getString("Player_Join");
                try {
                // A decoding failure is only logged, leaving matchJoinVideoLink unchanged.
                adapter.matchJoinVideoLink = CryptoHelper.decrypt(jsonObject.getString("Match_Join_Video"));
                } catch(
                NoSuchPaddingException
                | NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | InvalidKeyException
                | IllegalBlockSizeException
                | BadPaddingException e)
                {
                e.printStackTrace();
                }
                holder.need.setText(playerneed);
                holder.joined.setText(playerjoined);
                // The counts are parsed back from the text just set, so a non-numeric Player_Need
                // or Player_Join throws NumberFormatException.
                holder.progressBar.setMax(Integer.parseInt(holder.need.getText().toString()));
                holder.progressBar.setProgress(Integer.parseInt(holder.joined.getText().toString()));

                int need = Integer.parseInt(holder.need.getText().toString());
                int joind = Integer.parseInt(holder.joined.getText().toString());
                // Example: Player_Need 4 and Player_Join 1 give "Only 3 spots left".
                int spots = need - joind;
                String spotsleft = "Only " + String.valueOf(spots) + " spots left";
				holderCopy.spotsLeft.setText(spotsleft);
											StringRequest lipaRequest = new PlayerGetRequest(this, new PlayerStatusListener(this, need, joind), new ProgressErrorListener());
                                    AppRequestQueue.of(adapter.context).add(lipaRequest);
                    }
                                
            } catch(JSONException jsonException) {
             jsonException.printStackTrace();
            }
            } catch (NumberFormatException e) {
                // A bad count is not swallowed; it leaves onResponse wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
}
