/*
 * Profile screen for viewing and changing the signed-in user's name and password. The stored email
 * and password come from the "Login" preferences through CryptoHelper.decrypt, and loadData posts
 * the email to HomeData.php to fetch and decrypt the full name. Saving a name posts it encrypted
 * to NameChange.php, then reloads through loadData. Changing the password checks the old one
 * locally, posts the new one encrypted to ForgotPassword.php, and stores it encrypted on "yes".
 * Each change shows a non-cancelable loading sheet that only a "yes" or "no" reply or a network
 * error dismisses.
 */
package com.app.esayludo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends androidx.appcompat.app.AppCompatActivity {
    public EditText name, email, newpass, confirm, oldpass;
    public android.widget.ImageView backbtn;
    public Button save, passwordbtn;
    /**
     * getemail is the email as read from preferences, not decrypted, and is what every request
     * sends. password is the decrypted stored password used for the old-password check. fullname
     * is the last name decrypted from the server.
     */
    public String fullname, getemail, password;

    public void loadData() {
        android.content.SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        // Kept as stored. Only the copy placed in the email field is decrypted.
        getemail = sharedPreferences.getString("Email", "No Data");
        try {
            // Password is decrypted first. If either decrypt throws, the error is only logged,
            // password keeps its previous value (null on first load), and the email field may stay
            // empty.
            password = CryptoHelper.decrypt(sharedPreferences.getString("Password", "No Data"));
            email.setText(CryptoHelper.decrypt(getemail));
        } catch (java.security.InvalidAlgorithmParameterException | java.security.InvalidKeyException
                | java.security.NoSuchAlgorithmException | BadPaddingException
                | IllegalBlockSizeException | javax.crypto.NoSuchPaddingException e) {
            e.printStackTrace();
        }

        com.android.volley.RequestQueue queue2 = AppRequestQueue.of(this);
        String url2;
        url2 = "https://game-backend.example/HomeData.php";
        com.android.volley.toolbox.StringRequest stringRequest2 = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST,
                url2, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Each entry overwrites fullname and the name field, so with several entries
                    // the last one wins. An empty array leaves both untouched.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        fullname = CryptoHelper.decrypt(jsonObject2.getString("Full_Name"));
                        name.setText(fullname);
                    }
                } catch (java.security.InvalidAlgorithmParameterException
                        | java.security.InvalidKeyException | java.security.NoSuchAlgorithmException
                        | BadPaddingException | IllegalBlockSizeException
                        | javax.crypto.NoSuchPaddingException | JSONException e) {
                    // A JSON or decryption failure is logged and stops the loop at that entry;
                    // earlier entries have already been applied.
                    e.printStackTrace();
                }
            }
        }, new HomeDataErrorListener()) {

            @Override
            public java.util.Map<String, String> getParams() {
                // Volley calls this while building the POST body, so getemail is read at send time
                // rather than when the request is created.
                java.util.Map<String, String> params = new java.util.HashMap<>();
                params.put("Email", getemail);
                return params;
            }
        };
        queue2.add(stringRequest2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        save = findViewById(R.id.namebtn);
        passwordbtn = findViewById(R.id.passbtn);
        oldpass = findViewById(R.id.old);
        newpass = findViewById(R.id.newpassword);
        confirm = findViewById(R.id.confirm);
        backbtn = findViewById(R.id.backbtn);
        // Must run after the views are bound, because it writes into email and, once the reply
        // arrives, into name.
        loadData();

        backbtn.setOnClickListener(view -> finish());

        // The save button is only visible while the name field has focus.
        name.setOnFocusChangeListener((view, b) -> {
            if (b) {
                save.setVisibility(View.VISIBLE);
            } else {
                save.setVisibility(View.GONE);
            }
        });

        passwordbtn.setOnClickListener(view -> {
            // Checks run in a fixed order: old, new and confirm must be non-empty, then old must
            // match password, then new must equal confirm. For example, old "a1", new "b2" and
            // confirm "b3" pass the first four checks and stop at the confirm mismatch.
            if (TextUtils.isEmpty(oldpass.getText().toString())) {
                Toast.makeText(ProfileActivity.this, "Enter old password", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(newpass.getText().toString())) {
                Toast.makeText(ProfileActivity.this, "Enter new password", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirm.getText().toString())) {
                Toast.makeText(ProfileActivity.this, "Enter confirm password", Toast.LENGTH_SHORT).show();
            } else if (password.equals(oldpass.getText().toString())) {
                if (newpass.getText().toString().equals(confirm.getText().toString())) {
                    View loader_view = getLayoutInflater().inflate(R.layout.loadingbar, null);
                    com.google.android.material.bottomsheet.BottomSheetDialog loader = new com.google.android.material.bottomsheet.BottomSheetDialog(ProfileActivity.this);
                    loader.setContentView(loader_view);
                    // Not cancelable, so the sheet stays until the listener below gets "yes" or
                    // "no" or ForgotPasswordErrorListener fires.
                    loader.setCancelable(false);
                    loader.show();

                    com.android.volley.RequestQueue queue = AppRequestQueue.of(ProfileActivity.this);
                    String url;
                    url = "https://game-backend.example/ForgotPassword.php";

                    com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest
                            (Request.Method.POST,
                                    url, new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any reply other than exactly "yes" or "no" leaves the sheet showing
                            // and the fields unchanged.
                            if (response.equals("yes")) {
                                // Preferences change only after the server confirms. The password
                                // field in memory is not refreshed here, so later checks on this
                                // screen still compare against the previous password until
                                // loadData runs again.
                                android.content.SharedPreferences.Editor sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE).edit();
                                try {
                                    sharedPreferences.putString("Password", CryptoHelper.encrypt(newpass.getText().toString()));
                                    sharedPreferences.apply();
                                } catch (java.security.InvalidAlgorithmParameterException | java.security.InvalidKeyException
                                        | java.security.NoSuchAlgorithmException | BadPaddingException
                                        | IllegalBlockSizeException | javax.crypto.NoSuchPaddingException e) {
                                    e.printStackTrace();
                                }
                                loader.dismiss();
                                oldpass.setText("");
                                newpass.setText("");
                                confirm.setText("");
                                Toast.makeText(ProfileActivity.this, "Password change successfully", Toast.LENGTH_SHORT).show();
                            } else if (response.equals("no")) {
                                loader.dismiss();
                                Toast.makeText(ProfileActivity.this, "Same Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new ForgotPasswordErrorListener(loader)) {

                        @Override
                        public java.util.Map<String, String> getParams() {
                            java.util.Map<String, String> params = new java.util.HashMap<>();
                            try {
                                params.put("Email", getemail);
                                // Encrypts the new password from the field at send time. If
                                // encryption throws, only Email is sent.
                                params.put("Password", CryptoHelper.encrypt(newpass.getText().toString()));
                            } catch (java.security.InvalidAlgorithmParameterException | java.security.InvalidKeyException
                                    | java.security.NoSuchAlgorithmException | BadPaddingException
                                    | IllegalBlockSizeException | javax.crypto.NoSuchPaddingException e) {
                                e.printStackTrace();
                            }
                            return params;
                        }
                    };
                    queue.add(stringRequest);
                } else {
                    Toast.makeText(ProfileActivity.this, "Your confirm password wrong", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfileActivity.this, "Your old password don't match", Toast.LENGTH_SHORT).show();
            }
        });

        save.setOnClickListener(view -> {
            // Exact match against the last name loaded. Before that fetch returns, fullname is
            // null and any text counts as different.
            if (name.getText().toString().equals(fullname)) {
                Toast.makeText(ProfileActivity.this, "Names already used", Toast.LENGTH_SHORT).show();
            } else {
                View loader_view = getLayoutInflater().inflate(R.layout.loadingbar, null);
                com.google.android.material.bottomsheet.BottomSheetDialog loader = new com.google.android.material.bottomsheet.BottomSheetDialog(ProfileActivity.this);
                loader.setContentView(loader_view);
                loader.setCancelable(false);
                loader.show();

                com.android.volley.RequestQueue queue = AppRequestQueue.of(ProfileActivity.this);
                String url;
                url = "https://game-backend.example/NameChange.php";

                com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest
                        (Request.Method.POST,
                                url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only "yes" or "no" dismisses the sheet. Any other reply leaves it
                        // showing.
                        if (response.equals("yes")) {
                            loader.dismiss();
                            // Reloads from the server so fullname and the field reflect the stored
                            // name, which also resets the "already used" check.
                            loadData();
                            Toast.makeText(ProfileActivity.this, "Name change successfully", Toast.LENGTH_SHORT).show();
                        } else if (response.equals("no")) {
                            loader.dismiss();
                            Toast.makeText(ProfileActivity.this, "Same Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new NameChangeErrorListener(loader)) {

                    @Override
                    public java.util.Map<String, String> getParams() {
                        java.util.Map<String, String> params = new java.util.HashMap<>();
                        try {
                            params.put("Email", getemail);
                            // Encrypts the name as typed at send time. If encryption throws, only
                            // Email is sent.
                            params.put("Full_Name", CryptoHelper.encrypt(name.getText().toString()));
                        } catch (java.security.InvalidAlgorithmParameterException | java.security.InvalidKeyException
                                | java.security.NoSuchAlgorithmException | BadPaddingException
                                | IllegalBlockSizeException | javax.crypto.NoSuchPaddingException e) {
                            e.printStackTrace();
                        }
                        return params;
                    }
                };
                queue.add(stringRequest);
            }
        });
    }
}
