/*
 * Handles the record insert's reply: on "ok" or "no" it closes the transfer's progress dialog and
 * clears the amount field.
 */
package app.deposit;

import com.android.volley.Response;

public final class OwnerClearListener implements Response.Listener<String> {
    public final TransferResponseListener transferListener;

    public OwnerClearListener(TransferResponseListener listener) {
        this.transferListener = listener;
    }

    @Override
    public final void onResponse(String response) {
        // Any other reply returns early, so the dialog stays on screen.
        if (!response.equals("ok") && !response.equals("no")) {
            return;
        }
        this.transferListener.dialog.dismiss();
        this.transferListener.clickListener.amountInput.setText("");
    }
}
