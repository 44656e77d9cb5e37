/*
 * Handles a tap on a match's join button by opening a bottom sheet showing match name, entry fee,
 * the saved profile name and the decrypted wallet balance. While the sheet shows, a
 * self-restarting CountDownTimer sends JoiningData requests that refresh player counts, spots
 * left, referrer code and referral commission. Submit either opens the wallet or, after a name
 * check and a permission dialog, sends the LudoJoin request. That request reads referrerCode,
 * referCommission and entryBalance from the shared adapter, so it depends on a poll reply and the
 * Submit step having written them first.
 */
package app.ludo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.app.esayludo.AppRequestQueue;
import com.app.esayludo.CryptoHelper;
import com.app.esayludo.R;
import com.app.esayludo.WalletActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// click listener that opens the join sheet of a match
public final class JoinMatchClickListener implements View.OnClickListener {
    /**
     * Row whose name seeds the sheet title and whose join button is restyled when the server
     * reports the match full.
     */
    public final MatchAdapter.MatchViewHolder matchPanel;
    public final MatchInfo matchInfo;
    /**
     * Row that receives live player counts and progress from each poll, and whose join button
     * shows the joined state.
     */
    public final MatchAdapter.MatchViewHolder holder;
    /**
     * Text view outside the sheet that receives the "N Spots left" label on each poll reply.
     */
    public final TextView spotsText;
    /**
     * Adapter supplying the context and holding the referrer code, referral commission and
     * encrypted entry balance shared between the poll and the join request.
     */
    public final MatchAdapter owner;

    /**
     * Each tap builds a new sheet, timer and set of listeners; nothing is reused from an earlier
     * tap.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    public final void onClick(View view) {
        // Inflating the layout
        View v = ((LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ludojoin, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(owner.context);
        bottomSheetDialog.setContentView(v);

        // Back and outside touches do not close the sheet, so the cancel button is the way out.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

        // getting the view id
        TextView matchname = v.findViewById(R.id.matchname);
        TextView balance = v.findViewById(R.id.balance);
        TextView entryfee2 = v.findViewById(R.id.entryfee);
        EditText txt = v.findViewById(R.id.txt1);

        Button submit = v.findViewById(R.id.Submitbtn);
        ProgressBar progBar = v.findViewById(R.id.prog1);
        // set value
        matchname.setText(matchPanel.matchName.getText().toString());
        // Profile name and token come from the "Login" preferences and default to empty text when
        // absent.
        SharedPreferences sp = owner.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String name = sp.getString("name", "");
        String token = sp.getString("token", "");
        txt.setText(name);
        // The entry fee shown here is later parsed as an integer by both the poll and Submit.
        entryfee2.setText(matchInfo.entryFee);

        // Ticks about once per second and restarts on finish while the sheet is showing, so
        // polling continues until the sheet closes.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
                // polls the joining data of the match from the server
                SharedPreferences sp = owner.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                // A missing email falls back to "No Data", which is then sent as the Email field.
                String username = sp.getString("Email", "No Data");
                // Removes spaces and the listed punctuation from the row's match name to form the
                // table key; "Ludo #12 Pro" becomes "Ludo12Pro".
                String table = (holder.matchName.getText().toString()).replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
                RequestQueue requestQueue = AppRequestQueue.of(owner.context);
                // The listener is a MatchRowBinding built with the views it needs; its onResponse
                // override below does the parsing.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.gameserver.example/JoiningData.php", new MatchRowBinding(username, table, submit, entryfee2, balance, JoinMatchClickListener.this) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // JSONArray named as data
                            JSONArray dataArray = jsonObject.getJSONArray("data");

                            // Every entry in "data" is applied in turn, so with several entries
                            // the last one's values remain on the views.
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataobj = dataArray.getJSONObject(i);
                                String amount = dataobj.getString("Deposit");
                                // Stored on the adapter and later sent as Refer_Code by the join
                                // request.
                                owner.referrerCode = dataobj.getString("Joining");
                                String need = dataobj.getString("Player_Need");
                                String join1 = dataobj.getString("Player_Join");

                                // here we binding data from server with the view
                                holder.need.setText(need);
                                holder.joined.setText(join1);
                                // Progress comes from the joined count just written, so it must be
                                // integer text.
                                holder.progressBar.setProgress(Integer.parseInt(holder.joined.getText().toString()));

                                try {
                                    // Deposit arrives encrypted; if decryption fails the balance
                                    // view keeps its previous text and the commission is not
                                    // updated.
                                    balance.setText(CryptoHelper.decrypt(amount));
                                    owner.referCommission = CryptoHelper.decrypt(dataobj.getString("Refer_Commission"));

                                } catch (InvalidAlgorithmParameterException | InvalidKeyException |
                                         NoSuchAlgorithmException | BadPaddingException |
                                         IllegalBlockSizeException | NoSuchPaddingException e) {
                                    e.printStackTrace();
                                }

                                // negative balance triggers an extra request
                                if (Integer.parseInt(balance.getText().toString()) < 0) {
                                    // The block request's success reply goes to
                                    // ExitOnResponseListener; the rest of this entry is still
                                    // processed afterwards.
                                    RequestQueue requestQueue1 = AppRequestQueue.of(owner.context);

                                    PlayerBlockRequest blockRequest = new PlayerBlockRequest(this, new ExitOnResponseListener(), new BlockRequestErrorListener());
                                    requestQueue1.add(blockRequest);
                                }

                                // Need, joined and balance must be integer text; otherwise
                                // Integer.parseInt throws NumberFormatException, which the
                                // JSONException catch does not handle.
                                int player_needint = Integer.parseInt(String.valueOf(need));
                                int player_joinint = Integer.parseInt(String.valueOf(join1));
                                // Need 4 and joined 1 give 3, shown as "3 Spots left"; more joined
                                // than needed gives a negative count.
                                int spotleft = player_needint - player_joinint;

                                spotsText.setText(String.valueOf(spotleft) + " Spots left");

                                String balance1 = balance.getText().toString();
                                String entryfee = entryfee2.getText().toString();

                                RequestQueue requestQueue1 = AppRequestQueue.of(owner.context);

                                // Passes both counts and the balance and fee text to
                                // MatchStatusListener, which handles the player data reply.
                                PlayerDataRequest playerRequest = new PlayerDataRequest(this, new MatchStatusListener(this, player_needint, player_joinint, balance1, entryfee), new PlayerDataErrorListener());
                                requestQueue1.add(playerRequest);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key stops this reply only; the next tick
                            // sends a fresh request.
                            e.printStackTrace();
                        }
                    }
                }, new NoOpJoinErrorListener()) {
                    @Override
                    public Map<String, String> getParams() {
                        // The match name is taken from the sheet title, while the table comes from
                        // the row name computed above.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Email", username);
                        params.put("Match_Name", matchname.getText().toString());
                        params.put("Table", table);

                        return params;
                    }
                };
                // Each tick queues a new request, and each reply overwrites the same views.
                requestQueue.add(stringRequest);
            }

            public void onFinish() {
                // Restarting only while the sheet shows is what ends polling after cancel, at the
                // timer's next finish.
                if (bottomSheetDialog.isShowing()) {
                    start();
                }
            }
        }.start();

        v.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(bottomSheetDialog));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current label picks the action: "Add Money" opens the wallet
                // screen, "Submit" starts joining, any other label does nothing.
                if (submit.getText().toString().equals("Add Money")) {
                    Intent intent = new Intent(owner.context, WalletActivity.class);
                    owner.context.startActivity(intent);
                } else if (submit.getText().toString().equals("Submit")) {
                    // An empty profile name stops here with a toast and leaves the buttons
                    // unchanged.
                    if (TextUtils.isEmpty(txt.getText().toString())) {
                        Toast.makeText(owner.context, "Enter Ludo King Profile Name", Toast.LENGTH_SHORT).show();
                    } else {
                        // The spinner replaces the button until a dialog cancel or a join reply
                        // restores it.
                        progBar.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.GONE);

                        // remaining balance after the entry fee, for the join request
                        try {
                            // Stores balance minus fee, encrypted: balance 100 and fee 20 give
                            // "80". Non-integer text makes parseInt throw, which this crypto catch
                            // does not cover.
                            owner.entryBalance = CryptoHelper.encrypt(String.valueOf(Integer.parseInt(balance.getText().toString()) - Integer.parseInt(entryfee2.getText().toString())));
                        } catch (InvalidAlgorithmParameterException | InvalidKeyException |
                                 NoSuchAlgorithmException | BadPaddingException |
                                 IllegalBlockSizeException |
                                 NoSuchPaddingException e) {
                            e.printStackTrace();
                        }

                        // The permission dialog cannot be dismissed by back or outside touch; both
                        // of its cancel buttons restore the submit button.
                        final Dialog dialog = new Dialog(owner.context);
                        dialog.setContentView(R.layout.permission);
                        dialog.setCancelable(false);
                        dialog.show();

                        // The dialog is dismissed and the spinner swapped back for the submit
                        // button.
                        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                progBar.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                            }
                        });

                        dialog.findViewById(R.id.cancel2).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                progBar.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                            }
                        });

                        // on contact click listener
                        dialog.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // on match joining api triggering
                                String table = (matchname.getText().toString()).replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
                                // Email and table are read again at tap time; here the table comes
                                // from the sheet title, not the row.
                                SharedPreferences sp = owner.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                                String username = sp.getString("Email", "No Data");
                                RequestQueue requestQueue = AppRequestQueue.of(owner.context);
                                // JoinDepositListener holds the views and token that
                                // InsertDepositRequest later reads through its fields.
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app.gameserver.example/LudoJoin.php", new JoinDepositListener(username, dialog, txt, entryfee2, matchname, token, submit, progBar, JoinMatchClickListener.this) {
                                    @Override
                                    public void onResponse(String response) {

                                        // The reply is matched as plain text first: "match full",
                                        // then "done1", otherwise it is parsed as JSON.
                                        if (response.equals("match full")) {
                                            // Disables the submit button and the row's join button
                                            // and marks them in red.
                                            submit.setClickable(false);

                                            matchPanel.joinButton.setClickable(false);
                                            matchPanel.joinButton.setText("Match Full");
                                            matchPanel.joinButton.setBackgroundResource(R.drawable.fullstk);
                                            matchPanel.joinButton.setTextColor(Color.parseColor("#f44336"));
                                            holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#f44336")));
                                            Toast.makeText(owner.context, "Already match full", Toast.LENGTH_SHORT).show();

                                            progBar.setVisibility(View.GONE);
                                            submit.setVisibility(View.VISIBLE);
                                            dialog.dismiss();

                                        } else if (response.equals("done1")) {

                                            // Shows Joined in amber on the row and makes the
                                            // submit button stop responding.
                                            holder.joinButton.setText("Joined");
                                            holder.joinButton.setClickable(false);
                                            submit.setClickable(false);
                                            holder.joinButton.setBackgroundResource(R.drawable.joinedstk);
                                            matchPanel.joinButton.setTextColor(Color.parseColor("#ffc107"));
                                            holder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ffc107")));

                                            Toast.makeText(owner.context, "Match joined successfully", Toast.LENGTH_SHORT).show();

                                            progBar.setVisibility(View.GONE);
                                            submit.setVisibility(View.VISIBLE);
                                            dialog.dismiss();

                                            Calendar calendar = Calendar.getInstance();

                                            // Day, short month name, year and 12-hour time with an
                                            // AM/PM marker, in the default locale.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy, hh:mm:ss aa");
                                            String date = dateFormat.format(calendar.getTime());
                                            String upperCaseStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

                                            // 26 upper-case letters, 26 lower-case letters and 10
                                            // digits give 62 symbols.
                                            char[] alphabets = (upperCaseStr + upperCaseStr.toLowerCase() + "1234567890").toCharArray();

                                            StringBuilder sb = new StringBuilder();
                                            // Builds a 10-character code, drawing each symbol
                                            // uniformly from the 62; it is sent as the deposit
                                            // Number.
                                            for (int i = 0; i < 10; i++) {
                                                char alphapet = alphabets[new Random().nextInt(alphabets.length)];
                                                sb.append(alphapet);
                                            }

                                            String number = sb.toString();

                                            RequestQueue requestQueue2 = AppRequestQueue.of(owner.context);

                                            // Built from this listener instance because the
                                            // deposit request reads name, amount, method and token
                                            // through it.
                                            InsertDepositRequest depositRequest = new InsertDepositRequest(this, new ConfirmResponseListener(), new NoOpErrorListener(), date, number);
                                            requestQueue2.add(depositRequest);

                                        } else {
                                            // Any other reply is read as a "data" array of
                                            // wallets; any exception, including a parse or
                                            // decryption failure, is only printed.
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(response);

                                                // JSONArray named as data
                                                JSONArray dataArray2 = jsonObject.getJSONArray("data");

                                                for (int i = 0; i < dataArray2.length(); i++) {

                                                    JSONObject dataobj = dataArray2.getJSONObject(i);
                                                    // Adds the adapter's referral commission to the
                                                    // decrypted wallet; wallet 50 and commission 5 give
                                                    // refer1 = 55.
                                                    int refer1 = Integer.parseInt(CryptoHelper.decrypt(dataobj.getString("Wallet"))) + Integer.parseInt(String.valueOf(owner.referCommission));

                                                    RequestQueue requestQueue1 = AppRequestQueue.of(owner.context);

                                                    // One commission request is queued for each data
                                                    // entry.
                                                    ReferCommissionRequest commissionRequest = new ReferCommissionRequest(this, new JoinMatchListener(this), new NoOpErrorListener(), refer1);
                                                    requestQueue1.add(commissionRequest);
                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        //set data
                                        SharedPreferences.Editor editor = owner.context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                                        // Runs after every reply branch, so the name is saved and
                                        // AutoLogin is set even when the match was full.
                                        editor.putString("name", txt.getText().toString());
                                        editor.putBoolean("AutoLogin", true);
                                        editor.apply();

                                    }
                                }, new LudoJoinErrorListener()) {
                                    @Override
                                    public Map<String, String> getParams() {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Email", username);
                                        params.put("Match_Name", matchname.getText().toString());
                                        // Holds whatever the latest poll reply stored; before any
                                        // reply it keeps the adapter's earlier value.
                                        params.put("Refer_Code", owner.referrerCode);
                                        // The encrypted balance-minus-fee computed when Submit was
                                        // pressed.
                                        params.put("entry", owner.entryBalance);
                                        params.put("Table", table);
                                        params.put("Name1", txt.getText().toString());
                                        params.put("Token", token);

                                        return params;
                                    }
                                };
                                requestQueue.add(stringRequest);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * matchPanel supplies the name and the full-state button; holder supplies counts, progress and
     * the joined-state button.
     */
    public JoinMatchClickListener(MatchAdapter matchAdapter, MatchAdapter.MatchViewHolder matchPanel, MatchInfo matchInfo, MatchAdapter.MatchViewHolder holder, TextView spotsText) {
        this.owner = matchAdapter;
        this.matchPanel = matchPanel;
        this.matchInfo = matchInfo;
        this.holder = holder;
        this.spotsText = spotsText;
    }
}
