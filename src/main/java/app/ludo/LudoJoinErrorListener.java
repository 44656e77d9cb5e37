/*
 * Volley error callback with an empty body, so failures are ignored.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LudoJoinErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
