/*
 * Builds a Volley POST to the backend's block endpoint. It sends the user's email and an encrypted
 * account value, and hands the reply to the given listener. Volley calls getParams when it builds
 * the body, so the email is read from the wallet context's activity at that point.
 */
package com.app.esayludo;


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

public final class BlockAccountRequest extends StringRequest {
    public final WalletContext walletContext;

    public BlockAccountRequest(WalletContext walletContext, ExitListener listener, SilentErrorListener errorListener) {
        super(Request.Method.POST, "https://app.backend.example/block.php", listener, errorListener);
        this.walletContext = walletContext;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            String Email = walletContext.activity.userEmail;
            String Account = "Block";
            params.put("Email", Email);
            // Only the account value is encrypted. If encryption throws, the email is already in
            // the map, so the request goes out with the email alone.
            params.put("Account", CryptoHelper.encrypt(Account));
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
