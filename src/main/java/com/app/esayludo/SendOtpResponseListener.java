/*
 * Reads the reply to EmailOtpRequest. yes queues a follow-up OtpSendRequest with its own listeners
 * and leaves the progress bar showing. no restores the button and says the email is unknown, and
 * any other reply restores the button without a message.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class SendOtpResponseListener implements Response.Listener<String> {
    public final SendOtpClickListener clickListener;
    public final Button otpButton;
    public final ProgressBar progressBar;
    public final String email;

    public SendOtpResponseListener(SendOtpClickListener clickListener, Button otpButton, ProgressBar progressBar, String email) {
        this.clickListener = clickListener;
        this.otpButton = otpButton;
        this.progressBar = progressBar;
        this.email = email;
    }

    @Override
    public void onResponse(String response) {

        if (response.equals("yes")) {
            RequestQueue requestQueue = AppRequestQueue.of(clickListener.forgetListener.activity);
            // This listener is handed to the new request and to both of its listeners, giving them
            // the email and the views held here.
            StringRequest stringRequest = new OtpSendRequest(this, new OtpSendListener(this), new OtpSendErrorListener(this));
            requestQueue.add(stringRequest);

        } else if (response.equals("no")) {
            otpButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(clickListener.forgetListener.activity, "This email address is not in our database", Toast.LENGTH_SHORT).show();
        } else {
            otpButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }
}
