/*
 * Closes a receipt sheet, then blanks the number and amount inputs reached through the given
 * DepositResponseListener's owner. This readies the form for a new entry once the receipt has been
 * seen.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ResetFormClickListener implements View.OnClickListener {
    public ResetFormClickListener(DepositResponseListener listener, BottomSheetDialog receiptSheet) {

        this.listener = listener;

        this.receiptSheet = receiptSheet;

    }

    public final DepositResponseListener listener;

    public final BottomSheetDialog receiptSheet;

    @Override
    public void onClick(View v) {


        receiptSheet.dismiss();

        listener.owner.numberInput.setText("");
        listener.owner.amountInput.setText("");
    }
}
