/*
 * Starts a transfer from winnings into deposit when the button is tapped. It checks the typed
 * amount against the shown balance and stores the encrypted new balance and credit in the shared
 * TransferAmounts fields. It then shows a progress dialog and queues a TransferRequest whose reply
 * goes to a TransferResponseListener built from this click's values. The later listeners read the
 * context, user name, token and amount field from the fields kept here.
 */
package app.deposit;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.CryptoHelper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class TransferClickListener implements View.OnClickListener {
    public final EditText amountInput;
    public final Context context;
    public final TextView creditView;
    public final TextView balanceView;
    public final String userName;
    public final String token;

    public TransferClickListener(EditText amountInput, TextView balanceView, TextView creditView, Context context, String userName, String token) {
        this.amountInput = amountInput;
        this.balanceView = balanceView;
        this.creditView = creditView;
        this.context = context;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public final void onClick(View v) {
        // An empty field does nothing; the balance text must parse as an int, or parseInt throws.
        if (!TextUtils.isEmpty(this.amountInput.getText().toString())) {
            int amount = PaymentProcessor.amountOf(this.amountInput);
            int balance = Integer.parseInt(this.balanceView.getText().toString());
            // Amounts from 10 up to the balance pass. With a balance of 50, the amounts 9 and 60
            // are ignored silently, while 10 and 50 go ahead.
            if (amount >= 10 && amount <= balance) {
                Calendar calendar = Calendar.getInstance();
                // Uses a 12-hour clock with an AM/PM marker; this string becomes the record's
                // Date.
                SimpleDateFormat format = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
                String date = format.format(calendar.getTime());
                // Pool of 62 characters: uppercase letters, then lowercase letters, then digits.
                StringBuilder stringBuilder = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase());
                stringBuilder.append("1234567890");
                String textValues = stringBuilder.toString();
                // 10-character random reference sent as the transfer's number
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    Random randomNum = new Random();
                    char[] charArray = textValues.toCharArray();
                    sb.append(charArray[randomNum.nextInt(charArray.length)]);
                }
                String builder = sb.toString();
                try {
                    // The new balance is the balance minus the amount field re-parsed from its
                    // text; for example, 50 - 30 gives "20", which is encrypted for
                    // TransferRequest to send as net. On a crypto failure, the field keeps its
                    // earlier value.
                    TransferAmounts.encryptedBalance = CryptoHelper.encrypt(String.valueOf(Integer.parseInt(this.balanceView.getText().toString()) - Integer.parseInt(this.amountInput.getText().toString())));
                } catch (NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                try {
                    // The new credit is the credit plus the amount; for example, 20 + 30 gives
                    // "50", which is sent as com.
                    TransferAmounts.encryptedCredit = CryptoHelper.encrypt(String.valueOf(Integer.parseInt(this.creditView.getText().toString()) + Integer.parseInt(this.amountInput.getText().toString())));
                } catch (NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException e2) {
                    e2.printStackTrace();
                }
                // Stored login email, or "No Data" when none is saved; it goes both to the
                // transfer and, through the listener, to the record insert.
                String email = this.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
                ProgressDialog dialog = new ProgressDialog(this.context);
                dialog.setMessage("Loading...");
                // The dialog stays open until a request error, a reply other than "yes", or the
                // insert's "ok"/"no" reply closes it.
                dialog.show();
                AppRequestQueue.of(this.context).add(new TransferRequest(new TransferResponseListener(this, dialog, date, builder, amount, email), new TransferErrorListener(dialog), email));
            }
        }
    }
}
