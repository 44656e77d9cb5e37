/*
 * Validates a deposit form and posts it to the wallet server. A click first checks the phone
 * number length for the chosen method: 11 characters for Bkash and Nagad, and 12 for Rocket. If
 * the length is off, it shows a notice and sends nothing. Otherwise, when the amount is non-empty,
 * it shows a non-cancelable loading sheet and queues a POST through the shared request queue.
 * DepositResponseListener receives the reply together with that sheet and the timestamp made here,
 * and DismissErrorListener is handed the same sheet. An empty amount sends nothing and shows no
 * notice.
 */
package app.deposit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.CryptoHelper;
import com.app.esayludo.DismissErrorListener;
import com.app.esayludo.R;
import com.app.esayludo.WalletActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DepositClickListener implements View.OnClickListener {

    /**
     * The activity is kept only as a Context. The email arrives encrypted, because getParams
     * decrypts it before sending.
     */
    public DepositClickListener(String method , EditText amountInput , WalletActivity activity , EditText numberInput , String email , String token) {
        this.method = method;
        this.amountInput = amountInput;
        this.context = activity;
        this.numberInput = numberInput;
        this.email = email;
        this.token = token;
    }

    /**
     * DepositResponseListener reads the method and both inputs from these fields when it fills the
     * receipt.
     */
    public final String method;
    public final EditText amountInput;
    public final Context context;
    public final EditText numberInput;
    public final String email;
    public final String token;

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder;
        // This counts characters, not digits, so any 11 characters pass the Bkash check. Methods
        // other than the three named here skip the length check entirely.
        int length = numberInput.getText().toString().length();
        if (method.equals("Bkash") && length != 11) {
            builder = new AlertDialog.Builder(context)
                    .setTitle("Notice")
                    .setMessage("Enter 11 digit bkash number")
                    .setPositiveButton("Okay", new BkashDismissListener());
            builder.show();
        } else if (method.equals("Nagad") && length != 11) {
            builder = new AlertDialog.Builder(context)
                    .setTitle("Notice")
                    .setMessage("Enter 11 digit Nagad number")
                    .setPositiveButton("Okay", new NagadDismissListener());
            builder.show();
        } else if (method.equals("Rocket") && length != 12) {
            builder = new AlertDialog.Builder(context)
                    .setTitle("Notice")
                    .setMessage("Enter 12 digit Rocket number")
                    .setPositiveButton("Okay", new RocketDismissListener());
            builder.show();
        } else if (!TextUtils.isEmpty(amountInput.getText().toString())) {

            Calendar calendar = Calendar.getInstance();
            // Uses a 12-hour clock with an AM/PM marker. The same string goes into the request and
            // onto the receipt.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
            String dateCl = dateFormat.format(calendar.getTime());

            LayoutInflater with = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View deposit = with.inflate(R.layout.loadingbar, null);
            BottomSheetDialog depositD = new BottomSheetDialog(context);
            depositD.setContentView(deposit);
            // The user cannot dismiss this sheet by hand; it stays until a listener dismisses it.
            depositD.setCancelable(false);
            depositD.show();

            RequestQueue queue = AppRequestQueue.of(context);
            String UrlTo = "https://api.wallet.example/InsertDeposit.php";

            // DepositResponseListener dismisses the sheet on an "ok" or "no" reply; the error
            // listener is handed the same sheet.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlTo, new DepositResponseListener(this, depositD, dateCl), new DismissErrorListener(depositD)) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    try {
                        params.put("Date", dateCl);
                        params.put("Name", "Deposit");
                        params.put("Number", numberInput.getText().toString());
                        params.put("Amount", amountInput.getText().toString());
                        params.put("Method", "Deposit via " + method);
                        params.put("State", "Pending");
                        // The stored email is encrypted, so the server receives it decrypted,
                        // while the token goes as given.
                        params.put("Email", CryptoHelper.decrypt(email));
                        params.put("Token", token);
                        return params;
                    } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                        // A decryption failure is rethrown unchecked out of getParams.
                        throw new RuntimeException(e);
                    }
                }
            };

            queue.add(stringRequest);
        }
    }
}
