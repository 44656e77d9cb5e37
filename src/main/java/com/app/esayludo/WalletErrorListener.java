/*
 * Volley error callback used by the wallet's home-data request; its handler body is empty.
 */
package com.app.esayludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class WalletErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
