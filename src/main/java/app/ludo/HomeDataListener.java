/*
 * Consumes the home data reply and drives most of the home screen from it. It fills the balance,
 * profile and match counters, enforces account and device rules, and stores the links that later
 * click handlers open. For each record in the "data" array it decrypts fields with CryptoHelper
 * and writes them into views and public fields of the shared HomeActivity. It may also queue
 * follow-up Volley requests through AppRequestQueue: a block request when a balance is negative,
 * or a device binding request from a dialog button. The block restart listeners reach back into
 * this object's activity field, and every click handler reads the activity's link fields only when
 * pressed.
 */
package app.ludo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.CryptoHelper;
import com.app.esayludo.HomeActivity;
import com.app.esayludo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeDataListener implements Response.Listener<String> {
    /**
     * This screen's views and public fields are read and written here. BlockRestartListener and
     * DepositBlockRestartListener also use it through this field.
     */
    public final HomeActivity activity;
    public HomeDataListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
        // Every element of "data" is processed in turn, and later elements overwrite views and
        // fields set by earlier ones. An empty array changes nothing.
        JSONObject jsonObject = new JSONObject(response);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String name = jsonObject1.getString("Full_Name");
                // The email is kept as received, still encrypted. The block requests below send
                // that raw value, while only the display gets the decrypted text.
                String email = jsonObject1.getString("Email");
                String wallet = jsonObject1.getString("Wallet");
                String win = jsonObject1.getString("Match_Win");
                String deposit = jsonObject1.getString("Deposit");
                String match = jsonObject1.getString("Match_Join");
                // The refer code is stored as sent, without decryption, unlike the balance and
                // profile fields.
                activity.refer = jsonObject1.getString("Refer_Code");
                String refer_count = jsonObject1.getString("Refer_Data");
                TextView textView1 = activity.findViewById(R.id.wningbalance);
                TextView textView2 = activity.findViewById(R.id.depositbalance);
                TextView all = activity.findViewById(R.id.allb);
                TextView user = activity.findViewById(R.id.name);
                TextView user1 = activity.findViewById(R.id.email);
                TextView matchwin = activity.findViewById(R.id.matchwin);

                // Wallet, deposit, name and email arrive encrypted and are shown decrypted.
                // Match_Win is shown as sent.
                textView1.setText(CryptoHelper.decrypt(wallet));
                textView2.setText(CryptoHelper.decrypt(deposit));
                user.setText(CryptoHelper.decrypt(name));
                user1.setText(CryptoHelper.decrypt(email));
                matchwin.setText(win);

                // a negative balance blocks the account and restarts the app
                if (Integer.parseInt(textView1.getText().toString()) < 0) {
                  // The balances are read back from the views, so they must decrypt to plain
                  // integers. Text such as 12.5 throws NumberFormatException, which is outside the
                  // caught types and leaves the method. Wallet is tested first: with wallet -5 and
                  // deposit -3, only the wallet block request is queued.
                  StringRequest walletBlockRequest = new WalletBlockRequest(new BlockRestartListener(this), new BlockErrorListener(), email);
                  // The request completes asynchronously, so the rest of this record is still
                  // processed before the restart listener runs.
                  RequestQueue networkBlockQueue = AppRequestQueue.of(activity);
                  networkBlockQueue.add(walletBlockRequest);
                } else if (Integer.parseInt(textView2.getText().toString()) < 0) {
                  StringRequest depositBlockRequest = new DepositBlockRequest(new DepositBlockRestartListener(this), new DepositBlockErrorListener(), email);
                  RequestQueue depositBlockQueue = AppRequestQueue.of(activity);
                  depositBlockQueue.add(depositBlockRequest);
                }

                // The total shown is wallet plus deposit; for example 40 and 15 give 55. It is set
                // even when a block request was just queued.
                int w = Integer.parseInt(textView1.getText().toString());
                int d = Integer.parseInt(textView2.getText().toString());
                int result = w + d;
                all.setText(String.valueOf(result));
                activity.matchJoinText.setText(match);
                // The account status is decrypted before comparing. Active needs no action, Block
                // opens the banned sheet, and any other value is ignored.
                activity.accountStatus = CryptoHelper.decrypt(jsonObject1.getString("Account"));
                if (activity.accountStatus.equals("Active")) {
                } else if (activity.accountStatus.equals("Block")) {
                    View bannedDialog = activity.getLayoutInflater().inflate(R.layout.accountbanned, null);
                    BottomSheetDialog sheet = new BottomSheetDialog(activity);
                    sheet.setContentView(bannedDialog);
                    sheet.show();
                    // The sheet cannot be cancelled, so neither back nor an outside tap closes it.
                    // Only its two buttons act.
                    sheet.setCancelable(false);
                    View cancelVl = bannedDialog.findViewById(R.id.cancel);
                    View contactVl = bannedDialog.findViewById(R.id.contact);
                    cancelVl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel leaves the app entirely by backgrounding the task and killing
                            // the process.
                            activity.moveTaskToBack(true);
                            Process.killProcess(Process.myPid());
                            System.exit(1);
                        }
                    });
                    contactVl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // adminLink is read at click time. On the first reply it is assigned
                            // further down in this same pass, so a later click sees that decrypted
                            // value.
                            intent.setData(Uri.parse(activity.adminLink));
                            activity.startActivity(intent);
                        }
                    });
                }

                // an empty device entry binds this device; a different device is rejected
                String device = jsonObject1.getString("Device");
                // ANDROID_ID identifies this device and is compared as a plain string with the
                // stored Device value.
                String devi = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                // When the stored value equals this device's ID, no sheet is shown. Neither sheet
                // below can be cancelled.
                if (device.equals("")) {
                    View secureDialog = activity.getLayoutInflater().inflate(R.layout.secure, null);
                    BottomSheetDialog sheet = new BottomSheetDialog(activity);
                    sheet.setContentView(secureDialog);
                    sheet.show();
                    sheet.setCancelable(false);
                    View contactVl = secureDialog.findViewById(R.id.contact);
                    contactVl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The email for binding comes from the Login preferences, not from the
                            // reply, falling back to "No Data" when absent. It is also cached on
                            // the activity.
                            SharedPreferences preferences = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                            activity.loginEmail = preferences.getString("Email", "No Data");

                            RequestQueue deviceRequestQueue = AppRequestQueue.of(activity);
                            // POST to the device update script. Volley calls getParams when it
                            // builds the body, so activity.loginEmail is read then.
                            StringRequest deviceRequest = new StringRequest(Request.Method.POST, "https://server.example/AndroidUpdate.php", new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    // Only the exact body "yes" closes the sheet. Anything else
                                    // shows a retry toast and leaves the sheet up so the user can
                                    // press again.
                                    if (((String) response).equals("yes")) {
                                        sheet.dismiss();
                                    } else {
                                        Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new DeviceUpdateErrorListener()) {
                                @Override
                                public Map<String, String> getParams() {
                                    Map<String, String> signupMap = new HashMap<>();
                                    signupMap.put("Email", activity.loginEmail);
                                    // devi is captured from the enclosing method, so the ID read
                                    // before the sheet opened is the one sent.
                                    signupMap.put("Device", devi);
                                    return signupMap;
                                }
                            };
                            deviceRequestQueue.add(deviceRequest);
                        }
                    });
                } else if (!device.equals(devi)) {
                    // Mismatched device: this sheet offers only the contact button, which opens
                    // the admin link.
                    View wrongDialog = activity.getLayoutInflater().inflate(R.layout.wrong, null);
                    BottomSheetDialog sheet = new BottomSheetDialog(activity);
                    sheet.setContentView(wrongDialog);
                    sheet.show();
                    sheet.setCancelable(false);
                    View contactVl = wrongDialog.findViewById(R.id.contact);
                    contactVl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(activity.adminLink));
                            activity.startActivity(intent);
                        }
                    });
                }
                // These links are decrypted and stored on the activity for click handlers to read
                // when pressed. If any decryption throws, control jumps to the catch, so the
                // preferences below are not written and the tutorial button gets no new handler.
                activity.apkLink = CryptoHelper.decrypt(jsonObject1.getString("Apk_Link"));
                activity.adminLink = CryptoHelper.decrypt(jsonObject1.getString("Admin_Link"));
                activity.addMoneyLink = CryptoHelper.decrypt(jsonObject1.getString("Add_Money"));
                String commis = CryptoHelper.decrypt(jsonObject1.getString("Refer_Commission"));
                activity.roomIdLink = CryptoHelper.decrypt(jsonObject1.getString("Room_ID"));
                activity.matchJoinVideoLink = CryptoHelper.decrypt(jsonObject1.getString("Match_Join_Video"));
                activity.ludoMatchLink = CryptoHelper.decrypt(jsonObject1.getString("Ludo_Match"));
                // Telegram and Youtube are stored as sent, without decryption.
                activity.telegramLink = jsonObject1.getString("Telegram");
                activity.youtubeLink = jsonObject1.getString("Youtube");

                // Saves the YouTube link and turns on AutoLogin in the Login preferences. apply
                // writes asynchronously, and it is reached only when the record parsed this far
                // without an exception.
                SharedPreferences preferences = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("link", activity.youtubeLink);
                editor.putBoolean("AutoLogin", true);
                editor.apply();

                View tutorialVl = activity.findViewById(R.id.devo);
                // The tutorial button's handler is replaced on each reply. Each click inflates a
                // new sheet that can be cancelled.
                tutorialVl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View tutorialDialog = activity.getLayoutInflater().inflate(R.layout.tutorial, null);
                        BottomSheetDialog sheet = new BottomSheetDialog(activity);
                        sheet.setContentView(tutorialDialog);
                        sheet.setCancelable(true);
                        sheet.show();


                        // Each of the four tutorial buttons opens one stored link in an
                        // ACTION_VIEW intent. If no installed app handles the parsed URI,
                        // startActivity throws ActivityNotFoundException.
                        View addMoneyTutorialVl = tutorialDialog.findViewById(R.id.money);
                        addMoneyTutorialVl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(activity.addMoneyLink));
                                activity.startActivity(intent);
                            }
                        });
                        View matchRoomTutorialVl = tutorialDialog.findViewById(R.id.roomid);
                        matchRoomTutorialVl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(activity.roomIdLink));
                                activity.startActivity(intent);
                            }
                        });
                        View matchJoinTutorialVl = tutorialDialog.findViewById(R.id.matchjoin);
                        matchJoinTutorialVl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(activity.matchJoinVideoLink));
                                activity.startActivity(intent);
                            }
                        });
                        View ludoTutorialVl = tutorialDialog.findViewById(R.id.ludo);
                        ludoTutorialVl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(activity.ludoMatchLink));
                                activity.startActivity(intent);
                            }
                        });
                    }
                });
            }
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException |
                IllegalBlockSizeException | NoSuchPaddingException | JSONException e) {
            // Any crypto or JSON failure ends processing of all remaining records, leaves the
            // views partly updated, and is only logged.
            e.printStackTrace();
        }
      }
}
