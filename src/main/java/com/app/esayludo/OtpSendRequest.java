/*
 * Volley POST to the mailer endpoint carrying the email, the OTP code from the activity reached
 * through the listener chain, an app name and a sender. Replies go to OtpSendListener and failures
 * to OtpSendErrorListener.
 */
package com.app.esayludo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class OtpSendRequest extends StringRequest {
    public final SendOtpResponseListener sendOtpListener;

    public OtpSendRequest(SendOtpResponseListener sendOtpListener, OtpSendListener listener, OtpSendErrorListener errorListener) {
        super(Request.Method.POST, "https://main.mailer.example/OtpSend.php", listener, errorListener);
        this.sendOtpListener = sendOtpListener;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramV = new HashMap<>();
        paramV.put("Email", sendOtpListener.email);
        // The code is read and turned to text with String.valueOf only when Volley builds the
        // body, so it must already be set on the activity by then.
        paramV.put("Code", String.valueOf(sendOtpListener.clickListener.forgetListener.activity.otpCode));
        paramV.put("App_Name", "EASY LUDO™");
        paramV.put("From", "sender@mailer.example");
        return paramV;
    }
}
