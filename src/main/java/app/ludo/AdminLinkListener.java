/*
 * Handles the settings reply for the login screen. It reads the data array, decrypts each entry's
 * admin link and registration flag with CryptoHelper, and sets the LoginActivity's adminLink,
 * sign-up button and contact handler from them. Any JSON or decryption failure is printed and ends
 * processing.
 */
package app.ludo;

import com.android.volley.Response;
import com.app.esayludo.CryptoHelper;
import com.app.esayludo.LoginActivity;
import com.app.esayludo.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdminLinkListener implements Response.Listener<String> {

        public final LoginActivity activity;

	public AdminLinkListener(LoginActivity loginActivity) {
this.activity = loginActivity;
        }

        @Override
        public void onResponse(String response) {

            //Parsing Json
            try {
                //getting the whole json object from the response
                JSONObject objectJson = new JSONObject(response);

                //getting the specified array
                JSONArray array  = objectJson.getJSONArray("data");
                // Each entry overwrites adminLink and the button state, so with several entries
                // the last one wins, and an empty array changes nothing.
                for(int i = 0; i < array.length(); i++) {
                    activity.adminLink = CryptoHelper.decrypt(array.getJSONObject(i).getString("Admin_Link"));
                    // Only a decrypted value of exactly "OF" turns sign-up off; any other value
                    // turns it on.
                    if(CryptoHelper.decrypt(array.getJSONObject(i).getString("Register")).equals("OF")) {
                    activity.registerButton.setClickable(false);
                    activity.registerButton.setText("Account Create OFF");
                    }
					else {
                    activity.registerButton.setClickable(true);
                    activity.registerButton.setText("Sign Up");
                    }
                    // A fresh listener is attached on each pass, replacing the one set before.
                    activity.findViewById(R.id.contact).setOnClickListener(new ContactClickListener(this));
                    }
            } catch(
            InvalidAlgorithmParameterException
            | InvalidKeyException
            | NoSuchAlgorithmException
            | BadPaddingException
            | IllegalBlockSizeException
            | NoSuchPaddingException
            | JSONException e)
               {
                // A failure partway through keeps the changes made by earlier entries and skips
                // the rest.
                e.printStackTrace();
            }
        }
}
