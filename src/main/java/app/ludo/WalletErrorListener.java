/*
 * Ignores Volley errors: onErrorResponse does nothing, so a failed request leaves the screen as it
 * was.
 */
package app.ludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class WalletErrorListener implements Response.ErrorListener {
    public WalletErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
