/*
 * Completes a successful join in the UI once the referral commission request replies. It ignores
 * the reply text. It turns the row's join button into a disabled "Joined" button with the amber
 * style, then resets the confirm sheet and closes its dialog.
 */
package app.ludo;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.app.esayludo.R;

/**
 * Finishes a join that paid a referral commission: marks the row "Joined" and closes the confirm
 * dialog.
 */
public final class JoinMatchListener implements Response.Listener<String> {
    public final JoinDepositListener owner;

    public JoinMatchListener(JoinDepositListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String response) {
        JoinDepositListener.Submit submit = owner.contactListener.submitListener;
        submit.outer.holder.joinButton.setText("Joined");
        submit.outer.holder.joinButton.setClickable(false);
        submit.actionButton.setClickable(false);
        submit.outer.holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
        // The text color goes on matchPanel's join button, while the other changes go on holder's.
        submit.outer.matchPanel.joinButton.setTextColor(Color.parseColor("#ffc107"));
        submit.outer.holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ffc107")));
        Toast.makeText(submit.outer.owner.context, "Match joined successfully", Toast.LENGTH_SHORT).show();

        // Puts the sheet back to its idle state; the submit button was already made unclickable
        // above.
        submit.progress.setVisibility(View.GONE);
        submit.actionButton.setVisibility(View.VISIBLE);
        owner.contactListener.dialog.dismiss();
    }
}
