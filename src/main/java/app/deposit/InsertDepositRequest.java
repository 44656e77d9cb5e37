/*
 * Sends the second POST of a winnings transfer, which is queued only after the transfer call
 * answers "yes". Every field comes from the TransferResponseListener it was built with, so the
 * body carries that click's date, reference, amount and stored email. Replies go to
 * OwnerClearListener and errors go to NoOpErrorListener.
 */
package app.deposit;

import com.app.esayludo.CryptoHelper;

import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class InsertDepositRequest extends StringRequest {
    public final TransferResponseListener transferListener;

    public InsertDepositRequest(TransferResponseListener listener, OwnerClearListener ownerClearListener, NoOpErrorListener noOpErrorListener) {
        super(Method.POST, "https://app.game-server.example/InsertDeposit.php", ownerClearListener, noOpErrorListener);
        this.transferListener = listener;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            TransferResponseListener listener = this.transferListener;
            params.put("Date", listener.date);
            params.put("Name", listener.clickListener.userName);
            params.put("Number", listener.number);
            params.put("Amount", String.valueOf(listener.amount));
            // Method and State are constants, so each record built here is labelled as a received
            // move from winnings to deposit.
            params.put("Method", "Winning to Deposit");
            params.put("State", "Received");
            // The email read at login is decrypted here, while TransferRequest sends it unchanged;
            // any crypto exception is rethrown from getParams as a RuntimeException.
            params.put("Email", CryptoHelper.decrypt(listener.email));
            params.put("Token", listener.clickListener.token);
            return params;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }
}
