/*
 * Error listener that discards the VolleyError, so a failed request produces no message or view
 * change.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProgressErrorListener implements Response.ErrorListener {
    public ProgressErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
