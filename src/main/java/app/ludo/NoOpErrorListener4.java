package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the result list request; failures are ignored.
 */
public final class NoOpErrorListener4 implements Response.ErrorListener {
    public NoOpErrorListener4() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
