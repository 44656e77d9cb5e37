package com.app.esayludo;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher for the values it stores and sends: AES/CBC/PKCS5Padding with a fixed key and IV,
 * as Base64 text. The same text always gives the same value, so the server can compare them as sent.
 */
public final class CryptoHelper {

    /**
     * AES needs a 16, 24 or 32 byte key, and CBC needs an IV of exactly one 16-byte block.
     * Changing either value leaves every value already stored or sent unreadable.
     */
    private static final byte[] KEY = "k3Y9fA2mQ7xL5vR1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "iV4nT8cW0pZ6sD2h".getBytes(StandardCharsets.UTF_8);

    private CryptoHelper() {
    }

    private static Cipher cipher(int mode) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        // A new Cipher is made on each call because a Cipher holds state between calls and cannot
        // be shared across threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /** Encrypts a text. */
    public static String encrypt(String text) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The output is the UTF-8 length rounded up to a multiple of 16, with a whole block added
        // when it is already one: 5 bytes give 16, and 16 bytes give 32. NO_WRAP keeps the result
        // on one line.
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    /** Decrypts a text made by {@link #encrypt}. */
    public static String decrypt(String text) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] sealed;
        try {
            // DEFAULT accepts line breaks, so it also reads NO_WRAP text.
            sealed = Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Not Base64 text, so not a value made by encrypt: the callers handle it as a failed
            // decoding.
            throw new BadPaddingException(e.getMessage());
        }
        // A wrong key or altered bytes fail in doFinal with BadPaddingException, or with
        // IllegalBlockSizeException when the length is not a multiple of 16.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(sealed), StandardCharsets.UTF_8);
    }
}
