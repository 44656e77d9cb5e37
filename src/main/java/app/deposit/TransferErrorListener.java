/*
 * Closes the progress dialog and shows a retry toast when Volley reports an error for the transfer
 * request.
 */
package app.deposit;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TransferErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public TransferErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
        // The dialog's own context supplies the context for the toast.
        Toast.makeText(this.dialog.getContext(), "Please try again", Toast.LENGTH_SHORT).show();
    }
}
