/*
 * Base class for the join request's reply handler; it only stores state, and subclasses supply
 * onResponse. The constructor packs the confirm dialog and a Submit bundle into a Contact. Submit
 * holds the sheet's views, the token and the outer click listener. JoinMatchListener and
 * ReferCommissionRequest reach these through contactListener.submitListener.
 */
package app.ludo;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * Reply handler of the join request; holds what the "Joined" history row and the referral
 * commission request read.
 */
public abstract class JoinDepositListener implements Response.Listener<String> {
    public final String email;
    public final Contact contactListener;

    public JoinDepositListener(String email, Dialog dialog, EditText nameInput, TextView amountText, TextView methodText, String token, Button actionButton, ProgressBar progress, JoinMatchClickListener outer) {
        this.email = email;
        // Contact and Submit are built once here, so every reader of this listener sees the same
        // dialog and views.
        this.contactListener = new Contact(dialog, new Submit(nameInput, amountText, methodText, token, actionButton, progress, outer));
    }

    public static final class Contact {
        public final Dialog dialog;
        public final Submit submitListener;

        public Contact(Dialog dialog, Submit submitListener) {
            this.dialog = dialog;
            this.submitListener = submitListener;
        }
    }

    /**
     * outer leads back to the join click listener. Through it, JoinMatchListener reaches the row's
     * holder and ReferCommissionRequest reaches the referrer code.
     */
    public static final class Submit {
        public final EditText nameInput;
        public final TextView amountText;
        public final TextView methodText;
        public final String token;
        public final Button actionButton;
        public final ProgressBar progress;
        public final JoinMatchClickListener outer;

        public Submit(EditText nameInput, TextView amountText, TextView methodText, String token, Button actionButton, ProgressBar progress, JoinMatchClickListener outer) {
            this.nameInput = nameInput;
            this.amountText = amountText;
            this.methodText = methodText;
            this.token = token;
            this.actionButton = actionButton;
            this.progress = progress;
            this.outer = outer;
        }
    }
}
