/*
 * Parses the config JSON and takes its "data" array. It stores the decrypted Version and Apk_Link
 * strings on the splash activity for VersionCheckTask to compare and use.
 */
package app.ludo;

import com.android.volley.Response;
import com.app.esayludo.CryptoHelper;
import com.app.esayludo.MainActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the current version and its download link from the splash screen's config response.
 */
public final class VersionResponseListener implements Response.Listener<String> {
    public final MainActivity activity;

    public VersionResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("data");
            // Each element overwrites the previous values, so with several elements the last one
            // wins. An empty array leaves the fields untouched.
            for (int i = 0; i < array.length(); i++) {
                activity.versionname = CryptoHelper.decrypt(array.getJSONObject(i).getString("Version"));
                activity.dowloadpage = CryptoHelper.decrypt(array.getJSONObject(i).getString("Apk_Link"));
            }
        } catch (InvalidAlgorithmParameterException
                | InvalidKeyException
                | NoSuchAlgorithmException
                | BadPaddingException
                | IllegalBlockSizeException
                | NoSuchPaddingException
                | JSONException e) {
            // A failure stops the loop, and fields already written keep their values. So
            // versionname may be updated while dowloadpage is not.
            e.printStackTrace();
        }
    }
}
