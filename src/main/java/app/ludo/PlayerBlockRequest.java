/*
 * POST request to the block script for the player of a match row. It sends that row's email and
 * the word Block encrypted by CryptoHelper. Success goes to the given ExitOnResponseListener and
 * failures to BlockRequestErrorListener.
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

public final class PlayerBlockRequest extends StringRequest {
  public final MatchRowBinding parent;
    public PlayerBlockRequest(MatchRowBinding parent, ExitOnResponseListener playerBlockRestartListener, BlockRequestErrorListener blockRequestErrorListener) {
        super(Request.Method.POST, "https://server.example/block.php", playerBlockRestartListener, blockRequestErrorListener);
        this.parent = parent;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> signupMap = new HashMap<>();
        try {
        // The email is read from the row binding when Volley builds the body, not when the request
        // is constructed.
        signupMap.put("Email", parent.email);
        signupMap.put("Account", CryptoHelper.encrypt("Block"));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException |
                 IllegalBlockSizeException | NoSuchPaddingException e) {
            // If encryption throws, the request is still sent, carrying Email but no Account.
            e.printStackTrace();
        }
        return signupMap;
    }
}
