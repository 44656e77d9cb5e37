/*
 * Closes the notice dialog shown when the method matches none of the three known payment names.
 */
package app.deposit;

import android.content.DialogInterface;

public final class PaymentMethodDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
