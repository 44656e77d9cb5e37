/*
 * Volley error callback whose empty body leaves every state and view unchanged when a request
 * fails.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MatchListErrorListener implements Response.ErrorListener {
    public MatchListErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
