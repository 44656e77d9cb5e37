package app.deposit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ResetFormClickListener implements View.OnClickListener {
    public ResetFormClickListener(ResetFormResponseListener listener, BottomSheetDialog sndin) {

        this.listener = listener;

        this.sndin = sndin;

    }

    public final ResetFormResponseListener listener;

    public final BottomSheetDialog sndin;

    @Override
    public void onClick(View v) {


        sndin.dismiss();

        listener.owner.numberInput.setText("");
        listener.owner.amountInput.setText("");
    }
}
