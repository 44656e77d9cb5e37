package com.app.esayludo;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

public final class OtpSendListener implements Response.Listener<String> {
    public final LoginContext loginContext;

    public OtpSendListener(LoginContext loginContext) {
        this.loginContext = loginContext;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("done")) {

            loginContext.actionView.setVisibility(View.VISIBLE);
            loginContext.progressView.setVisibility(View.GONE);
            loginContext.outer.emailView.setVisibility(View.GONE);
            loginContext.outer.otpView.setVisibility(View.VISIBLE);
            loginContext.outer.sendView.setVisibility(View.GONE);

        } else if (response.equals("error")) {

            loginContext.actionView.setVisibility(View.VISIBLE);
            loginContext.progressView.setVisibility(View.GONE);

            Toast.makeText(loginContext.outer.outer.activity, "Otp send failed", Toast.LENGTH_SHORT).show();
        }
    }
}
