package com.app.esayludo;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OtpSendErrorListener implements Response.ErrorListener {
    public final LoginContext loginContext;

    public OtpSendErrorListener(LoginContext loginContext) {
        this.loginContext = loginContext;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loginContext.actionView.setVisibility(View.VISIBLE);
        loginContext.progressView.setVisibility(View.GONE);
    }
}
