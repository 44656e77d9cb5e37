package app.deposit;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.esayludo.WalletActivity;

public final class PaymentProcessor {
    public static String decryptedEmail;
    public static String encryptedBalance;

    // Hands the withdraw button the chosen provider's form.
    public static void setupWithdraw(WalletActivity activity, Button button, TextView balanceText, String email, String method, EditText amountInput, EditText numberInput, String token, String withdrawStatus, String minAmount) {
        // Only attaches the listener; nothing is checked until the click.
        button.setOnClickListener(new WithdrawClickListener(email, withdrawStatus, activity, method, numberInput, amountInput, minAmount, balanceText, token));
    }

    // The typed amount; one with more digits than an int holds counts as more than any balance.
    public static int amountOf(EditText amountInput) {
        try {
            // Empty, decimal, non-digit or out-of-range text returns MAX_VALUE. For example,
            // "5000000000" gives MAX_VALUE, while "-5" parses to -5.
            return Integer.parseInt(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
