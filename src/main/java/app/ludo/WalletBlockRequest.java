/*
 * POST request to the block script for one email, queued by HomeDataListener when the wallet
 * balance is negative. It posts the email and the word Block encrypted by CryptoHelper, and
 * BlockRestartListener restarts the app on success.
 */
package app.ludo;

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

public final class WalletBlockRequest extends StringRequest {
    public final String email;
    public WalletBlockRequest(BlockRestartListener BlockRestartListener, BlockErrorListener BlockErrorListener, String email) {
        super(Method.POST, "https://server.example/block.php", BlockRestartListener, BlockErrorListener);
        this.email = email;
    }
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> signupMap = new HashMap<>();
        try {
        // The email arrives unchanged from HomeDataListener, in the encrypted form the server sent
        // it.
        signupMap.put("Email", email);
        signupMap.put("Account", CryptoHelper.encrypt("Block"));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException |
                     IllegalBlockSizeException | NoSuchPaddingException e) {
            // If encryption throws, only Email is posted.
            e.printStackTrace();
        }
        return signupMap;
    }
}
