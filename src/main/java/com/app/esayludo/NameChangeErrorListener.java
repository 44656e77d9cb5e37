/*
 * Volley error callback for the name-change request: it only dismisses the loading sheet it was
 * given, because that sheet cannot be closed by the user.
 */
package com.app.esayludo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NameChangeErrorListener implements Response.ErrorListener {
    public final BottomSheetDialog dialog;

    public NameChangeErrorListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Every failure dismisses the sheet the same way and shows no message, so the name field keeps
     * the edited text.
     */
    @Override public void onErrorResponse(VolleyError error) { dialog.dismiss(); }    }
