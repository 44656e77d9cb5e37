/*
 * Handles the last step of the reset sheet: it checks the new password and its confirmation, then
 * posts the password with the email from the first step. The error listener restores the button
 * and hides the progress bar. On a yes reply the response listener dismisses the dialog held here;
 * on a no reply it restores the button and hides the progress bar.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PasswordChangeClickListener implements View.OnClickListener {
    public final ForgetPasswordClickListener forgetListener;
    public final View view;
    public final BottomSheetDialog dialog;

    public PasswordChangeClickListener(ForgetPasswordClickListener forgetListener, View view, BottomSheetDialog dialog) {
        this.forgetListener = forgetListener;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        EditText otpPass1 = view.findViewById(R.id.pass1);
        EditText otpPass2 = view.findViewById(R.id.pass2);
        ProgressBar progressBar = view.findViewById(R.id.prog3);
        Button passButton = view.findViewById(R.id.passSubmitbtn);


        // Length is checked on the first field only; 6 to 10 characters pass, so 5 or 11 fail
        // before the match check runs.
        if ((otpPass1.getText().toString().length()) < 6 || (otpPass1.getText().toString().length()) > 10) {
            Toast.makeText(forgetListener.activity, "Password should be between 6 to 10 characters long", Toast.LENGTH_SHORT).show();

        } else if (!otpPass1.getText().toString().equals(otpPass2.getText().toString())) {
            Toast.makeText(forgetListener.activity, "Password Don't Match", Toast.LENGTH_SHORT).show();

        } else {
            // Reads the email field of this same sheet, the one filled in at the send-code step.
            EditText emailText = view.findViewById(R.id.emailid);
            String getemail = emailText.getText().toString();


            progressBar.setVisibility(View.VISIBLE);
            passButton.setVisibility(View.GONE);


            RequestQueue requestQueue = AppRequestQueue.of(forgetListener.activity);
            // The confirmation EditText itself is passed, so PasswordChangeRequest reads its text
            // when Volley builds the body.
            StringRequest stringRequest = new PasswordChangeRequest(new PasswordChangeResponseListener(this, progressBar, passButton), new PasswordChangeErrorListener(progressBar, passButton), getemail, otpPass2);
            requestQueue.add(stringRequest);

        }

    }
}
