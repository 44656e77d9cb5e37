/*
 * Handles the server's reply to a password change. yes closes the reset dialog and reports
 * success, while no restores the submit button and shows an error toast. Any other reply changes
 * nothing on screen.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;

public final class PasswordChangeResponseListener implements Response.Listener<String> {
    public final PasswordChangeClickListener clickListener;
    public final ProgressBar progressBar;
    public final Button submitButton;

    public PasswordChangeResponseListener(PasswordChangeClickListener clickListener, ProgressBar progressBar, Button submitButton) {
        this.clickListener = clickListener;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("yes")) {

            progressBar.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            // This dialog is the whole reset sheet that ForgetPasswordClickListener created, so
            // dismissing it ends the flow.
            clickListener.dialog.dismiss();
            Toast.makeText(clickListener.forgetListener.activity, "Password change successfully", Toast.LENGTH_SHORT).show();

        } else if (response.equals("no")) {
            progressBar.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(clickListener.forgetListener.activity, "Same Error", Toast.LENGTH_SHORT).show();

        }
    }
}
