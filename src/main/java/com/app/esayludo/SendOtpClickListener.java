/*
 * First step of the reset sheet. It generates a six-digit code, stores it on LoginActivity and, if
 * the typed email is valid, posts it via EmailOtpRequest. While the request runs, the send button
 * is replaced by a progress bar; SendOtpErrorListener always undoes that, and
 * SendOtpResponseListener undoes it on a reply other than yes. VerifyCodeClickListener later
 * compares user input with the stored code.
 */
package com.app.esayludo;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.security.SecureRandom;
import java.util.Random;

public final class SendOtpClickListener implements View.OnClickListener {
    public final ForgetPasswordClickListener forgetListener;
    public final View view;
    public final LinearLayout box1;
    public final LinearLayout box2;
    public final LinearLayout box3;

    public SendOtpClickListener(ForgetPasswordClickListener forgetListener, View view, LinearLayout box1, LinearLayout box2, LinearLayout box3) {
        this.forgetListener = forgetListener;
        this.view = view;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
    }

    @Override
    public void onClick(View v) {


        EditText emailText = view.findViewById(R.id.emailid);
        ProgressBar progressBar = view.findViewById(R.id.prog1);
        Button otpButton = view.findViewById(R.id.Submitbtn);


        // nextInt(888888) yields 0 to 888887, and adding 111111 gives 111111 to 999998, always six
        // digits; for example, a draw of 0 becomes 111111.
        Random rand = new SecureRandom();
        int rand_int1 = rand.nextInt(888888) + 111111;
        // Stored before the email check, so every click replaces the previous code, even when the
        // email is then rejected.
        forgetListener.activity.otpCode = rand_int1;


        if (Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches() == false) {
            Toast.makeText(forgetListener.activity, "Enter valid email address", Toast.LENGTH_SHORT).show();

        } else {


            otpButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            String getemail = emailText.getText().toString();

            RequestQueue requestQueue = AppRequestQueue.of(forgetListener.activity);
            StringRequest stringRequest = new EmailOtpRequest(this, new SendOtpResponseListener(this, otpButton, progressBar, getemail), new SendOtpErrorListener(otpButton, progressBar), getemail);
            requestQueue.add(stringRequest);


        }
    }
}
