/*
 * POSTs the signed-in user's email to the deposit history endpoint, sending replies to
 * DepositHistoryListener and errors to DepositErrorListener.
 */
package app.ludo;

import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.HistoryActivity;

import java.util.HashMap;
import java.util.Map;

public final class DepositHistoryRequest extends StringRequest {

        public final HistoryActivity activity;

	public DepositHistoryRequest(HistoryActivity activity, DepositHistoryListener depositHistoryListener, DepositErrorListener depositErrorListener) {
super(Method.POST, "https://api.boardgame.example/DepositHistory.php", depositHistoryListener, depositErrorListener);

        this.activity = activity;
        }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
                        // activity.mail is read when Volley builds the body, not when the request
                        // is made.
                        params.put("Email", activity.mail);
        return params;
    }
}
