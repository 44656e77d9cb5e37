/*
 * Handles the button on the Nagad withdraw receipt. It closes the receipt sheet, then blanks the
 * number and amount inputs of the WithdrawClickListener that sent the request, reached through the
 * response listener's owner field, so the form is ready for another withdrawal.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NagadSuccessClickListener implements View.OnClickListener {
    public NagadSuccessClickListener(WithdrawClickListener.NagadResponseListener listener , BottomSheetDialog nagadWD) {

        this.listener = listener;
        this.nagadWD = nagadWD;
    }

    public final BottomSheetDialog nagadWD;
    public final WithdrawClickListener.NagadResponseListener listener;

    @Override
    public void onClick(View v) {
        nagadWD.dismiss();
        listener.owner.numberInput.setText("");
        listener.owner.amountInput.setText("");
    }
}
