/*
 * Second step of the reset sheet: it compares the typed code with the one SendOtpClickListener
 * stored on LoginActivity, with no network request. A match hides box1 and box2 and shows box3,
 * the new-password step. A mismatch only shows a toast.
 */
package com.app.esayludo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final ForgetPasswordClickListener forgetListener;
    public final View view;
    public final LinearLayout box1;
    public final LinearLayout box2;
    public final LinearLayout box3;

    public VerifyCodeClickListener(ForgetPasswordClickListener forgetListener, View view, LinearLayout box1, LinearLayout box2, LinearLayout box3) {
        this.forgetListener = forgetListener;
        this.view = view;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
    }

    @Override
    public void onClick(View v) {
        EditText codeText = view.findViewById(R.id.Submitcode);
        ProgressBar progressBar = view.findViewById(R.id.prog2);
        Button codeButton = view.findViewById(R.id.verifybtn);


        if (TextUtils.isEmpty(codeText.getText().toString())) {
            Toast.makeText(forgetListener.activity, "Please enter verify code", Toast.LENGTH_SHORT).show();

        } else {

            // The progress bar is shown and hidden again within this same call, since the check is
            // local.
            progressBar.setVisibility(View.VISIBLE);
            codeButton.setVisibility(View.GONE);


            // Exact string match with no trimming: with otpCode 483920, "483920" passes, but "
            // 483920" or "0483920" fails.
            boolean event = codeText.getText().toString().equals(String.valueOf(forgetListener.activity.otpCode));
            progressBar.setVisibility(View.GONE);
            codeButton.setVisibility(View.VISIBLE);


            if (event) {
                box1.setVisibility(View.GONE);
                box2.setVisibility(View.GONE);
                box3.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(forgetListener.activity, "Type wrong code", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
