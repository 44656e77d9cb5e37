/*
 * Handles the deposit server's plain-text reply. On "ok" it closes the loading sheet and opens a
 * cancelable receipt sheet. The receipt shows the number, method and amount, read again from the
 * owner's inputs, plus the timestamp captured at click time. Its button is wired to
 * ResetFormClickListener. On "no" it closes the loading sheet and asks the user to try again.
 */
package app.deposit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.app.esayludo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Shows the deposit receipt when the server accepts a deposit request.
public final class DepositResponseListener implements Response.Listener<String> {
    public DepositResponseListener(DepositClickListener owner, BottomSheetDialog loadingDialog, String date) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
        this.date = date;
    }

    public final DepositClickListener owner;
    public final BottomSheetDialog loadingDialog;
    public final String date;

    @Override
    public void onResponse(String response) {
        // Matching is exact and case-sensitive. Any reply other than "ok" or "no" changes nothing,
        // so the non-cancelable loading sheet stays open.
        if (response.equals("ok")) {
            loadingDialog.dismiss();
            LayoutInflater inflater = (LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View receipt = inflater.inflate(R.layout.withdreq, null);
            BottomSheetDialog receiptSheet = new BottomSheetDialog(owner.context);
            receiptSheet.setContentView(receipt);
            receiptSheet.setCancelable(true);
            receiptSheet.show();
            TextView numberText = receipt.findViewById(R.id.wnumber);
            TextView dateText = receipt.findViewById(R.id.wdate);
            TextView methodText = receipt.findViewById(R.id.wmethod);
            TextView amountText = receipt.findViewById(R.id.wamount);
            // The inputs are read now, not at click time, so edits made while the request was
            // pending show on the receipt.
            numberText.setText(owner.numberInput.getText().toString());
            dateText.setText(date);
            methodText.setText(owner.method);
            amountText.setText(owner.amountInput.getText().toString());
            receipt.findViewById(R.id.fbbtn).setOnClickListener(new ResetFormClickListener(this, receiptSheet));
        } else if (response.equals("no")) {
            loadingDialog.dismiss();
            Toast.makeText(owner.context, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
