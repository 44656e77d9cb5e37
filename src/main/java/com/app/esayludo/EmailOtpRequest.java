/*
 * Builds the POST that the forgot-password sheet sends once the email has been checked.
 * SendOtpClickListener constructs it, Volley calls getParams when it writes the body, and
 * SendOtpResponseListener or SendOtpErrorListener receives the outcome.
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

public final class EmailOtpRequest extends StringRequest {
    public final SendOtpClickListener clickListener;
    public final String email;

    public EmailOtpRequest(SendOtpClickListener clickListener, SendOtpResponseListener responseListener, SendOtpErrorListener errorListener, String email) {
        super(Method.POST, "https://api.boardgame.example/EmailOtpSend.php", responseListener, errorListener);
        this.clickListener = clickListener;
        this.email = email;
    }

    /**
     * The code is read from the activity when Volley asks for the body, not when the request is
     * built, so SendOtpClickListener must set otpCode before queueing. If encryption throws, the
     * stack trace is printed and the map comes back empty, because the exception skips both puts.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();

        try {
            data.put("Email", CryptoHelper.encrypt(email));
            data.put("Code", String.valueOf(clickListener.forgetListener.activity.otpCode));

        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException |
                 BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return data;
    }
}
