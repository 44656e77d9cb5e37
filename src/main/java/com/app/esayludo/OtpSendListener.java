/*
 * Reacts to the text reply of the OTP send request through views reached by way of the
 * SendOtpResponseListener and its click listener chain.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

public final class OtpSendListener implements Response.Listener<String> {
    public final SendOtpResponseListener sendOtpListener;

    public OtpSendListener(SendOtpResponseListener sendOtpListener) {
        this.sendOtpListener = sendOtpListener;
    }

    @Override
    public void onResponse(String response) {
        // "done" restores the button and moves the form to its second box, hiding the first and
        // third. "error" restores the button and shows a toast. Any other reply, such as "Done" or
        // an empty body, changes nothing.
        if (response.equals("done")) {

            sendOtpListener.otpButton.setVisibility(View.VISIBLE);
            sendOtpListener.progressBar.setVisibility(View.GONE);
            sendOtpListener.clickListener.box1.setVisibility(View.GONE);
            sendOtpListener.clickListener.box2.setVisibility(View.VISIBLE);
            sendOtpListener.clickListener.box3.setVisibility(View.GONE);

        } else if (response.equals("error")) {

            sendOtpListener.otpButton.setVisibility(View.VISIBLE);
            sendOtpListener.progressBar.setVisibility(View.GONE);

            Toast.makeText(sendOtpListener.clickListener.forgetListener.activity, "Otp send failed", Toast.LENGTH_SHORT).show();
        }
    }
}
