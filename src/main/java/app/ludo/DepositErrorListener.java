/*
 * Error callback for the deposit history request that ignores every error and shows or logs
 * nothing.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    public final class DepositErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
    }
    }
