/*
 * Validates a withdraw form and posts it through Volley for one of three mobile payment methods,
 * chosen by the method string. onClick first decrypts the stored email into a static
 * PaymentProcessor field, then checks the withdraw switch, number length, amount range and
 * balance. It then shows a non-cancelable loading sheet and queues a POST. The nested response
 * listeners close that sheet and, on a "yes" reply, show a receipt whose button passes control to
 * the matching success click listener, which clears the form through the owner reference. Network
 * errors go to the matching error listener, which only closes the loading sheet.
 */
package app.deposit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.CryptoHelper;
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

/**
 * One instance serves one withdraw button. Everything it needs is passed to the constructor, and
 * the request is built fresh on each click from the current text of the two inputs.
 */
public final class WithdrawClickListener implements View.OnClickListener {

    public WithdrawClickListener(String email , String withdrawStatus, WalletActivity activity , String method , EditText numberInput , EditText amountInput , String minAmount , TextView balanceText , String token) {
        this.email = email;
        this.withdrawStatus = withdrawStatus;
        this.context = activity;
        this.method = method;
        this.numberInput = numberInput;
        this.amountInput = amountInput;
        this.minAmount = minAmount;
        this.balanceText = balanceText;
        this.token = token;
    }

    public final String email;
    /**
     * Only the exact value "OF" blocks withdrawals. Any other value lets the form be checked.
     */
    public final String withdrawStatus;
    public final Context context;
    /**
     * Matched exactly and case-sensitively against "Bkash", "Nagad" and "Rocket". It is also shown
     * as-is on the receipt.
     */
    public final String method;
    public final EditText numberInput;
    public final EditText amountInput;
    /**
     * Kept as text and parsed on each click. It must hold a plain decimal integer, or
     * Integer.parseInt throws NumberFormatException before anything is sent.
     */
    public final String minAmount;
    /**
     * Its text is read as the current balance, both to cap the requested amount and to work out
     * the balance that remains.
     */
    public final TextView balanceText;
    /**
     * Sent unchanged as the Token parameter of every withdraw request.
     */
    public final String token;

    @Override
    public void onClick(View v) {

        // Runs before any check, so every click overwrites the shared static decryptedEmail, even
        // when the click is later rejected. If decryption throws, the exception is only printed
        // and the field keeps whatever value it held before, which getParams would then send.
        try {
            PaymentProcessor.decryptedEmail =CryptoHelper.decrypt(email);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e1) {
            e1.printStackTrace();
        }

        AlertDialog.Builder builder;
        // With the "OF" switch the click ends here with a notice, and nothing is validated or
        // sent.
        if (withdrawStatus.equals("OF")) {
            builder = new AlertDialog.Builder(context)
                    .setTitle("Notice")
                    .setMessage("withdraw off")
                    .setPositiveButton("Okay", new WithdrawOffDismissListener());
            builder.show();
        }
        else {
            if (method.equals("Bkash")) {
                // Length counts characters, not digits, so any 11-character text passes. Shorter
                // or longer input gets the notice in the else branch instead.
                if (numberInput.getText().toString().length() == 11) {

                    // An empty amount returns without any message, and the two range checks below
                    // behave the same way, so a rejected amount gives no feedback.
                    if (TextUtils.isEmpty(amountInput.getText().toString())) {
                        return;
                    } else {
                        int requested = PaymentProcessor.amountOf(amountInput);
                        int minimumAmount = Integer.parseInt(minAmount);
                        // Example: with minAmount "100" and balance text "500", amounts of 50 and
                        // 600 both return silently, while anything from 100 through 500 goes on to
                        // the request.
                        if (requested < minimumAmount) {
                            return;
                        } else if (requested > Integer.parseInt(balanceText.getText().toString())) {
                            return;
                        } else {

                            // The timestamp is taken once and reused for both the Date parameter
                            // and the receipt, so the two match. The pattern gives day, short
                            // month name, year and a 12-hour time with an AM/PM marker, in the
                            // default locale.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
                            String dateCl = dateFormat.format(calendar.getTime());

                            // balance left after this withdrawal, sent encrypted as "net"
                            int balance = Integer.parseInt(balanceText.getText().toString());
                            int withdrawn = Integer.parseInt(amountInput.getText().toString());
                            int remaining = balance - withdrawn;
                            String remainingText = String.valueOf(remaining);

                            // If encryption throws, encryptedBalance keeps its earlier value from
                            // some previous click, and that value would then go out as net.
                            try {
                                PaymentProcessor.encryptedBalance =CryptoHelper.encrypt(remainingText);
                            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e1) {
                                e1.printStackTrace();
                            }

                            // The loading sheet is inflated without a parent, and because it is
                            // non-cancelable only the response or error listener closes it.
                            LayoutInflater with = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            @SuppressLint("InflateParams") View withdraw = with.inflate(R.layout.loadingbar, null);
                            BottomSheetDialog bkashWD = new BottomSheetDialog(context);
                            bkashWD.setContentView(withdraw);
                            bkashWD.setCancelable(false);
                            bkashWD.show();

                            // The stored login email, or "No Data" when the preference is absent,
                            // goes out as the lowercase email parameter alongside the decrypted
                            // Email.
                            SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                            String Email = sp.getString("Email", "No Data");

                            RequestQueue queue = AppRequestQueue.of(context);
                            String UrlTo = "https://service.example/InsterWithdraw.php";

                            // The response and error listeners both get the same loading sheet so
                            // that whichever one runs can close it. The date string goes to the
                            // response listener for the receipt.
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlTo, new BkashResponseListener(bkashWD,dateCl), new BkashErrorListener(bkashWD)) {
                                @Override
                                public Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();

                                    params.put("Date", dateCl);
                                    params.put("Name", "Withdraw");
                                    params.put("Number", numberInput.getText().toString());
                                    params.put("Amount", amountInput.getText().toString());
                                    params.put("Method", "Withdraw via Bkash");
                                    params.put("State", "Pending");
                                    params.put("Email",PaymentProcessor.decryptedEmail);
                                    params.put("email", Email);
                                    params.put("net", PaymentProcessor.encryptedBalance);
                                    params.put("Token", token);

                                    return params;
                                }
                            };

                            // Queueing is the last step, and onClick returns without waiting for
                            // the reply.
                            queue.add(stringRequest);
                        }
                    }

                } else {
                    // A number of the wrong length gets a notice, and the amount is not checked at
                    // all.
                    builder = new AlertDialog.Builder(context)
                            .setTitle("Notice")
                            .setMessage("Enter 11 digit bkash number")
                            .setPositiveButton("Okay", new BkashDismissListener());
                    builder.show();
                }
            } else if (method.equals("Nagad")){
                // Same checks, timestamp, balance encryption and request as the Bkash branch. Only
                // the method label, the listeners and the notice text differ.
                if (numberInput.getText().toString().length() == 11) {

                    if (TextUtils.isEmpty(amountInput.getText().toString())) {
                        return;
                    } else {
                        // Example: with minAmount "50" and balance text "300", a request of 40 or
                        // 350 returns silently, while 50 through 300 go on.
                        int requested = PaymentProcessor.amountOf(amountInput);
                        int minimumAmount = Integer.parseInt(minAmount);
                        if (requested < minimumAmount) {
                            return;
                        } else if (requested > Integer.parseInt(balanceText.getText().toString())) {
                            return;
                        } else {

                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
                            String dateCl = dateFormat.format(calendar.getTime());

                            // balance left after this withdrawal, sent encrypted as "net"
                            int balance = Integer.parseInt(balanceText.getText().toString());
                            int withdrawn = Integer.parseInt(amountInput.getText().toString());
                            int remaining = balance - withdrawn;
                            String remainingText = String.valueOf(remaining);
                            try {
                                // As in the Bkash branch, a failure here leaves the previous
                                // encryptedBalance in place for the net parameter.
                                PaymentProcessor.encryptedBalance =CryptoHelper.encrypt(remainingText);
                            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e1) {
                                e1.printStackTrace();
                            }

                            LayoutInflater with = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            @SuppressLint("InflateParams") View withdraw = with.inflate(R.layout.loadingbar, null);
                            BottomSheetDialog nagadWD = new BottomSheetDialog(context);
                            nagadWD.setContentView(withdraw);
                            nagadWD.setCancelable(false);
                            nagadWD.show();

                            SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                            String Email = sp.getString("Email", "No Data");

                            RequestQueue queue = AppRequestQueue.of(context);
                            String UrlTo = "https://service.example/InsterWithdraw.php";

                            // The Nagad listeners share the loading sheet nagadWD, so either
                            // outcome closes it.
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlTo, new NagadResponseListener(nagadWD,dateCl), new NagadErrorListener(nagadWD)) {
                                @Override
                                public Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();

                                    params.put("Date", dateCl);
                                    params.put("Name", "Withdraw");
                                    params.put("Number", numberInput.getText().toString());
                                    params.put("Amount", amountInput.getText().toString());
                                    params.put("Method", "Withdraw via Nagad");
                                    params.put("State", "Pending");
                                    params.put("Email",PaymentProcessor.decryptedEmail);
                                    params.put("email", Email);
                                    params.put("net", PaymentProcessor.encryptedBalance);
                                    params.put("Token", token);

                                    return params;
                                }
                            };

                            queue.add(stringRequest);
                        }
                    }

                } else {
                    builder = new AlertDialog.Builder(context)
                            .setTitle("Notice")
                            .setMessage("Enter 11 digit Nagad number")
                            .setPositiveButton("Okay", new NagadDismissListener());
                    builder.show();
                }
            } else if (method.equals("Rocket")) {
                // Rocket numbers must be 12 characters, one more than the other two methods. The
                // rest of this branch mirrors the Bkash one.
                if (numberInput.getText().toString().length() == 12) {

                    if (TextUtils.isEmpty(amountInput.getText().toString())) {
                        return;
                    } else {
                        int requested = PaymentProcessor.amountOf(amountInput);
                        int minimumAmount = Integer.parseInt(minAmount);
                        if (requested < minimumAmount) {
                            return;
                        } else if (requested > Integer.parseInt(balanceText.getText().toString())) {
                            return;
                        } else {

                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
                            String dateCl = dateFormat.format(calendar.getTime());

                            // balance left after this withdrawal, sent encrypted as "net"
                            int balance = Integer.parseInt(balanceText.getText().toString());
                            // Example: balance text "800" and amount "250" give remaining 550,
                            // whose text "550" is encrypted for net.
                            int withdrawn = Integer.parseInt(amountInput.getText().toString());
                            int remaining = balance - withdrawn;
                            String remainingText = String.valueOf(remaining);

                            try {
                                PaymentProcessor.encryptedBalance =CryptoHelper.encrypt(remainingText);
                            } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e1) {
                                e1.printStackTrace();
                            }

                            LayoutInflater with = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            @SuppressLint("InflateParams") View withdraw = with.inflate(R.layout.loadingbar, null);
                            BottomSheetDialog rocketWD = new BottomSheetDialog(context);
                            rocketWD.setContentView(withdraw);
                            rocketWD.setCancelable(false);
                            rocketWD.show();

                            SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                            String Email = sp.getString("Email", "No Data");

                            RequestQueue queue = AppRequestQueue.of(context);
                            String UrlTo = "https://service.example/InsterWithdraw.php";

                            // The Rocket listeners share the loading sheet rocketWD, so either
                            // outcome closes it.
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlTo, new RocketResponseListener(rocketWD,dateCl), new RocketErrorListener(rocketWD)) {
                                @Override
                                public Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<>();

                                    params.put("Date", dateCl);
                                    params.put("Name", "Withdraw");
                                    params.put("Number", numberInput.getText().toString());
                                    params.put("Amount", amountInput.getText().toString());
                                    params.put("Method", "Withdraw via Rocket");
                                    params.put("State", "Pending");
                                    params.put("Email",PaymentProcessor.decryptedEmail);
                                    params.put("email", Email);
                                    params.put("net", PaymentProcessor.encryptedBalance);
                                    params.put("Token", token);

                                    return params;
                                }
                            };

                            queue.add(stringRequest);
                        }
                    }
                } else {

                    builder = new AlertDialog.Builder(context)
                            .setTitle("Notice")
                            .setMessage("Enter 12 digit Rocket number")
                            .setPositiveButton("Okay", new RocketDismissListener());
                    builder.show();
                }
            } else {
                // Any method string other than the three exact names, including a different letter
                // case, lands here, and no request is made.
                builder = new AlertDialog.Builder(context)
                        .setTitle("Notice")
                        .setMessage("Selected your payment method")
                        .setPositiveButton("Okay", new PaymentMethodDismissListener());
                builder.show();
            }
        }
    }

    // Shows the withdraw receipt when the server accepts a Bkash request.
    final class BkashResponseListener implements Response.Listener<String> {
        /**
         * Exposes the enclosing listener so BkashSuccessClickListener, a top-level class, can
         * reach numberInput and amountInput to clear them.
         */
        final WithdrawClickListener owner = WithdrawClickListener.this;
        private final BottomSheetDialog loadingDialog;
        private final String date;

        BkashResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public void onResponse(String response) {
            // Only the exact replies "yes" and "no" are handled. Any other text, including
            // surrounding whitespace, matches neither, so the non-cancelable loading sheet stays
            // up.
            if (response.equals("yes")) {
                loadingDialog.dismiss();
                // The receipt reads the number and amount fields again at reply time, so it shows
                // their current text rather than a copy taken at click time.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View receipt = inflater.inflate(R.layout.withdreq, null);
                BottomSheetDialog receiptDialog = new BottomSheetDialog(context);
                receiptDialog.setContentView(receipt);
                receiptDialog.setCancelable(true);
                receiptDialog.show();
                TextView numberText = receipt.findViewById(R.id.wnumber);
                TextView dateText = receipt.findViewById(R.id.wdate);
                TextView methodText = receipt.findViewById(R.id.wmethod);
                TextView amountText = receipt.findViewById(R.id.wamount);
                numberText.setText(numberInput.getText().toString());
                dateText.setText(date);
                methodText.setText(method);
                amountText.setText(amountInput.getText().toString());
                // The receipt's button closes this receipt and clears both inputs through this
                // listener's owner.
                receipt.findViewById(R.id.fbbtn).setOnClickListener(new BkashSuccessClickListener(this, receiptDialog));
            } else if (response.equals("no")) {
                loadingDialog.dismiss();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Shows the withdraw receipt when the server accepts a Nagad request.
    final class NagadResponseListener implements Response.Listener<String> {
        /**
         * Lets NagadSuccessClickListener reach the enclosing listener's inputs to clear them after
         * the receipt is closed.
         */
        final WithdrawClickListener owner = WithdrawClickListener.this;
        private final BottomSheetDialog loadingDialog;
        private final String date;

        NagadResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public void onResponse(String response) {
            // Same reply handling as the Bkash listener: "yes" shows the receipt, "no" shows a
            // retry toast, and anything else leaves the loading sheet open.
            if (response.equals("yes")) {
                loadingDialog.dismiss();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View receipt = inflater.inflate(R.layout.withdreq, null);
                BottomSheetDialog receiptDialog = new BottomSheetDialog(context);
                receiptDialog.setContentView(receipt);
                receiptDialog.setCancelable(true);
                receiptDialog.show();
                TextView numberText = receipt.findViewById(R.id.wnumber);
                TextView dateText = receipt.findViewById(R.id.wdate);
                TextView methodText = receipt.findViewById(R.id.wmethod);
                TextView amountText = receipt.findViewById(R.id.wamount);
                numberText.setText(numberInput.getText().toString());
                dateText.setText(date);
                methodText.setText(method);
                amountText.setText(amountInput.getText().toString());
                // The success click listener gets both this listener and the receipt sheet so it
                // can close the sheet and blank the form.
                receipt.findViewById(R.id.fbbtn).setOnClickListener(new NagadSuccessClickListener(this, receiptDialog));
            } else if (response.equals("no")) {
                loadingDialog.dismiss();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Shows the withdraw receipt when the server accepts a Rocket request.
    final class RocketResponseListener implements Response.Listener<String> {
        /**
         * Lets RocketSuccessClickListener reach the enclosing listener's inputs to clear them
         * after the receipt is closed.
         */
        final WithdrawClickListener owner = WithdrawClickListener.this;
        private final BottomSheetDialog loadingDialog;
        private final String date;

        RocketResponseListener(BottomSheetDialog loadingDialog, String date) {
            this.loadingDialog = loadingDialog;
            this.date = date;
        }

        @Override
        public void onResponse(String response) {
            // Same reply handling as the other two listeners, with the loading sheet closed in
            // both handled branches before anything else is shown.
            if (response.equals("yes")) {
                loadingDialog.dismiss();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View receipt = inflater.inflate(R.layout.withdreq, null);
                BottomSheetDialog receiptDialog = new BottomSheetDialog(context);
                receiptDialog.setContentView(receipt);
                receiptDialog.setCancelable(true);
                receiptDialog.show();
                TextView numberText = receipt.findViewById(R.id.wnumber);
                TextView dateText = receipt.findViewById(R.id.wdate);
                TextView methodText = receipt.findViewById(R.id.wmethod);
                TextView amountText = receipt.findViewById(R.id.wamount);
                numberText.setText(numberInput.getText().toString());
                dateText.setText(date);
                methodText.setText(method);
                amountText.setText(amountInput.getText().toString());
                // The receipt's button closes this receipt and clears both inputs through this
                // listener's owner.
                receipt.findViewById(R.id.fbbtn).setOnClickListener(new RocketSuccessClickListener(this, receiptDialog));
            } else if (response.equals("no")) {
                loadingDialog.dismiss();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
