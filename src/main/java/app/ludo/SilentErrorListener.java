/*
 * Volley ErrorListener that ignores the error entirely; the request simply ends with nothing
 * reported.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {
    public SilentErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
