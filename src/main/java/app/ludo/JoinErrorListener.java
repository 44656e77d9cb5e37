package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    /**
     * Ignores join status and room id request errors; nothing is shown or logged.
     */
    public final class JoinErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
    }
    }
