/*
 * POSTs the user's email, a match name and its table name to the joining-data endpoint, passing
 * the reply to JoinStatusListener and errors to JoinErrorListener.
 */
package app.ludo;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class JoiningDataRequest extends StringRequest {

        public final String email;

        public final MatchAdapter.MatchViewHolder holder;

        public final String table;

        public final String matchName;

	   public JoiningDataRequest(JoinStatusListener joinStatusListener, JoinErrorListener joinErrorListener, String email, MatchAdapter.MatchViewHolder holder, String table) {
    super(Method.POST, "https://api.boardgame.example/JoiningData.php", joinStatusListener, joinErrorListener);

        this.email = email;
        this.holder = holder;
        this.table = table;
        // The match name is read from the row view when the request is made, on the main thread.
        this.matchName = holder.matchName.getText().toString();
        }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
                        params.put("Email", email);
                        // The body uses the name captured at construction. It names the match the
                        // row showed when the request was made, even if the row is rebound before
                        // Volley builds the body.
                        params.put("Match_Name", matchName);
                        params.put("Table", table);
        return params;
    }
}
