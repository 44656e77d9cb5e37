/*
 * On a failed OTP send request, shows the OTP button again and hides the progress bar, both held
 * by the SendOtpResponseListener, so the user can retry.
 */
package com.app.esayludo;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpSendErrorListener implements Response.ErrorListener {
    public final SendOtpResponseListener sendOtpListener;

    public OtpSendErrorListener(SendOtpResponseListener sendOtpListener) {
        this.sendOtpListener = sendOtpListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sendOtpListener.otpButton.setVisibility(View.VISIBLE);
        sendOtpListener.progressBar.setVisibility(View.GONE);
    }
}
