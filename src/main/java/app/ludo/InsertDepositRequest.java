/*
 * A Volley POST request that records a joined match as a deposit row. The date and number are
 * passed in by the caller. The name, amount, method, token and email are reached through the
 * owning JoinDepositListener's chain of listeners. Volley calls getParams when it builds the body,
 * so the text fields are read at send time, not at construction.
 */
package app.ludo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.app.esayludo.CryptoHelper;

public final class InsertDepositRequest extends StringRequest {
    public final JoinDepositListener owner;
    public final String date;
    public final String number;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Field names are sent exactly as written here; the server reads them by these keys.
            params.put("Date", this.date);
            params.put("Name", this.owner.contactListener.submitListener.nameInput.getText().toString());
            params.put("Number", this.number);
            params.put("Amount", this.owner.contactListener.submitListener.amountText.getText().toString());
            params.put("Method", this.owner.contactListener.submitListener.methodText.getText().toString());
            // State is always sent as the constant "Joined".
            params.put("State", "Joined");
            // The owner holds the email encrypted; it is decrypted before being sent.
            params.put("Email", CryptoHelper.decrypt(this.owner.email));
            params.put("Token", this.owner.contactListener.submitListener.token);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                 InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            // Any crypto failure becomes an unchecked exception, because getParams cannot throw
            // these checked exceptions.
            throw new RuntimeException(e);
        }

        return params;
    }

    public InsertDepositRequest(JoinDepositListener owner, ConfirmResponseListener listener, NoOpErrorListener errorListener, String date, String number) {
        // Success replies go to ConfirmResponseListener and failures to NoOpErrorListener.
        super(Request.Method.POST, "https://app.gameserver.example/InsertDeposit.php", listener, errorListener);
        this.owner = owner;
        this.date = date;
        this.number = number;
    }
}
