/*
 * Builds the POST that stores a new password for an email. PasswordChangeClickListener creates it
 * after its checks pass, and both values are encrypted with CryptoHelper inside getParams.
 */
package com.app.esayludo;


import com.android.volley.toolbox.StringRequest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import android.widget.EditText;

public final class PasswordChangeRequest extends StringRequest {
    public final String email;
    /**
     * Kept as a view, so the password sent is the field's text when Volley builds the body, not
     * its text at construction.
     */
    public final EditText confirmPassword;

    public PasswordChangeRequest(PasswordChangeResponseListener responseListener, PasswordChangeErrorListener errorListener, String email, EditText confirmPassword) {
        super(Method.POST, "https://api.boardgame.example/ForgotPassword.php", responseListener, errorListener);
        this.email = email;
        this.confirmPassword = confirmPassword;
    }

    /**
     * If encryption throws, the trace is printed and the map holds only what was put before the
     * failure: nothing, or just Email.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();

        try {
            data.put("Email", CryptoHelper.encrypt(email));
            data.put("Password", CryptoHelper.encrypt(confirmPassword.getText().toString()));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return data;
    }
}
