package com.app.esayludo;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

public final class OtpSendListener implements Response.Listener<String> {
    public final SendOtpResponseListener loginContext;

    public OtpSendListener(SendOtpResponseListener loginContext) {
        this.loginContext = loginContext;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("done")) {

            loginContext.otpButton.setVisibility(View.VISIBLE);
            loginContext.progressBar.setVisibility(View.GONE);
            loginContext.clickListener.box1.setVisibility(View.GONE);
            loginContext.clickListener.box2.setVisibility(View.VISIBLE);
            loginContext.clickListener.box3.setVisibility(View.GONE);

        } else if (response.equals("error")) {

            loginContext.otpButton.setVisibility(View.VISIBLE);
            loginContext.progressBar.setVisibility(View.GONE);

            Toast.makeText(loginContext.clickListener.forgetListener.activity, "Otp send failed", Toast.LENGTH_SHORT).show();
        }
    }
}
