/*
 * Undoes the loading state of the password step on a Volley error by hiding the progress bar and
 * showing the submit button again, so the user can retry; no message is shown.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PasswordChangeErrorListener implements Response.ErrorListener {
    public final ProgressBar progressBar;
    public final Button submitButton;

    public PasswordChangeErrorListener(ProgressBar progressBar, Button submitButton) {
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        progressBar.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

    }
}
