/*
 * Closes a login attempt's loading sheet when Volley reports a network or server error, so the
 * non-cancelable sheet does not stay on screen; no message is shown.
 */
package com.app.esayludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public LoginErrorListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
