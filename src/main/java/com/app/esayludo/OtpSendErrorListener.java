package com.app.esayludo;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpSendErrorListener implements Response.ErrorListener {
    public final SendOtpResponseListener loginContext;

    public OtpSendErrorListener(SendOtpResponseListener loginContext) {
        this.loginContext = loginContext;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loginContext.otpButton.setVisibility(View.VISIBLE);
        loginContext.progressBar.setVisibility(View.GONE);
    }
}
