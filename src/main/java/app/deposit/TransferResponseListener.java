/*
 * Receives the transfer reply and carries the click's date, reference, amount, email and dialog
 * into the record insert that follows.
 */
package app.deposit;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.app.esayludo.AppRequestQueue;

public final class TransferResponseListener implements Response.Listener<String> {
    public final TransferClickListener clickListener;
    public final int amount;
    public final String date;
    public final String email;
    public final ProgressDialog dialog;
    public final String number;

    public TransferResponseListener(TransferClickListener clickListener, ProgressDialog dialog, String date, String number, int amount, String email) {
        this.clickListener = clickListener;
        this.dialog = dialog;
        this.date = date;
        this.number = number;
        this.amount = amount;
        this.email = email;
    }

    @Override
    public final void onResponse(String response) {
        // Only the exact reply "yes" counts as success. It queues InsertDepositRequest and shows a
        // success toast, but the dialog stays open until OwnerClearListener gets its reply.
        if (response.equals("yes")) {
            AppRequestQueue.of(this.clickListener.context).add(new InsertDepositRequest(this, new OwnerClearListener(this), new NoOpErrorListener()));
            Toast.makeText(this.clickListener.context, "Balance transfer successfully", Toast.LENGTH_SHORT).show();
        } else {
            // Any other reply closes the dialog and asks the user to retry, and no record insert
            // is sent.
            this.dialog.dismiss();
            Toast.makeText(this.clickListener.context, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
