package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the room id request; failures are ignored.
 */
public final class JoinErrorListener implements Response.ErrorListener {
    public JoinErrorListener() {
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
