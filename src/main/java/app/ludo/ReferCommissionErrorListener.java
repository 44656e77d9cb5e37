package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the referral commission request; failures are ignored.
 */
public final class ReferCommissionErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
