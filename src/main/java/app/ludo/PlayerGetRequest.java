/*
 * POSTs the email and table held by a JoinStatusListener to the player status endpoint, sending
 * the reply to PlayerStatusListener and errors to ProgressErrorListener.
 */
package app.ludo;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PlayerGetRequest extends StringRequest {

        public final JoinStatusListener joinParams;

	public PlayerGetRequest(JoinStatusListener joinStatusListener, PlayerStatusListener response, ProgressErrorListener error) {
super(Method.POST, "https://api.boardgame.example/playerget.php", response, error);

        this.joinParams = joinStatusListener;
        }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Both values come from the listener that built this request, so in MatchAdapter's path
        // they match the row's joining-data request.
        params.put("Email", joinParams.email);
        params.put("Table", joinParams.table);
        return params;
    }
}
