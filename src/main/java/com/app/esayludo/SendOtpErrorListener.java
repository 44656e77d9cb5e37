/*
 * On a Volley error from the send-code request, shows the send button again and hides the progress
 * bar so the user can retry; the generated code stays stored on the activity.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SendOtpErrorListener implements Response.ErrorListener {
    public final Button otpButton;
    public final ProgressBar progressBar;

    public SendOtpErrorListener(Button otpButton, ProgressBar progressBar) {
        this.otpButton = otpButton;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        otpButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
