/*
 * First POST of a transfer: sends the stored email together with the encrypted new balance and
 * credit.
 */
package app.deposit;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class TransferRequest extends StringRequest {
    public final String email;

    public TransferRequest(TransferResponseListener responseListener, TransferErrorListener transferErrorListener, String email) {
        super(Method.POST, "https://app.game-server.example/Transfer.php", responseListener, transferErrorListener);
        this.email = email;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Email", this.email);
        // These values are read from the static TransferAmounts fields when getParams runs, so
        // they hold whatever the latest click stored before this request was sent.
        params.put("net", TransferAmounts.encryptedBalance);
        params.put("com", TransferAmounts.encryptedCredit);
        return params;
    }
}
