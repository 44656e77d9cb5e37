/*
 * Handles the button on the Rocket withdraw receipt. It closes the receipt sheet, then blanks the
 * number and amount inputs of the WithdrawClickListener that sent the request, reached through the
 * response listener's owner field, so the form is ready for another withdrawal.
 */
package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RocketSuccessClickListener implements View.OnClickListener {
    public RocketSuccessClickListener(WithdrawClickListener.RocketResponseListener listener , BottomSheetDialog rocketWD) {

        this.listener = listener;
        this.rocketWD = rocketWD;
    }

    public final WithdrawClickListener.RocketResponseListener listener;
    public final BottomSheetDialog rocketWD;

    @Override
    public void onClick(View v) {
        rocketWD.dismiss();
        listener.owner.numberInput.setText("");
        listener.owner.amountInput.setText("");
    }
}
