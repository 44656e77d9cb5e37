/*
 * Closes the registration loading sheet when Volley reports an error, so the non-cancelable sheet
 * does not block the screen; the form keeps its input.
 */
package com.app.esayludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RegisterErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public RegisterErrorListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
