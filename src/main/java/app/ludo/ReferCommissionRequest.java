/*
 * POSTs the referrer's code and a new encrypted wallet value to the commission endpoint. The reply
 * goes to JoinMatchListener, a failure to NoOpErrorListener. The wallet total is computed by the
 * caller and only encrypted here.
 */
package app.ludo;

import com.app.esayludo.CryptoHelper;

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

/**
 * POST request that sets the referrer's wallet to its balance plus the referral commission.
 */
public final class ReferCommissionRequest extends StringRequest {
    public final JoinDepositListener owner;
    public final int wallet;

    public ReferCommissionRequest(JoinDepositListener owner, JoinMatchListener listener, NoOpErrorListener errorListener, int wallet) {
        super(Request.Method.POST, "https://app.gameserver.example/ReferCommission.php", listener, errorListener);
        this.owner = owner;
        this.wallet = wallet;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Reached through the join listener chain: Submit's outer click listener, then that
            // listener's owner's referrerCode.
            params.put("Refer_Code", this.owner.contactListener.submitListener.outer.owner.referrerCode);
            // The int is turned into decimal text and then encrypted; a wallet of 150 is encrypted
            // as the text "150".
            params.put("Wallet", CryptoHelper.encrypt(String.valueOf(this.wallet)));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException |
                 IllegalBlockSizeException | NoSuchPaddingException e) {
            // On a crypto failure, Wallet is left out and the request still posts Refer_Code
            // alone.
            e.printStackTrace();
        }
        return params;
    }
}
