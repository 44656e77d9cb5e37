/*
 * Handles the button on the Bkash withdraw receipt. It closes the receipt sheet, then blanks the
 * number and amount inputs of the WithdrawClickListener that sent the request, reached through the
 * response listener's owner field, so the form is ready for another withdrawal.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BkashSuccessClickListener implements View.OnClickListener {
    public BkashSuccessClickListener(WithdrawClickListener.BkashResponseListener listener , BottomSheetDialog bkashWD) {

        this.listener = listener;
        this.bkashWD = bkashWD;
    }

    public final BottomSheetDialog bkashWD;
    public final WithdrawClickListener.BkashResponseListener listener;

    @Override
    public void onClick(View v) {
        bkashWD.dismiss();
        listener.owner.numberInput.setText("");
        listener.owner.amountInput.setText("");
    }
}
