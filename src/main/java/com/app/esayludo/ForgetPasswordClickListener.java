/*
 * Opens the forgot-password bottom sheet and wires its three steps: sending a code, checking it,
 * and setting a new password. Each click inflates a fresh layout and dialog. The three listeners
 * created here therefore share only that one view, its box1 to box3 sections and, through this
 * object, the LoginActivity that holds the generated code.
 */
package com.app.esayludo;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.forgetlayout, null);


        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
        bottomSheetDialog.setCancelable(true);


        LinearLayout box1, box2, box3;

        box1 = bottomSheetView.findViewById(R.id.box1);
        box2 = bottomSheetView.findViewById(R.id.box2);
        box3 = bottomSheetView.findViewById(R.id.box3);

        // All three listeners look up their inputs in bottomSheetView, so the email typed at the
        // send-code step is the one the password step later sends.
        bottomSheetView.findViewById(R.id.Submitbtn)
                .setOnClickListener(new SendOtpClickListener(this, bottomSheetView, box1, box2, box3));
        bottomSheetView.findViewById(R.id.verifybtn)
                .setOnClickListener(new VerifyCodeClickListener(this, bottomSheetView, box1, box2, box3));
        bottomSheetView.findViewById(R.id.passSubmitbtn)
                .setOnClickListener(new PasswordChangeClickListener(this, bottomSheetView, bottomSheetDialog));
    }
}
