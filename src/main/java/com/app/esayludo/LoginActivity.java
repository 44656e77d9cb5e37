/*
 * Hosts the sign-in and sign-up forms, which share one screen and are swapped by toggling two
 * layouts. On start it binds the views, starts text-to-speech and posts one request whose reply
 * goes to AdminLinkListener. Login and registration each validate input, show a non-cancelable
 * loading sheet, encrypt values into fields and queue a POST. Each POST's getParams reads those
 * fields back when Volley builds the body. The otpCode field is shared state for the
 * forgot-password listeners, which write it when a code is sent and compare against it when the
 * user verifies.
 */
package com.app.esayludo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ludo.AdminLinkListener;
import app.ludo.PlainErrorListener;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LoginActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; each stays null until setContentView has run.
     */
    public EditText  fullNameInput, lastNameInput,
            loginPasswordInput, loginEmailInput, registerEmailInput, registerPasswordInput, referCodeInput;

    /**
     * These are fields rather than locals because the anonymous requests' getParams read them
     * after the click handler has returned.
     */
    public String loginPassword,registerPassword, loginEmail, registerEmail,fullName,adminLink, deviceId,wallet,deposit,accountStatus;

    public Button loginButton, registerButton;
    public TextView signUpText, signInText,forgetText;
    public LinearLayout loginLayout, registerLayout;
    /**
     * Last code made by SendOtpClickListener, a value from 111111 to 999998; it stays 0 until a
     * code has been requested.
     */
    public int otpCode;
    /**
     * Created in onCreate and shut down in onDestroy.
     */
    public TextToSpeech textToSpeech;

    /**
     * Binds the views and registers handlers; the button handlers below run later, on each click.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        loginEmailInput = findViewById(R.id.lgmail);
        registerEmailInput = findViewById(R.id.Remail);
        fullNameInput = findViewById(R.id.fullname);
        lastNameInput = findViewById(R.id.fname);
        referCodeInput = findViewById(R.id.refercode);
        signUpText = findViewById(R.id.signup);
        signInText = findViewById(R.id.signin);
        forgetText = findViewById(R.id.forget);
        loginPasswordInput = findViewById(R.id.lpassword);
        registerPasswordInput = findViewById(R.id.Rpassword);
        loginLayout = findViewById(R.id.login);
        registerLayout = findViewById(R.id.register);
        loginButton = findViewById(R.id.loginbtn);
        registerButton = findViewById(R.id.registerbtn);


        // The engine starts asynchronously and reports its status to TtsInitListener.
        textToSpeech = new TextToSpeech(this,new TtsInitListener());
        // Posted with no parameters; the reply goes to AdminLinkListener and failures to
        // PlainErrorListener, and nothing in this class waits for either.
        AppRequestQueue.of(this).add(new StringRequest(Request.Method.POST, "https://api.boardgame.example/ShortcutDB.php",
                new AdminLinkListener(this), new PlainErrorListener()));


        // The two forms are exclusive: every toggle hides one layout and shows the other, and both
        // backbtn and signin return to the login form.
        signUpText.setOnClickListener(v -> {
            loginLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.backbtn).setOnClickListener(v-> {
            registerLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        });

        signInText.setOnClickListener(v -> {
            registerLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        });

        // Given the activity so the reset flow can read and write otpCode and show toasts here.
        forgetText.setOnClickListener(new ForgetPasswordClickListener(this));



        // Login Button

        loginButton.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure, so an invalid email is reported
            // even when the password is also empty.
            if (Patterns.EMAIL_ADDRESS.matcher(loginEmailInput.getText().toString()).matches() == false) {
                Toast.makeText(LoginActivity.this, "Enter valid email address", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(loginPasswordInput.getText().toString())) {
                Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();

            } else {

                View bottomSheetView = getLayoutInflater()
                        .inflate(R.layout.loadingbar, null);
                // Not cancelable by the user; it is closed by the done and error branches and by
                // LoginErrorListener.
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(LoginActivity.this);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.show();


                // encode data
                try {
                    // If encryption throws, loginEmail keeps whatever it held before (null on the
                    // first attempt), and the request is still queued.
                    loginEmail = CryptoHelper.encrypt(loginEmailInput.getText().toString());
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                }

                try {
                    loginPassword = CryptoHelper.encrypt(loginPasswordInput.getText().toString());
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                }


                // Inside the lambda, this refers to the activity, which AppRequestQueue.of uses to
                // supply the queue.
                RequestQueue requestQueue = AppRequestQueue.of(this);

                StringRequest request = new StringRequest(Request.Method.POST, "https://api.boardgame.example/login.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The server answers with plain words: done stores the credentials and
                        // opens HomeActivity, while error reports that the user was not found.
                        if (response.equals("done")) {
                            bottomSheetDialog.dismiss();

                            // The values saved are the encrypted ones, kept in the private Login
                            // preferences with AutoLogin set to true; apply writes them in the
                            // background.
                            SharedPreferences mPrefs = getSharedPreferences("Login",  Context.MODE_PRIVATE);
                            SharedPreferences.Editor prefsEdit = mPrefs.edit();
                            prefsEdit.putString("Email", loginEmail);
                            prefsEdit.putString("Password", loginPassword);
                            prefsEdit.putBoolean("AutoLogin",true);
                            prefsEdit.apply();

                            Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                            // The activity is not finished here, so it stays on the back stack
                            // behind HomeActivity.
                            startActivity(i);

                        } else if (response.equals("error")) {
                            bottomSheetDialog.dismiss();

                            Toast.makeText(LoginActivity.this, "User data not found", Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new LoginErrorListener(bottomSheetDialog)) {
                    // Volley calls this when it builds the body, so the request sends whatever
                    // loginEmail and loginPassword hold at that moment.
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> data = new HashMap<>();
                        data.put("Email", loginEmail);
                        data.put("Password", loginPassword);
                        return data;

                    }
                };


                requestQueue.add(request);


            }
        });





        //Register Button
        registerButton.setOnClickListener(v -> {

            // Checks run through first name, last name, email, then password length, stopping at
            // the first failure; the length must be 6 to 10 inclusive, so 5 or 11 characters fail
            // while 6 and 10 pass.
            if (TextUtils.isEmpty(fullNameInput.getText().toString())) {
                Toast.makeText(LoginActivity.this, "Enter Fast name", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(lastNameInput.getText().toString())) {
                Toast.makeText(LoginActivity.this, "Enter Last name", Toast.LENGTH_SHORT).show();

            } else if (Patterns.EMAIL_ADDRESS.matcher(registerEmailInput.getText().toString()).matches() == false) {
                Toast.makeText(LoginActivity.this, "Enter valid email address", Toast.LENGTH_SHORT).show();

            }  else if (registerPasswordInput.getText().toString().length()< 6 || registerPasswordInput.getText().toString().length()> 10){
                Toast.makeText(this, "\u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8", Toast.LENGTH_SHORT).show();

            }else {

                View bottomSheetView = getLayoutInflater()
                        .inflate(R.layout.loadingbar, null);

                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(LoginActivity.this);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.show();

                /////random Refer code
                char[] chars = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase() + "1234567890").toCharArray();
                StringBuilder sb = new StringBuilder();
                Random random = new Random();
                // Draws six characters from chars, a 62-entry array of uppercase letters and
                // digits, to form the new account's own referral code.
                for (int i = 0; i < 6; i++) {
                    char c = chars[random.nextInt(chars.length)];
                    sb.append(c);
                }
                // Held in a final local so the anonymous request below can capture it.
                final String ReferCode = sb.toString();



                /////Device Id

                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


                // Encode data
                try {

                    // One try wraps all six calls, so if one throws, that field and every later
                    // one keep their previous values. First and last name are joined with a single
                    // space into one Full_Name value before encryption.
                    fullName = CryptoHelper.encrypt(fullNameInput.getText().toString() + " " + lastNameInput.getText().toString());
                    registerEmail = CryptoHelper.encrypt(registerEmailInput.getText().toString());
                    registerPassword = CryptoHelper.encrypt(registerPasswordInput.getText().toString());
                    // A new account starts with wallet and deposit of "0" and status "Active",
                    // each encrypted like the user input.
                    wallet = CryptoHelper.encrypt("0");
                    deposit = CryptoHelper.encrypt("0");
                    accountStatus = CryptoHelper.encrypt("Active");

                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                }





                RequestQueue requestQueue = AppRequestQueue.of(LoginActivity.this);

                StringRequest request = new StringRequest(Request.Method.POST, "https://api.boardgame.example/Register.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Each of already, created, account not and error closes the loading
                        // sheet; only created switches back to the login form.
                        if (response.equals("already")) {
                            bottomSheetDialog.dismiss();

                            Toast.makeText(LoginActivity.this, "\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u099f\u09bf \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b0\u09df\u09c7\u099b\u09c7 | \u098f\u0995\u09be\u09a7\u09bf\u0995 \u098f\u0995\u09be\u0989\u09a8 \u0996\u09c1\u09b2\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be\u09b9\u0964", Toast.LENGTH_SHORT).show();


                        } else if (response.equals("created")) {
                            bottomSheetDialog.dismiss();


                            registerLayout.setVisibility(View.GONE);
                            loginLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(LoginActivity.this, "Account create successfully taken !", Toast.LENGTH_SHORT).show();

                        } else if (response.equals("account not")) {
                            bottomSheetDialog.dismiss();

                            Toast.makeText(LoginActivity.this, "Some deatils missing", Toast.LENGTH_SHORT).show();

                        }else if (response.equals("error")) {
                            bottomSheetDialog.dismiss();

                            Toast.makeText(LoginActivity.this, "\u09b0\u09c7\u09ab\u09be\u09b0 \u0995\u09cb\u09a1 \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964", Toast.LENGTH_SHORT).show();

                        }


                    }
                }, new RegisterErrorListener(bottomSheetDialog)) {
                    // Refer_Code is the generated code. Refer_Code1 and Joining both carry the
                    // referral code the user typed, unencrypted, and Refer_Data and Match_Join
                    // start at "0".
                    @Override
                    public Map<String, String> getParams() {
                        final Map<String, String> data = new HashMap<>();
                        data.put("Full_Name", fullName);
                        data.put("Email", registerEmail);
                        data.put("Refer_Code", ReferCode);
                        data.put("Refer_Code1", referCodeInput.getText().toString());
                        data.put("Joining",referCodeInput.getText().toString());

                        data.put("Refer_Data", "0");

                        data.put("Password", registerPassword);
                        data.put("Wallet", wallet);
                        data.put("Deposit", deposit);
                        data.put("Match_Join", "0");
                        data.put("Account", accountStatus);
                        data.put("Device", deviceId);

                        return data;
                    }
                };


                requestQueue.add(request);


            }
        });
    }

    /**
     * Shuts down the text-to-speech engine created in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
